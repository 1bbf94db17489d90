/*
 * Binds to the service and calls placeOrder with a header whose ReqType is 225281. The caller's
 * params and sign are passed through unchanged, and LoginActionCallback reports the answer and
 * unbinds. If the bind fails or the call throws, the task reports the failure itself and returns a
 * small parameter string instead of a service reply.
 */
package cn.jj.combplatlib.client;

import android.app.Activity;
import android.os.RemoteException;

import cn.jj.base.util.ParamUtil;
import cn.jj.base.util.model.KeyValuePair;
import cn.jj.combplatlib.client.callback.ResultCallback;

class LoginTask implements Runnable {
	private final Activity activity; // 登录的Activity上下文
	private final String serverTag; // 服务端日志头
	private final String commonClientTag; // 登录跟随信息
	private final ResultCallback callback; // 调用结果通知方式
	private final String requestType;

	LoginTask(Activity activity, String serverTag,
			 String commonClientTag, ResultCallback callback, String requestType) {
		this.activity = activity;
		this.serverTag = serverTag;
		this.commonClientTag = commonClientTag;
		this.callback = callback;
		this.requestType = requestType;
	}

	@Override
	public void run() {
		Session loginInfo = CombPlatServiceHelper
				.createSession(activity.getPackageName(), serverTag);

        // orderParams is built before binding so both failure paths can return it. It holds this
        // package name and the AppOrder value read from the caller's params; when AppOrder is
        // absent, the value is empty.
        String appOrder = ParamUtil.getValue(commonClientTag, "AppOrder", "");
        final String orderParams = ParamUtil.toParamString(KeyValuePair.of("AppPackage",
                        activity.getPackageName()), KeyValuePair.of("AppOrder", appOrder));

		int rc = CombPlatServiceHelper.bindAndWait(activity, loginInfo,
				5000);

        if (rc != 0) {
            // A nonzero bind result is passed on as the code, and no unbind is attempted here.
            callback.onResult(rc, orderParams);
        } else {
            try {
                String params = CombPlatClient.buildRequestParams(activity,
                        225281);

                loginInfo.service.placeOrder(params, commonClientTag, requestType, null,
                        new LoginActionCallback(LoginTask.this, callback, activity, loginInfo));
            } catch (RemoteException e) {
                // Code 3 marks a failed remote call. The session is unbound here because no
                // LoginActionCallback will fire.
                callback.onResult(3, orderParams);
                CombPlatServiceHelper.unbindService(activity, loginInfo);
                e.printStackTrace();
            }
        }
	}
}
