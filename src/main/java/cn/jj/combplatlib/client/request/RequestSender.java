/*
 * Forwards a request to CombPlatClient.invokeInBackground, together with the SDK version from the
 * JJCombPlatService singleton and appInfo serialized as JSON text. The result arrives through the
 * MapCallback.
 */
package cn.jj.combplatlib.client.request;

import android.content.Context;

import cn.jj.combplatlib.client.CombPlatClient;
import cn.jj.combplatlib.client.callback.MapCallback;
import cn.jj.combplatlib.service.JJCombPlatService;

import org.json.JSONObject;

/**
 * 经服务发送带版本的请求（服务端 case 8）
 */
public class RequestSender {
	private final Context context;

	public RequestSender(Context context) {
		this.context = context;
	}

	public void send(String baseParams, String params, JSONObject appInfo, MapCallback cb) {
		CombPlatClient.invokeInBackground(context, baseParams,
				JJCombPlatService.getInstance().getSdkVersion(), params, appInfo.toString(), cb);
	}
}
