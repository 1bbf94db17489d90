/*
 * Binds to the service, builds the request header and calls callServFunction, with an
 * InvokeActionCallback that later reports the answer and unbinds. Each outcome reaches the
 * caller's callback: a failed bind and a remote exception are reported here, and a service answer
 * goes through InvokeActionCallback.
 */
package cn.jj.combplatlib.client;

import android.content.Context;
import android.os.RemoteException;

import cn.jj.util.DbLogger;
import cn.jj.base.util.ParamUtil;
import cn.jj.util.StringUtil;
import cn.jj.combplatlib.client.callback.MapCallback;
import cn.jj.combplatlib.service.pay.PayOrders;

class InvokeTask implements Runnable {
	private final Context context; // 调用时的上下文
	private final String serverTag; // 服务端日志头
	private final MapCallback callback; // 调用结果通知方式
	private final String extra1;
	private final String extra2;
	private final String extra3;
	private final int type;
	private final String extra4;

	InvokeTask(Context context, String serverTag,
			MapCallback callback, int type, String extra1,
			String extra2, String extra3, String extra4) {
		this.context = context;
		this.serverTag = serverTag;
		this.callback = callback;
		this.type = type;

		this.extra1 = extra1;
		this.extra2 = extra2;
		this.extra3 = extra3;
		this.extra4 = extra4;
	}

	@Override
	public void run() {
		Session loginInfo = CombPlatServiceHelper
				.createSession(context.getPackageName(), serverTag);
		// Waits on the bind with a timeout argument of 5000. Any nonzero rc means no usable
		// service, and that rc goes straight to the callback together with a wrapped empty result.
		int rc = CombPlatServiceHelper.bindAndWait(context, loginInfo,
				5000);
		if (rc != 0) {
			DbLogger.log(DbLogger.getTag("CommonClient"),
					new String[]{("---comclient----invoke--rc:" + rc)});
			callback.onResult(rc, PayOrders.wrapNormalResult(""));

		} else {
			int flag = 0;
			
			// Maps the request type to the ReqType flag in the header. For example, type 8 from
			// invokeInBackground gives 225290 and type 65536 from SdkManager gives 225289. Any
			// unlisted type leaves the flag at 0.
			if (type == 32768) {
				flag = 225288;
			} else if (type == 65536) {
				flag = 225289;
			} else if (type == 8) {
				flag = 225290;
			} else if (type == 16) {
				flag = 225291;
			}

			try {
				String params = CombPlatClient.buildRequestParams(context,
						flag);

				// extra1 is merged into the header only when it is non-empty, so a null or empty
				// value sends the plain header.
				if (!StringUtil.isEmpty(extra1)) {
					params = ParamUtil.merge(params, extra1);
				}

				loginInfo.service.callServFunction(type, params, extra2, extra3,
						extra4, new InvokeActionCallback(this,
								callback, context, loginInfo));
			} catch (RemoteException e) {
				DbLogger.logError(DbLogger.getTag("CommonClient"), "---comclient----invoke--rc:"
						+ rc + "" + e.toString());
				// Reports code 3 and unbinds here, because the remote call failed and no
				// InvokeActionCallback will run to release the session.
				callback.onResult(3, PayOrders.wrapNormalResult(""));
				CombPlatServiceHelper.unbindService(context, loginInfo);
				e.printStackTrace();
			}
		}
	}
}
