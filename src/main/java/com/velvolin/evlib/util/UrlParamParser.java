/*
 * Turns the query part of a URL into a key-to-value map: extractQuery takes the text after '?',
 * and parseQuery splits it on '&' and '=' without URL-decoding. A URL with no query yields an
 * empty map.
 */
package com.velvolin.evlib.util;

import java.util.HashMap;
import java.util.Map;

public class UrlParamParser {
	/**
	 * 从URL提取查询参数字符串，没有时返回null
	 */
	private static String extractQuery(String url) {

		// With a second '?', only the text between the first and second is kept, e.g. "p?a=1?b=2"
		// yields "a=1".
		String[] arrPath = url.split("[?]");
		// 判断是否带参数请求,查询参数不为空时
		if (url.length() > 1) {
			if (arrPath.length > 1) {
				if (arrPath[1] != null) {
					return arrPath[1];
				}
			}
		}

		return null;
	}

	/**
	 * 查询字符串参数转换成Map格式
	 */
	public static Map parseQuery(String url) {
		Map mapRequest = new HashMap();

		String strUrlParam = extractQuery(url);
		if (strUrlParam == null) {
			return mapRequest;
		}

		String[] arrSplit = strUrlParam.split("[&]");
		for (String strSplit : arrSplit) {
			// Splits at the first '=' only, so "k=a=b" maps k to "a=b"; a repeated key keeps its
			// last value.
			String[] arrSplitEqual = strSplit.split("[=]", 2);
			// 解析出键值
			if (arrSplitEqual.length > 1) {
				// 正确解析
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
			} else {
				// An empty segment, as between "&&", is skipped rather than stored.
				if (!"".equals(arrSplitEqual[0])) {
					// 只有参数没有值，值记为空串
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}

		return mapRequest;
	}
}
