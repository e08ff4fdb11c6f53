/*
 * Holds one searched place, built whole by the constructor; historyId doubles as the pick time, so
 * getHistoryId and getTime return the same long.
 */
package com.velvolin.evlib.model;

/**
 * A searched place kept in the history: time picked (ms, the row key), position and
 * "name\naddress".
 */
public class HistoryItem {

    private long historyId;
    private double latitude;
    private double longitude;
    private String content;

    public HistoryItem(long historyId, double latitude, double longitude, String content) {
        this.historyId = historyId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.content = content;
    }

    public long getHistoryId() {
        return historyId;
    }

    public long getTime() {
        return historyId;
    }

    /**
     * Changes historyId as well, so the item's row key moves with the new time.
     */
    public void setTime(long time) {
        this.historyId = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns all of content, address line included, the same as getContent.
     */
    public String getName() {
        return content;
    }
}
