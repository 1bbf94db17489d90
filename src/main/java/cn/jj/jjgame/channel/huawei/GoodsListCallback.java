/*
 * Turns the login-request reply into a goods-list JSON array and passes it to the optional channel
 * callback together with the original code.
 */
package cn.jj.jjgame.channel.huawei;

import cn.jj.combplatlib.client.callback.MapCallback;
import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;
import cn.jj.jjgame.channel.huawei.pay.PayUtils;

import com.huawei.gameservice.sdk.util.LogUtil;

import java.util.Map;

import org.json.JSONArray;

class GoodsListCallback implements MapCallback {

	private final IChannelCallBack callback;
	final HuaweiChannel owner;

	GoodsListCallback(HuaweiChannel owner, IChannelCallBack callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResult(int $code, Map $map) {
		LogUtil.i("ChannelManagerEntity", "getGoodsList finished." + "retCode:" + $code);

		// The list is parsed from AppPayConf whatever $code is, and the code is forwarded
		// unchanged.
		String source = (String) $map.get("AppPayConf");
		JSONArray goods = new JSONArray(PayUtils.parseGoodsList(source));
		String goodsListJson = goods.toString();
		if (callback != null) {
			callback.onActionFinish($code, goodsListJson);
		}
	}
}
