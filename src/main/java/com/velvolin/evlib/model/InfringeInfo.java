/*
 * Holds one violation record as four strings; each setter carries an Infringe prefix that its
 * getter drops, and getDealType reads the value given to setInfringeHandling.
 */
package com.velvolin.evlib.model;

/**
 * The first violation record of an order (historyOrderMore).
 */
public class InfringeInfo {

    /**
     * The time is a string as given; no date parsing happens here.
     */
    private String time;
    private String address;
    private String type;
    private String handling;

    public String getTime() {
        return time;
    }

    public void setInfringeTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setInfringeAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setInfringeType(String type) {
        this.type = type;
    }

    public String getDealType() {
        return handling;
    }

    public void setInfringeHandling(String handling) {
        this.handling = handling;
    }
}
