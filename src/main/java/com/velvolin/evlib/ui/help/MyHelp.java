/*
 * Shows the help page in a WebView, loading the configured help URL with caching turned off. Both
 * the system back key and the on-screen back area step back through the page history first. They
 * close the activity only when there is no earlier page to return to.
 */
package com.velvolin.evlib.ui.help;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.BaseActivity;
import com.velvolin.evlib.util.AppConfig;

/*
 * 服务帮助首页
 */

public class MyHelp extends BaseActivity implements OnClickListener{
	private LinearLayout backLayout;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhelp_layout);
		
		initViews();
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		webView = (WebView) findViewById(R.id.web);
		// With LOAD_NO_CACHE the WebView skips its cache, so each visit fetches the help page from
		// the network again.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(AppConfig.helpPageUrl);
		webView.setWebViewClient(new HelpWebViewClient(this));
		
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The back area behaves the same way as the system back key in onBackPressed.
			case R.id.ll_back:
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				break;
		}
	}

	

}
