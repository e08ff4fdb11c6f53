/*
 * Holds one order for the history list, the unpaid or pre-pay order and the history detail, all as
 * strings, and is Serializable through CarModelPlaceholder so it can travel as an Intent extra.
 * Many fields have several getters and setters, including single-letter ones, that share one
 * field, so the last write wins whichever name it used. getPrice is the one derived value: it
 * falls back to payMoney until a price is set. orderStatus starts as an empty string, while every
 * other field starts as null.
 */
package com.velvolin.evlib.model;

/**
 * One order: the history list row, the unpaid/pre-pay order and the history detail.
 * Several accessor names stand for one field (see each getter).
 */
public class OrderInfo implements CarModelPlaceholder {

    private String orderId;
    private String startPoint;
    private String endPoint;
    private String startTime;
    private String endTime;
    private String pickupTime;
    private String payMoney;
    private String price;
    /**
     * Starts as "" rather than null, so getOrderStatus can be compared without a null check until
     * something sets it to null.
     */
    private String orderStatus = "";
    private String accidentStatus;
    private String infringeStatus;
    private String carType;
    private String plateId;
    private String useTime;
    private String dayTime;
    private String nightTime;
    private String distance;
    private String payType;
    private String payStatus;
    private String image;
    private String totalMoney;
    private String tips;
    private String discount;
    private String coupon;
    private String partner;
    private String seller;
    private String privateKey;
    private String alipayUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Same effect as setOrderId; likewise q, s, p, r and m write startPoint, endPoint, startTime,
     * endTime and payMoney, and d, e, f and g write partner, seller, privateKey and alipayUrl.
     */
    public void t(String orderId) {
        this.orderId = orderId;
    }

    public String getStartPoint() {
        return startPoint;
    }

    /**
     * getStartPlace and getGetCarAddress return startPoint, the same value as getStartPoint.
     */
    public String getStartPlace() {
        return startPoint;
    }

    public String getGetCarAddress() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public void q(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    /**
     * getEndPlace and getBackCarAddress return endPoint, the same value as getEndPoint.
     */
    public String getEndPlace() {
        return endPoint;
    }

    public String getBackCarAddress() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void s(String endPoint) {
        this.endPoint = endPoint;
    }

    /** Start time; the local loaders fill it from the "date" column ("MM-dd HH:mm"). */
    public String getStartTime() {
        return startTime;
    }

    /**
     * getOrderTime and getDate return startTime, the same value as getStartTime.
     */
    public String getOrderTime() {
        return startTime;
    }

    public String getDate() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void p(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Writes startTime too, so calling setStartTime and then setDate leaves only the date value.
     */
    public void setDate(String date) {
        this.startTime = date;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * getReturnCarTime and getBackCarTime return endTime; setEndTime, r and setReturnTime all
     * write it.
     */
    public String getReturnCarTime() {
        return endTime;
    }

    public String getBackCarTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void r(String endTime) {
        this.endTime = endTime;
    }

    public void setReturnTime(String returnTime) {
        this.endTime = returnTime;
    }

    /**
     * Reads pickupTime, a field apart from startTime, so it can differ from getStartTime.
     */
    public String getGetCarTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    /**
     * Returns payMoney, as does getPayMoney; setPayMoney, m and setPayMoneyText all write it.
     */
    public String getPayTotal() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void m(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayMoneyText(String payMoney) {
        this.payMoney = payMoney;
    }

    /** The hourly price once the detail has set it; else the amount paid (list rows, unpaid order). */
    public String getPrice() {
        // E.g. with payMoney "35.00" and no price this returns "35.00"; after setPrice("12") it
        // returns "12". An empty price counts as set and is returned as "".
        return price != null ? price : payMoney;
    }

    /**
     * Setting null makes getPrice fall back to payMoney again.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getAccidentStatus() {
        return accidentStatus;
    }

    public void setAccidentStatus(String accidentStatus) {
        this.accidentStatus = accidentStatus;
    }

    public String getInfringeStatus() {
        return infringeStatus;
    }

    /**
     * Returns infringeStatus, the same value as getInfringeStatus.
     */
    public String getViolationStatus() {
        return infringeStatus;
    }

    public void setInfringeStatus(String infringeStatus) {
        this.infringeStatus = infringeStatus;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getPlateId() {
        return plateId;
    }

    /**
     * Returns plateId, the same value as getPlateId; carType is read only by getCarType.
     */
    public String getCarModel() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    /**
     * Writes plateId, the same field as setPlateId.
     */
    public void setCarPlate(String carPlate) {
        this.plateId = carPlate;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public String getNightTime() {
        return nightTime;
    }

    public void setNightTime(String nightTime) {
        this.nightTime = nightTime;
    }

    /**
     * Returns distance, the value given to setDistance.
     */
    public String getMileage() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Returns image, the value given to setImage.
     */
    public String getCarImageUrl() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns totalMoney, which setTotalMoney and setTotalPrice both write.
     */
    public String getOrderMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalMoney = totalPrice;
    }

    /**
     * getWarningTips, getCouponAmount and getCouponName read tips, discount and coupon, written by
     * setTips, setDiscount and setCoupon.
     */
    public String getWarningTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCouponAmount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCouponName() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void d(String partner) {
        this.partner = partner;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void e(String seller) {
        this.seller = seller;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void f(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }

    public void g(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }
}
