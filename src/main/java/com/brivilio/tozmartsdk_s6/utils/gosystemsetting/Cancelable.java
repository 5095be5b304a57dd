/*
 * Declares one cancel operation for work that can be stopped.
 */
package com.brivilio.tozmartsdk_s6.utils.gosystemsetting;

public interface Cancelable {

    void cancel();
}
