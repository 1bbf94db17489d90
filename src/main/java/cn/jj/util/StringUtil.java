/*
 * String checks that accept null, lenient integer parsing, and formatting fixed to one locale.
 */
package cn.jj.util;

import java.util.Locale;

public class StringUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 非数字文本返回0
	 */
	public static int toInt(String str) {
		try {
			// " 42 " gives 42; null, "4.2" or anything past int range gives 0.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static String format(String format, Object... args) {
		return String.format(Locale.US, format, args);
	}
}
