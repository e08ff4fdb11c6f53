/*
 * Handles taps in the share menu dialog. A ShareItem's drawable id selects WeChat Moments, Weibo,
 * QQ or WeChat friends. The listener fills that platform's ShareParams with a fixed title and text
 * plus the page's siteUrl and imgUrl, then passes them to the matching share method on
 * WebViewActivity. Items that are not a ShareItem, or whose drawable matches no case, are ignored.
 */
package com.velvolin.evlib.activity;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velvolin.evlib.R;
import com.velvolin.evlib.model.ShareItem;
import com.velvolin.evlib.util.PackageInstalledChecker;
import com.velvolin.evlib.ui.ToastHelper;

class ShareMenuClickListener  implements com.orhanobut.dialogplus.OnItemClickListener {

	ShareMenuClickListener(WebViewActivity WebViewActivity) {
		outer = WebViewActivity;
	}

	final WebViewActivity	outer;

	@Override
	public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object item, View view, int index) {
		if (item instanceof ShareItem) {
			ShareItem share = (ShareItem) item;
			// The switch keys on the icon resource, so each platform's menu icon has to be a
			// different drawable.
			switch (share.imageRes) {

			// 朋友圈
			case R.drawable.pengyouquan:
				// Both WeChat cases first check whether the package com.tencent.mm is installed,
				// and show a toast saying it is not installed when the check fails.
				if (!PackageInstalledChecker.isInstalled(
						outer.getApplicationContext(), "com.tencent.mm")) {
					ToastHelper.getInstance().show(
							outer.getApplicationContext(), 0,
							"该应用未安装", 0);
				}

				WechatMoments.ShareParams params = new WechatMoments.ShareParams();
				params.title = "示例出行";
				params.text = "活动";
				params.url = outer.siteUrl;
				params.imageUrl = outer.imgUrl;
				// The same imgUrl is used as both the image URL and the image path.
				params.imagePath = outer.imgUrl;
				// 网页分享
				params.shareType = 4;
				outer.shareMoments(params);
				break;

			// 微博
			case R.drawable.wb:
				// Weibo and QQ fill their fields through setters and link the title to siteUrl,
				// and neither runs an install check.
				SinaWeibo.ShareParams params2 = new SinaWeibo.ShareParams();
				params2.setTitle("示例出行");
				params2.setTitleUrl(outer.siteUrl);
				params2.setText("活动");
				params2.setImageUrl(outer.imgUrl);
				outer.shareWeibo(params2);
				break;

			// qq
			case R.drawable.qq:
				QQ.ShareParams params3 = new QQ.ShareParams();
				params3.setTitle("示例出行");
				params3.setTitleUrl(outer.siteUrl);
				params3.setText("活动");
				params3.setImageUrl(outer.imgUrl);
				outer.shareQQ(params3);
				break;

			// 微信（好友）
			case R.drawable.wx:
				if (!PackageInstalledChecker.isInstalled(
						outer.getApplicationContext(), "com.tencent.mm")) {
					ToastHelper.getInstance().show(
							outer.getApplicationContext(), 0,
							"该应用未安装", 0);
				}

				Wechat.ShareParams params4 = new Wechat.ShareParams();
				params4.title = "示例出行";
				params4.text = "活动";
				params4.url = outer.siteUrl;
				params4.imageUrl = outer.imgUrl;
				params4.imagePath = outer.imgUrl;
				// 网页分享
				params4.shareType = 4;
				outer.shareWechat(params4);
				break;
			}
		}

	}


}
