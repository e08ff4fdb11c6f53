package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.StepHintDialog;

class WalletHintRunnable implements Runnable {
	final OrderResponseListener2 parent;
	private final String userStatus;
	final String sumPledge;
	WalletHintRunnable(OrderResponseListener2 t, String userStatus, String sumPledge){
		parent = t;
		this.userStatus = userStatus;
		this.sumPledge = sumPledge;
	}
	@Override
	public void run() {
		StepHintDialog.showStepHintDialog(parent.activity.backLayout.getContext(), this.userStatus, this.sumPledge, new WalletHintDialogListener(this));	
	}
	
}
