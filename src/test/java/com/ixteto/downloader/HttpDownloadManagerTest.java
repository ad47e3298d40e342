/*
 * Starts the stub server on a data folder and writes 200,000 seeded random bytes there as an apk.
 * It then downloads that apk by name into a temporary folder through the shared
 * HttpDownloadManager. The callback puts the completed path, or an error text, into a blocking
 * queue that the test thread polls. The saved file must then match the source bytes in length and
 * MD5.
 */
package com.ixteto.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixteto.downloader.bean.DownloadTask;
import com.ixteto.downloader.bean.HttpDownloadCallback;
import com.ixteto.stub.server.StubServer;
import com.ixteto.utils.FileUtil;
import com.ixteto.utils.Md5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The app-update download: the downloader fetches a package from the upgrade server (stand-in) intact. */
@RunWith(RobolectricTestRunner.class)
public class HttpDownloadManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void packageIsDownloadedWholeAndPassesTheSizeAndMd5Check() throws Exception {
        File data = new File("target/stub-server-test");
        StubServer.launch(data);
        // The suffix changes from run to run; for example, a nanoTime ending in 042 gives the name
        // ixteto-9.8.42.apk.
        File apk = new File(data, "upgrade/app/ixteto-9.8." + (System.nanoTime() % 1000) + ".apk");
        byte[] bytes = new byte[200_000];
        // The fixed seed 3 makes the content the same on every run.
        new Random(3).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);

        LinkedBlockingQueue<String> done = new LinkedBlockingQueue<>();
        String path = new File(tmp.getRoot(), "app.apk").getPath();
        DownloadTask task = HttpDownloadManager.get().createTask("https://upgrade.example/packages/app/" + apk.getName(), path);
        HttpDownloadManager.get().addDownloadCallback(new HttpDownloadCallback() {
            public void started(int id) { }
            public void createdTask(DownloadTask t, Object extra) { }
            public void waitting(int id, long r, long t) { }
            public void progress(int id, long r, long t) { }
            public void paused(int id, long r, long t) { }
            // Completion of any other task is queued as "other", so the assertion fails instead of
            // accepting a foreign path.
            public void completed(int id, String p) { done.add(id == task.getId() ? p : "other"); }
            // An error puts its text into the queue, so the failed assertion shows the cause
            // instead of a bare timeout.
            public void error(int id, Throwable e) { done.add("error " + e); }
        });
        HttpDownloadManager.get().start(task);
        // poll returns null after 20 seconds without a result, which fails the equality against
        // the target path.
        assertEquals(path, done.poll(20, TimeUnit.SECONDS));
        // Checks the downloaded file against the 200,000-byte length and the MD5 computed from the
        // source bytes.
        assertTrue(FileUtil.INSTANCE.validateFile(path, bytes.length, Md5Utils.getMD5String(bytes)));
    }
}
