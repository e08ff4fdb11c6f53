/*
 * Holds the current order's id, car id, user name and user id; an instance is built empty and
 * filled by setters, or all at once by the four-argument constructor.
 */
package com.velvolin.evlib.model;

/**
 * The current order as kept in the local order table.
 */
public class OrderRequest {

    private String orderId;
    private String carId;
    private String userName;
    private String userId;

    /**
     * Leaves all four fields null until setters run.
     */
    public OrderRequest() {
    }

    public OrderRequest(String orderId, String carId, String userName, String userId) {
        this.orderId = orderId;
        this.carId = carId;
        this.userName = userName;
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * setId and a both write orderId, the same as setOrderId.
     */
    public void setId(String orderId) {
        this.orderId = orderId;
    }

    public void a(String orderId) {
        this.orderId = orderId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }

    /**
     * Stores into userName, the same field as setUsername; getUserName returns it.
     */
    public void setSource(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The one setter for userId; getUserId reads it back.
     */
    public void setInitialSource(String userId) {
        this.userId = userId;
    }
}
