package com.velvolin.evlib.model;

public class HistoryItem implements java.io.Serializable {
}
