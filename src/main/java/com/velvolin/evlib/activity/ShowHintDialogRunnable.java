/*
 * Opens the StepHintDialog for OrderStatusResponseListener using the context of
 * CollectSiteDetail's iconImage. It passes userStatus, sumPledge and a HintDialogListener that
 * reads sumPledge back from this runnable.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.ui.StepHintDialog;

class ShowHintDialogRunnable implements Runnable {

  final String sumPledge;
  private final String userStatus;
  final OrderStatusResponseListener owner;
  ShowHintDialogRunnable(OrderStatusResponseListener orderStatusResponseListener,
      String userStatus, String sumPledge) {
    owner = orderStatusResponseListener;
    this.userStatus = userStatus;
    this.sumPledge = sumPledge;
  }

  @Override
  public void run() {
    StepHintDialog.showStepHintDialog(owner.activity.iconImage.getContext(), userStatus,
        sumPledge, new HintDialogListener(this));
  }

}
