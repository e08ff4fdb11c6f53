// Stand-in for the encoding helper: URL-encodes a value (password, PIN) in the given charset,
// handing on to the JDK's URLEncoder.
package net.sourceforge.simcpux;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringEncoder {

	public static String encode(String value, String charset) {
		try {
			return URLEncoder.encode(value, charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
