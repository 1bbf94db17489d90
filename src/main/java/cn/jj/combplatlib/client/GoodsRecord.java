/*
 * Wraps one goods JSON object. getField reads a missing field as empty text, so matches also pairs
 * a request without GoodsID with a record without one.
 */
package cn.jj.combplatlib.client;

import org.json.JSONObject;

/**
 * 报价中的一个商品
 */
public class GoodsRecord {
	public final JSONObject json;

	public GoodsRecord(JSONObject json) {
		this.json = json;
	}

	public String getField(String name) {
		return json.optString(name, "");
	}

	/**
	 * 与请求的 GoodsID 相同即匹配
	 */
	public boolean matches(JSONObject request) {
		return getField("GoodsID").equals(request.optString("GoodsID"));
	}
}
