/*
 * Carries the phone number, name, id card, licence and password between PIN-setting steps as one
 * Serializable object, so it can pass between screens as an Intent extra; each setter stores its
 * string unchanged.
 */
package com.velvolin.evlib.model;

import java.io.Serializable;

/**
 * The user's details carried from step to step while setting a PIN (extra "phoneNumber").
 */
public class PinHolder implements Serializable {

    private String phoneNumber;
    private String name;
    private String idCard;
    private String license;
    private String password;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Writes phoneNumber, the value getPhoneNumber returns.
     */
    public void setPhone(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
