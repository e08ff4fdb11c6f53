/*
 * Runnable that ShareCallbackAlt.onError posts to backLayout, holding a reference to that
 * callback.
 */
package com.velvolin.evlib.activity;

class ShareAltErrorRunnable implements Runnable
{
  final ShareCallbackAlt outer;

  ShareAltErrorRunnable(final ShareCallbackAlt sharecallbackalt)
  {
    this.outer = sharecallbackalt;
  }

  @Override
  public void run()
  {
  }
}
