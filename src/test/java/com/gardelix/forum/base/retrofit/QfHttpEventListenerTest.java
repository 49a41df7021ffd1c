/*
 * The tests drive QfHttpEventListener's callbacks by hand on a call that is never executed, then
 * inspect the log folder. A listener comes from create(call), callStart stamps mStartTime, and a
 * call that ends fast leaves no file. A call pushed past the time limit, or one that ends in
 * callFailed, leaves a single file with one tab-separated line per recorded event.
 */
package com.gardelix.forum.base.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.forum.app.config.AppPaths;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The per-call trace is written to the log folder only for a failed call or one over 5 s. */
@RunWith(RobolectricTestRunner.class)
public class QfHttpEventListenerTest {

    /**
     * The call is only passed as the argument to the listener methods, so its URL is what appears
     * in each logged line.
     */
    private final Call call = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:9/list").build());

    /**
     * The log folder is emptied before each test so that log() can insist on exactly one file.
     */
    @Before public void clearLogs() {
        for (String name : logs()) new File(AppPaths.LOG_DIR, name).delete();
    }

    private static String[] logs() {
        // File.list returns null when the folder does not exist yet, which is treated the same as
        // an empty folder.
        String[] names = new File(AppPaths.LOG_DIR).list();
        return names == null ? new String[0] : names;
    }

    private static String log() throws IOException {
        // The test fails here if no file was written, or if more than one was written.
        assertEquals(1, logs().length);
        return new String(Files.readAllBytes(new File(AppPaths.LOG_DIR, logs()[0]).toPath()), "UTF-8");
    }

    @Test public void aSlowCallIsWrittenAQuickOneIsNot() throws IOException {
        // create is the listener factory method and returns an EventListener, so the cast is
        // needed to reach QfHttpEventListener's fields.
        QfHttpEventListener quick = (QfHttpEventListener) new QfHttpEventListener().create(call);
        quick.callStart(call);
        quick.callEnd(call);
        assertEquals(0, logs().length);

        QfHttpEventListener slow = (QfHttpEventListener) new QfHttpEventListener().create(call);
        slow.callStart(call);
        // Moving the start time back 6000 ms makes the call look longer than the 5 s limit without
        // waiting.
        slow.mStartTime -= 6000;
        slow.responseBodyEnd(call, 10);
        slow.callEnd(call);
        String log = log();
        // The first line is the callStart event, followed by the call's URL and the time spent.
        assertTrue(log, log.startsWith("event:callStart\turl:http://127.0.0.1:9/list\tspend:"));
        assertTrue(log, log.contains("event:responseBodyEnd") && log.contains("event:callEnd"));
        assertTrue(logs()[0].matches("bug_\\d{8}_\\d{6}\\.txt"));
    }

    @Test public void aFailedCallIsWrittenWithItsError() throws IOException {
        QfHttpEventListener failed = (QfHttpEventListener) new QfHttpEventListener().create(call);
        failed.callStart(call);
        failed.callFailed(call, new IOException("connection reset"));
        String log = log();
        // (?s) lets .* run across the earlier lines. The last line must end with the exception's
        // toString and a newline.
        assertTrue(log, log.matches("(?s).*event:callFailed\turl:http://127.0.0.1:9/list\tspend:\\d+ms\tinfo:java.io.IOException: connection reset\n"));
    }
}
