/*
 * Robolectric tests of the game activity. Each test starts the app through AppHost and drives a
 * PayCenter entry point or an intent. Where the work is posted to the main looper, the test idles
 * that looper first. It then checks the Huawei SDK state, the intents started, or the calls the
 * Lua engine received.
 */
package cn.jj.Bubblehuawei.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.zxing.activity.CaptureActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Startup must finish SDK init with code 0, a 32-character game sign and one update check, and
     * must show the float window; pausing hides the window, and stop then destroy destroys it.
     */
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

    /**
     * The empty value is skipped, so only room and from reach the engine, in URI order; mark plus
     * two proves that no other engine call was made in between.
     */
    @Test
    public void deepLinkSendsEachPairWithAValueToTheEngine() {
        ActivityController<AppActivity> app = AppHost.startApp();
        int mark = AppHost.engineMark();
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bubble://open?room=12&empty=&from=share")));
        assertEquals("StartMessage(room, 12)", AppHost.engineCall(mark, "StartMessage"));
        assertEquals("StartMessage(from, share)", AppHost.engineCall(mark + 1, "StartMessage"));
        assertEquals(mark + 2, AppHost.engineMark());
    }

    @Test
    public void quitShowsExitDialogWhoseOkEndsTheGameAndCancelDoesNothing() {
        ActivityController<AppActivity> app = AppHost.startApp();
        // Clears kills recorded by earlier tests, so wasKilled reflects only this test.
        ShadowProcess.clearKilledProcesses();
        PayCenter.quitGame();
        Intent started = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(ExitApkActivity.class.getName(), started.getComponent().getClassName());
        // The exit activity is built from the very intent the game started, and it shows the
        // dialog under test.
        Robolectric.buildActivity(ExitApkActivity.class, started).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Button clicks post their work, so idling the looper lets that work run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.get().isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A second exit activity is built because the cancelled dialog is gone; its OK button must
        // finish the game and kill the process.
        Robolectric.buildActivity(ExitApkActivity.class, started).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void scanResultReachesTheEngine() {
        ActivityController<AppActivity> app = AppHost.startApp();
        int mark = AppHost.engineMark();
        PayCenter.getBarcodeInfo();
        // The scan request is started from posted work, so the looper is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(app.get()).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Delivers a successful result whose "result" extra carries the text the engine must
        // receive.
        shadowOf(app.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "JJ-QR-42"));
        assertEquals("ZXingCallBack(JJ-QR-42)", AppHost.engineCall(mark, "ZXingCallBack"));
    }

    @Test
    public void deviceAndAppInfo() {
        ActivityController<AppActivity> app = AppHost.startApp();
        // The phone-state permission is granted before any IMEI read, and the device info is
        // expected to be the IMEI followed by the model.
        shadowOf(app.get().getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("861234567890123");
        assertEquals("861234567890123", PayCenter.getIMEI());
        assertEquals("861234567890123" + Build.MODEL, PayCenter.getDeviceInfo());
        // an all-zero IMEI is replaced by a device hash
        shadowOf(tm).setDeviceId("000000000000000");
        // The replacement must be 32 uppercase hex digits followed by "_android".
        assertTrue(PayCenter.getIMEI().matches("[0-9A-F]{32}_android"));
        assertNotNull(PayCenter.getMacAddr());
        assertEquals(Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE, PayCenter.getDeviceModel());
        assertEquals(Build.VERSION.RELEASE, PayCenter.getVersion());
        assertEquals(Build.VERSION.RELEASE, PayCenter.getSystemVersion());
        assertEquals("1.0.0", PayCenter.getGameVersion());
        assertEquals(1, PayCenter.getGameVersionCode());
        assertEquals("10001", PayCenter.getPromoterString());
    }

    @Test
    public void helpersTheGameCalls() throws Exception {
        ActivityController<AppActivity> app = AppHost.startApp();
        PayCenter.sendEmail("t", "help@example.com", "subject", "body", "choose");
        Intent chooser = shadowOf(app.get()).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so the ACTION_SEND intent is read from the
        // chooser's EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("help@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        PayCenter.openWebBrowser("https://example.com/bubble");
        Intent web = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/bubble", web.getDataString());

        PayCenter.writeURLToPasteboard("https://example.com/share");
        // The clipboard write is posted to the main thread, hence the idle before the primary clip
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/share", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // setting the flag twice keeps the lock; only clearing it releases
        PayCenter.setIdleTimerDisabled(true);
        PayCenter.setIdleTimerDisabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PayCenter.wakeLock.isHeld());
        PayCenter.setIdleTimerDisabled(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the flag must both release the lock and set the field to null.
        assertNull(PayCenter.wakeLock);

        File f = new File(app.get().getFilesDir(), "old.dat");
        assertTrue(f.createNewFile());
        // deleteFile takes a full path, here one inside the app's files directory.
        PayCenter.deleteFile(f.getPath());
        assertFalse(f.exists());
    }
}
