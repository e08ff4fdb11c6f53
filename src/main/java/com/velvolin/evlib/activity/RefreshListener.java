package com.velvolin.evlib.activity;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomListView;

class RefreshListener implements CustomListView.OnRefreshListener {
	
	final HistoryActivity activity;
	
	RefreshListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Does nothing when no username is stored.
		if (ConfigPrefs.getString("username") != null) {
			//加载数据源
			activity.loadPage(1);
			// Page 1 is loaded, so the next load-more asks for page 2.
			MyApplication.appMode = 2;
		}
	}
}
