/*
 * Share callback that reacts only to errors. It posts a WebViewQuietShareErrorTask to backLayout,
 * and View.post queues it on that view's UI thread. Completion and cancel are ignored.
 */
package com.velvolin.evlib.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WebViewQuietShareListener implements PlatformActionListener {

	WebViewQuietShareListener(WebViewActivity WebViewActivity) {
		outer = WebViewActivity;
	}

	final WebViewActivity	outer;

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		outer.backLayout.post(new WebViewQuietShareErrorTask(this));
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

}
