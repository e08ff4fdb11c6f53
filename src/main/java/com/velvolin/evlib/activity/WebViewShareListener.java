/*
 * Share callback that maps error, completion and cancel each to a matching task. It posts each
 * task to backLayout, so the task runs on the thread that owns that view rather than in the SDK
 * callback itself.
 */
package com.velvolin.evlib.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WebViewShareListener implements PlatformActionListener {

	WebViewShareListener(WebViewActivity WebViewActivity) {
		outer = WebViewActivity;
	}

	final WebViewActivity	outer;

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		outer.backLayout.post(new WebViewShareErrorTask(this));
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		outer.backLayout.post(new WebViewShareCompleteTask(this));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		outer.backLayout.post(new WebViewShareCancelTask(this));
	}

}
