/*
 * Exercises PayCenter's goods lookup and payment path from end to end. startAndLogin brings the
 * app up and holds until a login answers with code 0. goods asks for one goods id and returns the
 * engine's goodsListReq call. pay hands transactionId and payParams to startIAPay, runs the
 * PayActivity it started through its whole lifecycle, and returns that transaction's payListener
 * call. GameServiceSDK.setPaid switches the payment outcome and is reset in a finally block, so
 * later tests see the unpaid default.
 */
package cn.jj.Bubblehuawei.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.gameservice.sdk.GameServiceSDK;

import java.util.Hashtable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    // goods 1001 of stubs/resources/jjstub/goods.json
    static final String ORDER = "{\"PayMethodID\":\"12\",\"QuotationType\":\"1\",\"GoodsID\":\"1001\","
            + "\"GoodsAmount\":\"1\",\"MoneyType\":\"1\",\"MoneyAmount\":\"600\",\"AppSchemeID\":\"5001\","
            + "\"AppOrder\":\"A1\",\"AppOrderSign\":\"sig\",\"AppReqTime\":\"20240101120000\"}";

    /**
     * Package-private and static so other tests can reuse it; engineCall on the code-0 prefix
     * holds until the login has succeeded, before any goods or pay request is made.
     */
    static ActivityController<AppActivity> startAndLogin() {
        ActivityController<AppActivity> app = AppHost.startApp();
        int mark = AppHost.engineMark();
        JJAccountManage.loginWithUnRegister(1);
        AppHost.engineCall(mark, "onUnRegLoginFinished(0");
        return app;
    }

    static String goods(String goodsId) {
        int mark = AppHost.engineMark();
        PayCenter.getGoodsList(goodsId);
        return AppHost.engineCall(mark, "goodsListReq(");
    }

    /** Pays as the game does and runs PayActivity the way Android starts it for result. */
    static String pay(AppActivity activity, String transactionId, String payParams) {
        int mark = AppHost.engineMark();
        Hashtable<String, String> params = new Hashtable<>();
        params.put("transactionId", transactionId);
        params.put("payParams", payParams);
        PayCenter.instance().startIAPay(params);
        // startIAPay only starts PayActivity from the app activity, so the test takes the recorded
        // intent and builds that activity itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        // onStart calls onPayActivityOk and finishes; Android then destroys it
        Robolectric.buildActivity(PayActivity.class, started).setup().pause().stop().destroy();
        // The prefix includes the transaction id and a comma, so an answer for another transaction
        // doesn't match.
        return AppHost.engineCall(mark, "payListener(" + transactionId + ",");
    }

    @Test
    public void goodsListGivesTheEngineTheMatchingGoods() throws Exception {
        startAndLogin();
        String call = goods("1001");
        assertTrue(call, call.startsWith("goodsListReq(0, {"));
        // Dropping the 'goodsListReq(0, ' prefix and the closing ')' leaves the goods JSON.
        JSONObject g = new JSONObject(call.substring("goodsListReq(0, ".length(), call.length() - 1));
        assertEquals("1001", g.getString("GoodsID"));
        assertEquals("600", g.getString("MoneyAmount"));
        assertEquals("12", g.getString("PayMethodID"));
        assertEquals("1", g.getString("QuotationType"));
        assertEquals("5001", g.getString("AppSchemeID"));
        // no such goods
        assertEquals("goodsListReq(1, )", goods("9999"));
    }

    @Test
    public void payGivesTheEngineTheHuaweiResult() {
        AppActivity activity = startAndLogin().get();
        String unpaid = pay(activity, "t1", ORDER);
        // Unpaid by default: code 2005, with returnCode 30000 in the payload.
        assertTrue(unpaid, unpaid.startsWith("payListener(t1, 2005, {"));
        assertTrue(unpaid, unpaid.contains("\"returnCode\":\"30000\""));
        GameServiceSDK.setPaid(true);
        try {
            String paid = pay(activity, "t2", ORDER);
            assertTrue(paid, paid.startsWith("payListener(t2, 0, {"));
            // the amount comes from the order the JJ service placed
            assertTrue(paid, paid.contains("\"amount\":\"6.00\""));
        } finally {
            GameServiceSDK.setPaid(false);
        }
    }

    @Test
    public void withoutLoginOrWithBadPayParamsNothingIsSold() throws Exception {
        AppActivity activity = AppHost.startApp().get();
        // Without a login the goods list answers code 1 with nothing, the same as an unknown id.
        assertEquals("goodsListReq(1, )", goods("1001"));
        // the JJ service refuses the order
        assertTrue(pay(activity, "t3", ORDER).startsWith("payListener(t3, 2012, "));
        // checked before any order is placed
        assertEquals("payListener(t4, 4, )", pay(activity, "t4", ""));
        JSONObject missing = new JSONObject(ORDER);
        missing.remove("AppOrderSign");
        // A payParams without AppOrderSign also gets code 4, but with the literal null as payload,
        // unlike the empty payParams just above.
        assertEquals("payListener(t5, 4, null)", pay(activity, "t5", missing.toString()));
    }
}
