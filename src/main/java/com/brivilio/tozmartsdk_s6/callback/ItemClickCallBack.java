/*
 * Generic listener that receives the clicked item of type T.
 */
package com.brivilio.tozmartsdk_s6.callback;

public interface ItemClickCallBack<T> {

    void itemClickEvent(T T);

}
