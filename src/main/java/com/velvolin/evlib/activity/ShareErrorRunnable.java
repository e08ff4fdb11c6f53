/*
 * Runnable that ShareCallback.onError posts to backLayout, holding that callback.
 */
package com.velvolin.evlib.activity;

class ShareErrorRunnable implements Runnable
{
  final ShareCallback outer;

  ShareErrorRunnable(final ShareCallback sharecallback)
  {
    this.outer = sharecallback;
  }

  @Override
  public void run()
  {
  }
}
