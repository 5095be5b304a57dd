/*
 * Cancelable work started by execute; not java.util.concurrent.ExecutorService.
 */
package com.brivilio.tozmartsdk_s6.utils.gosystemsetting;

public interface ExecutorService extends Cancelable {

    void execute();
}
