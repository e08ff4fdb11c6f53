/*
 * Share platform listener that reacts only to errors. On an error it posts ShareFailureRunnable to
 * ShareActivity's backLayout, so the runnable runs on that view's thread. Completion and
 * cancellation have empty handlers and change nothing.
 */
package com.velvolin.evlib.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareErrorOnlyCallback implements PlatformActionListener
{
  final ShareActivity outer;

  ShareErrorOnlyCallback( final ShareActivity shareactivity )
  {
    this.outer = shareactivity;
  }

  @Override
  public void onError( final Platform platform , final int action , final Throwable throwable )
  {
    this.outer.backLayout.post( new ShareFailureRunnable(this) );
  }

  @Override
  public void onComplete( final Platform platform , final int action ,
      final HashMap<String , Object> stringobjectmap )
  {
  }

  @Override
  public void onCancel( final Platform platform , final int action )
  {
  }
}
