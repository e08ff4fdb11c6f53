/*
 * Updates the withdrawal screen from result messages on the looper that created it. Every message
 * first closes the loading dialog; then -1001 shows a toast, 1001 builds the bank picker from
 * bankList, and 1002 shows a chosen bank name.
 */
package com.velvolin.evlib.ui.cashdeposit;

import android.os.Handler;
import android.os.Message;

import com.velvolin.evlib.ui.ToastHelper;

class CashDepositHandler extends Handler {

	final MyCashDepositTq activity;

	CashDepositHandler(MyCashDepositTq activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissLoadingDialog();
		switch (msg.what) {
			case -1001: {
				ToastHelper.getInstance().show(activity.getApplicationContext()
						, 1000);
				break;
			}
			//获取可提现银行列表成功
			case 1001: {
				activity.initBankPicker();
				activity.bankPicker.setBankList(activity.bankList);
				activity.bankNameView.setOnClickListener(new ReloadClickListener(this));
				break;
			}
			case 1002: {
				activity.bankNameView.setText((String)msg.obj);
				break;
			}
		}
	}
}
