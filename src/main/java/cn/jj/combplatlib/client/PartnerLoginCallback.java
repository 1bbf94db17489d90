/*
 * Turns the raw partner-login reply into a result map for the caller and records the logged-in
 * user on SdkManager. An rc of 1 or 2 returns code 5 with an empty map and skips parsing.
 * Otherwise the reply is parsed. An rc of 900 with result code 0 fills the user, profile and token
 * fields and returns 0. Any other combination returns the code from ResponseParser.mapErrorCode,
 * along with the raw result code.
 */
package cn.jj.combplatlib.client;

import cn.jj.combplatlib.client.callback.MapCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PartnerLoginCallback implements MapCallback {
	private final MapCallback callback;
	final SdkManager sdkManager;

	PartnerLoginCallback(SdkManager sdkManager, MapCallback cb) {
		this.sdkManager = sdkManager;
		callback = cb;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(int rc, @SuppressWarnings("rawtypes") Map rsp) {
		if (rc == 1 || rc == 2) {
			callback.onResult(5, new HashMap<String, Object>());
		} else {
			int retCode;
			Map<String, Object> ret = new HashMap<String, Object>();

			JSONObject jsObj = ResponseParser.parseNormalResult(rsp);
			int rs = ResponseParser.getResultCode(jsObj, 1);

			// 登录协议结果处理
			if (900 == rc && 0 == rs) {
				ret.put("userId", ResponseParser.getPid(jsObj, 0));
				ret.put("nickname", ResponseParser.getNotice(jsObj, null));
				ret.put("figureid", ResponseParser.getFigCode(jsObj, 0));
				ret.put("imageid",ResponseParser.getFrmCode(jsObj, 0));
                ret.put("heartBeatInterval", ResponseParser.getHbi(jsObj, 0));
				ret.put("validLoginInterval", ResponseParser.getVli(jsObj, 0));
				ret.put("oidReqToken", ResponseParser.getOrt(jsObj, null));
                ret.put("ssoAccessToken", ResponseParser.getSat(jsObj, null));
				ret.put("ssoRefreshToken", ResponseParser.getSrft(jsObj, null));
				ret.put("ssoAccessTokenValidTime", ResponseParser.getSatvt(jsObj, null));
				ret.put("ssoRefreshTokenValidTime", ResponseParser.getSrftvt(jsObj, null));

				// Storing the id on SdkManager is what lets rejectIfNotLoggedIn pass on later
				// requestLogin calls. A pid that parses as 0 leaves the manager treated as not
				// logged in.
				sdkManager.userId = ((Integer) ret.get("userId"))
						.intValue();
				retCode = 0;
			} else {
				retCode = ResponseParser.mapErrorCode(rs);
				sdkManager.putResultCode(ret, rs);
			}

			callback.onResult(retCode, ret);
		}
	}
}
