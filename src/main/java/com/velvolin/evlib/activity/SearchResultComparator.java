/*
 * Orders history items newest first by time. Long.compare is called with its arguments swapped, so
 * times 200 and 100 compare as -1 and 200 comes first.
 */
package com.velvolin.evlib.activity;

import com.velvolin.evlib.model.HistoryItem;

import java.util.Comparator;

class SearchResultComparator implements Comparator {
	final SearchActivity activity;
	SearchResultComparator(SearchActivity t){
		activity = t;
	}
	@Override
	public int compare(Object historyLeft, Object historyRight) {
		return compareDescending((HistoryItem) historyLeft,
				(HistoryItem) historyRight);
	}

	public int compareDescending(HistoryItem hiLeft, HistoryItem hiRight) {
		return Long.compare(hiRight.getTime(), hiLeft.getTime());
	}
	
}
