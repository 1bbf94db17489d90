/*
 * Receives the service's answer to an InvokeTask call and forwards the code and response map
 * unchanged to the caller. It then unbinds the session, so the binding taken in InvokeTask.run is
 * released only after the result has been delivered.
 */
package cn.jj.combplatlib.client;

import android.content.Context;

import cn.jj.combplatlib.client.callback.MapCallback;
import cn.jj.combplatlib.service.CombPlatServiceCallbackExStub;

import java.util.Map;

class InvokeActionCallback extends CombPlatServiceCallbackExStub {
	final InvokeTask task;
	private final MapCallback callback;
	private final Context context;
	private final Session session;

	InvokeActionCallback(InvokeTask invokeTask, MapCallback callback,
			Context context, Session loginInfo) {
		task = invokeTask;
		this.callback = callback;
		this.context = context;
		session = loginInfo;
	}

	@Override
	public void onActionFinishEx(int rc, @SuppressWarnings("rawtypes") Map resp) {
		callback.onResult(rc, resp);
		CombPlatServiceHelper.unbindService(context, session);
	}
}
