/*
 * Tests SdkManager, the client that reaches JJCombPlatService through a binding. boundSdk resets
 * AppHost and binds the service before calling getInstance. call hands over a MapCallback that
 * stores the code and map, waits for it, and returns both as a two-element array. The tests cover
 * the sign, partner login and requestLogin successes, the error codes, and a binding with no
 * service behind it.
 */
package cn.jj.combplatlib.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.jj.Bubblehuawei.huawei.AppHost;
import cn.jj.combplatlib.client.callback.MapCallback;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    /** Makes the call and waits for its callback (it comes on a background thread): {code, map}. */
    private static Object[] call(Consumer<MapCallback> request) {
        AtomicReference<Object[]> got = new AtomicReference<>();
        // One AtomicReference carries the answer from the callback's thread to the test thread,
        // where waitFor polls it.
        request.accept((code, map) -> got.set(new Object[] {code, map}));
        AppHost.waitFor(() -> got.get() != null);
        return got.get();
    }

    private static SdkManager boundSdk() {
        // AppHost.reset runs before the bind; bindFailureIsReported calls reset without binding,
        // which leaves no service registered.
        AppHost.reset();
        AppHost.bindJJService();
        return SdkManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signLoginAndRequestLoginThroughBoundService() {
        SdkManager sdk = boundSdk();
        // setPlatId returns the id it was given.
        assertEquals(1040, sdk.setPlatId(1040, null));
        // test mode: the base params carry the test address along to the service
        sdk.setTestServerAddr("127.0.0.1:8080");
        sdk.setSdkVersion("2.1");
        assertEquals("", sdk.getSdkParam("anything")); // no key here

        Object[] sign = call(cb -> sdk.getDigitalSign(20, 30, "appKey", "cpId", cb));
        assertEquals(0, sign[0]);
        // Only the sign's 32-character length is checked.
        assertEquals(32, ((String) ((Map<?, ?>) sign[1]).get("partnerDigitalSign")).length());

        Object[] login = call(cb -> sdk.allPartnerUserLogin(20, 30, "player1", "1700000000", "sign", cb));
        assertEquals(0, login[0]);
        Map<?, ?> user = (Map<?, ?>) login[1];
        int userId = (Integer) user.get("userId");
        assertTrue(userId >= 10000000);
        // The nickname is the same fixed prefix followed by the user id that the login test
        // checks.
        assertEquals("玩家" + userId, user.get("nickname"));

        // logged in: the versioned request answers the goods config
        Object[] conf = call(cb -> sdk.requestLogin("{\"MKT\":3}", cb));
        assertEquals(0, conf[0]);
        assertTrue(((String) ((Map<?, ?>) conf[1]).get("AppPayConf")).contains("\"GoodsID\": \"1001\""));
    }

    @Test
    public void errorAnswers() {
        SdkManager sdk = boundSdk();
        AtomicReference<Object[]> got = new AtomicReference<>();
        MapCallback cb = (code, map) -> got.set(new Object[] {code, map});

        // before setPlatId nothing is called back (these would answer at once otherwise)
        sdk.getDigitalSign(20, 30, "", "", cb);
        sdk.allPartnerUserLogin(20, 30, "", "", "", cb);
        sdk.requestLogin("{}", cb);
        assertNull(got.get());

        sdk.setPlatId(1040, null);
        // An empty cpId is answered with code 4, and so is an empty sign in the login below.
        assertEquals(4, call(c -> sdk.getDigitalSign(20, 30, "appKey", "", c))[0]);
        assertEquals(4, call(c -> sdk.allPartnerUserLogin(20, 30, "player1", "ts", "", c))[0]);
        Object[] noLogin = call(c -> sdk.requestLogin("{}", c));
        // No partner login was made in this test, so requestLogin answers code 2.
        assertEquals(2, noLogin[0]);
        assertEquals("no login", ((Map<?, ?>) noLogin[1]).get("extendMsg"));
    }

    @Test
    public void bindFailureIsReported() {
        AppHost.reset(); // no service registered: the binding hands null to onServiceConnected
        SdkManager sdk = SdkManager.getInstance(RuntimeEnvironment.getApplication());
        sdk.setPlatId(1040, null);
        // With no service behind the binding the login answers code 5 instead of never calling
        // back.
        assertEquals(5, call(cb -> sdk.allPartnerUserLogin(20, 30, "player1", "ts", "sign", cb))[0]);
    }
}
