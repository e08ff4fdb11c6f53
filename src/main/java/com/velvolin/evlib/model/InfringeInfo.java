package com.velvolin.evlib.model;

public class InfringeInfo implements java.io.Serializable {
}
