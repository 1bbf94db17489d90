/*
 * Starts each request to the combined-platform service on a new thread, so the caller never blocks
 * while the service binds. Generic calls run an InvokeTask and login or order calls run a
 * LoginTask. Both tasks begin their request with the header from buildRequestParams, which holds
 * the package name, SDK version and request flag.
 */
package cn.jj.combplatlib.client;

import android.app.Activity;
import android.content.Context;

import cn.jj.util.DbLogger;
import cn.jj.base.util.ParamUtil;
import cn.jj.base.util.model.KeyValuePair;
import cn.jj.combplatlib.client.callback.ResultCallback;
import cn.jj.combplatlib.client.callback.MapCallback;
import cn.jj.combplatlib.service.JJCombPlatService;

public class CombPlatClient {
	/**
	 * Always uses request type 8. The caller's int type travels on as a decimal string in the para
	 * slot, and extra becomes the common parameters that InvokeTask merges into the header.
	 */
	public static void invokeInBackground(Context context,
			String extra, int type, String param, String param1,
			MapCallback callback) {
		String logName = DbLogger.getTag("CommonClient");
		String t = String.valueOf(type);
		invokeInBackgroundWithArgs(context, logName, 8, extra, t, param,
				param1, callback);
	}

	public static void invokeInBackgroundWithArgs(Context context,
			String logName, int reqType, String commPara, String para,
			String param1, String param2, MapCallback callback) {
		// A null context or callback returns silently and no thread starts, so no callback ever
		// fires for that call.
		if (context == null || callback == null) {
			return;
		}
		new Thread(new InvokeTask(context, logName, callback, reqType,
				commPara, para, param1, param2)).start();
	}

	public static String buildRequestParams(Context context, int flag) {
		int sdkVersion = JJCombPlatService.getInstance().getSdkVersion();
		return ParamUtil.toParamString(KeyValuePair.of("AppPackage", context.getPackageName()),
				KeyValuePair.of("SdkVersion", String.valueOf(sdkVersion)),
				KeyValuePair.of("ReqType", String.valueOf(flag)));
	}

	public static void loginAsync(Activity activity,
			String params, String sign, ResultCallback cb) {
		if (activity == null || cb == null) {
			return;
		}

		String logName = DbLogger.getTag("CommonClient");
		new Thread(new LoginTask(activity, logName, params, cb,
				sign)).start();
	}
}
