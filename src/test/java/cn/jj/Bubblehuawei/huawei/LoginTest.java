/*
 * Drives JJAccountManage.loginWithUnRegister after AppHost.startApp and reads the engine call that
 * answers it, found with AppHost.engineMark and engineCall among the calls made after the mark.
 * One test parses the JSON user of a successful login. The other uses GameServiceSDK.setLoginCode
 * to force first a failure code and then the code that defers the login until the activity
 * resumes.
 */
package cn.jj.Bubblehuawei.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.gameservice.sdk.GameServiceSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Prefix of a successful answer; the JSON user follows it, and the closing ')' is cut off
     * before parsing.
     */
    private static final String OK = "onUnRegLoginFinished(0, ";

    @Test
    public void loginWithUnRegisterSignsInAtHuaweiAndJJ() throws Exception {
        AppHost.startApp();
        int mark = AppHost.engineMark();
        JJAccountManage.loginWithUnRegister(1);
        String call = AppHost.engineCall(mark, "onUnRegLoginFinished(");
        assertTrue(call, call.startsWith(OK));
        JSONObject user = new JSONObject(call.substring(OK.length(), call.length() - 1));
        int userId = user.getInt("userId");
        assertTrue(userId >= 10000000);
        assertEquals("玩家" + userId, user.getString("nickname"));
        // The tokens are checked only for their 32-character length.
        assertEquals(32, user.getString("ssoAccessToken").length());
        assertEquals(32, user.getString("ssoRefreshToken").length());
        assertEquals(32, user.getString("oidReqToken").length());
    }

    @Test
    public void failureCodeIsMappedAndReLoginCodeLogsInAgainAfterResume() {
        ActivityController<AppActivity> app = AppHost.startApp();
        // a failure code reaches the engine through ErrorCodeMapper
        GameServiceSDK.setLoginCode(1);
        int mark = AppHost.engineMark();
        JJAccountManage.loginWithUnRegister(1);
        // GameServiceSDK's code 1 reaches the engine as 1001.
        assertTrue(AppHost.engineCall(mark, "onUnRegLoginFinished(").startsWith("onUnRegLoginFinished(1001, "));

        // a re-login code: nothing for the engine, the login waits for the next resume
        GameServiceSDK.setLoginCode(7);
        JJAccountManage.loginWithUnRegister(1);
        // waitFor polls until the deferred login has set the waiting flag.
        AppHost.waitFor(() -> JJAccountManage.bloginCallbackWait);
        // The mark is taken only after the deferral, so just the re-login's answer counts; the
        // code goes back to 0 so that the re-login succeeds.
        mark = AppHost.engineMark();
        GameServiceSDK.setLoginCode(0);
        app.pause().resume();
        // The resume clears the waiting flag at once, before the re-login answers.
        assertFalse(JJAccountManage.bloginCallbackWait);
        // the timer logs in again 3 s later
        assertTrue(AppHost.engineCall(mark, "onUnRegLoginFinished(").startsWith(OK));
    }
}
