/*
 * Holds one push message: id, title, text, time, type, linked order and a read state, plus
 * order-related status strings and a collapse flag. Several methods are aliases of one field:
 * getMsgId and getId, setMsgId and setId, setStatus and setReadState.
 */
package com.velvolin.evlib.model;

/**
 * A push message (msglist.htm, provider pushmsg).
 */
public class Item {

    /**
     * msgId is a long that stays 0 until set.
     */
    private long msgId;
    private String content;
    private String title;
    private String time;
    private String type;
    private String orderId;
    /**
     * status stays 0 until a setter runs, a value that is neither of the two read states noted on
     * getStatus.
     */
    private int status;
    private String infringeStatus;
    private String accidentStatus;
    private String orderStatus;
    private boolean collapsed;

    public long getMsgId() {
        return msgId;
    }

    public long getId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    /**
     * Same effect as setMsgId.
     */
    public void setId(long msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** Read state: 2 = read, 1 = unread. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same effect as setStatus; the two names write one field.
     */
    public void setReadState(int status) {
        this.status = status;
    }

    public String getInfringeStatus() {
        return infringeStatus;
    }

    public String getAccidentStatus() {
        return accidentStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
