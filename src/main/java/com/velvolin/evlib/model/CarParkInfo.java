package com.velvolin.evlib.model;

public class CarParkInfo implements java.io.Serializable {
}
