package com.velvolin.evlib.model;

public class ActionItem implements java.io.Serializable {
}
