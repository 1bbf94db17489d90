/*
 * A read-only view of one quotation object. getQuotationType returns "" when the field is absent.
 * getGoods wraps each Goods element as a GoodsRecord in a new list, which is empty when the array
 * is missing.
 */
package cn.jj.combplatlib.client;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付方式下的一种报价：{"QuotationType":"1","Goods":[...]}
 */
public class Quotation {
	private final JSONObject json;

	public Quotation(JSONObject json) {
		this.json = json;
	}

	public String getQuotationType() {
		return json.optString("QuotationType", "");
	}

	public List<GoodsRecord> getGoods() {
		List<GoodsRecord> goods = new ArrayList<GoodsRecord>();
		JSONArray arr = json.optJSONArray("Goods");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			goods.add(new GoodsRecord(arr.optJSONObject(i)));
		}
		return goods;
	}
}
