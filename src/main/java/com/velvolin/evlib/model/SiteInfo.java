package com.velvolin.evlib.model;

public class SiteInfo implements java.io.Serializable {
}
