package com.ixteto.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixteto.downloader.HttpDownloadConfig;
import com.ixteto.downloader.HttpDownloadManager;
import com.ixteto.downloader.bean.DownloadTask;
import com.ixteto.downloader.bean.HttpDownloadCallback;
import com.ixteto.drone.sdk.http.Headers;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.utils.FileUtil;
import com.ixteto.utils.Md5Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UpgradeGroupTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.launch(AccountsGroupTest.DATA);
    }

    @Test
    public void newerAppPackageIsOfferedAndTheDownloaderFetchesItIntact() throws Exception {
        File apk = new File(AccountsGroupTest.DATA, "upgrade/app/ixteto-9.8." + (System.nanoTime() % 1000) + ".apk");
        byte[] bytes = new byte[200_000];
        new Random(3).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);

        JSONObject body = new JSONObject().put("action", "checkforAppUpdates").put("PackageName", "com.vendor.sky")
                .put("PackageVersion", "1.4.32").put("ApplytoDevice", "EVO_Lite").put("OS", "Android").put("Language", "en");
        JSONObject reply = AccountsGroupTest.answer(cb -> OkHttpManager.get().put(
                "https://app.vendor.example/personal_center/index.php/Utils/checkforAppUpdates", new Headers(),
                "application/json; charset=utf-8", body.toString(), cb));
        assertEquals(1, reply.getInt("code"));
        JSONObject item = reply.getJSONObject("data").getJSONArray("downloadItems").getJSONObject(0);
        assertEquals(bytes.length, item.getLong("ItemSize"));
        assertEquals(Md5Utils.getMD5String(bytes), item.getString("ItemMd5"));

        body.put("PackageVersion", "99.0");
        JSONArray none = AccountsGroupTest.answer(cb -> OkHttpManager.get().put(
                "https://app.vendor.example/personal_center/index.php/Utils/checkforAppUpdates", new Headers(),
                "application/json; charset=utf-8", body.toString(), cb)).getJSONObject("data").getJSONArray("downloadItems");
        assertEquals(0, none.length());

        HttpDownloadManager.init(RuntimeEnvironment.getApplication(), new HttpDownloadConfig.Builder().setMaxThread(1).build());
        LinkedBlockingQueue<String> done = new LinkedBlockingQueue<>();
        String path = new File(tmp.getRoot(), "app.apk").getPath();
        DownloadTask task = HttpDownloadManager.get().createTask(item.getString("ItemUrl"), path);
        HttpDownloadManager.get().addDownloadCallback(new HttpDownloadCallback() {
            public void started(int id) { }
            public void createdTask(DownloadTask t, Object extra) { }
            public void waitting(int id, long r, long t) { }
            public void progress(int id, long r, long t) { }
            public void paused(int id, long r, long t) { }
            public void completed(int id, String p) { done.add(id == task.getId() ? p : "other"); }
            public void error(int id, Throwable e) { done.add("error " + e); }
        });
        HttpDownloadManager.get().start(task);
        assertEquals(path, done.poll(20, TimeUnit.SECONDS));
        assertTrue(FileUtil.INSTANCE.validateFile(path, (int) item.getLong("ItemSize"), item.getString("ItemMd5")));
    }
}
