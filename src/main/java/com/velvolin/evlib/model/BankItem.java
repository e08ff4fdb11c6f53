/*
 * Pairs a bank id with its display name, both fixed by the constructor; the class has no setters,
 * so an instance never changes after it is built.
 */
package com.velvolin.evlib.model;

/**
 * A bank from listBank.htm.
 */
public class BankItem {

    private String bankId;
    private String bankName;

    public BankItem(String bankId, String bankName) {
        this.bankId = bankId;
        this.bankName = bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }
}
