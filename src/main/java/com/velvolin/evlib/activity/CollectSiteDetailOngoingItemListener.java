/*
 * Handles a tap in the ongoing-vehicle car list: it opens Login when no username is stored,
 * otherwise it calls prebook for the tapped car; the progress callbacks are empty.
 */
package com.velvolin.evlib.activity;

import android.content.Intent;

import com.velvolin.evlib.ProgressListener;
import com.velvolin.evlib.model.CarInfo;
import com.velvolin.evlib.storage.ConfigPrefs;

class CollectSiteDetailOngoingItemListener implements ProgressListener {
	final CollectSiteDetailHandler owner;
	
	CollectSiteDetailOngoingItemListener(CollectSiteDetailHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(int position) {
		String username = ConfigPrefs.getString("username");
		if (username == null) { // 如果用户未登录，则需要弹出登录界面
			Intent intent = new Intent(owner.owner, Login.class);
			owner.owner.startActivity(intent);
		} else {
			// position must index owner.items, whose entry is cast to CarInfo.
			owner.owner.prebook(username, ((CarInfo) owner.owner.items.get(position)).getCarId());
		}
	}

	@Override
	public void onProgress(int position) {
		
	}

	@Override
	public void onFinish(int position) {
		
	}
}
