/*
 * Android service that clients bind to for orders and user queries. onCreate builds the
 * per-package user store and the API client, starts an init thread and two repeating background
 * tasks. Every bind gets a fresh ServiceStubImpl over this service. The helper methods read users
 * from the shared UserStore and answer through a CombPlatServiceCallbackEx with a result code and
 * a wrapped result string.
 */
package cn.jj.combplatlib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import cn.jj.base.util.ParamUtil;
import cn.jj.base.util.model.KeyValuePair;
import cn.jj.base.util.timer.TimerCallback;
import cn.jj.combplatlib.service.pay.PayOrders;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 联合平台服务：为各客户端下单、查单、调用服务器功能，后台刷新令牌与消息
 */
public class JJCombPlatService extends Service {
    /** 服务版本，带版本的请求（case 8）须高于 6422528 */
    static final int SDK_VERSION = 6422784;
    /**
     * The token check runs every 60,000 ms and the message update every 300,000 ms; each period is
     * also the delay before that task's first run.
     */
    static final long TOKEN_CHECK_PERIOD = 60 * 1000L;
    static final long MSG_UPDATE_PERIOD = 5 * 60 * 1000L;
    /** 客户端可经 case 65536 调用的服务器功能 */
    static final List<String> SERV_FUNCTIONS = Arrays.asList("GetDigitalSign", "AllPartnerUserLogin");

    /**
     * Set in onCreate so other code can reach the running service; it stays null until the service
     * has been created.
     */
    private static JJCombPlatService instance = null;

    UserStore userStore;
    JJApiClient apiClient;
    private Timer timer;

    public static JJCombPlatService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userStore = new UserStore(this);
        apiClient = new JJApiClient(this);
        new Thread(new ServiceInitThread(this)).start();
        // The timer thread is a daemon, so it does not keep the process alive, and both tasks take
        // turns on that single thread.
        timer = new Timer("JJCombPlatService", true);
        schedule(new TokenRefreshTask(this), TOKEN_CHECK_PERIOD);
        schedule(new UpdateMsgTask(this), MSG_UPDATE_PERIOD);
    }

    private void schedule(final TimerCallback callback, long period) {
        // The callback runs on the timer thread, not on the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                callback.onTimer();
            }
        }, period, period);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceStubImpl(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops both repeating tasks, and the timer cannot take new tasks afterwards.
        timer.cancel();
        super.onDestroy();
    }

    public int getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * 0 无用户，否则为用户参数中的 UserType（1 JJ 账号，2 合作方账号）
     */
    int getUserType() {
        UserInfo user = userStore.getUser(getPackageName());
        return user == null ? 0 : ParamUtil.getInt(user.params, "UserType", 1);
    }

    /**
     * 该类用户不能做的调用返回 -1：无用户什么都不能做，合作方账号没有 SSO 登录与取金
     */
    static int resolveCallType(int userType, CallType type) {
        // Example: userType 2 with FetchGold gives -1, userType 2 with any other CallType gives
        // its ordinal, and userType 1 always gives the ordinal.
        if (userType == 0) {
            return -1;
        }
        if (userType == 2 && (type == CallType.SSOLogin || type == CallType.FetchGold)) {
            return -1;
        }
        return type.ordinal();
    }

    static String getExtParams(JJCombPlatService service, String params) {
        // The result carries this service's own package and the caller's UserID, or "0" when
        // params holds none.
        return ParamUtil.toParamString(KeyValuePair.of("AppPackage", service.getPackageName()),
            KeyValuePair.of("UserID", ParamUtil.getString(params, "UserID", "0")));
    }

    boolean isMiniClientSupported(String function) {
        return SERV_FUNCTIONS.contains(function);
    }

    /**
     * 支付功能：以该包的登录用户下单
     */
    void callPayFunc(String token, String appID, String ext, CombPlatServiceCallbackEx callback)
        throws RemoteException {
        // The user is looked up by the package taken from the token, so a package with no
        // unexpired user gets code 5 with an empty result, and no order is placed.
        if (!userStore.hasLoggedInUser(PayOrders.getAppPackage(token))) {
            callback.onActionFinishEx(5, PayOrders.wrapNormalResult(""));
            return;
        }
        // payPf is passed as an empty string on this path.
        apiClient.requestPlaceOrderEx(token, appID, "", ext, callback);
    }

    /**
     * 本服务所在包的用户（令牌置空）；无用户时为 1
     */
    void requestUserStat(CombPlatServiceCallbackEx callback) throws RemoteException {
        UserInfo user = userStore.getUser(getPackageName());
        // Only presence matters here: unlike requestUserInfo, an expired user still answers 0.
        if (user == null) {
            callback.onActionFinishEx(1, PayOrders.wrapNormalResult(""));
        } else {
            callback.onActionFinishEx(0, PayOrders.wrapNormalResult(PayOrders.resetToken(user.params)));
        }
    }

    /**
     * 调用方包的用户（令牌置空）；未登录时为 5
     */
    void requestUserInfo(String token, CombPlatServiceCallbackEx callback) throws RemoteException {
        UserInfo user = userStore.getUser(PayOrders.getAppPackage(token));
        // An expired user counts the same as no user.
        if (user == null || !user.isValid()) {
            callback.onActionFinishEx(5, PayOrders.wrapNormalResult(""));
        } else {
            callback.onActionFinishEx(0, PayOrders.wrapNormalResult(PayOrders.resetToken(user.params)));
        }
    }
}
