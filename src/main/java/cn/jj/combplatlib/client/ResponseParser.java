/*
 * Extracts the NormalResult JSON from a service result map and reads named fields from it. Each
 * getter returns the caller's default when its field is absent. parseNormalResult never throws, so
 * the getters can always be called on its result.
 */
package cn.jj.combplatlib.client;

import java.util.Map;

import org.json.JSONObject;

/**
 * 读取服务结果表中 NormalResult 的 JSON 字段
 */
class ResponseParser {
	@SuppressWarnings("rawtypes")
	static JSONObject parseNormalResult(Map rsp) {
		try {
			// A missing key or a non-string value makes the cast or the parse fail, which gives an
			// empty object whose getters all return their defaults.
			return new JSONObject((String) rsp.get("NormalResult"));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	static int getResultCode(JSONObject obj, int def) {
		// optInt also accepts numeric text; for example, "ResultCode":"3" reads as 3.
		return obj.optInt("ResultCode", def);
	}

	static String getSign(JSONObject obj, String def) {
		return obj.optString("Sign", def);
	}

	static int getPid(JSONObject obj, int def) {
		return obj.optInt("PID", def);
	}

	static String getNotice(JSONObject obj, String def) {
		return obj.optString("Notice", def);
	}

	static int getFigCode(JSONObject obj, int def) {
		return obj.optInt("FigCode", def);
	}

	static int getFrmCode(JSONObject obj, int def) {
		return obj.optInt("FrmCode", def);
	}

	static int getHbi(JSONObject obj, int def) {
		return obj.optInt("HBI", def);
	}

	static int getVli(JSONObject obj, int def) {
		return obj.optInt("VLI", def);
	}

	static String getOrt(JSONObject obj, String def) {
		return obj.optString("ORT", def);
	}

	static String getSat(JSONObject obj, String def) {
		return obj.optString("SAT", def);
	}

	static String getSrft(JSONObject obj, String def) {
		return obj.optString("SRFT", def);
	}

	static String getSatvt(JSONObject obj, String def) {
		return obj.optString("SATVT", def);
	}

	static String getSrftvt(JSONObject obj, String def) {
		return obj.optString("SRFTVT", def);
	}

	/**
	 * 服务器结果码转客户端码：0 成功，其余为失败 1
	 */
	static int mapErrorCode(int rs) {
		// For example, 0 stays 0, while 7 and -1 both become 1.
		return rs == 0 ? 0 : 1;
	}
}
