/*
 * Runnable that ShareCallbackAlt.onCancel posts to backLayout, holding a reference to that
 * callback.
 */
package com.velvolin.evlib.activity;

class ShareAltCancelRunnable implements Runnable
{
  final ShareCallbackAlt outer;

  ShareAltCancelRunnable(final ShareCallbackAlt sharecallbackalt)
  {
    this.outer = sharecallbackalt;
  }

  @Override
  public void run()
  {
  }
}
