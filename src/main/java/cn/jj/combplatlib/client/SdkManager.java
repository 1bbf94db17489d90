/*
 * Holds process-wide SDK state and builds partner-sign, partner-login and login requests.
 * getInstance creates a single manager that loads promote and package ids from manifest metadata.
 * setPlatId must then give a non-negative app id before the partner-sign, partner-login and login
 * methods act, since each returns silently while appId is still -10000. Sign and partner-login
 * requests go through CombPlatClient as background service calls with wrapping callbacks.
 * requestLogin goes through RequestSender and needs the userId that a successful partner login
 * stores.
 */
package cn.jj.combplatlib.client;

import android.content.Context;
import android.os.Bundle;

import cn.jj.util.DeviceInfo;
import cn.jj.util.DbLogger;
import cn.jj.util.HashUtil;
import cn.jj.base.util.ParamUtil;
import cn.jj.util.SharedPrefs;
import cn.jj.util.StorageUtil;
import cn.jj.util.StringUtil;
import cn.jj.combplatlib.client.callback.MapCallback;
import cn.jj.combplatlib.client.request.RequestSender;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
	private static SdkManager instance = null; // 单例SDK对象句柄
    /**
     * setTestServerAddr chooses which key this helper uses, and getSdkParam decrypts through it.
     */
    private RsaKeyHelper serviceClient = null;
	private Context context = null; // 应用上下文对象
	/**
	 * -10000 is the sentinel that the partner-sign, partner-login and login methods check to tell
	 * that setPlatId has not yet succeeded.
	 */
	private int appId = -10000; // 初始化值并非有效游戏Id值
	private String testServerAddr = null; // 测试中的接入点-为null或空时非测试接入点
	/**
	 * Package-private so PartnerLoginCallback can set it. A value of 0 is treated as not logged
	 * in.
	 */
	int userId = 0; // 接入用户id
	private int loginType = -1;
	private String deviceSign = null;
	private int platId = 0;
	private String sdkVersion = "0"; // SDK版本号
	/**
	 * The value 10 selects the box platform in isBoxPlatform, which changes how device ids are
	 * made and reported.
	 */
	private int plantId = 9; // 平台号，默认为9
	private int siteId = 0; // siteid，默认与promoteId相同
	private int promoteId = 0; // promote id，推广id
	private int packageId = 0; // package id，包id
	private boolean appTypeIsGame = true; // 默认是GAME
	private RequestSender requestSender = null; // 网络请求发送类实例
    private String boxDevId = ""; // 盒子平台使用的设备id

	private SdkManager(Context context) {
		this.context = context;
		serviceClient = new RsaKeyHelper(this);

		loadMetaData();
		requestSender = new RequestSender(context);
	}

	/**
	 * The lazily created manager keeps the context from the first call. Later calls return the
	 * same manager whatever context they pass.
	 */
	public static SdkManager getInstance(Context context) {
		if (instance == null) {
			instance = new SdkManager(context);
		}
		return instance;
	}

	/*
	 * 获取请求签名的参数
	 */
	private String buildSignParams(int appid, int payServerId, String ptpartnerid, String ptuserid) {
		JSONObject finalJson = new JSONObject();
		try {
			finalJson.put("PTID", appid);
			finalJson.put("PDID", Integer.valueOf(payServerId));
			finalJson.put("", ptpartnerid);
			finalJson.put("", ptuserid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return finalJson.toString();
	}

	/*
	 * 获取登录参数
	 */
	private String buildLoginParams(int appid, int payServerId, String ptpartnerid, String ptuserid, String sign) {
		JSONObject finalJson = new JSONObject();
		try {
			finalJson.put("PTID", appid);
			finalJson.put("PDID", Integer.valueOf(payServerId));
			finalJson.put("PTUID", ptpartnerid);
			finalJson.put("", ptuserid);
			finalJson.put("", sign);

			putAppTypeFlag(finalJson, !appTypeIsGame);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return finalJson.toString();
	}

	/**
	 * 设置游戏唯一标识ID并解析配置
	 *
	 * @param appId
	 * @param jsonObject
	 * @return 返回当前已设定的 Appid 值，参数不合法时返回-1
	 */
	public int setPlatId(int appId, JSONObject jsonObject) {
		// A negative id is rejected before anything changes, so appId and the config stay as they
		// were. An id of 0 is accepted.
		if (appId < 0) {
			return -1; // 参数不合法返回-1
		}

		this.appId = appId;
		// Runs after appId is stored. A null config keeps the current plantId, app type and box
		// device id.
		parseConfig(jsonObject);

		return this.appId;
	}

	/**
	 * 设置测试服务器地址,非测试环境下传递 null
	 * 
	 * @param testServerAddr
	 * @return 设置了测试地址时返回true
	 */
	public boolean setTestServerAddr(String testServerAddr) {
		// A null or empty address clears test mode. The header builders then leave out TestMode,
		// JJSDKServerAddr and LogLevel, and the helper switches to its non-test key.
		if (!StringUtil.isEmpty(testServerAddr)) {
			this.testServerAddr = testServerAddr;

			serviceClient.selectKey(true);
		} else {
			this.testServerAddr = null;

			serviceClient.selectKey(false);
			return false;
		}

		return true;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	/**
	 * 解密参数
	 * 
	 * @param param
	 * @return
	 */
	public String getSdkParam(String param) {
		// serviceClient is assigned in the constructor, so this guard returns "" only if that
		// assignment did not happen.
		if (serviceClient == null) {
			return "";
		}

		return serviceClient.decrypt(param);
	}

	/**
	 * 获取合作方数字签名
	 */
	public void getDigitalSign(int ptid,int pdid,String ptuserid,String ptpartnerid, final MapCallback cb) {
		// Before setPlatId succeeds, this returns without calling cb at all.
		if (-10000 == appId) {
			return;
		}

		// 对客户端传递来的回调函数句柄进行封装，将解析与转换统一封装在新的回调函数中
		if (StringUtil.isEmpty(ptuserid) || StringUtil.isEmpty(ptpartnerid)) {
			cb.onResult(4, new HashMap<String, Object>());
			return;
		}

		// DigitalSignCallback converts the service reply into the caller's result.
		String baseParams = buildGuestParams(); // 游客包头，userid 为0
		String para = buildSignParams(ptid,pdid,ptuserid,ptpartnerid);
		sendRequest(context, baseParams, "GetDigitalSign", para, null, new DigitalSignCallback(this, cb));
	}

	/**
	 * 合作方账号登录，结果通过回调返回
	 */
	public void allPartnerUserLogin(int ptid,int pdid,String ptuserid,String ptpartnerid,String sign,final MapCallback cb) {
		if (-10000 == appId) {
			return;
		}

		// Partner login also needs a non-empty sign. Any missing value gives code 4 with no
		// request.
		if (StringUtil.isEmpty(ptuserid) || StringUtil.isEmpty(ptpartnerid) || StringUtil.isEmpty(sign)) {
			cb.onResult(4, new HashMap<String, Object>());
			return;
		}

		String baseParams = buildDefaultParams(); // userid 为0
		String loginparams = buildLoginParams(ptid,pdid,ptuserid,ptpartnerid,sign);
		// The device-info JSON becomes the last argument, which InvokeTask passes as the fourth
		// string to callServFunction.
		String deviceinfo = buildDeviceInfo().toString();
		sendRequest(context, baseParams, "AllPartnerUserLogin", loginparams, deviceinfo, new PartnerLoginCallback(this, cb));
	}

	/**
	 * 登录请求，未登录时直接回调结果
	 */
	public void requestLogin(String loginParams, MapCallback cb) {
		if (-10000 == appId) {
			return;
		}

		// Ends here when no user id has been recorded yet, and the callback has already been told
		// why.
		if (rejectIfNotLoggedIn(cb)) {
			return;
		}

		// Unlike the sign and partner-login headers, this one carries the current userId.
		String baseParams = buildBaseParams();
		JSONObject appInfo = buildAppInfo();
		requestSender.send(baseParams, loginParams, appInfo, cb);
	}

	@SuppressWarnings("unchecked")
	protected void putResultCode(Map<String, Object> ret, int resultCode) {
		ret.put("", Integer.valueOf(resultCode));
	}

	/**
	 * Every request sent this way uses type 65536, so InvokeTask sets ReqType 225289. baseParam is
	 * merged into the header, key names the operation in the para slot, and inner and clientParam
	 * fill the last two arguments.
	 */
	private static void sendRequest(Context context, String baseParam, String key, String inner, String clientParam,
			MapCallback cb) {
		String logName = DbLogger.getTag("");
		CombPlatClient.invokeInBackgroundWithArgs(context, logName, 65536, baseParam, key,
				inner, clientParam, cb);
	}

	private void parseConfig(JSONObject jsonObject) {
		if (null == jsonObject) {
			return;
		}

		// plantId defaults to 9 when the key is absent. It must be read before isBoxPlatform
		// below, because the box id is read only when this new value is 10.
		plantId = jsonObject.optInt("plantID", 9);
		appTypeIsGame = jsonObject.optBoolean("", Boolean.TRUE);

		if (isBoxPlatform()) {
			boxDevId = jsonObject.optString("boxDevId", "");
		}
	}

	private void putAppTypeFlag(JSONObject jsonObject, boolean defaultValue) throws JSONException {
		// 默认是GAME,所以只有当是APP时候才设置内容
		if (defaultValue) {
			jsonObject.put("", Integer.valueOf(0));
		}
	}

	private boolean isBoxPlatform() {
		return plantId == 10;
	}

	private boolean rejectIfNotLoggedIn(MapCallback cb) {
		// Rejects only when userId is 0 and cb is non-null; with a null cb the request goes ahead.
		// For example, calling requestLogin before any partner login gives cb code 2 with
		// extendMsg "no login".
		if (userId == 0 && cb != null) {
			Map<String, Object> ret = new HashMap<String, Object>();
			ret.put("extendMsg", "no login");
			cb.onResult(2, ret);
			return true;
		}

		return false;
	}

	private void loadMetaData() {
		Bundle metaData = StorageUtil.getMetaData(context);
		// With no metadata, promoteId, packageId and siteId all stay 0. siteId copies promoteId
		// only when metadata is present.
		if (metaData != null) {
			promoteId = metaData.getInt("cn.jj.sdk.promoteid", promoteId);
			packageId = metaData.getInt("cn.jj.sdk.packageid", packageId);
			siteId = promoteId;
		}
	}

	/**
	 * Differs from buildDefaultParams and buildGuestParams only in using the real userId. For
	 * example, appId 1001 with userId 55 and no test address gives AppID and GameID 1001 and
	 * UserID 55 in ParamUtil's format.
	 */
	private String buildBaseParams() {
		Map<String, String> baseFields = new HashMap<String, String>();
		baseFields.put("AppID", appId + "");
		baseFields.put("GameID", appId + "");
		baseFields.put("UserID", userId + "");

		if (!StringUtil.isEmpty(testServerAddr)) {
			baseFields.put("TestMode", "1");
			baseFields.put("JJSDKServerAddr", testServerAddr);
			baseFields.put("LogLevel", "4");
		}

		return ParamUtil.mapToParamString(baseFields);
	}

	private String buildDefaultParams() {
		Map<String, String> baseFields = new HashMap<String, String>();
		baseFields.put("AppID", appId + "");
		baseFields.put("GameID", appId + "");
		baseFields.put("UserID", "0");

		if (!StringUtil.isEmpty(testServerAddr)) {
			baseFields.put("TestMode", "1");
			baseFields.put("JJSDKServerAddr", testServerAddr);
			baseFields.put("LogLevel", "4");
		}

		return ParamUtil.mapToParamString(baseFields);
	}

	private String buildGuestParams() {
		Map<String, String> baseFields = new HashMap<String, String>();
		baseFields.put("AppID", appId + "");
		baseFields.put("GameID", appId + "");
		baseFields.put("UserID", "0");

		if (!StringUtil.isEmpty(testServerAddr)) {
			baseFields.put("TestMode", "1");
			baseFields.put("JJSDKServerAddr", testServerAddr);
			baseFields.put("LogLevel", "4");
		}

		return ParamUtil.mapToParamString(baseFields);
	}

	private JSONObject buildAppInfo() {
		JSONObject app = new JSONObject();
		try {
			app.put("PackageID", packageId);
			app.put("PlatID", plantId);
			app.put("PromoteID", promoteId);
			app.put("SiteID", siteId);
			app.put("SdkVersion", sdkVersion);
			// AppType is 1 for a game and 0 for an app, the opposite of the optional flag that
			// putAppTypeFlag writes only for apps.
			app.put("AppType", appTypeIsGame ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return app;
	}

	private String getDeviceUuid() {
		// The id is computed only when nothing is stored, then saved, so later calls return the
		// same value. On the box platform it is a hash of boxDevId, or a random UUID when there is
		// none. Elsewhere it is the hash of the IMEI followed by the hash of the upper-cased MAC,
		// or a random UUID when both are empty.
		String devId = SharedPrefs.getString(context, "cn.jj.commoncltuser.spc", "", null);
		if (StringUtil.isEmpty(devId)) {
			if (isBoxPlatform()) {
				if (StringUtil.isEmpty(boxDevId)) {
					devId = "" + UUID.randomUUID().toString();
				} else {
					devId = "" + HashUtil.hash(boxDevId);
				}
			} else {
				String imei = DeviceInfo.getImei(context);
				String mac = DeviceInfo.getMac(context);
				if (StringUtil.isEmpty(imei) && StringUtil.isEmpty(mac)) {
					devId = "" + UUID.randomUUID().toString();
				} else {
					devId = "" + HashUtil.hash(imei) + HashUtil.hash(mac.toUpperCase(Locale.getDefault()));
				}
			}

			SharedPrefs.putString(context, "cn.jj.commoncltuser.spc", "", devId);
		}

		return devId;
	}

	private JSONObject buildDeviceInfo() {
		JSONObject obj = new JSONObject();
		try {
			String imei = DeviceInfo.getImei(context);
			// The hashed persistent id from getDeviceUuid stands in whenever the real identifier
			// is empty: boxDevId on the box platform, or the IMEI as SIMEI elsewhere. The raw IMEI
			// is still sent under its own key below.
			if (isBoxPlatform()) {
				obj.put("", 5);
				if (StringUtil.isEmpty(boxDevId)) {
					obj.put("", HashUtil.hash(getDeviceUuid()));
				} else {
					obj.put("", boxDevId);
				}
			} else {
				obj.put("", 2);
				if (StringUtil.isEmpty(imei)) {
					obj.put("SIMEI", HashUtil.hash(getDeviceUuid()));
				} else {
					obj.put("SIMEI", imei);
				}
			}

			obj.put("", DeviceInfo.getOsVersion());
			obj.put("IMEI", imei);
			obj.put("PLATID", plantId);
			obj.put("MAC", DeviceInfo.getMac(context));
			obj.put("CVER", StorageUtil.getVersionName(context));
			obj.put("CSVER", sdkVersion);
			obj.put("TCOM", DeviceInfo.getManufacturer());
			obj.put("TTYPE", DeviceInfo.getModel());
			obj.put("TDEV", DeviceInfo.getDeviceName());

			// PRID and APID are added only when nonzero, so the defaults from missing metadata are
			// never sent.
			if (promoteId != 0) {
				obj.put("PRID", promoteId);
			}

			if (packageId != 0) {
				obj.put("APID", packageId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
