package com.velvolin.evlib.model;

public class Coupon implements java.io.Serializable {
}
