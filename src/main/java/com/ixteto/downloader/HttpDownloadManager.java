/*
 * Each started task becomes one job on the pool. run opens the download through the shared client
 * at the temp file's current length, copies the body into that file and, once the stream ends,
 * moves the file over the target. Tasks are shared objects whose volatile fields let the job see a
 * pause between writes.
 */
package com.ixteto.downloader;

import android.content.Context;

import com.ixteto.downloader.bean.DownloadTask;
import com.ixteto.downloader.bean.HttpDownloadCallback;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.drone.sdk.http.http_interface.IHttpClientInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads files over HTTP(S) (through the app's IHttpClientInterface, OkHttpManager) on a fixed
 * number of threads. A download goes to "<path>.tmp" and
 * is renamed to its path when complete; a paused task started again resumes from the bytes it has
 * (a Range request). Every listener hears every task's events, on the download thread.
 */
public class HttpDownloadManager {
    private static final int BUFFER_SIZE = 64 * 1024;
    private static final long PROGRESS_INTERVAL_MS = 500;
    /**
     * Created by the first init or get; later init calls keep the existing manager and its pool
     * size.
     */
    private static HttpDownloadManager instance;

    private final ExecutorService executor;
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final CopyOnWriteArrayList<DownloadTask> tasks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<HttpDownloadCallback> callbacks = new CopyOnWriteArrayList<>();

    private HttpDownloadManager(HttpDownloadConfig config) {
        executor = Executors.newFixedThreadPool(Math.max(1, config.getMaxThread()));
    }

    public static synchronized void init(Context context, HttpDownloadConfig config) {
        if (instance == null) {
            instance = new HttpDownloadManager(config);
        }
    }

    public static synchronized HttpDownloadManager get() {
        if (instance == null) {
            instance = new HttpDownloadManager(new HttpDownloadConfig.Builder().build());
        }
        return instance;
    }

    public void addDownloadCallback(HttpDownloadCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeDownloadCallback(HttpDownloadCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * The task for this URL and file, made once and kept until it completes.
     */
    public DownloadTask createTask(String url, String path) {
        // A URL and path pair maps to one task until it completes, so repeated calls share its id
        // and progress. createdTask is announced only for a new task.
        for (DownloadTask task : tasks) {
            if (task.getUrl().equals(url) && task.getPath().equals(path)) {
                return task;
            }
        }
        DownloadTask task = new DownloadTask(nextId.getAndIncrement(), url, path);
        tasks.add(task);
        for (HttpDownloadCallback cb : callbacks) {
            cb.createdTask(task, null);
        }
        return task;
    }

    public void start(DownloadTask task) {
        // Clearing paused first lets a task paused earlier run again; waitting carries the byte
        // counts already known.
        task.paused = false;
        for (HttpDownloadCallback cb : callbacks) {
            cb.waitting(task.getId(), task.receivedLength, task.totalLength);
        }
        executor.execute(() -> run(task));
    }

    public void pause(int id) {
        for (DownloadTask task : tasks) {
            if (task.getId() == id) {
                task.paused = true;
            }
        }
    }

    private void run(DownloadTask task) {
        // A task paused while still queued ends without any event.
        if (task.paused) {
            return;
        }
        for (HttpDownloadCallback cb : callbacks) {
            cb.started(task.getId());
        }
        File tmp = new File(task.getPath() + ".tmp");
        IHttpClientInterface client = OkHttpManager.getDownloadManager();
        try {
            if (tmp.getParentFile() != null) {
                tmp.getParentFile().mkdirs();
            }
            // A leftover temp file's size is the resume point; 4000 bytes asks for the body from
            // byte 4000.
            long offset = tmp.length();
            client.download(task.getId(), task.getUrl(), offset, true);
            // Without a 206 reply the server sent the whole body, so writing restarts at 0 and
            // setLength(0) below drops the old bytes.
            if (client.code(task.getId()) != HttpURLConnection.HTTP_PARTIAL) {
                offset = 0;
            }
            long length = client.contentLength(task.getId());
            // An unknown (negative) length gives a total of -1; otherwise the total includes the
            // resumed bytes, for example 4000 + 6000 = 10000.
            task.totalLength = length < 0 ? -1 : offset + length;
            task.receivedLength = offset;
            try (InputStream in = client.byteStream(task.getId()); RandomAccessFile out = new RandomAccessFile(tmp, "rw")) {
                out.setLength(offset);
                out.seek(offset);
                byte[] buffer = new byte[BUFFER_SIZE];
                // last starts at 0, so the first chunk reports progress at once; later reports
                // come at most every 500 ms.
                long last = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    task.receivedLength += n;
                    // Pause is checked after each write, so the bytes just read are kept in the
                    // temp file and counted before the job returns, closing both streams on the
                    // way out.
                    if (task.paused) {
                        for (HttpDownloadCallback cb : callbacks) {
                            cb.paused(task.getId(), task.receivedLength, task.totalLength);
                        }
                        return;
                    }
                    long now = System.currentTimeMillis();
                    if (now - last >= PROGRESS_INTERVAL_MS) {
                        last = now;
                        for (HttpDownloadCallback cb : callbacks) {
                            cb.progress(task.getId(), task.receivedLength, task.totalLength);
                        }
                    }
                }
            }
            File file = new File(task.getPath());
            file.delete();
            // The target is deleted first so the rename does not meet an existing file; a failed
            // rename is reported as an error.
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot move " + tmp + " to " + file);
            }
            // Only completion removes the task, so a later createTask for the same pair makes a
            // new one.
            tasks.remove(task);
            for (HttpDownloadCallback cb : callbacks) {
                // A final progress with total equal to received shows a full bar even when the
                // length was unknown.
                cb.progress(task.getId(), task.receivedLength, task.receivedLength);
                cb.completed(task.getId(), task.getPath());
            }
        } catch (Exception e) {
            for (HttpDownloadCallback cb : callbacks) {
                cb.error(task.getId(), e);
            }
        } finally {
            try {
                // Each job closes its response by task id, whether it finished, paused or failed.
                client.close(task.getId());
            } catch (Exception ignored) {
                // no response was opened
            }
        }
    }
}
