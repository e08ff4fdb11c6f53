/*
 * Orders ActionItems by their time parsed with TimeUtil.parseDateTime, latest first; equal parsed
 * values compare as 0.
 */
package com.velvolin.evlib.adapter;

import com.velvolin.evlib.model.ActionItem;
import com.velvolin.evlib.util.TimeUtil;

import java.util.Comparator;

class ActionComparator implements Comparator{
    final ActionAdapter adapter;
    ActionComparator(ActionAdapter adapter){
    	this.adapter = adapter;
    }
    public int compare(Object arg0, Object arg1) {
                return compareActions((ActionItem)arg0, (ActionItem)arg1);
    }
    public int compareActions(ActionItem arg0, ActionItem arg1) {
                        // Example: parsed times 200 and 100 give -1, so the item at 200 sorts
                        // ahead; 100 against 200 gives 1.
                        return TimeUtil.parseDateTime(arg0.getTime()) > TimeUtil.parseDateTime(arg1.getTime()) ? -1 : (TimeUtil.parseDateTime(arg0.getTime()) < TimeUtil.parseDateTime(arg1.getTime()) ? 1 : 0);
    }
}
