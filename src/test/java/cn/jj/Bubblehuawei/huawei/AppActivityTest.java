package cn.jj.Bubblehuawei.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jj.util.HashUtil;

import com.huawei.gameservice.sdk.GameServiceSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startInitialisesHuaweiWithSignFromJJServiceAndDrivesFloatWindow() {
        ActivityController<AppActivity> app = AppHost.startApp();
        assertEquals(0, GameServiceSDK.initCode);
        assertEquals(32, GameServiceSDK.gameSign.length());
        assertEquals(1, GameServiceSDK.updateChecks);
        assertEquals("shown", GameServiceSDK.floatWindow);
        app.pause();
        assertEquals("hidden", GameServiceSDK.floatWindow);
        app.stop().destroy();
        assertEquals("destroyed", GameServiceSDK.floatWindow);
    }
}
