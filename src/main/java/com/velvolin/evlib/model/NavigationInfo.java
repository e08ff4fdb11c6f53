/*
 * Carries the start and end coordinates of a walking route as strings, fixed by the constructor;
 * being Serializable, the whole route travels as one Intent extra.
 */
package com.velvolin.evlib.model;

import java.io.Serializable;

/**
 * Start and end of a walking route (extra "navi").
 */
public class NavigationInfo implements Serializable {

    private String startLat;
    private String startLng;
    private String endLat;
    private String endLng;

    public NavigationInfo(String startLat, String startLng, String startName,
            String endLat, String endLng, String endName) {
        // Coordinates stay strings, so callers must parse them before use, and a value that cannot
        // be parsed fails only at that point.
        this.startLat = startLat;
        this.startLng = startLng;
        this.endLat = endLat;
        this.endLng = endLng;
    }

    public String getStartLat() {
        return startLat;
    }

    public String getStartLng() {
        return startLng;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndLng() {
        return endLng;
    }
}
