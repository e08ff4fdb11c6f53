/*
 * Opens the page named by the siteurl extra in a WebView under a title from the title extra, with
 * a share menu and its own back path. Back steps through the web history first. When no history is
 * left, or when the back row is tapped, it starts MainActivity with comeFrom set and finishes.
 * OnShareClick shows a four-item grid dialog. Each of the four share methods fetches a ShareSDK
 * platform, attaches a separate listener and starts the share.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.R;
import com.velvolin.evlib.adapter.ShareMenuAdapter;
import com.velvolin.evlib.model.ShareItem;

import java.util.ArrayList;

public class WebViewActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before initViews, which uses title and siteUrl.
		siteUrl = this.getIntent().getStringExtra("siteurl");
		imgUrl = this.getIntent().getStringExtra("imgurl");
		title = getIntent().getStringExtra("title");
		// ShareSDK is initialised here, before any of the share methods can run.
		ShareSDK.initSDK(this);
		setContentView(R.layout.webview_activity);
		initViews();
	}

	LinearLayout backLayout;
	String siteUrl;
	String imgUrl;
	private TextView titleView;
	private String title;
	private WebView webView;

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		webView = (WebView) findViewById(R.id.web);
		WebSettings webSetting = webView.getSettings();
		// LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		webView.loadUrl(siteUrl);
		webView.setWebViewClient(new WebViewUrlClient(this));
		backLayout.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ifGoBack = true;
		// Back with no page history leaves for MainActivity, and back with history steps the
		// WebView back. Any other key returns false so the system handles it, and super.onKeyDown
		// is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
			Intent intent = new Intent(this,MainActivity.class);
			intent.putExtra("comeFrom", "WebViewActivity");
			this.startActivity(intent);
			this.finish();
		} else if((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()){
			webView.goBack();
		}else{
			ifGoBack = false;
		}

		return ifGoBack;
	}

	/* 分享微信 */
	void shareWechat(Wechat.ShareParams shareParams) {
		// Each platform gets its own listener class, set before share so that it sees that share's
		// result.
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		wechat.setPlatformActionListener(new WebViewShareListener(this));
		wechat.share(shareParams);
	}
	/* 分享朋友圈 */
	void shareMoments(cn.sharesdk.wechat.moments.WechatMoments.ShareParams shareParams) {
		Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
		wechatMoments.setPlatformActionListener(new WebViewQuietShareListener(this));
		wechatMoments.share(shareParams);
	}

	/* 分享微博 */
	void shareWeibo(SinaWeibo.ShareParams shareParams) {
		Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		sinaWeibo.setPlatformActionListener(new WebViewSecondShareListener(this));
		sinaWeibo.share(shareParams);
	}

	/* 分享QQ */
	void shareQQ(cn.sharesdk.tencent.qq.QQ.ShareParams siSp) {
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(new WebViewThirdShareListener(this));
		qq.share(siSp);
	}

	public void OnShareClick(View v){
		showShareDialog();
	}



	private void showShareDialog(){
		// The grid has 4 columns, one per platform, and item positions follow the order Moments,
		// WeChat, Weibo, QQ.
		com.orhanobut.dialogplus.GridHolder gridSpec = new com.orhanobut.dialogplus.GridHolder(4);
		ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
		shareItems.add(new ShareItem(R.drawable.pengyouquan, R.string.my_settings_share_pengyouquan));
		shareItems.add(new ShareItem(R.drawable.wx, R.string.my_settings_share_weixinhaoyou));
		shareItems.add(new ShareItem(R.drawable.wb, R.string.my_settings_share_sinaweibo));
		shareItems.add(new ShareItem(R.drawable.qq, R.string.my_settings_share_qq));
		ShareMenuAdapter shareMenuAdapter = new ShareMenuAdapter(this,shareItems);
		// The width -1 and height -2 are the platform's MATCH_PARENT and WRAP_CONTENT values, so
		// the dialog spans the width and fits its content height.
		com.orhanobut.dialogplus.DialogPlus.newDialog(this)
				.setContentHolder(gridSpec)
				.setAdapter(shareMenuAdapter)
				.setOnItemClickListener(new ShareMenuClickListener(this))
				.setContentWidth(-1)
				.setContentHeight(-2)
				.setCancelable(true)
				.create()
				.show();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.ll_back:
			// This matches the back key's no-history path: MainActivity is started with comeFrom
			// and this screen finishes.
			Intent intent = new Intent(this,MainActivity.class);
			intent.putExtra("comeFrom", "WebViewActivity");
			this.startActivity(intent);
			this.finish();
			break;
		}
	}
}
