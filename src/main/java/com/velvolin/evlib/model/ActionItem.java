/*
 * Holds one activity notice as four strings, each stored by a setter and returned unchanged by a
 * getter; two getters go by other names than their setters.
 */
package com.velvolin.evlib.model;

/**
 * An activity notice from messagelist.htm.
 */
public class ActionItem {

    private String listUrl;
    private String siteUrl;
    private String actionTime;
    private String title;

    /** The list picture. */
    public String getImageUrl() {
        // Returns the value given to setListUrl.
        return listUrl;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** "yyyy-MM-dd HH:mm". */
    public String getTime() {
        // Returns the value given to setActionTime, as the caller's text.
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
