/*
 * Maps the payment result status to a runnable posted through moreDetailText. Status "9000"
 * queries the pay result and "6001" cancels the payment. Every other status, including null, takes
 * the failure path, because the literal is on the left of each equals.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.alipay.PayCallback;

class PayResultCallback implements PayCallback {

	final HistoryOrderActivity activity;

	PayResultCallback(HistoryOrderActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onPayResult(String resultStatus, String resultInfo) {

		if ("9000".equals(resultStatus)) {
			// 支付成功
			activity.moreDetailText.post(new PaySuccessRunnable(this));
		} else if ("6001".equals(resultStatus)) {
			// 取消支付
			activity.moreDetailText.post(new PayCancelRunnable(this));
		} else {
			// 支付失败
			activity.moreDetailText.post(new PayFailRunnable(this));
		}
	}
}
