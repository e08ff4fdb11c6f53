/*
 * Replaces the search list adapter when a message arrives: code 1 builds a mode-1 adapter for
 * search results, code 2 a mode-2 adapter, and other codes are ignored. A new adapter is set each
 * time.
 */
package com.velvolin.evlib.activity;

import android.os.Handler;
import android.os.Message;

class SearchResultHandler extends Handler {
	final SearchActivity activity;
	SearchResultHandler(SearchActivity t){
		activity = t;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 按照搜索结果显示
			activity.adapter = activity.new SearchAdapter(activity, 1);
			activity.resultList.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			break;
		case 2:
			activity.adapter = activity.new SearchAdapter(activity, 2);
			activity.resultList.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
}
