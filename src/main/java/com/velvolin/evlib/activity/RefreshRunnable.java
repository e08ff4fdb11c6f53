/*
 * Dismisses the loading dialog of owner.owner, then calls its gotoLogin, in that order.
 */
package com.velvolin.evlib.activity;

class RefreshRunnable implements Runnable {

  final CollectSiteDetailResponseListener owner;
  RefreshRunnable(CollectSiteDetailResponseListener collectSiteDetailResponseListener) {
    owner = collectSiteDetailResponseListener;
  }

  @Override
  public void run() {
    owner.owner.dismissLoading();
    owner.owner.gotoLogin();
  }
  
}
