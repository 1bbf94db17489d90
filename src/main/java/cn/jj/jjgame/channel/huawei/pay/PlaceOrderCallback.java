/*
 * Handles the platform's place-order result from CombPlatClient.loginAsync. When the order
 * succeeds, it starts the Huawei payment, and PayResultHandler then reports the outcome to the
 * same IChannelCallBack.
 */
package cn.jj.jjgame.channel.huawei.pay;

import android.app.Activity;

import cn.jj.base.util.JsonUtil;
import cn.jj.combplatlib.client.callback.ResultCallback;
import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;
import cn.jj.jjgame.channel.huawei.consts.ChannelConst;

import com.huawei.gameservice.sdk.util.LogUtil;

class PlaceOrderCallback implements ResultCallback {
	
    private final Activity activity;
	private final IChannelCallBack callback;

    PlaceOrderCallback(IChannelCallBack callback,Activity aty) {
		this.callback = callback;
    	this.activity = aty;
	}

	@Override
    public void onResult(int retCode, String placeOrderResult) {
        // Only 300 counts as a placed order.
        if (retCode != 300) {
            LogUtil.i("PayUtils", "placeOrder failed retCode:" + retCode);
            if(callback != null) {
            	callback.onActionFinish(ChannelConst.CHANNEL_RESULT_ERR_JJPLACEORDER_FAIL, placeOrderResult);
            }
            return;
        }else{
        	try {
        		// PayInfo is the &- and =-separated parameter string that startPay splits. If the
        		// key is missing, an empty string is passed on.
        		String payInfo = JsonUtil.getString(placeOrderResult, "PayInfo", "");
        		LogUtil.i("PayUtils", "placeOrder payInfo:"+payInfo);
        		PayUtils.startPay(activity,payInfo, new PayResultHandler(this,callback));
        	}catch (Exception e) {
        		e.printStackTrace();
			}
        }
    }
}
