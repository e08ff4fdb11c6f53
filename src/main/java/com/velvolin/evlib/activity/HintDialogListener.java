/*
 * Handles the buttons of the StepHintDialog that ShowHintDialogRunnable opens, starting screens
 * from CollectSiteDetail reached as owner.owner.activity. Recharge opens MyWallet with the
 * runnable's sumPledge under "yajin", and auth opens MyAuthentication. Close does nothing, and
 * showing the dialog dismisses the loading indicator.
 */
package com.velvolin.evlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.velvolin.evlib.ui.StepHintDialog;

class HintDialogListener implements StepHintDialog.StepDialogCallback {

  final ShowHintDialogRunnable owner;

  HintDialogListener(ShowHintDialogRunnable orderStatusResponseListener) {
    owner = orderStatusResponseListener;
  }

  @Override
  public void onRechargeClick(View view) {
    Intent intent = new Intent(view.getContext(), MyWallet.class);
    // 是否从提示框跳转到我的钱包
    intent.putExtra("isFromHintDialog", true);
    intent.putExtra("yajin", owner.sumPledge);
    owner.owner.activity.startActivity(intent);
  }

  @Override
  public void onCloseClick(View view) {

  }

  @Override
  public void onAuthClick(View view) {
    Intent intent = new Intent(view.getContext(), MyAuthentication.class);
    owner.owner.activity.startActivity(intent);
  }
  
  @Override
  public void onDialogShow(DialogInterface dialog) {
    owner.owner.activity.dismissLoading();
  }


}
