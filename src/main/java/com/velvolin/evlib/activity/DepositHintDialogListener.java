/*
 * Handles the buttons of a StepHintDialog and starts each screen from the activity reached as
 * parent.owner.owner. Recharge opens MyWallet carrying the deposit given at construction, and auth
 * opens MyAuthentication. Close does nothing, and showing the dialog dismisses the loading
 * indicator.
 */
package com.velvolin.evlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.ui.StepHintDialog;

class DepositHintDialogListener implements StepHintDialog.StepDialogCallback {

  private final String deposit;
  final CollectSiteDetailDialogRunnable parent;

  DepositHintDialogListener(
      CollectSiteDetailDialogRunnable collectSiteDetailDialogRunnable,
      String depositValue) {
    parent = collectSiteDetailDialogRunnable;
    deposit = depositValue;
  }

  @Override
  public void onRechargeClick(View view) {
    Intent intent = new Intent(view.getContext(), MyWallet.class);
    // 是否从提示框跳转到我的钱包
    intent.putExtra("isFromHintDialog", true);
    // The deposit string goes under the "yajin" key, the same key HintDialogListener uses for its
    // pledge amount.
    intent.putExtra("yajin", deposit);
    parent.owner.owner.startActivity(intent);
  }

  @Override
  public void onCloseClick(View view) {
  }

  @Override
  public void onAuthClick(View view) {
    Intent intent = new Intent(view.getContext(), MyAuthentication.class);
    parent.owner.owner.startActivity(intent);
  }

  @Override
  public void onDialogShow(DialogInterface dialog) {
    parent.owner.owner.dismissLoading();
  }
  
}
