package com.velvolin.evlib.model;

public class OrderInfo implements java.io.Serializable {
}
