/*
 * Load-more listener that, when a username is stored, loads the page numbered by
 * MyApplication.appMode and then increments it. After a refresh sets appMode to 2, it requests
 * pages 2, 3 and so on.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomListView;

class LoadMoreListener implements CustomListView.OnLoadMoreListener {
	
	final HistoryActivity activity;
	
	LoadMoreListener(HistoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadMore() {
		//加载数据源
		if (ConfigPrefs.getString("username") != null) {
			activity.loadPage(MyApplication.appMode);
			MyApplication.appMode++;
		}
	}
}
