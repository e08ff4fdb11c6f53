/*
 * Runnable that ShareErrorOnlyCallback.onError posts to backLayout, holding a reference to that
 * callback.
 */
package com.velvolin.evlib.activity;

class ShareFailureRunnable implements Runnable
{
  final ShareErrorOnlyCallback outer;

  ShareFailureRunnable(final ShareErrorOnlyCallback shareerroronlycallback)
  {
    this.outer = shareerroronlycallback;
  }

  @Override
  public void run()
  {
  }
}
