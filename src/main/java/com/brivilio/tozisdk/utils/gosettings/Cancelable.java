/*
 * Declares one cancel operation for work that can be stopped.
 */
package com.brivilio.tozisdk.utils.gosettings;

public interface Cancelable {
    void cancel();
}
