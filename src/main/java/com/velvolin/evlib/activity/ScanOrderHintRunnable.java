/*
 * Posted to the scan-order layout so that the step hint dialog is built on the UI thread, with the
 * user status and pledge sum taken from the server reply.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.StepHintDialog;

class ScanOrderHintRunnable implements Runnable {
	final ScanOrderResponseListener parent;
	private final String userStatus;
	private final String sumPledge;
	ScanOrderHintRunnable(ScanOrderResponseListener t, String userStatus, String sumPledge){
		parent = t;
		this.userStatus = userStatus;
		this.sumPledge = sumPledge;
	}
	@Override
	public void run() {
		StepHintDialog.showStepHintDialog(parent.activity.backLayout.getContext(), this.userStatus, this.sumPledge,
				new ScanOrderHintDialogListener(this, sumPledge));		
	}
	
}
