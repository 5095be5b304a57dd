/*
 * An empty marker event; subscribers react to its class alone, with no payload.
 */
package com.brivilio.tozisdk.event;

public class SDKDoneEvent {
}
