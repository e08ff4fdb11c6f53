/*
 * Share platform listener for ShareActivity that moves each outcome onto the thread that owns
 * backLayout, using View.post. An error posts ShareErrorRunnable, a completion posts
 * ShareCompleteRunnable, and a cancellation posts ShareCancelRunnable. Each runnable receives this
 * callback, so it can reach the activity through outer.
 */
package com.velvolin.evlib.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener
{
  final ShareActivity outer;

  ShareCallback( final ShareActivity shareactivity )
  {
    this.outer = shareactivity;
  }

  @Override
  public void onError( final Platform platform , final int action , final Throwable throwable )
  {
    this.outer.backLayout.post( new ShareErrorRunnable(this) );
  }

  @Override
  public void onComplete( final Platform platform , final int action ,
      final HashMap<String , Object> stringobjectmap )
  {
    this.outer.backLayout.post( new ShareCompleteRunnable(this) );
  }

  @Override
  public void onCancel( final Platform platform , final int action )
  {
    this.outer.backLayout.post( new ShareCancelRunnable(this) );
  }
}
