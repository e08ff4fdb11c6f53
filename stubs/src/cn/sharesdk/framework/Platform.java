// Stand-in for ShareSDK: one share target. share() completes on the main looper and reports
// onComplete to the listener, with the shared fields as the result.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int SHARE_WEBPAGE = 4;
	static final int ACTION_SHARE = 1;

	public static class ShareParams {
		public String title;
		public String text;
		public String url;
		public String imageUrl;
		public String imagePath;
		public int shareType;
		String titleUrl;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}

	final String name;
	PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * ShareSDK hands the content to the target app or service and may report an error or a cancel;
	 * this stub sends nothing and only ever calls onComplete.
	 */
	public void share(ShareParams params) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("platform", name);
		result.put("title", params.title);
		result.put("url", params.url != null ? params.url : params.titleUrl);
		new Handler(Looper.getMainLooper()).post(new ShareCompleteRunnable(this, result));
	}
}

class ShareCompleteRunnable implements Runnable {
	final Platform owner;
	final HashMap<String, Object> result;

	ShareCompleteRunnable(Platform owner, HashMap<String, Object> result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		if (owner.listener != null)
			owner.listener.onComplete(owner, Platform.ACTION_SHARE, result);
	}
}
