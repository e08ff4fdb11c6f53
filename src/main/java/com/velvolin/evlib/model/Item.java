package com.velvolin.evlib.model;

public class Item implements java.io.Serializable {
}
