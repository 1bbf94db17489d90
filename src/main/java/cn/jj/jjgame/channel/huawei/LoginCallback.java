/*
 * Receives the server login reply, logs it by code, and forwards the code and the reply map as
 * JSON to the login callback. Codes 0 and 5 get their own log text, but every code reaches
 * onLoginFinish unchanged.
 */
package cn.jj.jjgame.channel.huawei;

import cn.jj.combplatlib.client.callback.MapCallback;
import cn.jj.jjgame.channel.huawei.callback.IChannelLoginCallBack;

import com.huawei.gameservice.sdk.util.LogUtil;

import java.util.Map;

import org.json.JSONObject;

class LoginCallback implements MapCallback {

	private final IChannelLoginCallBack callback;
	final HuaweiChannel owner;

	LoginCallback(HuaweiChannel owner, IChannelLoginCallBack callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResult(int $code, Map $data) {
		JSONObject extInfo = new JSONObject($data);
		if (0 == $code) {
			LogUtil.i("ChannelManagerEntity", "jjserver login success." + extInfo.toString());
		} else if (5 == $code) {
			LogUtil.i("ChannelManagerEntity", "attach sdk failed,jjserver login failed" + $code);
		} else {
			LogUtil.i("ChannelManagerEntity", "jjserver login failed." + "retCode:" + $code);		
		}
		callback.onLoginFinish($code, extInfo.toString());
	}
}
