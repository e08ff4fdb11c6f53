package com.velvolin.evlib.model;

public class AreaZone implements java.io.Serializable {
}
