/*
 * Click handler that cancels the dialog it was built with and takes no other action.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
   final UseCarFragment owner;
   private final AlertDialog dialog;

   DialogCancelClickListener(UseCarFragment fragment, AlertDialog dialog) {
      this.owner = fragment;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.cancel();
   }
}
