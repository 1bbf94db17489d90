/*
 * Reads single values from JSON object text and falls back to the caller's default when the text
 * does not parse or the key is absent. It also converts between flat string maps and JSON.
 */
package cn.jj.base.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 读写 JSON 对象文本；无法解析时返回默认值
 */
public class JsonUtil {
	public static String getString(String json, String key, String defValue) {
		try {
			return getString(new JSONObject(json), key, defValue);
		} catch (Exception e) {
			return defValue;
		}
	}

	public static String getString(JSONObject obj, String key, String defValue) {
		return obj.has(key) ? obj.optString(key, defValue) : defValue;
	}

	public static int getInt(String json, String key, int defValue) {
		try {
			// optInt also converts numeric text and decimals; for example, {"n":"12"} gives 12 and
			// {"n":3.9} gives 3.
			return new JSONObject(json).optInt(key, defValue);
		} catch (Exception e) {
			return defValue;
		}
	}

	public static String toJson(Map<String, String> map) {
		return new JSONObject(map).toString();
	}

	/**
	 * 空或无法解析的文本得到空表
	 */
	public static Map<String, String> toMap(String json) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject obj = new JSONObject(json);
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Every value is stored as its text, so numbers and nested objects come back as
				// strings.
				map.put(key, obj.optString(key));
			}
		} catch (Exception e) {
			// 返回已读到的键值
		}
		return map;
	}
}
