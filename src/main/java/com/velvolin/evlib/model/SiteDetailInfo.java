package com.velvolin.evlib.model;

public class SiteDetailInfo implements java.io.Serializable {
}
