/*
 * Share platform listener for ShareActivity that queues each outcome on the thread that owns
 * backLayout, using View.post. An error posts ShareThirdErrorRunnable, a completion posts
 * ShareThirdCompleteRunnable, and a cancellation posts ShareThirdCancelRunnable. Each runnable
 * holds this callback, through which it can reach the activity.
 */
package com.velvolin.evlib.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallbackThird implements PlatformActionListener
{
  final ShareActivity outer;

  ShareCallbackThird( final ShareActivity shareactivity )
  {
    this.outer = shareactivity;
  }

  @Override
  public void onError( final Platform platform , final int action , final Throwable throwable )
  {
    this.outer.backLayout.post( new ShareThirdErrorRunnable(this) );
  }

  @Override
  public void onComplete( final Platform platform , final int action ,
      final HashMap<String , Object> stringobjectmap )
  {
    this.outer.backLayout.post( new ShareThirdCompleteRunnable(this) );
  }

  @Override
  public void onCancel( final Platform platform , final int action )
  {
    this.outer.backLayout.post( new ShareThirdCancelRunnable(this) );
  }
}
