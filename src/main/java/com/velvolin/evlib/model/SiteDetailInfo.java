/*
 * Holds one station's detail as strings: id, name, address, distance, car and park counts, image
 * URL and an extra value, and is Serializable so it can be handed over as an Intent extra. Some
 * accessors go by other names than their fields, and single-letter setters write several of them.
 */
package com.velvolin.evlib.model;

import java.io.Serializable;

/**
 * The station shown by CollectSiteDetail (extra "sinfo"), completed from siteInfo.htm.
 */
public class SiteDetailInfo implements Serializable {

    private String stationId;
    private String name;
    private String extra;
    private String address;
    private String distance;
    private String carCount;
    private String parkCount;
    private String imageUrl;

    public String getStationId() {
        return stationId;
    }

    /**
     * Returns stationId, the same value as getStationId.
     */
    public String getSiteId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes name, the same field as setName.
     */
    public void setStationName(String stationName) {
        this.name = stationName;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Unlike CarInfo.setExtra, which stores a station id, this writes the separate extra field.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returns address, as written by setAddress or d.
     */
    public String getDetail() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void d(String address) {
        this.address = address;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCarCount() {
        return carCount;
    }

    /**
     * b writes carCount, c parkCount and a imageUrl; the counts are strings, so they compare as
     * text, not numbers.
     */
    public void b(String carCount) {
        this.carCount = carCount;
    }

    public String getParkCount() {
        return parkCount;
    }

    public void c(String parkCount) {
        this.parkCount = parkCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void a(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
