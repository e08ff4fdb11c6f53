/*
 * Lets the user share a fixed title, text, site link and image to WeChat friends, WeChat Moments,
 * Sina Weibo or QQ through ShareSDK. initViews binds the back row and the four platform rows to
 * this activity's onClick. onClick builds the matching ShareParams from the two string fields and
 * AppConfig, then hands them to a per-platform method. Each of those methods fetches its platform
 * from ShareSDK, attaches its own result listener and starts the share.
 */
package com.velvolin.evlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velvolin.evlib.R;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.PackageInstalledChecker;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
		initViews();
	}
	/**
	 * The title and the text feed the params of all four platforms, so changing either one changes
	 * every share.
	 */
	private String shareTitle = "「ecar」示例出行";
	private String shareText = "示例出行为你而来，即刻下载APP畅享绿色出行新时代！电动汽车分时租赁，智行共享随用随租，省钱省心任性由心！";
	/* 分享微信 */
	private void shareWechat(Wechat.ShareParams sp) {
	    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
	    // Each platform is given a different callback class, and it is attached before share is
	    // called so that it receives that share's result.
	    wechat.setPlatformActionListener(new ShareCallback(this));
	    wechat.share(sp);		
	}
	/* 分享朋友圈 */
	private void shareMoments(cn.sharesdk.wechat.moments.WechatMoments.ShareParams sp) {
	    Platform wechatMoments = ShareSDK.getPlatform (WechatMoments.NAME);
	    wechatMoments.setPlatformActionListener(new ShareErrorOnlyCallback(this));
	    wechatMoments.share(sp);
	}
	/* 分享微博 */
	private void shareWeibo(cn.sharesdk.sina.weibo.SinaWeibo.ShareParams sp) {
	    Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
	    sinaWeibo.setPlatformActionListener(new ShareCallbackAlt(this));
	    sinaWeibo.share(sp);
	}
	/* 分享QQ */
	private void shareQq(cn.sharesdk.tencent.qq.QQ.ShareParams sp) {
	    Platform qq = ShareSDK.getPlatform(QQ.NAME);
	    qq.setPlatformActionListener(new ShareCallbackThird(this));
	    qq.share(sp);
	}
	
	/**
	 * backLayout is package-visible while the four platform rows are private; initViews assigns
	 * all five before any click can arrive.
	 */
	LinearLayout backLayout;
	private LinearLayout momentLayout;
	private LinearLayout wechatLayout;
	private LinearLayout weiboLayout;
	private LinearLayout qqLayout;

	/**
	 * Every row, including back, routes to this activity's onClick, which dispatches on the view
	 * id.
	 */
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		momentLayout = (LinearLayout) findViewById(R.id.ll_moment);
		wechatLayout = (LinearLayout) findViewById(R.id.ll_wechat);
		weiboLayout = (LinearLayout) findViewById(R.id.ll_weibo);
		qqLayout = (LinearLayout) findViewById(R.id.ll_qq);
		momentLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Ids that match no case fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_moment:
			// 通过检测获得是否安装微信，未安装提示。
			if (!PackageInstalledChecker.isInstalled(getApplicationContext(), "com.tencent.mm")) {
				ToastHelper.getInstance().show(getApplicationContext(), 0, "该应用未安装", 0);
			}
			WechatMoments.ShareParams wmSp = new WechatMoments.ShareParams();
			wmSp.title = shareTitle;
			wmSp.text = shareText;
			wmSp.url = AppConfig.siteBaseUrl;
			wmSp.imageUrl = AppConfig.shareImageUrl;
			// Both WeChat cases share as a web page pointing at AppConfig.siteBaseUrl.
			wmSp.shareType = Platform.SHARE_WEBPAGE;
			shareMoments(wmSp);
			break;
		case R.id.ll_wechat:
			// 通过检测获得是否安装微信，未安装提示。
			if (!PackageInstalledChecker.isInstalled(getApplicationContext(), "com.tencent.mm")) {
				ToastHelper.getInstance().show(getApplicationContext(), 0, "该应用未安装", 0);
			}
			Wechat.ShareParams wSp = new Wechat.ShareParams();
			wSp.title = shareTitle;
			wSp.text = shareText;
			wSp.url = AppConfig.siteBaseUrl;
			wSp.imagePath = AppConfig.shareImageUrl;
			wSp.shareType = Platform.SHARE_WEBPAGE;
			shareWechat(wSp);
			break;
		case R.id.ll_weibo:
			// Weibo params are filled through setters, with the site link set as titleUrl instead
			// of url and with no share type.
			cn.sharesdk.sina.weibo.SinaWeibo.ShareParams siSp = new cn.sharesdk.sina.weibo.SinaWeibo.ShareParams();
			siSp.setTitle(shareTitle);
			siSp.setTitleUrl(AppConfig.siteBaseUrl);
			siSp.setText(shareText);
			siSp.setImageUrl(AppConfig.shareImageUrl);
			shareWeibo(siSp);
			break;
		case R.id.ll_qq:
			// The QQ case mirrors the Weibo case field for field, including the image given by
			// URL.
			cn.sharesdk.tencent.qq.QQ.ShareParams qq = new QQ.ShareParams();
			qq.setTitle(shareTitle);
			qq.setTitleUrl(AppConfig.siteBaseUrl); // 标题的超链接
			qq.setText(shareText);
			qq.setImageUrl(AppConfig.shareImageUrl);
			shareQq(qq);
		}
	}
}
