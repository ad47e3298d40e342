/*
 * Uploads today's app log to the stub server and checks three results: the code the listener gets,
 * the server's record of a complete upload, and the code stored on the app-log row. The listener
 * turns each ending callback into a queue entry, and the test polls that queue while running the
 * main looper.
 */
package com.ixteto.log.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixteto.log.IxtetoLog;
import com.ixteto.log.data.db.LogDatabase;
import com.ixteto.log.data.db.entity.AppLogEntity;
import com.ixteto.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class UploadAppToolsTest {
    @Test
    public void appLogOfTheDayIsZippedUploadedAndItsCodeStored() throws Exception {
        File data = new File("target/stub-server-test");
        // The server keeps its state under this folder, including the log-uploads.json read below.
        StubServer.launch(data);
        Application app = RuntimeEnvironment.getApplication();
        IxtetoLog.init(app, false);
        IxtetoLog.i("Test", "a line for the app log");
        // The row name is an underscore plus today's date, e.g. "_20240101". Locale.US keeps the
        // digits ASCII whatever the default locale is.
        String name = "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());

        LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        UploadAppTools tools = new UploadAppTools();
        tools.setOnUploadListener(new BaseUploadTools.OnUploadListener() {
            public void onStart() { }
            public void onProgress(long total, long current) { }
            public void onFailure() { events.add("failure"); }
            public void onComplete(String code) { events.add(code); }
            public void onSpeed(long speed) { }
            public void onError() { events.add("error"); }
            public void onNetworkError() { events.add("network"); }
        });
        tools.startUpload(Collections.singletonList(new AppLogEntity(name)), false, null);
        String code = null;
        // Runs up to 400 rounds of 25 ms, about ten seconds. The first event of any kind ends the
        // loop, so a failure word ends it too and then shows up in the assertion message.
        for (int i = 0; i < 400 && code == null; i++) {
            ShadowLooper.idleMainLooper();
            code = events.poll();
            Thread.sleep(25);
        }
        // matches needs the whole code to fit the pattern, e.g. ",1,123", so any of the listener's
        // other event words fails here.
        assertTrue(String.valueOf(code), code != null && code.matches(",1,\\d+"));

        JsonObject uploads = new Gson().fromJson(new String(Files.readAllBytes(new File(data, "log-uploads.json").toPath()), "UTF-8"),
                JsonObject.class).getAsJsonObject("uploads");
        JsonObject upload = null;
        for (Map.Entry<String, com.google.gson.JsonElement> e : uploads.entrySet()) {
            // Picks the entry whose key ends in "_1_App" and whose logType is "2". If several
            // entries match, the last one seen wins.
            if (e.getKey().endsWith("_1_App") && e.getValue().getAsJsonObject().get("logType").getAsString().equals("2")) {
                upload = e.getValue().getAsJsonObject();
            }
        }
        assertTrue(upload != null && upload.get("complete").getAsBoolean());
        String[] stored = new String[1];
        // The row is read on a separate thread like the other database access here. If the query
        // throws, stored[0] stays null and the assertion below fails.
        Thread reader = new Thread(() -> stored[0] = LogDatabase.Companion.get().getLogDao().queryAppLog(name).getQrCode());
        reader.start();
        reader.join();
        assertEquals(code, stored[0]);
    }
}
