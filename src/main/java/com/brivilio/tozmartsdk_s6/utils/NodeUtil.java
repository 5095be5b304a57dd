/*
 * Returns the empty string as the current node id on every call.
 */
package com.brivilio.tozmartsdk_s6.utils;

public class NodeUtil {

    public static String getCurrNodeId(){
        return  "";
    }

}
