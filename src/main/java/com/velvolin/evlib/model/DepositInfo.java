package com.velvolin.evlib.model;

public class DepositInfo implements java.io.Serializable {
}
