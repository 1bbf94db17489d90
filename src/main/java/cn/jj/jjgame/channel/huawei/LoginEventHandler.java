/*
 * Handles the Huawei login result. Failures with codes 3, 7, 2 or 9 ask the caller to log in
 * again, and other failures report the mapped code. On success the result is read as a UserResult.
 * An authorised user continues to the server login with its timestamp, player id and sign. An
 * account change asks for re-login, and otherwise the caller is told the Huawei login finished.
 */
package cn.jj.jjgame.channel.huawei;

import android.app.Activity;

import cn.jj.jjgame.channel.huawei.callback.IChannelLoginCallBack;
import cn.jj.jjgame.channel.huawei.pay.ErrorCodeMapper;

import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.model.Result;
import com.huawei.gameservice.sdk.model.UserResult;
import com.huawei.gameservice.sdk.util.LogUtil;

class LoginEventHandler implements GameEventHandler {
	final HuaweiChannel	owner;
	private final IChannelLoginCallBack callback;
	private final Activity activity;

	LoginEventHandler(HuaweiChannel owner,
			final IChannelLoginCallBack $callback, Activity $activity) {
		this.owner = owner;
		this.callback = $callback;
		this.activity = $activity;
	}

	@Override
	public String getGameSign(String arg0, String arg1, String arg2) {
		return null;
	}

	@Override
	public void onResult(Result arg0) {
		if (arg0.rtnCode != 0) {
			LogUtil.i("ChannelManagerEntity",
					"huawei login failed:" + arg0.toString());
			if (arg0.rtnCode == 3 || arg0.rtnCode == 7
					|| arg0.rtnCode == 2 || arg0.rtnCode == 9) {
				callback.onNeedReLogin();
			} else {
				callback.onLoginFinish(ErrorCodeMapper.mapSdkCode(arg0.rtnCode), arg0.description);
			}
		} else {
			// The cast relies on a zero-code result being a UserResult.
			UserResult result = (UserResult) arg0;
			// A null flag counts as not set, so the check falls through to the next branch.
			if (result.isAuth != null && result.isAuth == 1) {
				LogUtil.i("ChannelManagerEntity",
						"start jjlogin...");
				LogUtil.i("ChannelManagerEntity", result.toString());
				owner.loginJJServer(activity, result.ts, result.playerId, result.gameAuthSign, callback);
			} else if (result.isChange != null && result.isChange == 1) {
				LogUtil.i("ChannelManagerEntity",
						"login accout change");
				callback.onNeedReLogin();
			} else {
				LogUtil.i("ChannelManagerEntity",
						"huawei login success." + result.toString());
				callback.onHuaweiLoginFinish();
			}
		}
	}

}
