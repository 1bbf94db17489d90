/*
 * Receives the Huawei update-check result and only logs a nonzero return code. Success is silent,
 * and no game sign is supplied.
 */
package cn.jj.jjgame.channel.huawei;

import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.model.Result;
import com.huawei.gameservice.sdk.util.LogUtil;

class CheckUpdateEventHandler implements GameEventHandler {
	final HuaweiChannel	owner;

	CheckUpdateEventHandler(HuaweiChannel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public String getGameSign(String arg0, String arg1, String arg2) {
		return null;
	}

	@Override
	public void onResult(Result arg0) {
		if (arg0.rtnCode != 0) {
			LogUtil.i("ChannelManagerEntity",
					"check update failed:" + arg0.rtnCode);
		}
	}	
}
