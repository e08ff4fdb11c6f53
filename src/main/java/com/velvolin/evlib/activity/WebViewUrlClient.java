/*
 * Loads every followed link into the same WebView. Returning true tells the WebView that the app
 * has handled the request itself.
 */
package com.velvolin.evlib.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {

	WebViewUrlClient(WebViewActivity WebViewActivity) {
		outer = WebViewActivity;
	}

	final WebViewActivity	outer;

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
