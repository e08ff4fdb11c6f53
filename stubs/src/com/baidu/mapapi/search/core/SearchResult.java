// Stand-in for the Baidu search SDK: base of every search answer, carrying its error code.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
