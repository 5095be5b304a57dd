package com.brivilio.tozmartsdk_s6.event;

/**
 * 重拍图片事件
 *
 */
public class RetakeImageEvent {
}
