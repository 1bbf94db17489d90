/*
 * Tests JJCombPlatService through a real binding. bind resets AppHost, registers the service,
 * binds to it from the application and wraps the binder in CombPlatServiceProxy, so every call is
 * marshalled and answered through onTransact. Cb and CbEx record each answer, and the tests read
 * the last one. The service field gives direct access to userStore, which tests read and edit to
 * check users and force expiry. Placing, paying and querying orders need a partner login for the
 * calling package, which login does through callServFunction 65536; other tests cover the
 * order-history trim at start and the token refresh and message update timers, run by hand.
 */
package cn.jj.combplatlib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jj.Bubblehuawei.huawei.AppHost;
import cn.jj.base.util.ParamUtil;
import cn.jj.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JJCombPlatServiceTest {

    /**
     * CLIENT names a package other than the service's own, so its user is kept apart from the
     * service package's user.
     */
    static final String CLIENT = "{\"AppPackage\":\"com.example.client\",\"AppID\":\"1040\"}";
    static final String PARTNER = "{\"PTID\":20,\"PDID\":30,\"PTUID\":\"p1\"}";
    /**
     * MoneyAmount 600 comes back in PayInfo as amount=6.00, so the amount is given in hundredths.
     */
    static final String ORDER = "{\"AppPackage\":\"com.example.client\",\"AppOrder\":\"o1\",\"PayMethodID\":\"12\","
        + "\"QuotationType\":\"1\",\"GoodsID\":\"1001\",\"MoneyAmount\":\"600\"}";

    JJCombPlatService service;
    /**
     * JUnit 4 creates a new test instance for each test, so every test starts with empty
     * recorders.
     */
    final Cb cb = new Cb();
    final CbEx cbEx = new CbEx();

    /** Records each answer as "code result". */
    static class Cb extends CombPlatServiceCallbackStub {
        final List<String> got = new ArrayList<>();

        @Override
        public void onActionFinish(int code, String result) {
            // Code and result are joined by one space, so tests drop the code with substring(2)
            // for a one-digit code and with substring(4) for 300.
            got.add(code + " " + result);
        }

        String last() {
            // Throws if nothing has been recorded yet; tests call it only after an answer.
            return got.get(got.size() - 1);
        }
    }

    /** Records each answer's code and map. */
    static class CbEx extends CombPlatServiceCallbackExStub {
        final List<Integer> codes = new ArrayList<>();
        final List<Map> maps = new ArrayList<>();

        @Override
        public void onActionFinishEx(int code, Map kv) {
            codes.add(code);
            maps.add(kv);
        }

        int code() {
            return codes.get(codes.size() - 1);
        }

        String result() {
            // Ex answers carry the result under NormalResult; other keys, such as AppPayConf, are
            // read from maps directly.
            return (String) maps.get(maps.size() - 1).get("NormalResult");
        }
    }

    /** Binds the service from a context as a client does; calls go through Parcel and onTransact. */
    CombPlatServiceApi bind() {
        AppHost.reset();
        // The service object is kept so tests can reach its userStore and package name.
        service = AppHost.bindJJService();
        Application app = RuntimeEnvironment.getApplication();
        IBinder[] bound = new IBinder[1];
        app.bindService(new Intent(app, JJCombPlatService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // waitFor polls until onServiceConnected has stored the binder.
        AppHost.waitFor(() -> bound[0] != null);
        return new CombPlatServiceProxy(bound[0]);
    }

    /** The partner login of the server for the package given as a param string. */
    void login(CombPlatServiceApi api, String pkg) throws Exception {
        // The call itself returns 4 when accepted; the login answers 900, with ResultCode 0 in its
        // result JSON.
        assertEquals(4, api.callServFunction(65536, pkg, "AllPartnerUserLogin", PARTNER, "", cbEx));
        assertEquals(900, cbEx.code());
        assertEquals(0, new JSONObject(cbEx.result()).getInt("ResultCode"));
    }

    String ownPkg() {
        // Client params for the service's own package, whose user code 2, code 32 and the timers
        // look at.
        return "{\"AppPackage\":\"" + service.getPackageName() + "\",\"AppID\":\"1040\"}";
    }

    static String get(String json, String key) {
        // With null as the fallback a missing key gives null, which the MsgTime checks rely on.
        return ParamUtil.getString(json, key, null);
    }

    @Test
    public void clientPlacesQueriesPaysAndFetchesOrders() throws Exception {
        CombPlatServiceApi api = bind();
        // no logged-in user for the package
        assertEquals(5, api.placeOrder(CLIENT, ORDER, "", "", cb));
        assertEquals("5 {\"AppPackage\":\"com.example.client\",\"AppOrder\":\"o1\"}", cb.last());
        assertEquals(5, api.payOrder(CLIENT, ORDER, "JJ1", "", cb));
        assertEquals("5 {\"AppPackage\":\"com.example.client\",\"AppOrder\":\"o1\"}", cb.last());
        assertEquals(5, api.queryOrder(CLIENT, ORDER, "JJ1", "", cb));
        // fetchOrders echoes only the AppPackage back.
        assertEquals(5, api.fetchOrders(CLIENT, "", "", "", cb));
        assertEquals("5 {\"AppPackage\":\"com.example.client\"}", cb.last());

        login(api, CLIENT);
        // After login placeOrder returns 4 and answers 300 with the order JSON.
        assertEquals(4, api.placeOrder(CLIENT, ORDER, "", "", cb));
        assertTrue(cb.last(), cb.last().startsWith("300 "));
        // substring(4) drops the '300 ' prefix.
        String order = cb.last().substring(4);
        String jjOrder = get(order, "JJOrder");
        assertEquals("o1", get(order, "AppOrder"));
        assertEquals("60金币", get(order, "GoodsName"));
        // amount=6.00 here is MoneyAmount 600 divided by 100.
        assertTrue(get(order, "PayInfo").startsWith("amount=6.00&productName=60金币&"));

        // The JJOrder alone, with empty order params, is enough to find the placed order.
        assertEquals(4, api.queryOrder(CLIENT, "", jjOrder, "", cb));
        assertEquals("placed", get(cb.last().substring(2), "Status"));
        // unpaid unless the test says so
        assertEquals(4, api.payOrder(CLIENT, "", jjOrder, "", cb));
        // While JJApiClient reports unpaid, payOrder answers 1 and the status stays placed.
        assertEquals("1 ", cb.last().substring(0, 2));
        assertEquals("placed", get(cb.last().substring(2), "Status"));
        // The paid switch is reset in finally, so a failed assertion can't leave later tests paid.
        JJApiClient.setPaid(true);
        try {
            assertEquals(4, api.payOrder(CLIENT, "", jjOrder, "", cb));
        } finally {
            JJApiClient.setPaid(false);
        }
        assertEquals("0 ", cb.last().substring(0, 2));
        assertEquals("paid", get(cb.last().substring(2), "Status"));
        assertEquals(4, api.queryOrder(CLIENT, "", jjOrder, "", cb));
        assertEquals("0 ", cb.last().substring(0, 2));
        assertEquals("paid", get(cb.last().substring(2), "Status"));

        // the server's list for the package, ids stripped
        assertEquals(4, api.fetchOrders(CLIENT, "", "", "", cb));
        JSONArray list = new JSONArray(cb.last().substring(2));
        // Only the order placed after login is listed; the attempt refused before login left
        // nothing.
        assertEquals(1, list.length());
        JSONObject fetched = new JSONObject(list.getString(0));
        assertEquals("paid", fetched.getString("Status"));
        assertTrue(!fetched.has("JJOrder") && !fetched.has("AppOrder"));

        // Ex variants answer with NormalResult
        assertEquals(4, api.placeOrderEx(CLIENT, ORDER, "", "", cbEx));
        // placeOrderEx answers 300 again but with a new JJOrder, so each place creates a separate
        // order.
        assertEquals(300, cbEx.code());
        String orderEx = cbEx.result();
        assertTrue(get(orderEx, "PayInfo").contains("productName=60金币"));
        assertNotEquals(jjOrder, get(orderEx, "JJOrder"));
        assertEquals(4, api.queryOrderEx(CLIENT, "", get(orderEx, "JJOrder"), "", cbEx));
        assertEquals(0, cbEx.code());
        // The query answers exactly the JSON the place returned.
        assertEquals(orderEx, cbEx.result());
    }

    @Test
    public void callServFunctionAnswersEachCode() throws Exception {
        CombPlatServiceApi api = bind();
        // before any login
        assertEquals(4, api.callServFunction(1, CLIENT, "", ORDER, "", cbEx));
        assertEquals(5, cbEx.code());
        assertEquals(4, api.callServFunction(2, CLIENT, "", "", "", cbEx));
        assertEquals(1, cbEx.code());
        assertEquals(4, api.callServFunction(4, CLIENT, "", "", "", cbEx));
        assertEquals(5, cbEx.code());
        assertEquals(4, api.callServFunction(32, CLIENT, "", "", "", cbEx));
        assertEquals(1, cbEx.code());
        assertEquals(4, api.callServFunction(32768, CLIENT, "Verify", "", "", cbEx));
        assertEquals(5, cbEx.code());

        // code 8: the client's version must be above 6422528
        assertEquals(4, api.callServFunction(8, CLIENT, "6422784", "", "", cbEx));
        assertEquals(0, cbEx.code());
        assertTrue(((String) cbEx.maps.get(cbEx.maps.size() - 1).get("AppPayConf")).contains("\"GoodsID\": \"1001\""));
        assertEquals(4, api.callServFunction(8, CLIENT, "6422528", "", "", cbEx));
        assertEquals(7, cbEx.code());

        // 65536: only the supported server functions
        assertEquals(4, api.callServFunction(65536, CLIENT, "GetDigitalSign", "1040", "", cbEx));
        assertEquals(900, cbEx.code());
        assertEquals(32, get(cbEx.result(), "Sign").length());
        assertEquals(4, api.callServFunction(65536, CLIENT, "QueryBalance", "", "", cbEx));
        assertEquals(7, cbEx.code());

        // unknown code, empty token
        assertEquals(6, api.callServFunction(99, CLIENT, "", "", "", cbEx));
        assertEquals(6, cbEx.code());
        assertEquals(6, api.callServFunction(4, "", "", "", "", cbEx));
        assertEquals(6, cbEx.code());
        assertEquals("", cbEx.result());

        // Both the client package and the service's own package are logged in, since code 2
        // answers for the latter.
        login(api, CLIENT);
        login(api, ownPkg());
        // The client user's stored UserID, compared with PayInfo and the answers below.
        String userId = get(service.userStore.getUser("com.example.client").params, "UserID");
        assertEquals(4, api.callServFunction(1, CLIENT, "", ORDER, "", cbEx));
        assertEquals(300, cbEx.code());
        assertEquals("o1", get(cbEx.result(), "AppOrder"));
        // PayInfo carries the caller's user id.
        assertTrue(get(cbEx.result(), "PayInfo").contains("&userID=" + userId));
        // 2: the service package's user, 4: the caller's user, both without token
        assertEquals(4, api.callServFunction(2, CLIENT, "", "", "", cbEx));
        assertEquals(0, cbEx.code());
        assertEquals(service.getPackageName(), get(cbEx.result(), "AppPackage"));
        assertEquals("", get(cbEx.result(), "Token"));
        assertEquals(4, api.callServFunction(4, CLIENT, "", "", "", cbEx));
        assertEquals(0, cbEx.code());
        assertEquals(userId, get(cbEx.result(), "UserID"));
        assertEquals("com.example.client", get(cbEx.result(), "AppPackage"));
        assertEquals("", get(cbEx.result(), "Token"));
        assertEquals(4, api.callServFunction(32768, CLIENT, "Verify", "", "", cbEx));
        assertEquals(0, cbEx.code());
        assertEquals(userId, get(cbEx.result(), "UserID"));
        assertEquals("Verify", get(cbEx.result(), "Function"));
        // 16 is accepted without an answer (left empty by the author)
        int answers = cbEx.codes.size();
        assertEquals(4, api.callServFunction(16, CLIENT, "", "", "", cbEx));
        assertEquals(answers, cbEx.codes.size());

        // 32: user state 0 valid, 2 expired; an expired caller is not logged in for 4
        assertEquals(4, api.callServFunction(32, CLIENT, "", "", "", cbEx));
        assertEquals(0, cbEx.code());
        // Expiring the service package's user changes 32's answer from 0 to 2 while the client's
        // user is still valid, so 32 reports on the service package's user.
        service.userStore.getUser(service.getPackageName()).expiresAt = System.currentTimeMillis() - 1;
        assertEquals(4, api.callServFunction(32, CLIENT, "", "", "", cbEx));
        assertEquals(2, cbEx.code());
        // An expired client user makes code 4 answer 5, the same as before login.
        service.userStore.getUser("com.example.client").expiresAt = System.currentTimeMillis() - 1;
        assertEquals(4, api.callServFunction(4, CLIENT, "", "", "", cbEx));
        assertEquals(5, cbEx.code());
    }

    /**
     * Reads the saved order history straight from SharedPrefs: a JSON object mapping each package
     * to its order array; JSONException is rethrown unchecked so the method can be used inside
     * waitFor lambdas.
     */
    static JSONArray history(String pkg) {
        try {
            Application app = RuntimeEnvironment.getApplication();
            return new JSONObject(SharedPrefs.getString(app, UserStore.PREFS, UserStore.KEY, "{}")).getJSONArray(pkg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void orderHistoryIsShrunkAfterStart() throws Exception {
        JSONObject saved = new JSONObject();
        JSONArray many = new JSONArray();
        // MAX_ORDERS + 10 entries, so the trim has to drop exactly the 10 oldest; the fixed
        // order59 as the last entry holds only when MAX_ORDERS is 50.
        for (int i = 0; i < UserStore.MAX_ORDERS + 10; i++) {
            many.put("order" + i);
        }
        saved.put("com.example.a", many);
        saved.put("com.example.b", new JSONArray().put("b0").put("b1"));
        // Saved before bind, so the service finds the history when it starts.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), UserStore.PREFS, UserStore.KEY, saved.toString());

        bind();
        // ServiceInitThread shrinks after 3 s: the latest MAX_ORDERS stay per package
        AppHost.waitFor(() -> history("com.example.a").length() == UserStore.MAX_ORDERS);
        assertEquals("order10", history("com.example.a").getString(0));
        assertEquals("order59", history("com.example.a").getString(UserStore.MAX_ORDERS - 1));
        // Package b is under the limit and is left as it was.
        assertEquals(2, history("com.example.b").length());
    }

    @Test
    public void timersRefreshExpiringTokensAndUpdateMessages() throws Exception {
        CombPlatServiceApi api = bind();
        // The timers are built directly and run through onTimer, so nothing waits on a schedule.
        TokenRefreshTask refresh = new TokenRefreshTask(service);
        UpdateMsgTask update = new UpdateMsgTask(service);
        // no user of the service's package: both skip
        refresh.onTimer();
        update.onTimer();

        login(api, ownPkg());
        String pkg = service.getPackageName();
        UserInfo user = service.userStore.getUser(pkg);
        String token = get(user.params, "Token");
        // now is taken once, so the expected expiries can be compared exactly.
        long now = System.currentTimeMillis();

        // not expiring yet: left
        user.expiresAt = now + 3600 * 1000L;
        // One hour ahead is outside the refresh window, while one minute ahead, used next, is
        // inside it.
        refresh.onTimer();
        assertEquals(token, get(user.params, "Token"));
        assertEquals(now + 3600 * 1000L, user.expiresAt);
        // expiring within the window: new token and expiry
        user.expiresAt = now + 60 * 1000L;
        refresh.onTimer();
        assertNotEquals(token, get(user.params, "Token"));
        // The new expiry lies at least TOKEN_VALID_MS after the earlier now.
        assertTrue(user.expiresAt >= now + JJApiClient.TOKEN_VALID_MS);
        // expiring but without refresh token: left
        UserInfo noSrft = new UserInfo("u2", "{\"UserType\":\"2\",\"Token\":\"t2\"}", now + 60 * 1000L);
        // The timers act on the user just put for the package, as the MsgTime check below shows.
        service.userStore.putUser(pkg, noSrft);
        refresh.onTimer();
        assertEquals("t2", get(noSrft.params, "Token"));
        assertEquals(now + 60 * 1000L, noSrft.expiresAt);

        // message update: a valid user gets it, an expired one not
        update.onTimer();
        // The update writes MsgTime into the valid user's params.
        assertTrue(get(noSrft.params, "MsgTime") != null);
        UserInfo expired = new UserInfo("u3", "{\"UserType\":\"2\",\"Token\":\"t3\"}", now - 1);
        service.userStore.putUser(pkg, expired);
        update.onTimer();
        // An already expired user gets no MsgTime, so get returns null.
        assertEquals(null, get(expired.params, "MsgTime"));
    }
}
