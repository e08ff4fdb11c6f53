/*
 * Holds the progress of one withdrawal as strings: bank name and number, account name, amount,
 * status, review reason, the withdrawal order id and the apply, review and pay times. Each field
 * is written through a single-letter setter, and getters read values back under their field names.
 */
package com.velvolin.evlib.model;

/**
 * Progress of a withdrawal, from depositItem.htm. The one-letter setters are the obfuscated
 * callers' form of the setters.
 */
public class DepositInfo {

    private String bankName;
    private String approveReason;
    private String orderId;
    private String status;
    private String amount;
    private String accountName;
    private String bankNo;
    private String itemOrderId;
    /**
     * The three times are kept as given strings; nothing here parses them or enforces an order
     * between apply, review and pay time.
     */
    private String applyTime;
    private String reviewTime;
    private String payTime;

    public String getBankName() {
        return bankName;
    }

    /**
     * a writes bankName; b through k go on in the order the fields are declared, so a setter's
     * letter fixes its field (d is status, e amount, h itemOrderId).
     */
    public void a(String bankName) {
        this.bankName = bankName;
    }

    public String getApproveReason() {
        return approveReason;
    }

    public void b(String approveReason) {
        this.approveReason = approveReason;
    }

    /** The withdrawal order code. */
    public String getOrderId() {
        return orderId;
    }

    public void c(String orderId) {
        this.orderId = orderId;
    }

    /** "0" to "4". */
    public String getStatus() {
        return status;
    }

    /**
     * Stores the status text unchanged, so comparisons must use strings such as "2", not ints.
     */
    public void d(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void e(String amount) {
        this.amount = amount;
    }

    public String getAccountName() {
        return accountName;
    }

    public void f(String accountName) {
        this.accountName = accountName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void g(String bankNo) {
        this.bankNo = bankNo;
    }

    /** The order id of the record the progress was opened for. */
    public void h(String itemOrderId) {
        this.itemOrderId = itemOrderId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void i(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public void j(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void k(String payTime) {
        this.payTime = payTime;
    }
}
