package com.velvolin.evlib.model;

public class PinHolder implements java.io.Serializable {
}
