package com.velvolin.evlib.model;

public interface CarModelPlaceholder extends java.io.Serializable {
}
