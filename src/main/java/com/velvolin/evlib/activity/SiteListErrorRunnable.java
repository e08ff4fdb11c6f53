/*
 * Posted by SiteListErrorListener after a failed site request, and it only dismisses the
 * activity's dialog.
 */
package com.velvolin.evlib.activity;

class SiteListErrorRunnable implements Runnable
{
  final SiteListErrorListener outer;

  SiteListErrorRunnable( final SiteListErrorListener sitelisterrorlistener )
  {
    this.outer = sitelisterrorlistener;
  }

  @Override
  public void run()
  {
    this.outer.outer.dismissDialog();
  }
}
