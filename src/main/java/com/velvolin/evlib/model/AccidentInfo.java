package com.velvolin.evlib.model;

public class AccidentInfo implements java.io.Serializable {
}
