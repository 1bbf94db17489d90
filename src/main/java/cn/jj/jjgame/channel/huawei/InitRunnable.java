/*
 * Captures the init arguments so initGameService can run later on the init thread. gameKey is
 * passed where the app key is expected.
 */
package cn.jj.jjgame.channel.huawei;

import android.app.Activity;

import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;

class InitRunnable implements Runnable {
	final HuaweiChannel	owner;
	private final Activity activity;
	private final String appId;
	private final String cpId;
	private final String gameKey;
	private final IChannelCallBack callback;

	InitRunnable(HuaweiChannel owner, Activity activity, String appId, String cpId, String gameKey, IChannelCallBack callback) {
		super();
		this.owner = owner;
		this.activity = activity;
		this.appId = appId;
		this.cpId = cpId;
		this.gameKey = gameKey;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.initGameService(activity, appId, cpId, gameKey, callback);		
	}
}
