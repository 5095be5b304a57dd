package com.brivilio.tozisdk.entity;

/**
 * The user's fit preferences sent with a size recommendation; the SDK sets none.
 */
public class PersonPrefer {
}
