/*
 * Covers the crash path. A thread's uncaught exception reaches the default handler, CrashHandler,
 * which writes a record into the app_quality_crash directory, reports it to GameServer under a
 * /datain. path and then deletes the file. The tests share that directory and GameServer.received,
 * so each waits for the directory to empty. The last test checks that FileUtils.saveFile replaces
 * a file's whole content.
 */
package com.galrotor.component.appquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fj.sssf.MainActivity;
import com.fj.sssf.Program;
import com.galrotor.base.common.util.FileUtils;
import com.galrotor.component.appquality.b.CachedCrashReporter;
import com.galrotor.component.appquality.b.CrashHandler;
import com.galrotor.component.appquality.b.CrashRecord;
import com.galrotor.component.appquality.b.CrashReportWriter;
import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File cache = app.getDir("app_quality_crash", 0);

    /**
     * The path and the parameters of a request sit in one received string, so the text may match
     * either of them.
     */
    private static boolean reported(String text) {
        return GameServer.received.stream().anyMatch(r -> r.startsWith("/datain.") && r.contains(text));
    }

    /**
     * The exception is not caught, so the default handler runs on the worker thread before the
     * thread ends; join returns only after that dispatch.
     */
    private static void crash(String threadName) throws InterruptedException {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, threadName);
        worker.start();
        worker.join();
    }

    /**
     * After a login the report names the account; after a logout it names none again.
     */
    @Test
    public void anUncaughtExceptionIsCachedReportedAndThenDeleted() throws Exception {
        MainActivity activity = Program.start();
        Program.login(activity);
        GameUser user = GameUSDK.getInstance().getGameUser();

        crash("worker-1");

        // The report carries the crash class and, after '#', the name of the thread that threw.
        Program.waitFor(() -> reported("crash_name=java.lang.IllegalStateException") && reported("#worker-1"));
        assertTrue(reported("user_id=" + user.getUid()) && reported("user_account=" + user.getUname()) && reported("login_type=huawei"));
        // The record file is deleted once it has been reported.
        Program.waitFor(() -> cache.list().length == 0);

        // SwitchUser logs out. Clearing received makes the checks below see only the second crash.
        Program.bridge(activity).SwitchUser();
        GameServer.received.clear();
        crash("worker-2");

        Program.waitFor(() -> reported("#worker-2"));
        assertFalse(reported("user_id="));
    }

    @Test
    public void whatIsLeftInTheCacheIsReportedAgain() throws Exception {
        GameServer.start(GameUSDK.getInstance().getParams().getString("API_SERVER"));
        // The cast relies on the application having set CrashHandler as the default handler.
        CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        CrashRecord left = new CrashRecord(app, handler.config, null, handler.lifecycleRecorder,
                Thread.currentThread(), new RuntimeException("left over"));
        // The writer runs on the test thread, so exactly one record exists before any report is
        // made.
        new CrashReportWriter(app, left).run();
        assertEquals(1, cache.list().length);

        // For a MessageQueue.IdleHandler, false means it is removed after this run, so the
        // reporter sends the cached records once.
        assertTrue(!new CachedCrashReporter(handler).queueIdle());

        // The message is form-encoded, so its space arrives as '+'.
        Program.waitFor(() -> reported("crash_info=left+over"));
        Program.waitFor(() -> cache.list().length == 0);
    }

    @Test
    public void aFileSavedAgainHoldsOnlyWhatWasSavedLast() throws Exception {
        File file = new File(app.getCacheDir(), "record");
        FileUtils.saveFile(ByteBuffer.wrap("a longer record".getBytes()), file);
        // The shorter second write must replace the longer first one completely; otherwise the
        // tail of "a longer record" would follow "short".
        FileUtils.saveFile(ByteBuffer.wrap("short".getBytes()), file);
        assertEquals("short", new String(Files.readAllBytes(file.toPath())));
    }
}
