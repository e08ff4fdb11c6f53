/*
 * Plain holder for one accident's time, address, type and handling. It does no validation, and
 * each field stays null until its setter runs.
 */
package com.velvolin.evlib.model;

/**
 * The first accident record of an order (historyOrderMore).
 */
public class AccidentInfo {

    private String time;
    private String address;
    private String type;
    private String handling;

    public String getTime() {
        return time;
    }

    public void setAccidentTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAccidentAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setAccidentType(String type) {
        this.type = type;
    }

    /**
     * Returns the value set through setAccidentHandling; here every getter and setter pair uses
     * different names.
     */
    public String getDealType() {
        return handling;
    }

    public void setAccidentHandling(String handling) {
        this.handling = handling;
    }
}
