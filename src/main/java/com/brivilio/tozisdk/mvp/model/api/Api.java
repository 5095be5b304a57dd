/*
 * Holds the domain-name keys that the service interface puts in its Domain-Name headers.
 */
package com.brivilio.tozisdk.mvp.model.api;

public interface Api {

    //域名
    String IMEASURE_MOBILE_DOMAIN_NAME = "imeasure_mobile";
    String BASE_DOMAIN_NAME = "base";
    String IP_LOCATION_DOMAIN_NAME = "ip_location";
}
