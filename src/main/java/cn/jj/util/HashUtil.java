/*
 * MD5 hashing of text into a fixed-width hex string.
 */
package cn.jj.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtil {
	/**
	 * 文本的 md5，32位小写十六进制；null 按空串计算
	 */
	public static String hash(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((text == null ? "" : text).getBytes("UTF-8"));
			// BigInteger drops leading zeros, so %032x pads the result back to 32 digits; signum 1
			// keeps the value positive.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return "";
		}
	}
}
