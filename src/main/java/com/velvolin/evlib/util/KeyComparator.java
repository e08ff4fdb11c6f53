/*
 * Orders String keys by String.compareTo, so "B" sorts before "a"; non-String arguments throw
 * ClassCastException.
 */
package com.velvolin.evlib.util;

import java.util.Comparator;

/**
 * 采用key升序 排序策略
 * 
 */
class KeyComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareKeys((String)lhs, (String)rhs);
	}

	
	
	public int compareKeys(String k1, String k2) {
		return k1.compareTo(k2);
	}
	
}
