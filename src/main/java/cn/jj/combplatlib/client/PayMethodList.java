/*
 * Turns JSON array text into PayMethod objects in array order. Null counts as empty, while bad
 * text or an element that is not an object throws JSONException.
 */
package cn.jj.combplatlib.client;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PayMethodList {
	/**
	 * 解析支付方式数组；空文本得到空表
	 */
	public static ArrayList<PayMethod> parse(String source) throws JSONException {
		ArrayList<PayMethod> list = new ArrayList<PayMethod>();
		if (source == null || source.length() == 0) {
			return list;
		}
		JSONArray arr = new JSONArray(source);
		for (int i = 0; i < arr.length(); i++) {
			list.add(new PayMethod(arr.getJSONObject(i)));
		}
		return list;
	}
}
