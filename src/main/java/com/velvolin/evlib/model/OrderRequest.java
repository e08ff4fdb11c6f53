package com.velvolin.evlib.model;

public class OrderRequest implements java.io.Serializable {
}
