/*
 * An empty event with an explicit no-argument constructor; its type alone is the signal.
 */
package com.brivilio.tozisdk.event;

public class RetakeImageEvent {

    public RetakeImageEvent() {
    }
}
