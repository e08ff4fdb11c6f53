/*
 * Runnable that ShareCallbackThird.onCancel posts to backLayout, holding a reference to that
 * callback.
 */
package com.velvolin.evlib.activity;

class ShareThirdCancelRunnable implements Runnable
{
  final ShareCallbackThird outer;

  ShareThirdCancelRunnable(final ShareCallbackThird sharecallbackthird)
  {
    this.outer = sharecallbackthird;
  }

  @Override
  public void run()
  {
  }
}
