package com.velvolin.evlib.model;

public class CarInfo implements java.io.Serializable {
}
