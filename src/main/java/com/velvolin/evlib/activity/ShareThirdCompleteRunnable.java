/*
 * Runnable that ShareCallbackThird.onComplete posts to backLayout, holding a reference to that
 * callback.
 */
package com.velvolin.evlib.activity;

class ShareThirdCompleteRunnable implements Runnable
{
  final ShareCallbackThird outer;

  ShareThirdCompleteRunnable(final ShareCallbackThird sharecallbackthird)
  {
    this.outer = sharecallbackthird;
  }

  @Override
  public void run()
  {
  }
}
