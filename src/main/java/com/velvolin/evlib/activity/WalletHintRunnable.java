/*
 * When run, shows the step hint dialog with the user status and pledge sum, using the scan-order
 * layout's context and a WalletHintDialogListener that reads sumPledge back from this object.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.StepHintDialog;

class WalletHintRunnable implements Runnable {
	final ScanOrderPreBookResponseListener parent;
	private final String userStatus;
	final String sumPledge;
	WalletHintRunnable(ScanOrderPreBookResponseListener t, String userStatus, String sumPledge){
		parent = t;
		this.userStatus = userStatus;
		this.sumPledge = sumPledge;
	}
	@Override
	public void run() {
		StepHintDialog.showStepHintDialog(parent.activity.backLayout.getContext(), this.userStatus, this.sumPledge, new WalletHintDialogListener(this));	
	}
	
}
