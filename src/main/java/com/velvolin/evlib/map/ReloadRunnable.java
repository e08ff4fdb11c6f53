/*
 * Runnable posted by OrderHistoryCallback that reaches through it to UseCarFragment and hides the
 * loading indicator.
 */
package com.velvolin.evlib.map;

class ReloadRunnable implements Runnable {
   final OrderHistoryCallback owner;

   ReloadRunnable(OrderHistoryCallback callback) {
      this.owner = callback;
   }

   @Override
   public void run() {
      this.owner.owner.dismissLoading();
   }
}
