/*
 * Holds one station for the map and list: id, name, address, coordinates, car and parking counts,
 * image, distance and a flag for the user's order station. Setters and getters come in alias pairs
 * that share one field, such as setId and setStationId or setLocationX and setLongitude. equals
 * and hashCode use stationId alone, so a station loaded twice counts as one in lists and hash
 * sets.
 */
package com.velvolin.evlib.model;

/**
 * A station from initStation.htm / stationlist. Two SiteInfo are equal when their station ids are.
 */
public class SiteInfo {

    private String stationId;
    private String name;
    private String address;
    /**
     * Coordinates and counts are primitives, so they read 0 until set, never null.
     */
    private double longitude;
    private double latitude;
    private int count;
    private int parkingCounts;
    private String siteImg;
    private String distance;
    private boolean orderStation;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    /**
     * Same effect as setStationId.
     */
    public void setId(String stationId) {
        this.stationId = stationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getStationAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLng() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * X is the longitude, as in CarParkInfo, where locationX is read back by getLng.
     */
    public void setLocationX(double locationX) {
        this.longitude = locationX;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLat() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationY(double locationY) {
        this.latitude = locationY;
    }

    /** Cars available at the station. */
    public int getCount() {
        return count;
    }

    /**
     * Returns count, the same value as getCount; getParkingCount likewise returns parkingCounts.
     */
    public int getCarCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getParkingCounts() {
        return parkingCounts;
    }

    public int getParkingCount() {
        return parkingCounts;
    }

    public void setParkingCounts(int parkingCounts) {
        this.parkingCounts = parkingCounts;
    }

    /**
     * Returns siteImg, the value given to setSiteImg.
     */
    public String getImageUrl() {
        return siteImg;
    }

    public void setSiteImg(String siteImg) {
        this.siteImg = siteImg;
    }

    /**
     * Distance is kept as the caller's text, so sorting by it needs parsing.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /** The station of the user's order; its marker is drawn apart. */
    public boolean isDistribution() {
        return orderStation;
    }

    /**
     * The value isDistribution returns.
     */
    public void setOrderStation(boolean orderStation) {
        this.orderStation = orderStation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SiteInfo)) {
            return false;
        }
        // E.g. two SiteInfo with id "12" but different counts are equal, so contains or remove
        // finds an older copy; two null ids are equal too.
        String other = ((SiteInfo) o).stationId;
        return stationId == null ? other == null : stationId.equals(other);
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null id, agreeing with equals.
        return stationId == null ? 0 : stationId.hashCode();
    }
}
