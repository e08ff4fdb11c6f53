package com.velvolin.evlib.model;

public class NavigationInfo implements java.io.Serializable {
}
