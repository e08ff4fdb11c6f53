/*
 * Retry callback built by LoginRetryRunnable. It ignores which and either sends the user to login
 * when no username is stored or calls fetchUsingCar with that username.
 */
package com.velvolin.evlib.map;

import com.velvolin.evlib.storage.ConfigPrefs;

class ReloginRetryCallback implements UseCarFragment.RetryCallback {
   final LoginRetryRunnable owner;

   ReloginRetryCallback(LoginRetryRunnable runnable) {
      this.owner = runnable;
   }

   @Override
   public void onRetry(int which) {
      String username = ConfigPrefs.getString("username");
      if (username == null) {
         // owner.owner.owner goes LoginRetryRunnable, then ErrorRetryListener, then
         // UseCarFragment.
         this.owner.owner.owner.goToLogin();
      } else {
         this.owner.owner.owner.fetchUsingCar(username);
      }

   }
}
