/*
 * Click handler that cancels the AlertDialog passed at construction, closing it with no further
 * action.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
  
  private final AlertDialog dialog;
  final CollectSiteDetail activity;
  DialogCancelClickListener(CollectSiteDetail collectSiteDetail, AlertDialog show) {
    activity = collectSiteDetail;
    dialog = show;
  }
  @Override
  public void onClick(View v) {
    dialog.cancel();
  }
  
}
