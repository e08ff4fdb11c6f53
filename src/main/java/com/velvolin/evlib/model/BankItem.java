package com.velvolin.evlib.model;

public class BankItem implements java.io.Serializable {
}
