package com.brivilio.tozmartsdk_s6.event;

/**
 * 点击保存照片开关事件
 *
 */
public class SavePhotoSwitchEvent {
}
