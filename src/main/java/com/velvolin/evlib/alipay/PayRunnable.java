/*
 * Carries out one Alipay payment on whatever thread runs it: PayTask.pay returns a raw result
 * string, PayResult splits it into status and info, and those two go to the callback if one was
 * given.
 */
package com.velvolin.evlib.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable{
	private final Activity activity;
	private final String orderInfo;
	private final PayCallback callback;
	PayRunnable(Activity activity,
			String orderInfo,
			PayCallback callback){
		this.activity = activity;
		this.orderInfo = orderInfo;
		this.callback = callback;
	}
	@Override
	public void run() {
	    // 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
	    // 调用支付接口
	    String result = alipay.pay(orderInfo);

	    PayResult payResult = new PayResult(result);
	    
	    String resultInfo = payResult.getResultInfo();
	    String resultStatus = payResult.getResultStatus();
	    // The callback runs on this same thread, which under AlipayManager.pay is a background
	    // thread, so any view work must be moved to the UI thread.
	    if(null != callback){
	    	callback.onPayResult(resultStatus, resultInfo);
	    }
	}
	
}
