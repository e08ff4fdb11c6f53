// Stand-in for the Alipay payment SDK (billing): no payment can be made here, so pay() answers
// as a cancelled payment (resultStatus 6001). Only test code may set PayTask.paid to have it
// answer a successful payment (9000) instead.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Test code only: answer paid. */
	public static volatile boolean paid = false;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paid)
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		return "resultStatus={6001};memo={用户取消支付};result={}";
	}
}
