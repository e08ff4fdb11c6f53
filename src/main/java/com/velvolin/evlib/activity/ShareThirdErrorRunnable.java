/*
 * Runnable that ShareCallbackThird.onError posts to backLayout, holding a reference to that
 * callback.
 */
package com.velvolin.evlib.activity;

class ShareThirdErrorRunnable implements Runnable
{
  final ShareCallbackThird outer;

  ShareThirdErrorRunnable(final ShareCallbackThird sharecallbackthird)
  {
    this.outer = sharecallbackthird;
  }

  @Override
  public void run()
  {
  }
}
