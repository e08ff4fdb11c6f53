/*
 * Shows the step-hint dialog for a user status and pledge amount, using backLayout's context, with
 * a DepositHintDialogListener bound to the same pledge; the response listener posts it onto
 * backLayout so it runs on that view's thread.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.StepHintDialog;

class CollectSiteDetailDialogRunnable implements Runnable {
	final CollectSiteDetailResponseListener owner;
	private final String userStatus;
	private final String suMPledge;
	
	CollectSiteDetailDialogRunnable(CollectSiteDetailResponseListener owner, String userStatus, String suMPledge) {
		this.owner = owner;
		this.userStatus = userStatus;
		this.suMPledge = suMPledge;
	}

	@Override
	public void run() {
		StepHintDialog.showStepHintDialog(owner.owner.backLayout.getContext(), userStatus, suMPledge, 
				new DepositHintDialogListener(this, suMPledge));
	}
}
