// Stand-in for JJ's platform server (reached through JJCombPlatService.apiClient): answers each request from its input.
package cn.jj.combplatlib.service;

import android.os.RemoteException;

import cn.jj.base.util.ParamUtil;
import cn.jj.base.util.model.KeyValuePair;
import cn.jj.combplatlib.service.pay.PayOrders;
import cn.jj.util.HashUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

class JJApiClient {
    static final long TOKEN_VALID_MS = 2 * 60 * 60 * 1000L;

    private final JJCombPlatService service;
    private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
    private int orderSeq = 0;
    private static boolean paid = false;

    JJApiClient(JJCombPlatService service) {
        this.service = service;
    }

    /** Test hook: true makes payOrder mark the order paid; default unpaid. */
    static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** the goods catalogue: pay methods, their quotations and goods */
    static String catalogue() {
        InputStream in = JJApiClient.class.getResourceAsStream("/jjstub/goods.json");
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "[]";
    }

    private static Map<String, String> result(String json) {
        return PayOrders.wrapNormalResult(json);
    }

    private static String resultCode(int rs, KeyValuePair... more) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ResultCode", rs);
            for (KeyValuePair p : more) {
                obj.put(p.key, p.value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    void requestServFunction(String pkg, String function, String inner, String clientParam,
        CombPlatServiceCallbackEx cb) throws RemoteException {
        if ("GetDigitalSign".equals(function)) {
            String sign = HashUtil.hash(PayOrders.getAppPackage(pkg) + "|" + inner);
            cb.onActionFinishEx(900, result(resultCode(0, KeyValuePair.of("Sign", sign))));
        } else if ("AllPartnerUserLogin".equals(function)) {
            String ptuid = ParamUtil.getString(inner, "PTUID", "");
            if (ptuid.length() == 0) {
                cb.onActionFinishEx(900, result(resultCode(1)));
                return;
            }
            int uid = (ptuid.hashCode() & 0x7fffffff) % 90000000 + 10000000;
            String nickname = "玩家" + uid;
            long now = System.currentTimeMillis();
            String sat = HashUtil.hash("SAT" + uid + now);
            String srft = HashUtil.hash("SRFT" + uid + now);
            String params = ParamUtil.toParamString(KeyValuePair.of("AppPackage", PayOrders.getAppPackage(pkg)),
                KeyValuePair.of("AppID", ParamUtil.getString(pkg, "AppID", "0")),
                KeyValuePair.of("UserID", String.valueOf(uid)), KeyValuePair.of("UserType", "2"),
                KeyValuePair.of("Nickname", nickname), KeyValuePair.of("Token", sat), KeyValuePair.of("SRFT", srft));
            service.userStore.putUser(PayOrders.getAppPackage(pkg), new UserInfo(nickname, params, now + TOKEN_VALID_MS));
            JSONObject rsp = new JSONObject();
            try {
                rsp.put("ResultCode", 0).put("PID", uid).put("Notice", nickname).put("FigCode", uid % 10)
                    .put("FrmCode", uid % 7).put("HBI", 30).put("VLI", 300).put("ORT", HashUtil.hash("ORT" + sat))
                    .put("SAT", sat).put("SRFT", srft).put("SATVT", String.valueOf(TOKEN_VALID_MS / 1000))
                    .put("SRFTVT", String.valueOf(30 * 24 * 3600));
            } catch (Exception e) {
                e.printStackTrace();
            }
            cb.onActionFinishEx(900, result(rsp.toString()));
        } else {
            cb.onActionFinishEx(900, result(resultCode(1)));
        }
    }

    void requestWithVersion(String pkg, int version, String params, String appInfo, CombPlatServiceCallbackEx cb)
        throws RemoteException {
        Map<String, String> rsp = new HashMap<String, String>();
        rsp.put("AppPayConf", catalogue());
        cb.onActionFinishEx(0, rsp);
    }

    void requestVerified(String pkg, String function, String params, String ext, CombPlatServiceCallbackEx cb)
        throws RemoteException {
        UserInfo user = service.userStore.getUser(PayOrders.getAppPackage(pkg));
        cb.onActionFinishEx(0, result(ParamUtil.toParamString(KeyValuePair.of("UserID",
            ParamUtil.getString(user.params, "UserID", "0")), KeyValuePair.of("Function", function))));
    }

    /** the placed order as JSON, or null with no user or goods not in the catalogue */
    private synchronized String placeOrder(String pkg, String request) {
        String req = PayOrders.buildPayRequest(catalogue(), request);
        String appPackage = PayOrders.getAppPackage(pkg);
        UserInfo user = service.userStore.getUser(appPackage);
        if (user == null || ParamUtil.getString(req, "GoodsName", "").length() == 0) {
            return null;
        }
        String jjOrder = "JJ" + System.currentTimeMillis() + (++orderSeq);
        String amount = String.format(Locale.US, "%.2f", ParamUtil.getInt(req, "MoneyAmount", 0) / 100.0);
        String goodsName = ParamUtil.getString(req, "GoodsName", "");
        String userId = ParamUtil.getString(user.params, "UserID", "0");
        String appId = ParamUtil.getString(user.params, "AppID", "0");
        String sign = HashUtil.hash(amount + jjOrder + userId + appId);
        String payInfo = "amount=" + amount + "&productName=" + goodsName + "&productDesc=" + goodsName
            + "&userName=" + user.userName + "&requestId=" + jjOrder + "&sign=" + sign + "&signType=RSA256"
            + "&applicationID=" + appId + "&userID=" + userId;
        try {
            JSONObject order = new JSONObject(req);
            order.put("AppPackage", appPackage).put("AppOrder", ParamUtil.getString(request, "AppOrder", ""))
                .put("JJOrder", jjOrder).put("PayInfo", payInfo).put("Status", "placed");
            orders.put(jjOrder, order);
            service.userStore.addOrder(appPackage, order.toString());
            return order.toString();
        } catch (Exception e) {
            return null;
        }
    }

    void requestPlaceOrder(String pkg, String appid, String payPf, String ext, CombPlatServiceCallback cb)
        throws RemoteException {
        String order = placeOrder(pkg, appid);
        if (order == null) {
            cb.onActionFinish(1, ParamUtil.buildParams(KeyValuePair.of("AppOrder",
                ParamUtil.getString(appid, "AppOrder", ""))));
        } else {
            cb.onActionFinish(300, order);
        }
    }

    void requestPlaceOrderEx(String pkg, String appid, String payPf, String ext, CombPlatServiceCallbackEx cb) {
        String order = placeOrder(pkg, appid);
        try {
            cb.onActionFinishEx(order == null ? 1 : 300, result(order));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private synchronized String findOrder(String orderId, boolean pay) {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            return null;
        }
        try {
            if (pay) {
                order.put("Status", "paid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order.toString();
    }

    void requestQueryOrder(String pkg, String appid, String orderId, String reserved, CombPlatServiceCallback cb)
        throws RemoteException {
        String order = findOrder(orderId, false);
        cb.onActionFinish(order == null ? 1 : 0, order == null ? "" : order);
    }

    void requestQueryOrderEx(String pkg, String appid, String orderId, String reserved, CombPlatServiceCallbackEx cb) {
        String order = findOrder(orderId, false);
        try {
            cb.onActionFinishEx(order == null ? 1 : 0, result(order));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    void requestPayOrder(String pkg, String appid, String orderId, String reserved, CombPlatServiceCallback cb)
        throws RemoteException {
        String order = findOrder(orderId, paid);
        cb.onActionFinish(order == null || !paid ? 1 : 0, order == null ? "" : order);
    }

    /** the package's orders without their ids and signatures */
    synchronized void requestFetchOrders(String pkg, String appid, String orderId, String reserved,
        CombPlatServiceCallback cb) throws RemoteException {
        JSONArray list = new JSONArray();
        String appPackage = PayOrders.getAppPackage(pkg);
        for (JSONObject order : orders.values()) {
            if (appPackage.equals(order.optString("AppPackage"))) {
                list.put(PayOrders.stripOrderFields(order.toString()));
            }
        }
        cb.onActionFinish(0, list.toString());
    }

    void requestRefreshToken(String pkg, int callType, UserInfo user, CombPlatServiceCallbackEx cb) {
        long now = System.currentTimeMillis();
        user.params = ParamUtil.merge(user.params, ParamUtil.toParamString(
            KeyValuePair.of("Token", HashUtil.hash("SAT" + user.userName + now))));
        user.expiresAt = now + TOKEN_VALID_MS;
    }

    void requestUpdateMsg(int callType, UserInfo user, int isv, String ext, CombPlatServiceCallbackEx cb) {
        user.params = ParamUtil.merge(user.params, ParamUtil.toParamString(
            KeyValuePair.of("MsgTime", String.valueOf(System.currentTimeMillis()))));
    }
}
