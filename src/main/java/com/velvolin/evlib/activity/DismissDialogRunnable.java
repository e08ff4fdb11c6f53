/*
 * Dismisses DepositProgress's loading dialog only if it is showing and then clears the field. A
 * dialog that exists but is hidden stays referenced.
 */
package com.velvolin.evlib.activity;

class DismissDialogRunnable implements Runnable {

  final DepositProgress activity;
  DismissDialogRunnable(DepositProgress depositProgress) {
    activity = depositProgress;
  }

  @Override
  public void run() {
    if (activity.loadingDialog != null) {
      if (activity.loadingDialog.isShowing()) {
        activity.loadingDialog.dismiss();
        activity.loadingDialog = null;
      }
    }
  }
  
}
