package com.velvolin.evlib.model;

public class CarStatus implements java.io.Serializable {
}
