/*
 * Holds one balance-detail record or one withdrawal as five strings, and is Serializable so it can
 * be passed as an Intent extra. Several getters are aliases: getTime reads createTime, getSource
 * reads remark and getAmount reads tradeAmt.
 */
package com.velvolin.evlib.model;

import java.io.Serializable;

/**
 * A record of the balance detail (getpaylist.htm), or the withdrawal just applied for
 * (extra "info").
 */
public class DepositItem implements Serializable {

    private String createTime;
    private String orderId;
    private String orderType;
    private String remark;
    private String tradeAmt;

    /** "yyyy-MM-dd HH:mm". */
    public String getTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns orderId, the same value as getOrderId.
     */
    public String e() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** 1 top-up, 2 withdrawal, 3 payment, 4-6 their refunds. */
    public String getOrderType() {
        return orderType;
    }

    /**
     * Returns the same orderType code as getOrderType, as a string, so compare it with "1" rather
     * than 1.
     */
    public String getType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSource() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAmount() {
        return tradeAmt;
    }

    /**
     * tradeAmt is kept as text, so any sign or decimal format comes straight from the caller.
     */
    public void setTradeAmt(String tradeAmt) {
        this.tradeAmt = tradeAmt;
    }
}
