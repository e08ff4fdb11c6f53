package com.velvolin.evlib.model;

/**
 * An entry of the share menu: icon drawable and label string resource.
 */
public class ShareItem {

    public int imageRes;
    public int label;

    public ShareItem(int imageRes, int label) {
        this.imageRes = imageRes;
        this.label = label;
    }
}
