/*
 * Static helpers that read and rewrite JSON request strings for payment. Both builders parse a
 * pay-method list from a source string. They find the method, quotation and goods record that
 * match IDs in the request JSON, then copy fields from the match into the request. Each nested
 * loop stops at its first match. The other helpers read single keys with defaults, or edit a flat
 * string map and serialise it again.
 */
package cn.jj.combplatlib.service.pay;

import cn.jj.base.util.JsonUtil;
import cn.jj.util.StringUtil;
import cn.jj.combplatlib.client.GoodsRecord;
import cn.jj.combplatlib.client.PayMethod;
import cn.jj.combplatlib.client.PayMethodList;
import cn.jj.combplatlib.client.Quotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrders {

	public static String getAppPackage(final String $jsonObjectString) {
		return JsonUtil.getString($jsonObjectString, "AppPackage", "");
	}

	/**
	 * The request must contain PayMethodID, and QuotationType once a method matches, otherwise the
	 * JSONException makes the result an empty string. When no method, quotation or goods record
	 * matches, the request passes through with only the order fields removed.
	 */
	public static String buildPayRequest(final String $source,
			final String $data) {
		try {

			JSONObject ext = new JSONObject($data);
			ArrayList<PayMethod> pm_list = PayMethodList.parse($source);
			for (PayMethod pm : pm_list) {
				if (pm.getPayMethodId().equals(ext.getString("PayMethodID"))) {

					// The method's channel ID is written first, so a goods record that has its own
					// PayChannelID overrides it below.
					if (pm.json.has("PayChannelID")) {
						ext.put("PayChannelID",
								pm.json.getString("PayChannelID"));
					}
					for (Quotation qt : pm.getQuotations()) {
						if (qt.getQuotationType().equals(
								ext.getString("QuotationType"))) {
							for (GoodsRecord gd : qt.getGoods()) {
								if (gd.matches(ext)) {
									// CoinAmount is MoneyRate times MoneyAmount divided by 100 in
									// integer arithmetic, multiplying first: a rate of 150 and an
									// amount of 7 give 1050 / 100 = 10.
									ext.put("CoinAmount", String
											.valueOf(StringUtil.toInt(gd
													.getField("MoneyRate"))
													* StringUtil.toInt(ext
															.getString("MoneyAmount")) / 100));
									if (gd.json.has("PayChannelID")) {
										ext.put("PayChannelID",
												gd.getField("PayChannelID"));
									}
									ext.put("GoodsName", gd.getField("GoodsName"));
									ext.put("ECASchemeID",
											gd.getField("ECASchemeID"));
									break;
								}
							}
							// Only the first quotation with the requested type is examined; if
							// none of its goods match, later quotations are not tried.
							break;
						}
					}
					break;
				}
			}
			// The order fields are removed whether or not anything matched.
			ext.remove("AppOrder");
			ext.remove("AppExtendData");

			return ext.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Defaults to 1 when the key is absent.
	 */
	public static int getSdkVersion(final String $jsonObjectString) {
		return JsonUtil.getInt($jsonObjectString, "SdkVersion", 1);
	}

	/**
	 * Uses the same lookup as buildPayRequest but only copies display and scheme fields from the
	 * match; nothing is computed and the order fields are kept. PayChannelID here always comes
	 * from the goods record.
	 */
	public static String buildGoodsRequest(final String $source,
			final String $data) {
		try {
			JSONObject extdata = new JSONObject($data);
			ArrayList<PayMethod> pm_list = PayMethodList.parse($source);
			for (PayMethod pm : pm_list) {
				if (pm.getPayMethodId().equals(extdata.getString("PayMethodID"))) {
					extdata.put("PayMethodName", pm.getPayMethodName());
					for (Quotation qt : pm.getQuotations()) {
						if (qt.getQuotationType().equals(
								extdata.getString("QuotationType"))) {
							for (GoodsRecord gd : qt.getGoods()) {
								if (gd.matches(extdata)) {
									extdata.put("GoodsName",
											gd.getField("GoodsName"));
									extdata.put("MoneyName",
											gd.getField("MoneyName"));
									extdata.put("ECASchemeID",
											gd.getField("ECASchemeID"));
									extdata.put("ECASchemeContent",
											gd.getField("ECASchemeContent"));
									extdata.put("AppSchemeContent",
											gd.getField("AppSchemeContent"));
									extdata.put("PayChannelID",
											gd.getField("PayChannelID"));
									break;
								}
							}
							break;
						}
					}
					break;
				}
			}
			return extdata.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static int getReqType(final String $jsonObjectString) {
		return JsonUtil.getInt($jsonObjectString, "ReqType", 0);
	}

	/**
	 * The nickname is read from the Nickname key of the JSON in $nickname, not used as given; a
	 * missing key stores an empty string.
	 */
	public static String addNickname(final String $data,
			final String $nickname) {
		Map<String, String> jsonMap = JsonUtil.toMap($data);
		String nickname = JsonUtil.getString($nickname, "Nickname", "");
		jsonMap.put("Nickname", nickname);
		return JsonUtil.toJson(jsonMap);
	}

	public static int getAppId(final String $jsonObjectString) {
		return JsonUtil.getInt($jsonObjectString, "AppID", 0);
	}

	public static int getAppType(final String $jsonObjectString) {
		return JsonUtil.getInt($jsonObjectString, "AppType", 1);
	}

	/**
	 * Keeps every other key and sets Token to an empty string rather than removing it.
	 */
	public static String resetToken(final String $data) {
		Map<String, String> jsonMap = JsonUtil.toMap($data);
		jsonMap.put("Token", "");
		return JsonUtil.toJson(jsonMap);
	}

	/**
	 * Drops the order and payment-authorisation fields; keys that are absent are simply skipped by
	 * the map.
	 */
	public static String stripOrderFields(final String $msg) {
		Map<String, String> jsonMap = JsonUtil.toMap($msg);

		jsonMap.remove("AppOrder");
		jsonMap.remove("JJOrder");
		jsonMap.remove("PayAuthType");
		jsonMap.remove("PayAuthContent");
		jsonMap.remove("JJOrderSign");
		return JsonUtil.toJson(jsonMap);
	}

	public static Map<String, String> wrapNormalResult(
			final String $normalRequest) {
		String normalRequest = $normalRequest;
		// A null request becomes an empty string, so the map never holds null.
		if (normalRequest == null) {
			normalRequest = "";
		}
		Map<String, String> msgMap = new HashMap<String, String>();
		msgMap.put("NormalResult", normalRequest);
		return msgMap;
	}
}
