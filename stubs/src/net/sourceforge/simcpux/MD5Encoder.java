// Stand-in for the hashing helper: the MD5 digest of the text's bytes in the given charset, as
// 32 lower-case hex digits (the request signature), handing on to the JDK's MessageDigest.
package net.sourceforge.simcpux;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Encoder {

	public static String encode(String text, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
