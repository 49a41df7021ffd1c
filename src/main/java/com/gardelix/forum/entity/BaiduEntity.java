package com.gardelix.forum.entity;

/**
 * A location fix: error code 161 with the position, or 62 with no position.
 */
public class BaiduEntity {
    private int errorCode;
    /**
     * These are boxed, so they can be null, as for a fix with no position; unboxing one then
     * throws.
     */
    private Double latitude;
    private Double longitude;

    public BaiduEntity(int errorCode, Double latitude, Double longitude) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
