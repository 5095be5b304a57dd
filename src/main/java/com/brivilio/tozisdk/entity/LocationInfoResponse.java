/*
 * Read-only holder of the location reply: the IP address and the country, region and city it
 * resolves to, each kept as a plain string.
 */
package com.brivilio.tozisdk.entity;

/**
 * Reply of the IP location service ("check").
 */
public class LocationInfoResponse {
    private String ip;
    private String country_name;
    private String region_name;
    private String city;

    public String getIp() {
        return ip;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getCity() {
        return city;
    }
}
