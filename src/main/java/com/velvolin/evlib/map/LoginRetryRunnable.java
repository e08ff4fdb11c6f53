/*
 * Runnable posted by ErrorRetryListener that shows UseCarFragment's retry dialog, passing a
 * ReloginRetryCallback and 0.
 */
package com.velvolin.evlib.map;

class LoginRetryRunnable implements Runnable {
   final ErrorRetryListener owner;

   LoginRetryRunnable(ErrorRetryListener listener) {
      this.owner = listener;
   }

   @Override
   public void run() {
      this.owner.owner.showRetryDialog(this.owner.owner.mainLayout.getContext(), new ReloginRetryCallback(this), 0);
   }
}
