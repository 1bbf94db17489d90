/*
 * A read-only view of one payment-method JSON object. Each getQuotations call wraps the Quotations
 * array into a new list, so getFirstQuotation rebuilds the whole list too. A missing array gives
 * an empty list and a null first quotation.
 */
package cn.jj.combplatlib.client;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一种支付方式：{"PayMethodID":"..","PayMethodName":"..","Quotations":[...]}
 */
public class PayMethod {
	public final JSONObject json;

	public PayMethod(JSONObject json) {
		this.json = json;
	}

	public String getPayMethodId() {
		return json.optString("PayMethodID", "");
	}

	public String getPayMethodName() {
		return json.optString("PayMethodName", "");
	}

	public List<Quotation> getQuotations() {
		List<Quotation> quotations = new ArrayList<Quotation>();
		JSONArray arr = json.optJSONArray("Quotations");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			quotations.add(new Quotation(arr.optJSONObject(i)));
		}
		return quotations;
	}

	/**
	 * 没有报价时返回 null
	 */
	public Quotation getFirstQuotation() {
		List<Quotation> quotations = getQuotations();
		return quotations.isEmpty() ? null : quotations.get(0);
	}
}
