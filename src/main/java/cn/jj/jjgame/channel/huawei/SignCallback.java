/*
 * Stores the server's digital sign on the channel, or an empty string on a nonzero code or missing
 * key, then sets signDone to release the waiting getGameSign.
 */
package cn.jj.jjgame.channel.huawei;

import cn.jj.combplatlib.client.callback.MapCallback;

import java.util.Map;

import org.json.JSONObject;

class SignCallback implements MapCallback {
	final HuaweiChannel	owner;

	SignCallback(HuaweiChannel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResult(int $code, Map $params) {
		JSONObject extInfo = new JSONObject($params);
		if (0 == $code) {
			owner.signResult = extInfo.optString("partnerDigitalSign");
		} else {
			owner.signResult = "";
		}
		owner.signDone = true;
	}
}
