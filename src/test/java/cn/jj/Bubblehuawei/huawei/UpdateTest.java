/*
 * Tests the app update flow. PayCenter.checkAppVersion asks a local UpdateDumpServer for the
 * latest version, and PayCenter.updateApk starts UpdateApkActivity, which shows an AlertDialog and
 * finishes. The dialog's buttons report a status to the engine through setDownloadStatus and may
 * start DownloadServices. Each test starts the server, which sets bubble.update.url, before
 * starting the app; stopServer clears the property and stops the server. runDownload drives the
 * service on the main looper while a download thread writes the APK, and the file and install
 * intent are then checked against UpdateDumpServer.apkBytes.
 */
package cn.jj.Bubblehuawei.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.UpdateDumpServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * shadowOf(app) records the activities and services this application starts; the helpers below
     * take them off one at a time.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private UpdateDumpServer server;

    @Before
    public void grantPhoneState() {
        // the user granted the manifest's READ_PHONE_STATE
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() {
        System.clearProperty("bubble.update.url");
        if (server != null) {
            server.stop();
        }
    }

    /**
     * latest is the version the server offers and compulsory its flag; the third test passes 1, so
     * no newer version is offered.
     */
    private void startServer(int latest, boolean compulsory) throws Exception {
        server = new UpdateDumpServer(latest, compulsory);
        server.start();
        System.setProperty("bubble.update.url", server.baseUrl() + "/mobile/lua/update.php");
    }

    @Test
    public void compulsoryUpdateDownloadsApkWithProgressAndOpensInstaller() throws Exception {
        startServer(7, true);
        AppHost.startApp();
        // The test later changes this table's HashCode entry to change what the next update does,
        // so updateApk reads the same table that is returned here.
        Hashtable info = PayCenter.checkAppVersion();
        assertEquals("Version 7 is available", info.get("Comment"));
        assertEquals(server.baseUrl() + "/files/bubble-7.apk", info.get("FileURL"));
        assertEquals("1", info.get("Compulsory"));

        AlertDialog dialog = openUpdateDialog();
        // A compulsory update hides the cancel button, so downloading is the only choice.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        int mark = AppHost.engineMark();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // -1 is the status reported when the download starts; engineCall waits until it appears.
        AppHost.engineCall(mark, "setDownloadStatus(-1)");
        List<String> texts = runDownload();
        // The first notification text is the progress text and the last is the completion text.
        assertTrue(texts.toString(), texts.get(0).startsWith("正在下载("));
        assertEquals("下载完成", texts.get(texts.size() - 1));
        File apk = apkFile(7);
        // The saved APK must match, byte for byte, what the server serves for version 7.
        assertTrue(Arrays.equals(UpdateDumpServer.apkBytes(7), Files.readAllBytes(apk.toPath())));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the same cache file that apkFile builds.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void optionalDialogCancelsInstallsPresentFileAndDeletesBadHashDownload() throws Exception {
        startServer(7, false);
        AppHost.startApp();
        Hashtable info = PayCenter.checkAppVersion();
        assertEquals("0", info.get("Compulsory"));

        // Cancel: -4, nothing downloaded
        int mark = AppHost.engineMark();
        Button cancel = openUpdateDialog().getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        AppHost.engineCall(mark, "setDownloadStatus(-4)");
        // null means no DownloadServices start was recorded.
        assertNull(startedDownload());

        // the verified APK already there: -2 and the install screen, no download
        File apk = apkFile(7);
        // Writing the server's own bytes gives a file that passes the hash check, so the positive
        // button installs it without downloading.
        Files.write(apk.toPath(), UpdateDumpServer.apkBytes(7));
        mark = AppHost.engineMark();
        openUpdateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.engineCall(mark, "setDownloadStatus(-2)");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(startedDownload());

        // a hash the file doesn't match: the file is deleted and downloaded again, then -3
        info.put("HashCode", "00000000000000000000000000000000");
        mark = AppHost.engineMark();
        openUpdateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.engineCall(mark, "setDownloadStatus(-1)");
        // The mismatching file is deleted before the download runs; the new download fails the
        // same check, so it is deleted too, -3 is reported and no install screen opens.
        assertFalse(apk.exists());
        runDownload();
        AppHost.engineCall(mark, "setDownloadStatus(-3)");
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noNewerVersionGivesNullAndUpdateReportsFailure() throws Exception {
        startServer(1, false);
        AppHost.startApp();
        assertNull(PayCenter.checkAppVersion());
        int mark = AppHost.engineMark();
        // With no newer version there is no dialog to return, so getLatestAlertDialog gives null,
        // and -3 is reported.
        assertNull(openUpdateDialog());
        AppHost.engineCall(mark, "setDownloadStatus(-3)");
    }

    // PayCenter.updateApk() as the game calls it; UpdateApkActivity started as Android starts it
    private AlertDialog openUpdateDialog() {
        PayCenter.updateApk();
        // updateApk only records the start of UpdateApkActivity; the test builds the activity from
        // that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<UpdateApkActivity> screen = Robolectric.buildActivity(UpdateApkActivity.class, intent).setup();
        // The screen finishes itself during setup and leaves only the dialog behind.
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy(); // Android ends the finished screen
        // The most recently shown dialog, which is the update dialog just created.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private File apkFile(int version) {
        // The cache path and name the download uses, for example bubble-7.apk under /jjBubble/, as
        // the install intent check confirms.
        return new File(NetworkFileUtil.buildCachePath(app, "/jjBubble/", "bubble-" + version + ".apk"));
    }

    // Runs the started DownloadServices and steps the main looper one message at a time (idling
    // it at once could skip some) until the service stops; returns each notification text shown.
    private List<String> runDownload() throws InterruptedException {
        // startCommand(0, 1) gives start id 1; the loop ends once the service stops itself.
        DownloadServices service = Robolectric.buildService(DownloadServices.class, startedDownload())
                .create().startCommand(0, 1).get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> texts = new ArrayList<>();
        // A 10-second limit, so a stuck download fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(service).isStoppedBySelf()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                Thread.sleep(5); // the download thread is still working
                continue;
            }
            looper.runOneTask();
            // Only notification id 1 is read, and a text equal to the last one collected is
            // skipped, so each change of text is kept once.
            Notification n = shadowOf(nm).getNotification(1);
            String text = n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
            if (text != null && (texts.isEmpty() || !texts.get(texts.size() - 1).equals(text))) {
                texts.add(text);
            }
        }
        return texts;
    }

    // The next DownloadServices start, or null (the JJ service's start is skipped)
    private Intent startedDownload() {
        Intent intent;
        do {
            // Each call takes one recorded start off the list, so the starts skipped here are used
            // up.
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(DownloadServices.class.getName()));
        return intent;
    }
}
