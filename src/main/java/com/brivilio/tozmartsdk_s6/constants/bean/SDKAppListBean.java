package com.brivilio.tozmartsdk_s6.constants.bean;

/**
 * Payload of GetSDKAppListResponse (the customer's SDK applications); nothing reads its fields.
 */
public class SDKAppListBean {
}
