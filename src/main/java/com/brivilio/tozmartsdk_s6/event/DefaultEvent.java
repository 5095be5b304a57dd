/*
 * Has no fields or methods, so an instance carries meaning only through its type.
 */
package com.brivilio.tozmartsdk_s6.event;

public class DefaultEvent {
}
