/*
 * Show listener that hides the owning UseCarFragment's loading indicator as soon as the dialog
 * appears.
 */
package com.velvolin.evlib.map;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
   final UseCarFragment owner;

   DialogShowListener(UseCarFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onShow(DialogInterface dialog) {
      this.owner.dismissLoading();
   }
}
