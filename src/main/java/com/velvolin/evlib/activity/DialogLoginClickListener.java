/*
 * Click handler for a CollectSiteDetail dialog. With a car id it calls advanceOrder and cancels
 * the dialog; with a null car id it opens Login and leaves the dialog open.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class DialogLoginClickListener implements View.OnClickListener {
  private final AlertDialog dialog;
  private final String firstArg;
  private final String secondArg;
  final CollectSiteDetail activity;
  DialogLoginClickListener(CollectSiteDetail collectSiteDetail, String targetCarId,
      String deposit, AlertDialog show) {
    activity = collectSiteDetail;
    firstArg = targetCarId;
    secondArg = deposit;
    dialog = show;
  }

  @Override
  public void onClick(View v) {
    // Only the car id is tested. The deposit is passed to advanceOrder as is, even if null.
    if (firstArg != null) {
      activity.advanceOrder(firstArg, secondArg);
      dialog.cancel();
    } else {
      Intent intent = new Intent(activity, Login.class);
      activity.startActivity(intent);
    }
  }

}
