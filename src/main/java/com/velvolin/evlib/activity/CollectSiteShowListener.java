/*
 * Dismisses CollectSiteDetail's loading dialog as soon as the dialog this listener is attached to
 * appears.
 */
package com.velvolin.evlib.activity;

import android.content.DialogInterface;

class CollectSiteShowListener implements DialogInterface.OnShowListener {
  
  final CollectSiteDetail activity;
  CollectSiteShowListener(CollectSiteDetail collectSiteDetail) {
    activity = collectSiteDetail;
  }
  @Override
  public void onShow(DialogInterface dialog) {
    activity.dismissLoading();
  }
}
