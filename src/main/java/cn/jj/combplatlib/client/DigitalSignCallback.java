/*
 * Wraps a caller's MapCallback for the digital-sign request and parses the raw service reply. When
 * rc is 900 and the parsed result code is 0, it returns 0 with the signature under
 * "partnerDigitalSign". Any other reply returns 1 with the parsed result code, which
 * SdkManager.putResultCode stores in the map.
 */
package cn.jj.combplatlib.client;

import cn.jj.combplatlib.client.callback.MapCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class DigitalSignCallback implements MapCallback {
	private final MapCallback callback;
	final SdkManager sdkManager;

	DigitalSignCallback(SdkManager sdkManager, MapCallback cb) {
		this.sdkManager = sdkManager;
		callback = cb;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(int rc, @SuppressWarnings("rawtypes") Map rsp) {
		int retCode = 1;
		Map<String, Object> ret = new HashMap<String, Object>();
		
		JSONObject jsObj = ResponseParser.parseNormalResult(rsp);
		int rs = ResponseParser.getResultCode(jsObj, 1);

		// 签名结果处理
		if (900 == rc && 0 == rs) {
			retCode = 0;
			ret.put("partnerDigitalSign", ResponseParser.getSign(jsObj, null));
		} else {
			sdkManager.putResultCode(ret, rs);
		}

		callback.onResult(retCode, ret);
	}
}
