/*
 * Every writer here returns the output of JSONObject.toString, and every reader returns the
 * caller's default instead of throwing.
 */
package cn.jj.base.util;

import cn.jj.base.util.model.KeyValuePair;
import cn.jj.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 参数串是 JSON 对象文本；只有 parse 拆分 k=v&k=v 形式
 */
public class ParamUtil {
	public static String toParamString(KeyValuePair... pairs) {
		JSONObject obj = new JSONObject();
		try {
			for (KeyValuePair pair : pairs) {
				// A later pair with the same key replaces an earlier one, and a null value removes
				// the key. A put that fails stops the loop, so only the pairs before it are kept.
				obj.put(pair.key, pair.value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public static String buildParams(KeyValuePair... pairs) {
		return toParamString(pairs);
	}

	public static String mapToParamString(Map<String, String> map) {
		return JsonUtil.toJson(map);
	}

	/**
	 * 后者的同名键覆盖前者；无法解析的一方视为空
	 */
	public static String merge(String base, String extra) {
		JSONObject obj;
		try {
			obj = new JSONObject(base);
		} catch (Exception e) {
			obj = new JSONObject();
		}
		try {
			JSONObject ext = new JSONObject(extra);
			Iterator<String> keys = ext.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// For example, base {"a":1,"b":2} and extra {"b":3} give {"a":1,"b":3}. If extra
				// fails to parse, base is returned unchanged.
				obj.put(key, ext.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public static String getValue(String params, String key, String defValue) {
		return JsonUtil.getString(params, key, defValue);
	}

	public static String getString(String params, String key, String defValue) {
		return JsonUtil.getString(params, key, defValue);
	}

	public static int getInt(String params, String key, int defValue) {
		return JsonUtil.getInt(params, key, defValue);
	}

	/**
	 * 例如 parse("a=1&b=2", "&", "=")；值中可以再含分隔符 "="
	 */
	public static Map<String, String> parse(String text, String itemSep, String kvSep) {
		Map<String, String> map = new HashMap<String, String>();
		if (StringUtil.isEmpty(text)) {
			return map;
		}
		// split takes a regular expression, so the separator is quoted and a character such as "|"
		// is matched literally. split also drops trailing empty items.
		for (String item : text.split(java.util.regex.Pattern.quote(itemSep))) {
			int i = item.indexOf(kvSep);
			// Requiring i > 0 skips items with no separator or an empty key; for example,
			// "a=1&=2&c" gives only {a=1}. A repeated key keeps its last value.
			if (i > 0) {
				map.put(item.substring(0, i), item.substring(i + kvSep.length()));
			}
		}
		return map;
	}
}
