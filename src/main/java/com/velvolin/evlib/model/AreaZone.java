package com.velvolin.evlib.model;

/**
 * A filter entry of the station list: a zone with its code, or a plain label.
 */
public class AreaZone {

    private String name;
    private String code;

    public AreaZone(String name, String code, String parent) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
