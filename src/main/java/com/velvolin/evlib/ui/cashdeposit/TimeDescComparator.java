/*
 * Orders DepositItem records newest first by comparing their parsed time strings.
 */
package com.velvolin.evlib.ui.cashdeposit;

import com.velvolin.evlib.model.DepositItem;
import com.velvolin.evlib.util.TimeUtil;

import java.util.Comparator;

class TimeDescComparator implements Comparator {
	
	final ListRefreshTask refresher;
	
	TimeDescComparator(ListRefreshTask refresher) {
		this.refresher = refresher;
	}
	
	@Override
	public int compare(Object object1, Object object2) {
		return compareByTime((DepositItem)object1, (DepositItem)object2);
	}
	
	/**
	 * Returns -1 when the first time is later; e.g. parsed times 200 and 100 give -1, so the
	 * record with 200 sorts first, and equal times give 0.
	 */
	public int compareByTime(DepositItem info1, DepositItem info2) {
		return (TimeUtil.parseDateTime(info1.getTime()) 
				> TimeUtil.parseDateTime(info2.getTime())) ? -1
				: (TimeUtil.parseDateTime(info1.getTime())
				< TimeUtil.parseDateTime(info2.getTime())) ? 1 : 0;
	}
}
