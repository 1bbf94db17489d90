/*
 * Test harness around the game. reset clears static singletons and SDK state between tests.
 * bindJJService creates the real service and registers its binder, so the game's bind reaches it.
 * startApp runs the activity through resume and waits for SDK init. engineMark and engineCall find
 * the calls the Lua engine recorded after a given point.
 */
package cn.jj.Bubblehuawei.huawei;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cn.jj.account.AccountManager;
import cn.jj.combplatlib.client.SdkManager;
import cn.jj.combplatlib.service.JJCombPlatService;
import cn.jj.jjgame.channel.huawei.ChannelManager;
import cn.jj.jjgame.channel.huawei.HuaweiChannel;

import com.huawei.gameservice.sdk.GameServiceSDK;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lua.LuaEngine;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part for tests and the launcher: binds the JJ service as Android does, starts
 * AppActivity, idles the main looper while the app's threads work, and reads the engine's calls.
 */
public class AppHost {

    /** Clears the singletons a previous test's app left behind. */
    public static void reset() {
        // Clears each class's static "instance" field, so the next start builds fresh objects
        // instead of reusing state from an earlier app.
        for (Class<?> c : new Class<?>[] {SdkManager.class, AccountManager.class, HuaweiChannel.class,
                ChannelManager.class, PayCenter.class}) {
            setStatic(c, "instance", null);
        }
        // -1 is the value startApp waits to see replaced, so it must be restored before every
        // start.
        GameServiceSDK.initCode = -1;
        GameServiceSDK.gameSign = null;
        GameServiceSDK.updateChecks = 0;
        GameServiceSDK.floatWindow = null;
        GameServiceSDK.setPaid(false);
        GameServiceSDK.setLoginCode(0);
    }

    static void setStatic(Class<?> c, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once instead of leaving stale state
            // behind.
            throw new IllegalStateException(e);
        }
    }

    /** Creates JJCombPlatService and registers its binder for bindService, as Android would. */
    public static JJCombPlatService bindJJService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, JJCombPlatService.class);
        // create runs onCreate, so the init thread and the timers start here as they would in a
        // running app.
        JJCombPlatService service = Robolectric.buildService(JJCombPlatService.class, intent).create().get();
        // Later bindService calls for this component receive this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JJCombPlatService.class),
                service.onBind(intent));
        return service;
    }

    /** Starts the game and waits until the Huawei SDK init has answered. */
    public static ActivityController<AppActivity> startApp() {
        reset();
        // The service is bound before the activity is created, so the activity's bind finds it.
        bindJJService();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class)
                .create().start().resume();
        // Waits until init has answered; on success (0) it also waits for at least one update
        // check.
        waitFor(() -> GameServiceSDK.initCode != -1 && (GameServiceSDK.initCode != 0 || GameServiceSDK.updateChecks > 0));
        return controller;
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the app's background threads time to run between looper
                // idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the engine's next call starting with prefix, after the first `from` calls. */
    public static String engineCall(int from, String prefix) {
        // A one-element array lets the lambda pass the match out, since a lambda cannot assign a
        // local variable.
        String[] found = new String[1];
        waitFor(() -> {
            List<String> calls = LuaEngine.received();
            // Scanning starts at `from`, so calls before the caller's mark are ignored and the
            // first later match wins; with mark 5, calls 0 to 4 are skipped.
            for (int i = from; i < calls.size(); i++) {
                if (calls.get(i).startsWith(prefix)) {
                    found[0] = calls.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static int engineMark() {
        return LuaEngine.received().size();
    }
}
