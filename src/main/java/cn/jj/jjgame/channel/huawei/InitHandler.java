/*
 * Handler on the init thread's looper, used to post InitRunnable; messages get Handler's default
 * handling.
 */
package cn.jj.jjgame.channel.huawei;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class InitHandler extends Handler {
	final HuaweiChannel	owner;

	InitHandler(HuaweiChannel owner, Looper $looper) {
		super($looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message $msg) {
		super.handleMessage($msg);
	}
}
