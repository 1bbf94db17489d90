/*
 * Thin wrappers over android.util.Log. tag("Pay") gives "JJ-Pay", and logArgs prints its arguments
 * the way Arrays.toString does, such as "[a, 1, null]".
 */
package cn.jj.base.util;

import android.util.Log;

import java.util.Arrays;

public class LOG {
	public static String tag(String name) {
		return "JJ-" + name;
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logArgs(String tag, Object... args) {
		Log.d(tag, Arrays.toString(args));
	}
}
