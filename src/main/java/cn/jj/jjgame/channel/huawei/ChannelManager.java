/*
 * Process-wide facade that forwards each call unchanged to the HuaweiChannel singleton captured at
 * construction. It adds no state or checks of its own, so any ordering or threading rules are
 * those of HuaweiChannel.
 */
package cn.jj.jjgame.channel.huawei;

import android.app.Activity;

import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;
import cn.jj.jjgame.channel.huawei.callback.IChannelLoginCallBack;

public class ChannelManager {
	private volatile static ChannelManager instance = null;

	private HuaweiChannel channel = null;

	private ChannelManager() {
		super();
		channel = HuaweiChannel.getInstance();
	}

	/**
	 * Double-checked lazy creation, where the volatile field makes the fully built instance
	 * visible to other threads. Despite the name, repeated calls return the same instance.
	 */
	public static ChannelManager newInstance() {
		if (instance == null) {
			synchronized (ChannelManager.class) {
				if (instance == null) {
					instance = new ChannelManager();
				}
			}
		}
		return instance;
	}

	public void openTestMode(final String $data) {
		channel.setTestMode($data);
	}

	public void initChannelSDK(final Activity $activity, final String $appId,
			final String $cpId, final String $appKey, final IChannelCallBack $callback) {
		channel.initChannelSDK($activity, $appId, $cpId, $appKey,$callback);
	}

	public void login(final Activity $activity, final int $loginType,
			final IChannelLoginCallBack $callback) {
		channel.login($activity, $loginType, $callback);
	}

	public void getGoodsList(Activity $activity, IChannelCallBack $callback) {
		channel.getGoodsList($activity, $callback);
	}

	/**
	 * The second string is passed to HuaweiChannel as its pay id argument.
	 */
	public void doPay(Activity $activity, String $order, String $sign, IChannelCallBack $callback) {
		channel.doPay($activity, $order, $sign, $callback);		
	}

	public void showFloatWindow(Activity $activity) {
		channel.showFloatWindow($activity);			
	}

	public void hideFloatWindow(Activity $activity) {
		channel.hideFloatWindow($activity);			
	}

	/**
	 * HuaweiChannel handles this with GameServiceSDK.destroy, not a float-window call.
	 */
	public void destroyFloatWindow(Activity $activity) {
		channel.destroyFloatWindow($activity);			
	}

}
