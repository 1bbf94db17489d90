/*
 * Checks the crash-dump upload that PayCenter.uploadDumpTask runs on a thread of its own, against
 * a local UpdateDumpServer. Each test starts the server, points the bubble.dump.url system
 * property at it, starts the app and creates the jjBubble folder under the Cocos2dx writable path.
 * It then writes files there, runs upload, and checks the part names the server last received and
 * what is left in the folder. After each test the property is cleared and the server stopped, so
 * nothing carries over into the next test.
 */
package cn.jj.Bubblehuawei.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.UpdateDumpServer;

@RunWith(RobolectricTestRunner.class)
public class CrashDumpTest {

    /**
     * The constructor arguments matter only to the update endpoint, which the second test reuses
     * as a path that refuses the upload.
     */
    private final UpdateDumpServer server = new UpdateDumpServer(1, false);
    private File dumpDir;

    @Before
    public void startServerAndApp() throws Exception {
        server.start();
        // The upload code reads this property: the second test points it elsewhere between two
        // uploads, and stopServer clears it so it can't leak into other tests.
        System.setProperty("bubble.dump.url", server.baseUrl() + "/API/client_coredump.php");
        AppHost.startApp();
        dumpDir = new File(Cocos2dxHelper.getCocos2dxWritablePath(), "jjBubble");
        dumpDir.mkdirs();
    }

    @After
    public void stopServer() {
        System.clearProperty("bubble.dump.url");
        server.stop();
    }

    @Test
    public void dumpIsZippedAndUploadedWithInfoThenDeleted() throws Exception {
        // A three-byte file named core.dmp is what is taken as a dump; the second test shows that
        // a file with another name is ignored.
        Files.write(new File(dumpDir, "core.dmp").toPath(), new byte[] {1, 2, 3});
        upload();
        // the info, the file's name and the file (its part named after the zip)
        List<String> parts = server.lastParts();
        assertEquals(4, parts.size());
        assertTrue(parts.toString(), parts.containsAll(List.of("app_ver", "uid", "filename")));
        assertTrue(parts.toString(), parts.stream().anyMatch(name -> name.endsWith("_zip")));
        // A successful upload removes both core.dmp and the zip made from it, leaving the folder
        // empty.
        assertEquals(List.of(), Arrays.asList(dumpDir.list()));
    }

    @Test
    public void noDumpSendsNothingAndServerErrorKeepsDumpAndZip() throws Exception {
        File other = new File(dumpDir, "notes.txt");
        Files.write(other.toPath(), new byte[] {1});
        upload();
        // Without core.dmp no request reaches the server, so lastParts stays empty, and the
        // unrelated file is left in place.
        assertEquals(List.of(), server.lastParts());
        assertEquals(List.of("notes.txt"), Arrays.asList(dumpDir.list()));

        // an answer other than 200: the update endpoint reads the whole upload and answers 400
        // (an unknown path's 404 comes before the body is read, so the send may fail instead)
        other.delete();
        Files.write(new File(dumpDir, "core.dmp").toPath(), new byte[] {1, 2, 3});
        System.setProperty("bubble.dump.url", server.baseUrl() + "/mobile/lua/update.php");
        upload();
        List<String> left = Arrays.asList(dumpDir.list());
        // After the refused upload both the dump and the zip made from it stay, exactly two
        // entries.
        assertEquals(left.toString(), 2, left.size());
        assertTrue(left.toString(), left.contains("core.dmp"));
        assertTrue(left.toString(), left.stream().anyMatch(name -> name.endsWith("_zip")));
    }

    // uploadDumpTask as the game calls it; waits until the thread it started has ended
    private void upload() {
        // Comparing live threads before and after the call finds the thread uploadDumpTask started
        // without needing a handle to it; a thread that has already ended by the second snapshot
        // simply isn't waited for.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Hashtable<String, String> info = new Hashtable<>();
        info.put("app_ver", "1.2.3");
        info.put("uid", "42");
        PayCenter.instance().uploadDumpTask(info);
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        AppHost.waitFor(() -> started.stream().noneMatch(Thread::isAlive));
    }
}
