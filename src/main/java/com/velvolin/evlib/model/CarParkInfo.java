/*
 * Holds one car park under the names the map code reads: getStationId returns the car park id,
 * getAddress its name, and getLng and getLat the X and Y coordinates.
 */
package com.velvolin.evlib.model;

/**
 * A car park from carparking.htm.
 */
public class CarParkInfo {

    private String carParkingId;
    /**
     * locationX is read back as longitude and locationY as latitude; both are 0.0 until set.
     */
    private double locationX;
    private double locationY;
    private String name;
    private int count;

    public String getStationId() {
        return carParkingId;
    }

    public void setCarParkingId(String carParkingId) {
        this.carParkingId = carParkingId;
    }

    /** Longitude. */
    public double getLng() {
        return locationX;
    }

    public void setLocationX(double locationX) {
        this.locationX = locationX;
    }

    /** Latitude. */
    public double getLat() {
        return locationY;
    }

    public void setLocationY(double locationY) {
        this.locationY = locationY;
    }

    public String getAddress() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParkingCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
