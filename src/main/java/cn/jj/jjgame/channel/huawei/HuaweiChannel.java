/*
 * Singleton holding Huawei channel state and the flow for init, login, goods and pay.
 * initChannelSDK reads partner, product and app ids from manifest metadata. Then, on a dedicated
 * HandlerThread, it sets up the account manager and starts GameServiceSDK.init. When the SDK asks
 * for a game sign, InitEventHandler calls requestGameSign and polls signDone until SignCallback
 * stores signResult. Login goes through the SDK and, when authorised, on to the server login with
 * the stored ids. Goods and pay calls are delegated to SdkManager and PayUtils.
 */
package cn.jj.jjgame.channel.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cn.jj.account.AccountCallback;
import cn.jj.account.AccountManager;
import cn.jj.util.StorageUtil;
import cn.jj.util.StringUtil;
import cn.jj.combplatlib.client.SdkManager;
import cn.jj.jjgame.channel.huawei.callback.IChannelCallBack;
import cn.jj.jjgame.channel.huawei.callback.IChannelLoginCallBack;
import cn.jj.jjgame.channel.huawei.consts.ChannelHolder;
import cn.jj.jjgame.channel.huawei.pay.PayUtils;

import com.huawei.gameservice.sdk.GameServiceSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HuaweiChannel {

	private volatile static HuaweiChannel instance = null;
	/**
	 * Written by SignCallback and returned by InitEventHandler; it is empty after a failed sign
	 * request.
	 */
	String signResult = "";
	/**
	 * These ids stay zero until initChannelSDK finds metadata, and they are sent with sign and
	 * server login requests.
	 */
	private int partnerId = 0;
	private int productId = 0;
	private int appId = 0;

	/**
	 * Set by SignCallback or on a failed request; InitEventHandler waits in a loop until it is
	 * true.
	 */
	boolean signDone = false;

	private AccountManager channelHelper = null;

	private HandlerThread initThread = null;
	private Handler initHandler = null;

	public static HuaweiChannel getInstance() {
		if (instance == null) {
			synchronized (HuaweiChannel.class) {
				if (instance == null) {
					instance = new HuaweiChannel();
				}
			}
		}
		return instance;
	}

	/**
	 * Registered on the account manager each time setupChannel runs.
	 */
	private AccountCallback listener = new ChannelListenerAdapter(this);

	final void initGameService(final Activity $activity, final String $appId,
			final String $cpId, final String $appKey, IChannelCallBack $callback) {

		// Account setup runs before SDK init so the login mode and callback are already in place;
		// it uses the appId read from metadata in initChannelSDK.
		setupChannel($activity);

		GameServiceSDK.init($activity, $appId, $cpId, $appKey,
				new InitEventHandler(this, $callback, $activity));
	}

	/**
	 * signDone is cleared first, so getGameSign waits for this request's sign and not an earlier
	 * init's. On exception signDone is still set, so the waiting getGameSign returns the current
	 * signResult.
	 */
	void requestGameSign(Activity $activity, String $appKey, String $cpId) {
		try {
			signDone = false;
			SdkManager
					.getInstance($activity)
					.getDigitalSign(partnerId, productId, $appKey, $cpId,
							new SignCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			signDone = true;
		}
	}

	private void setupChannel(Activity $activity) {
		channelHelper = AccountManager.getInstance($activity);
		channelHelper.setLoginMode(appId, 1);
		channelHelper.setCallback(listener);
		// Switches environment only when a value was set through setTestMode.
		if (!StringUtil.isEmpty(ChannelHolder.value)) {
			channelHelper.switchEnvironment(ChannelHolder.value);
		}
	}

	final void checkGameUpdate(Activity $activity) {
		GameServiceSDK.checkUpdate($activity, new CheckUpdateEventHandler(this));
	}

	final void loginJJServer(Activity $activity, String $ts, String $playerId,
			String $sign, IChannelLoginCallBack $callback) {

		SdkManager sdkMgr = SdkManager.getInstance($activity);
		// Uses the partner and product ids read in initChannelSDK.
		sdkMgr.allPartnerUserLogin(partnerId, productId, $playerId,
                $ts, $sign, new LoginCallback(this, $callback));
	}

	protected void initChannelSDK(final Activity $activity,
			final String $appId, final String $cpId, final String $appKey,
			final IChannelCallBack $callback) {

		// Nothing happens when the callback is null or metadata is missing, so no init result is
		// reported in either case.
		if ($callback != null) {
			Bundle metaData = StorageUtil.getMetaData($activity);
			if (null != metaData) {
				// A missing key keeps the current value, which starts at zero.
				appId = metaData.getInt("cn.jj.channel.sdk.appid",
						appId);
				partnerId = metaData.getInt(
						"cn.jj.channel.sdk.partner.id", partnerId);
				productId = metaData.getInt("cn.jj.channel.sdk.product.id",
						productId);

				// Each call starts a new HandlerThread and quits the previous one once its queued
				// work is done. getLooper blocks until the new thread's looper exists.
				if (initThread != null) {
					initThread.quitSafely();
				}
				initThread = new HandlerThread("InitHuaweiThread");
				initThread.start();
				Looper looper = initThread.getLooper();

				initHandler = new InitHandler(this, looper);
				// The init work is posted to the new thread, so initGameService runs off the
				// calling thread.
				initHandler.post(new InitRunnable(this, $activity, $appId, $cpId,
						$appKey, $callback));
			}
		}
	}

	protected void login(final Activity $activity, final int $loginType,
			final IChannelLoginCallBack $callback) {
		GameServiceSDK.login($activity, new LoginEventHandler(this,
				$callback, $activity), $loginType);
	}

	protected void getGoodsList(Activity $activity, final IChannelCallBack $callback) {
		Map<String, String> extMap = new HashMap<String, String>();
		// The goods list comes back in the reply's AppPayConf entry, which GoodsListCallback
		// parses.
		extMap.put("MKT", String.valueOf(3));
		JSONObject extJson = new JSONObject(extMap);

		SdkManager sdkManager = SdkManager.getInstance($activity);
		sdkManager.requestLogin(extJson.toString(), new GoodsListCallback(this,
				$callback));
	}

	protected void doPay(Activity $activity, String $order, String $payId, final IChannelCallBack $callback) {
		PayUtils.placeOrder($activity, $order, $payId, $callback);		
	}

	protected void setTestMode(String $data) {
		// Stored statically and applied at the next setupChannel, that is, on the next init.
		ChannelHolder.value = $data;
	}

	protected void showFloatWindow(Activity $activity) {
		GameServiceSDK.showFloatWindow($activity);		
	}

	protected void hideFloatWindow(Activity $activity) {
		GameServiceSDK.hideFloatWindow($activity);		
	}

	protected void destroyFloatWindow(Activity $activity) {
		GameServiceSDK.destroy($activity);		
	}
}
