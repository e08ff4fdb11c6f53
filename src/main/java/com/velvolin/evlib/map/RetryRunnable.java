/*
 * Runnable posted by StatusCallback after a parse error; it shows UseCarFragment's retry dialog
 * with a LoginRetryCallback and 0.
 */
package com.velvolin.evlib.map;

class RetryRunnable implements Runnable {
   final StatusCallback owner;

   RetryRunnable(StatusCallback callback) {
      this.owner = callback;
   }

   @Override
   public void run() {
      this.owner.owner.showRetryDialog(this.owner.owner.mainLayout.getContext(), new LoginRetryCallback(this), 0);
   }
}
