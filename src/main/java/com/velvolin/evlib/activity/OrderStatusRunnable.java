/*
 * Handles the balance payment reply for the screen held by BalancePayResponseListener's owner.
 * Every branch first calls postToView and postToUi and then toasts the message. Status "210085"
 * also sets result 1001, reloads the detail and clears hasorder and usingcar, while "200019" stops
 * at the toast. Other statuses and malformed replies also set isShowTobePayOrder.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusRunnable implements Runnable {

	final BalancePayResponseListener owner;
	private final JSONObject response;

	OrderStatusRunnable(BalancePayResponseListener owner, JSONObject response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {

		try {

			String status = response.getString(RequestParam.STATUS
					.getValue());
			final String msg = response.getString(RequestParam.MSG
					.getValue());
			if ("210085".equals(status)) {

				owner.owner.postToView();

				owner.owner.postToUi();

				ToastHelper.getInstance().show(
						owner.owner.moreDetailText.getContext(), 0, msg,
						3000);
				// This is the same result code OrderResponseRunnable sets on its success status,
				// so the caller sees 1001 whichever payment path succeeded.
				owner.owner
						.setResult(1001);

				owner.owner.loadOrderDetail(owner.owner.orderInfo
						.getOrderId());
				// 最新订单
				ConfigPrefs.putBoolean("hasorder", false);
				// 用车中
				ConfigPrefs.putBoolean("usingcar", false);
			} else if ("200019".equals(status)) {

				owner.owner.postToView();

				owner.owner.postToUi();

				ToastHelper.getInstance().show(
						owner.owner.moreDetailText.getContext(), 0, msg,
						3000);

			} else {

				// This branch differs from the 200019 branch only in setting the
				// isShowTobePayOrder flag after the toast.
				owner.owner.postToView();

				owner.owner.postToUi();

				ToastHelper.getInstance().show(
						owner.owner.moreDetailText.getContext(), 0, msg,
						3000);
				// 显示 待支付脚标
				ConfigPrefs.putBoolean("isShowTobePayOrder",
						true);
			}

		} catch (JSONException ex) {

			owner.owner.postToView();

			owner.owner.postToUi();

			ToastHelper.getInstance().show(owner.owner.getApplicationContext(),
					1000);
			// 显示 待支付脚标
			ConfigPrefs.putBoolean("isShowTobePayOrder", true);
			ex.printStackTrace();
		}
	}
}
