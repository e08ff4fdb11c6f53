/*
 * Declares the one callback that receives a payment's status string and its result text.
 */
package com.velvolin.evlib.alipay;

/**
 * 功能说明：回调接口
 */
public interface PayCallback {
	public void onPayResult(String resulstatus, String resultInfo);
}
