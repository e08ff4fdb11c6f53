/*
 * Deletes the stored search history, clears the in-memory list, then posts code 2 so the handler
 * rebuilds the list adapter in mode 2 over the now-empty list.
 */
package com.velvolin.evlib.activity;

import android.os.Message;
import android.view.View;

class SearchRefreshClickListener implements View.OnClickListener {
	final SearchActivity.SearchAdapter adapter;
	SearchRefreshClickListener(SearchActivity.SearchAdapter t){
		adapter = t;
	}
	@Override
	public void onClick(View v) {
		adapter.activity.historyDao.deleteAll();
		adapter.activity.historyList.clear();
		Message message = new Message();
		message.what = 2;
		adapter.activity.handler.sendMessage(message);
	}
	
}
