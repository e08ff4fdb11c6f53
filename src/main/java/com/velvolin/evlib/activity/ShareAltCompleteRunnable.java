/*
 * Runnable that ShareCallbackAlt.onComplete posts to the share screen's backLayout, holding that
 * callback.
 */
package com.velvolin.evlib.activity;

class ShareAltCompleteRunnable implements Runnable
{
  final ShareCallbackAlt outer;

  ShareAltCompleteRunnable(final ShareCallbackAlt sharecallbackalt)
  {
    this.outer = sharecallbackalt;
  }

  @Override
  public void run()
  {
  }
}
