/*
 * Click handler that asks the owning UseCarFragment to call the service for help, then cancels the
 * dialog the button belongs to.
 */
package com.velvolin.evlib.map;

import android.app.AlertDialog;
import android.view.View;

class CallServiceClickListener implements View.OnClickListener {
   final UseCarFragment owner;
   private final AlertDialog dialog;

   CallServiceClickListener(UseCarFragment fragment, AlertDialog dialog) {
      this.owner = fragment;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.owner.callOurServiceForHelp();
      this.dialog.cancel();
   }
}
