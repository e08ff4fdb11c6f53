package com.velvolin.evlib.model;

public class DepositItem implements java.io.Serializable {
}
