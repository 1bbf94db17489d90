/*
 * A shortcut that creates a KeyValuePair through KeyValuePair.of.
 */
package cn.jj.base.util.report;

import cn.jj.base.util.model.KeyValuePair;

public class ActionReportUtil {
	public static KeyValuePair pair(String key, String value) {
		return KeyValuePair.of(key, value);
	}
}
