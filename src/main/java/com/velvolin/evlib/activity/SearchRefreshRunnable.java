/*
 * Runnable that searches using the activity's city and keyword as they stand when it runs.
 */
package com.velvolin.evlib.activity;

class SearchRefreshRunnable implements Runnable {
	final SearchActivity activity;
	SearchRefreshRunnable(SearchActivity t){
		activity = t;
	}
	@Override
	public void run() {
		activity.searchPoi(activity.city, activity.keyword);
	}
	
}
