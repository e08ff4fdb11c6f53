/*
 * Holds a car id and deposit and, when run, passes both to showConfirmDialog on the object reached
 * as owner.owner.
 */
package com.velvolin.evlib.activity;

class ReloadRunnable implements Runnable {

  private final String firstArg;
  private final String secondArg;
  final CollectSiteDetailResponseListener owner;
  ReloadRunnable(CollectSiteDetailResponseListener collectSiteDetailResponseListener,
      String carId, String deposit) {
    owner = collectSiteDetailResponseListener;
    firstArg = carId;
    secondArg = deposit;
  }

  @Override
  public void run() {
    owner.owner.showConfirmDialog(firstArg, secondArg);
  }
  
}
