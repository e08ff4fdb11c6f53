/*
 * Runnable that closes MessageFragment's loading dialog if it is showing, clears the field, and
 * also calls the static LoadingDialog.dismissLoading.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.util.LoadingDialog;

class DismissDialogRunnable implements Runnable {
   final MessageFragment owner;

   DismissDialogRunnable(MessageFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void run() {
      if (this.owner.loadingDialog != null && this.owner.loadingDialog.isShowing()) {
         this.owner.loadingDialog.dismiss();
         // With the field nulled, a second run skips the whole block.
         this.owner.loadingDialog = null;
         LoadingDialog.dismissLoading();
      }

   }
}
