/*
 * Android logging helpers: a name gets the "JJ-" prefix to form a tag, then each message is
 * written at info level, or one line at error level.
 */
package cn.jj.util;

import android.util.Log;

public class DbLogger {
	public static String getTag(String name) {
		return "JJ-" + name;
	}

	public static String getLogger(String name) {
		return getTag(name);
	}

	public static void log(String tag, String[] msgs) {
		for (String msg : msgs) {
			Log.i(tag, msg);
		}
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}
}
