/*
 * Runnable that ShareCallback.onComplete posts to backLayout, holding a reference to that
 * callback.
 */
package com.velvolin.evlib.activity;

class ShareCompleteRunnable implements Runnable
{
  final ShareCallback outer;

  ShareCompleteRunnable(final ShareCallback sharecallback)
  {
    this.outer = sharecallback;
  }

  @Override
  public void run()
  {
  }
}
