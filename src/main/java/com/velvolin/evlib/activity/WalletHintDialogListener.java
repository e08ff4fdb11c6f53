/*
 * Step hint dialog callbacks for the pre-book path. Recharge opens the wallet, marked as coming
 * from the hint dialog and given the pledge sum; auth opens authentication; close does nothing;
 * showing the dialog hides the progress dialog.
 */
package com.velvolin.evlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.ui.StepHintDialog;

class WalletHintDialogListener implements StepHintDialog.StepDialogCallback {
	final WalletHintRunnable parent;
	WalletHintDialogListener(WalletHintRunnable t){
		parent = t;
	}
	@Override
	public void onRechargeClick(View view) {
		// 点击钱包去交押金
		Intent intent = new Intent(view.getContext(), MyWallet.class);
		intent.putExtra("isFromHintDialog", true);
		// The pledge sum is read from the sumPledge field of the runnable that showed the dialog.
		intent.putExtra("yajin", parent.sumPledge);
		parent.parent.activity.startActivity(intent);
	}

	@Override
	public void onAuthClick(View view) {
		Intent intent = new Intent(view.getContext(), MyAuthentication.class);
		parent.parent.activity.startActivity(intent);
	}

	@Override
	public void onCloseClick(View view) {

	}

	@Override
	public void onDialogShow(DialogInterface dialog) {
		parent.parent.activity.dismissProgressDialog();
	}
	
}
