package com.velvolin.evlib.model;

public class ShareItem implements java.io.Serializable {
}
