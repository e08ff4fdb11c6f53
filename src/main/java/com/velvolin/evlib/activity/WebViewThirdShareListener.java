/*
 * Share callback that wraps each of the three outcomes in its own task holding this listener. It
 * posts the task to WebViewActivity's backLayout, so it is queued on that view's UI thread.
 */
package com.velvolin.evlib.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WebViewThirdShareListener implements PlatformActionListener {

	WebViewThirdShareListener(WebViewActivity WebViewActivity) {
		outer = WebViewActivity;
	}

	final WebViewActivity	outer;

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		outer.backLayout.post(new WebViewThirdShareErrorTask(this));
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		outer.backLayout.post(new WebViewThirdShareCompleteTask(this));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		outer.backLayout.post(new WebViewThirdShareCancelTask(this));
	}

}
