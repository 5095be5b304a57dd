/*
 * Joins an execute step with the cancel operation from Cancelable.
 */
package com.brivilio.tozisdk.utils.gosettings;

public interface ExecutorService extends Cancelable {
    void execute();
}
