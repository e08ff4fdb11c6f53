/*
 * Holds the state of the car in use as strings, each copied in by a setter; setNowTime fills the
 * field that getUseTime returns.
 */
package com.velvolin.evlib.model;

/**
 * The car in use, from realtime.htm.
 */
public class CarStatus {

    /**
     * Every value stays as given, so amounts such as money and price and readings such as elec and
     * km are never parsed here; an unset field reads as null.
     */
    private String elec;
    private String image;
    private String km;
    private String money;
    private String useTime;
    private String plateId;
    private String price;
    private String seats;
    private String startTime;
    private String type;

    public String getElec() {
        return elec;
    }

    public void setElec(String elec) {
        this.elec = elec;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /** How long the car has been in use, as set from nowtime. */
    public String getUseTime() {
        return useTime;
    }

    /**
     * Stores the text into useTime without conversion, so its format is whatever the caller
     * passes.
     */
    public void setNowTime(String nowTime) {
        this.useTime = nowTime;
    }

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
