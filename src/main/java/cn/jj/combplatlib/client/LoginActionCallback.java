/*
 * Receives the answer to a placeOrder request started by LoginTask and passes the integer result
 * and string response to the caller's ResultCallback. It then unbinds the session LoginTask bound,
 * so the binding lasts until the answer is delivered.
 */
package cn.jj.combplatlib.client;

import android.app.Activity;

import cn.jj.combplatlib.client.callback.ResultCallback;
import cn.jj.combplatlib.service.CombPlatServiceCallbackStub;

class LoginActionCallback extends CombPlatServiceCallbackStub {
	final LoginTask task;
	private final Session session;
	private final ResultCallback callback;
	private final Activity activity;

    LoginActionCallback(LoginTask loginTask, ResultCallback cb, Activity activity,
			Session loginInfo) {
		task = loginTask;
		callback = cb;
		this.activity = activity;
		session = loginInfo;
	}

	@Override
	public void onActionFinish(int result, String resp) {
		callback.onResult(result, resp);

        // 绑定解除
		CombPlatServiceHelper.unbindService(activity, session);
	}
}
