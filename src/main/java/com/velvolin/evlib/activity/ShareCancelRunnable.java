/*
 * Runnable that ShareCallback.onCancel posts to backLayout, holding a reference to that callback.
 */
package com.velvolin.evlib.activity;

class ShareCancelRunnable implements Runnable
{
  final ShareCallback outer;

  ShareCancelRunnable(final ShareCallback sharecallback)
  {
    this.outer = sharecallback;
  }

  @Override
  public void run()
  {
  }
}
