/*
 * Handles GameServiceSDK init events. For the game sign, it asks the server and then blocks until
 * SignCallback sets signDone. On success it reports 0 and starts an update check; on failure it
 * reports the mapped SDK code.
 */
package cn.jj.jjgame.channel.huawei;

import android.app.Activity;

import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;
import cn.jj.jjgame.channel.huawei.pay.ErrorCodeMapper;

import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.model.Result;
import com.huawei.gameservice.sdk.util.LogUtil;

class InitEventHandler implements GameEventHandler {

	private final IChannelCallBack callback;
	final HuaweiChannel owner;
	private final Activity activity;

	InitEventHandler(HuaweiChannel owner, IChannelCallBack $callback,
			Activity $activity) {
		this.owner = owner;
		this.callback = $callback;
		this.activity = $activity;
	}

	@Override
	public String getGameSign(String arg0, String arg1, String arg2) {
		try {
			LogUtil.i("ChannelManagerEntity",
					"start create gameSign." + "signResult:"
							+ owner.signResult);
			// arg2 is passed as the app key and arg1 as the cp id.
			owner.requestGameSign(activity, arg2, arg1);
			// wait until the sign callback has delivered a result
			while (!owner.signDone)
				Thread.sleep(50);
		} catch (Exception e) {
			e.printStackTrace();
			// If the wait is interrupted, the method returns whatever signResult holds at that
			// point.
			owner.signDone = true;
		}
		LogUtil.i("ChannelManagerEntity", "end create gameSign." + "signResult:" + owner.signResult);
		return owner.signResult;
	}

	@Override
	public void onResult(Result arg0) {
		if (arg0.rtnCode != 0) {
			LogUtil.i("ChannelManagerEntity",
					"init huawei service SDK failed."
							+ arg0.description);
			// callback is non-null here because initChannelSDK only starts init when one is given.
			callback.onActionFinish(
					ErrorCodeMapper.mapSdkCode(arg0.rtnCode),
					arg0.description);
		} else {
			LogUtil.i("ChannelManagerEntity",
					"init huawei service SDK success."
							+ arg0.description);
			callback.onActionFinish(0, arg0.description);
			owner.checkGameUpdate(activity);
		}
	}
}
