/*
 * Holds one car's details as strings, each passed in by a setter and returned unchanged, so
 * prices, charge level, mileage and seats are never parsed or checked here and an unset field
 * reads as null. Many fields are reachable under several names: most have a named setter and a
 * single-letter setter that write the same field, and some getters are aliases of one another.
 * Since aliases share one field, the last setter called wins whichever name it used. getStationId
 * returns what setExtra or setCategory stored, and a later call of either replaces it.
 */
package com.velvolin.evlib.model;

/**
 * A car of a station (siteDetail.htm / sitecars.htm) or the reserved car (isReserve.htm).
 * The one-letter setters are the same setters in the obfuscated callers' form.
 */
public class CarInfo {

    private String carId;
    private String elec;
    private String image;
    private String plateId;
    /**
     * Money values such as price, dayPrice and nightPrice stay text, so sorting or summing them
     * needs parsing by the caller.
     */
    private String price;
    private String remark;
    private String seats;
    private String type;
    private String km;
    private String powerType;
    private String vehicleType;
    private String nightPrice;
    private String dayPrice;
    private String stationId;
    private String startPoint;
    private String reserveTime;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * Same effect as setCarId; each single-letter setter below writes the same field as the named
     * setter just above it.
     */
    public void f(String carId) {
        this.carId = carId;
    }

    public String getElec() {
        return elec;
    }

    public void setElec(String elec) {
        this.elec = elec;
    }

    public void l(String elec) {
        this.elec = elec;
    }

    /**
     * Reads the field written by setImage and m.
     */
    public String getImageUrl() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void m(String image) {
        this.image = image;
    }

    public String getPlateId() {
        return plateId;
    }

    /**
     * getPlateNumber and getLicensePlate are aliases of getPlateId; all three read plateId, so a
     * value set under one setter shows under every name.
     */
    public String getPlateNumber() {
        return plateId;
    }

    public String getLicensePlate() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public void g(String plateId) {
        this.plateId = plateId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void i(String price) {
        this.price = price;
    }

    /**
     * setRemark, setNote and j all write remark; a later call of any of them overwrites an earlier
     * one.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setNote(String note) {
        this.remark = note;
    }

    public void j(String remark) {
        this.remark = remark;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public void h(String seats) {
        this.seats = seats;
    }

    public String getType() {
        return type;
    }

    /**
     * getCarModel and getModel return type, the same value as getType; setType, setCarType and k
     * all write it.
     */
    public String getCarModel() {
        return type;
    }

    public String getModel() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCarType(String carType) {
        this.type = carType;
    }

    public void k(String type) {
        this.type = type;
    }

    public String getKm() {
        return km;
    }

    /**
     * Returns km, the same value as getKm.
     */
    public String getMileage() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public void e(String km) {
        this.km = km;
    }

    public String getPowerType() {
        return powerType;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public void c(String powerType) {
        this.powerType = powerType;
    }

    /**
     * getTransmission and getAutomatic both return vehicleType as written by setVehicleType or d;
     * the text comes back unchanged and is not turned into a boolean.
     */
    public String getTransmission() {
        return vehicleType;
    }

    public String getAutomatic() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void d(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getNightPrice() {
        return nightPrice;
    }

    public void setNightPrice(String nightPrice) {
        this.nightPrice = nightPrice;
    }

    public void a(String nightPrice) {
        this.nightPrice = nightPrice;
    }

    public String getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(String dayPrice) {
        this.dayPrice = dayPrice;
    }

    public void b(String dayPrice) {
        this.dayPrice = dayPrice;
    }

    /** The id of the station the car stands at. */
    public String getStationId() {
        return stationId;
    }

    /**
     * setExtra and setCategory both store into stationId, the value getStationId returns; the name
     * setExtra here does not refer to any separate extra field.
     */
    public void setExtra(String stationId) {
        this.stationId = stationId;
    }

    public void setCategory(String stationId) {
        this.stationId = stationId;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }
}
