/*
 * Holds a coupon's fields as strings plus a selection flag, and bases equals and hashCode on
 * giveId alone. Two coupons with the same id thus match in lists and hash sets whatever their
 * names, amounts or selection state.
 */
package com.velvolin.evlib.model;

import java.io.Serializable;

/**
 * A coupon from coupon.htm (extra "coupon"). Two coupons are equal when their give ids are.
 */
public class Coupon implements Serializable {

    private String amount;
    private String name;
    private String timeout;
    private String remark;
    private String giveId;
    private String unit = "";
    /**
     * Left out of equals and hashCode, so toggling it keeps a coupon equal to its copies and in
     * the same hash bucket.
     */
    private boolean selected;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * getTitle, getValidity and getContent read name, timeout and remark, the fields written by
     * setName, setTimeout and setRemark.
     */
    public String getTitle() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidity() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getContent() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return giveId;
    }

    public void setGiveId(String giveId) {
        this.giveId = giveId;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Coupon)) {
            return false;
        }
        String other = ((Coupon) o).giveId;
        // Two null ids count as equal; e.g. coupons with id "7" and id "7" are equal even when
        // their names differ, while "7" and null are not.
        return giveId == null ? other == null : giveId.equals(other);
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null id and the id's hash otherwise, so it agrees with equals.
        return giveId == null ? 0 : giveId.hashCode();
    }
}
