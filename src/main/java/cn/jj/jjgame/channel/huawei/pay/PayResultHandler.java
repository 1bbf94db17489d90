/*
 * Receives the Huawei SDK's pay result, turns its result map into JSON, and reports a code plus
 * that JSON text to the IChannelCallBack that PlaceOrderCallback passed in. A success reports code
 * 0; any other outcome reports the mapPayCode value.
 */
package cn.jj.jjgame.channel.huawei.pay;

import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;

import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.model.PayResult;
import com.huawei.gameservice.sdk.model.Result;
import com.huawei.gameservice.sdk.util.LogUtil;

import java.util.Map;

import org.json.JSONObject;

class PayResultHandler implements GameEventHandler {
	
	final PlaceOrderCallback owner;
	private final IChannelCallBack callback;

	PayResultHandler(PlaceOrderCallback _this,IChannelCallBack callback) {
		owner = _this;
		this.callback = callback;
	}
	
	@Override
	public String getGameSign(String appId, String cpId, String ts) {
		return null;
	}
	
	@Override
	public void onResult(Result result) {
		// Assumes every Result delivered here is a PayResult, since the cast is unchecked.
		Map<String, String> payResult = ((PayResult) result).getResultMap();
		JSONObject jsonObject = new JSONObject(payResult);

		int retCode = Integer.parseInt(jsonObject.optString("returnCode"));
		// Success needs both returnCode 0 and errMsg exactly "success". A 0 with any other message
		// takes the failure branch and is mapped to 1.
		if(retCode == 0 && "success".equals(jsonObject.optString("errMsg"))) { //成功
			 LogUtil.i("PayUtils", "huawei pay success." + jsonObject.toString());
			 if(callback != null) {
				 callback.onActionFinish(retCode,jsonObject.toString());
			 }
		}else{ //失败
			retCode = ErrorCodeMapper.mapPayCode(retCode);
			LogUtil.i("PayUtils", "huawei pay failed." + jsonObject.toString());
			if(callback != null) {
				callback.onActionFinish(retCode,jsonObject.toString());
			}
		}
	}
}
