/*
 * Holds key strings naming base URL and domain entries; the values are keys, not addresses.
 */
package com.brivilio.tozisdk.http;

/**
 * @description 获取BaseUrl
 */
public interface BaseUrl {
    String BASE_URL = "base_url";
    String BASE_DOMAIN_NAME = "base_domain";
    String IP_LOCATION_DOMAIN_NAME = "ip_location_domain";
    String IMEASURE_MOBILE_DOMAIN_NAME = "mobile_domain";
}
