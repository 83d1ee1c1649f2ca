/*
 * Drives the app's default uncaught-exception handler twice, once without and once with the
 * storage permission. Each crash must produce a Umeng report, kill the process and call
 * System.exit(1). crash() installs a SecurityManager that turns that exit into a
 * SecurityException, so the JVM survives, and it restores the previous manager afterwards. The
 * test compares the /sdcard/crash listing before and after each crash, so only a file created by
 * the second crash counts. Cleanup removes only the directories the test itself created.
 */
package com.valvavia.hot.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeNoException;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Process;
import backend.StandInServer;
import com.umeng.analytics.MobclickAgent;
import com.valvavia.hot.video.view.activity.CrashHandler;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * J25: an uncaught exception is reported, written to /sdcard/crash (with the storage permission) and
 * ends the process. System.exit is refused here, so the test JVM lives on.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * A fixed path that earlier runs may already hold files in, which is why the test compares
     * listings rather than expecting an empty directory.
     */
    private static final File DIR = new File("/sdcard/crash");

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** Refuses System.exit and allows everything else. */
    private static final class NoExit extends SecurityManager {
        /**
         * Both checkPermission overloads do nothing, so installing this manager blocks no other
         * action taken by the test or Robolectric.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        /**
         * Throwing here is what stops the handler's System.exit; crash() catches this exception
         * and expects the message "exit 1".
         */
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    private static List<String> logs() {
        // list() returns null when the directory is missing or unreadable; that case becomes an
        // empty mutable list, so callers can still call removeAll on the result.
        String[] names = DIR.list();
        return names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
    }

    /** Runs the handler as the JVM would; returns what it reported. */
    private static String crash(Thread.UncaughtExceptionHandler handler) {
        // Clears the kill record, so the wasKilled check below reflects only this crash and not an
        // earlier one in the same test.
        ShadowProcess.reset();
        // Report count before the crash; the new report is then read at this index, so reports
        // logged at app start do not get in the way.
        int reports = MobclickAgent.getRecords().size();
        SecurityManager previous = System.getSecurityManager();
        try {
            System.setSecurityManager(new NoExit());
        } catch (UnsupportedOperationException e) {
            // JVMs that forbid installing a SecurityManager throw here; the test is skipped
            // instead of failed, because the handler's exit would otherwise end the test JVM.
            assumeNoException("this JVM can't refuse System.exit", e);
        }
        try {
            // The exception is built with a cause, so the report must contain both the outer
            // exception and its cause.
            handler.uncaughtException(Thread.currentThread(), new RuntimeException("boom", new IllegalStateException("root cause")));
            // Reached only if the handler returns without calling System.exit.
            fail("the process goes on");
        } catch (SecurityException exit) {
            assertEquals("exit 1", exit.getMessage());
        } finally {
            // Restored in finally, so later code runs under the previous manager even when an
            // assertion above failed.
            System.setSecurityManager(previous);
        }
        assertTrue("process killed", ShadowProcess.wasKilled(Process.myPid()));
        List<String> records = MobclickAgent.getRecords();
        assertEquals(reports + 1, records.size());
        String report = records.get(reports);
        assertTrue(report, report.startsWith("error java.lang.RuntimeException: boom"));
        assertTrue(report.contains("java.lang.IllegalStateException: root cause"));
        assertTrue(report.contains("versionName=1.0.37\n"));
        // Drops the "error " prefix; what remains is what the crash log file must hold byte for
        // byte.
        return report.substring("error ".length());
    }

    @Test
    public void crashIsReportedWrittenAndEndsTheProcess() throws Exception {
        AppRunner.run(600); // App joins the handler 500 ms after start
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.Companion.getInstance(), handler);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both flags are taken before mkdirs, so cleanup deletes only the directories this test
        // created.
        boolean made = !DIR.isDirectory();
        boolean madeParent = !DIR.getParentFile().isDirectory();
        assumeTrue("/sdcard is writable", DIR.isDirectory() || DIR.mkdirs());

        List<String> before = logs();
        crash(handler);
        // Without the permission, the directory listing must be exactly what it was before the
        // crash.
        assertEquals("no storage permission, no file", before, logs());

        shadowOf(App.Companion.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String report = crash(handler);
        List<String> written = logs();
        // Leaves only the names that are new since the first listing; exactly one must come from
        // the second crash.
        written.removeAll(before);
        assertEquals(1, written.size());
        File log = new File(DIR, written.get(0));
        try {
            // The name is "crash-", then four digits and five groups of "-" plus two digits, then
            // "-" and a number, ending in ".log".
            assertTrue(log.getName(), log.getName().matches("crash-\\d{4}(-\\d\\d){5}-\\d+\\.log"));
            assertEquals(report, new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        } finally {
            // Runs even when an assertion fails, so no log or created directory is left for the
            // next run.
            log.delete();
            if (made) {
                DIR.delete();
            }
            if (madeParent) {
                DIR.getParentFile().delete();
            }
        }
    }
}
