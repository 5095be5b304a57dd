package com.brivilio.tozmartsdk_s6.constants.bean;

/**
 * Payload of GetServerNodeResponse (the server node list); nothing reads its fields.
 */
public class ServerNodeBean {
}
