/*
 * Signs a map in place: entries are copied into a key-sorted TreeMap and joined as key=value pairs
 * with '&'. A fixed suffix is appended, and the text is encoded by MD5Encoder.encode under utf-8.
 * For example, {b=2, a=1} encodes "a=1&b=2" plus the suffix.
 */
package com.velvolin.evlib.util;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 注意：客户端参数不要包含"sign"字段，否则会被覆盖.
 * 排序策略是按key升序排序
 */
public class ParamSigner {
	
	/**
	 * 按key排序拼接参数，计算签名并以"sign"放入原Map
	 * @param params 请求参数
	 * @return 带签名的原Map
	 */
	public static Map sign(Map params) {
		Map sorted = new TreeMap(new KeyComparator());
		sorted.putAll(params);
		
		
		StringBuilder sb = new StringBuilder();
		Iterator it = sorted.keySet().iterator();
		while(it.hasNext())
		{
			String key = (String)it.next();
			sb.append(key+"="+(String)sorted.get(key)+"&");
		}
		// Drops the trailing '&'; an empty map gives length -1 here, which throws, and non-String
		// keys or values fail their casts above.
		sb.setLength(sb.length() - 1);
		Log.d("", "zzzzzzzz排序之后" + sorted.keySet() + "\n");
		String sign_str = net.sourceforge.simcpux.MD5Encoder.encode("" + sb.toString() + "YOUR_SIGN_SECRET", "utf-8");
		params.put("sign",sign_str);
		return params;
	}
}
