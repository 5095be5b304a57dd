/*
 * Holds the device fields of a request body, all as plain strings, including the screen size and
 * pixel ratio. It has setters only, so nothing reads the values back, and renaming a field changes
 * what a field-based serializer such as Gson writes.
 */
package com.brivilio.tozisdk.entity;

/**
 * Device description sent with the photos (sysInfo of the request body).
 */
public class SystemInfo {
    private String brand;
    private String model;
    private String tozSdkType;
    private String tozSdkVersion;
    private String system;
    /**
     * The screen sizes and ratio are strings, not numbers, so the caller formats any number before
     * setting it.
     */
    private String screenHeight;
    private String screenWidth;
    private String pixelRatio;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTozSdkType(String tozSdkType) {
        this.tozSdkType = tozSdkType;
    }

    public void setTozSdkVersion(String tozSdkVersion) {
        this.tozSdkVersion = tozSdkVersion;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setPixelRatio(String pixelRatio) {
        this.pixelRatio = pixelRatio;
    }
}
