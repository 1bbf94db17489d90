/*
 * Starts the app once and prints the values that GameServiceSDK and LuaEngine recorded during the
 * start, as a way to run the game by hand; it asserts nothing.
 */
package cn.jj.Bubblehuawei.huawei;

import com.huawei.gameservice.sdk.GameServiceSDK;

import org.cocos2dx.lua.LuaEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric (README: the start command): binds the JJ service, creates,
 * starts and resumes AppActivity, and prints the init result and what the engine received.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        // Every printed value is static state filled during startApp; the prints only read it.
        AppHost.startApp();
        System.out.println("Huawei SDK init answered " + GameServiceSDK.initCode
                + " with the game sign from the JJ service: " + GameServiceSDK.gameSign);
        System.out.println("update checks: " + GameServiceSDK.updateChecks + ", float window: " + GameServiceSDK.floatWindow);
        System.out.println("engine received: " + LuaEngine.received());
    }
}
