/*
 * Keeps each package's logged-in user in an in-memory map, which is lost when the process ends.
 * Each package's order records live in one SharedPreferences JSON object keyed by package. Every
 * method is synchronized on the store, so one load, change and save of the history never
 * interleaves with another within this instance.
 */
package cn.jj.combplatlib.service;

import android.content.Context;

import cn.jj.util.SharedPrefs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 各包的登录用户（内存）与订单记录（保存在 SharedPreferences，每包一个 JSON 数组）
 */
class UserStore {
    static final String PREFS = "cn.jj.combplatsrv.orders";
    static final String KEY = "history";
    /** 每个包保留的最近订单数 */
    static final int MAX_ORDERS = 50;

    private final Context context;
    private final Map<String, UserInfo> users = new HashMap<String, UserInfo>();

    UserStore(Context context) {
        this.context = context;
    }

    synchronized boolean hasLoggedInUser(String pkg) {
        UserInfo user = users.get(pkg);
        return user != null && user.isValid();
    }

    synchronized UserInfo getUser(String pkg) {
        return users.get(pkg);
    }

    synchronized void putUser(String pkg, UserInfo user) {
        users.put(pkg, user);
    }

    /**
     * Appends without trimming; only shrinkOrderHistory bounds the list.
     */
    synchronized void addOrder(String pkg, String order) {
        JSONObject history = loadHistory();
        JSONArray orders = history.optJSONArray(pkg);
        if (orders == null) {
            orders = new JSONArray();
        }
        orders.put(order);
        try {
            history.put(pkg, orders);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole object is rewritten on every call; apply updates the in-memory preferences at
        // once and writes to disk in the background.
        SharedPrefs.putString(context, PREFS, KEY, history.toString());
    }

    /**
     * 每个包只留最近 MAX_ORDERS 条订单
     */
    synchronized void shrinkOrderHistory() {
        JSONObject history = loadHistory();
        try {
            Iterator<String> pkgs = history.keys();
            while (pkgs.hasNext()) {
                String pkg = pkgs.next();
                JSONArray orders = history.getJSONArray(pkg);
                JSONArray kept = new JSONArray();
                // Keeps the tail of the list: with 73 orders the loop starts at 23 and copies
                // indexes 23 to 72, and with 50 or fewer it starts at 0 and copies them all.
                for (int i = Math.max(0, orders.length() - MAX_ORDERS); i < orders.length(); i++) {
                    kept.put(orders.get(i));
                }
                history.put(pkg, kept);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPrefs.putString(context, PREFS, KEY, history.toString());
    }

    private JSONObject loadHistory() {
        try {
            // A missing key yields "{}", and unparsable text is also replaced by an empty object.
            return new JSONObject(SharedPrefs.getString(context, PREFS, KEY, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
