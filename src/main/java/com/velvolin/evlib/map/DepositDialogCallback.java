/*
 * Answers the step hint dialog's buttons in the deposit flow. Recharge opens the wallet with the
 * deposit amount, verification opens authentication, and close does nothing. Showing the dialog
 * closes the map fragment's loading dialog.
 */
package com.velvolin.evlib.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.activity.MyAuthentication;
import com.velvolin.evlib.activity.MyWallet;
import com.velvolin.evlib.ui.StepHintDialog;

class DepositDialogCallback implements StepHintDialog.StepDialogCallback {
	final ShowDepositDialogTask owner;

	private final String deposit;

	DepositDialogCallback(final ShowDepositDialogTask task,
			final String deposit) {
		super();
		owner = task;
		this.deposit = deposit;
	}

	@Override
	public void onRechargeClick(final View view) {
		Intent intent = new Intent(view.getContext(), MyWallet.class);
		// 跳转到押金充值页面
		intent.putExtra("isFromHintDialog", true);
		// The amount travels as a string under the "yajin" key, beside the "isFromHintDialog"
		// flag.
		intent.putExtra("yajin", deposit);
		// owner.owner.owner walks from the task to the wallet listener and then to the map
		// fragment, which starts the activity.
		owner.owner.owner.startActivity(intent);
	}

	@Override
	public void onCloseClick(final View view) {
	}

	@Override
	public void onAuthClick(final View view) {
		Intent intent = new Intent(view.getContext(), MyAuthentication.class);
		owner.owner.owner.startActivity(intent);
	}

	@Override
	public void onDialogShow(final DialogInterface dialog) {
		owner.owner.owner.dismissLoadingDialog();
	}
}
