/*
 * Shows the bundled user agreement page from the app's assets in a WebView with JavaScript
 * enabled; the back row closes the screen.
 */
package com.velvolin.evlib.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velvolin.evlib.R;

public class Protocol extends BaseActivity implements View.OnClickListener {

	//返回键
	private LinearLayout backLayout;
	
	//WebView
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocol);
		
		setupWebView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		backLayout.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.wv_about);
		webView.getSettings().setJavaScriptEnabled(true);
		// The android_asset path reads from the APK assets folder, so the page loads with no
		// network.
		webView.loadUrl("file:///android_asset/protocol.htm");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}
}
