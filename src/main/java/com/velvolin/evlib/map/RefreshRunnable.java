/*
 * Runnable whose run only calls dismissLoading on the owning UseCarFragment.
 */
package com.velvolin.evlib.map;

class RefreshRunnable implements Runnable {
   final UseCarFragment owner;

   RefreshRunnable(UseCarFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void run() {
      this.owner.dismissLoading();
   }
}
