/*
 * Retry callback for the dialog shown by RetryRunnable: it ignores which and sends the user to
 * login when no username is stored, otherwise it calls fetchUsingCar with that username.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.storage.ConfigPrefs;

class LoginRetryCallback implements UseCarFragment.RetryCallback {
   final RetryRunnable owner;

   LoginRetryCallback(RetryRunnable runnable) {
      this.owner = runnable;
   }

   @Override
   public void onRetry(int which) {
      String username = ConfigPrefs.getString("username");
      if (username == null) {
         // owner.owner.owner walks RetryRunnable to StatusCallback to UseCarFragment.
         this.owner.owner.owner.goToLogin();
      } else {
         this.owner.owner.owner.fetchUsingCar(username);
      }

   }
}
