package com.brivilio.tozisdk.entity;

/**
 * Reply of the server message service; its callers use it as a type only.
 */
public class GetServerMsgResponse {
}
