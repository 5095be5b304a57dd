/*
 * Like FrontSpeakerEndEvent, it has no fields, so its type is the whole signal.
 */
package com.brivilio.tozisdk.event;

public class FrontSpeakerSatrtEvent {
}
