/*
 * An empty class: any meaning an instance conveys comes from its type alone, not from data.
 */
package com.brivilio.tozmartsdk_s6.event;

public class FinishAllEvent {
}
