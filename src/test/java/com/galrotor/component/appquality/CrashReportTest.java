package com.galrotor.component.appquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fj.sssf.Program;
import com.galrotor.component.appquality.b.CachedCrashReporter;
import com.galrotor.component.appquality.b.CrashHandler;
import com.galrotor.component.appquality.b.CrashRecord;
import com.galrotor.component.appquality.b.CrashReportWriter;
import com.game.usdk.GameUSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File cache = app.getDir("app_quality_crash", 0);

    private static boolean reported(String text) {
        return GameServer.received.stream().anyMatch(r -> r.startsWith("/datain.") && r.contains(text));
    }

    @Test
    public void anUncaughtExceptionIsCachedReportedAndThenDeleted() throws Exception {
        GameServer.start(GameUSDK.getInstance().getParams().getString("API_SERVER"));
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker-1");

        worker.start();
        worker.join();

        Program.waitFor(() -> reported("crash_name=java.lang.IllegalStateException") && reported("#worker-1"));
        Program.waitFor(() -> cache.list().length == 0);
    }

    @Test
    public void whatIsLeftInTheCacheIsReportedAgain() throws Exception {
        GameServer.start(GameUSDK.getInstance().getParams().getString("API_SERVER"));
        CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        CrashRecord left = new CrashRecord(app, handler.config, null, handler.lifecycleRecorder,
                Thread.currentThread(), new RuntimeException("left over"));
        new CrashReportWriter(app, left).run();
        assertEquals(1, cache.list().length);

        assertTrue(!new CachedCrashReporter(handler).queueIdle());

        Program.waitFor(() -> reported("crash_info=left+over"));
        Program.waitFor(() -> cache.list().length == 0);
    }
}
