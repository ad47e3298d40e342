/*
 * Fetches the creative material list as JSON and downloads material files through one shared
 * OkHttp client that runs at most two requests at once. The list URL is a fixed endpoint plus type
 * and language query parameters, and its parsed result or error is posted to the main thread.
 * Downloads stream a response body into a file and report progress and outcome on OkHttp's
 * background thread. They are tracked by URL in a shared map, so they can be checked or cancelled
 * together. getRequest stores the context and type that getParams reads, so it has to run before
 * getParams.
 */
package com.ixteto.meishe.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.drone.sdk.store.StorageKey;
import com.ixteto.log.IxtetoLog;
import com.ixteto.meishe.bean.CreativeMaterialBean;
import com.ixteto.meishe.bean.FileCall;
import com.ixteto.meishe.http.HttpConstants;
import com.ixteto.personal.util.CountryUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description 素材下载
 * <p>
 */
public class CreativeMaterialHttpManager {
    private static final String TAG = "CreativeMaterialHttpManager";
    /**
     * Volatile so the double-checked locking in get() never hands out a reference to a half-built
     * instance.
     */
    private static volatile CreativeMaterialHttpManager creativeMaterialHttpManager;
    private OkHttpClient okHttpClient = null;
    private int mRetryCount = 0;
    private static final int MAX_CACHESIZE = 10 * 1024 * 1024;
    private Handler mHandler;
    /**
     * Maps each download URL to its call and directory. Access is guarded by locking on the map
     * itself. Entries are added when a download starts and removed on success or by cancelCall.
     */
    private HashMap<String, FileCall> downCalls;
    private static final int MAX_QEQUEST = 2;
    private Context mContext;
    private static String apiName = HttpConstants.GET_RESOURCE_LIST_API;
    /**
     * Endpoint for the material list request; the type and language parameters are appended to it
     * in setUrlByParams.
     */
    private static String creationUrl = "https://app.vendor.example/personal_center/index.php/Utils/fetchCreativeMaterial";
    private int type;

    private CreativeMaterialHttpManager(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        downCalls = new HashMap<>();
        // Calls enqueued beyond these two wait in the dispatcher queue until a running call ends;
        // this limit covers list requests as well as downloads.
        this.okHttpClient.dispatcher().setMaxRequests(MAX_QEQUEST);

        // Main-looper handler, so ICallback results reach the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the inner check returns the instance if another thread built it
     * while this one waited for the lock. The client has a 3-second connect timeout and a 5-second
     * read timeout.
     */
    public static CreativeMaterialHttpManager get() {
        if (null == creativeMaterialHttpManager) {
            synchronized (CreativeMaterialHttpManager.class) {
                if (null != creativeMaterialHttpManager) {
                    return creativeMaterialHttpManager;
                }
                OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
                httpBuilder.retryOnConnectionFailure(true);
                httpBuilder.connectTimeout(3000, TimeUnit.MILLISECONDS);
                httpBuilder.readTimeout(5000, TimeUnit.MILLISECONDS);
                creativeMaterialHttpManager = new CreativeMaterialHttpManager(httpBuilder.build());
            }
        }
        return creativeMaterialHttpManager;
    }

    /**
     * The map is keyed by download URL, so this returns true only when given the URL passed to
     * downloadTheme, not a directory.
     */
    public boolean getDownloadUrl(String dirName) {
        return downCalls.containsKey(dirName);
    }

    /**
     * Stores the context and type on the shared instance, so a later call overwrites them for
     * every user. The parameters are read at once, while the URL is built.
     */
    public void getRequest(Context context, int type, ICallback callback) {
        this.mContext = context;
        this.type = type;
        String urlParamString = setUrlByParams(creationUrl);
        final Request request = new Request.Builder().url(urlParamString).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body whatever the status code. If parsing throws, the error is
                // logged and fail is called.
                final String content = response.body().string();
                Gson gson = new Gson();
                try {
                    // Gson throws on malformed JSON, which the catch below reports. For an empty
                    // body Gson returns null, and onSuccess is then called with null.
                    CreativeMaterialBean creationData = gson.fromJson(content, CreativeMaterialBean.class);
                    mHandler.post(() -> callback.onSuccess(creationData));

                } catch (Exception e) {
                    IxtetoLog.d(getClass().getSimpleName(), e.toString());
                    mHandler.post(() -> callback.fail(e));
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {

                try {
                    // The IOException covers network errors, timeouts and cancellation, and it is
                    // delivered on the main thread like a success.
                    mHandler.post(() -> callback.fail(e));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });


    }


    /**
     * @param url              下载链接
     * @param destDir          下载缓存地址
     * @param fileName         文件名
     * @param downloadICallback 回调
     */
    public void downloadTheme(final String url, final String destDir, final String fileName, final DownloadICallback downloadICallback) {

        // An empty or null URL returns without calling any callback and without tracking anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Request request = new Request.Builder().url(url).get().build();
        final Call call = okHttpClient.newCall(request);

        // Set from the response's content length once the body arrives; -1 when unknown.
        final long[] totalLength = new long[1];

        // The call is tracked before it is enqueued, so cancelCall can reach it even while it
        // waits in the dispatcher queue. A second download of the same URL replaces the earlier
        // entry.
        FileCall fileCall = new FileCall(destDir, call);
        synchronized (downCalls) {
            downCalls.put(url, fileCall);
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread. A call cancelled through cancelCall also ends up here.
                downloadICallback.onDownloadFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                long currentPosition = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is reported as a failure; the finally block still closes
                    // the opened body stream.
                    if (!response.isSuccessful()) {
                        downloadICallback.onDownloadFail(new IOException("Unexpected code " + response.code()));
                        return;
                    }
                    totalLength[0] = response.body().contentLength();

                    //创建缓存目录
                    File dir = new File(destDir);
                    if (!dir.exists()) {
                        // mkdirs also creates any missing parent directories.
                        dir.mkdirs();
                    }
                    final File file = new File(destDir, fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    IxtetoLog.d(TAG, "sucai==start==" + fileName);
                    // Opening the stream truncates an existing file of the same name, so a
                    // repeated download overwrites it.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        currentPosition += len;
                        // Each chunk adds its size. For example, reads of 2048, 2048 and 904 bytes
                        // from a 5000-byte body report 2048, 4096 and 5000 against a total of
                        // 5000. The state argument is always 1.
                        downloadICallback.onProgress(currentPosition, totalLength[0], 1);
                    }
                    fos.flush();

                    synchronized (downCalls) {
                        // The entry is removed only after the whole body has been written and
                        // flushed.
                        downCalls.remove(url);
                    }
                    IxtetoLog.d(TAG, "sucai==finish==" + fileName);
                    downloadICallback.onDownloadSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    // Read and write errors, including those caused by cancelling mid-stream, are
                    // reported here.
                    downloadICallback.onDownloadFail(e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Cancels every tracked call, deletes each call's whole destination directory, including any
     * other files in it, and then empties the map, all while holding the map's lock.
     */
    public void cancelCall() {
        if (downCalls != null) {
            synchronized (downCalls) {
                for (FileCall value : downCalls.values()) {
                    IxtetoLog.d(TAG, "素材==cancel==");
                    value.getCall().cancel();
                    deleteFile(new File(value.getDirName()));
                }
                downCalls.clear();
            }
        }
    }

    /**
     * Deletes depth first, because File.delete cannot remove a directory that still has children.
     * Returns false for a missing path, and otherwise the result of deleting the top file or
     * directory itself.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] files = file.listFiles();
        for (File f : files) {
            deleteFile(f);
        }
        return file.delete();
    }


    /**
     * 获取下载链接后缀的文件名
     *
     * @return 文件名
     */
    private String getFileName(String url) {
        // Returns the part after the last slash: "a/b/c.zip" gives "c.zip", a string with no slash
        // comes back whole, and a trailing slash gives an empty string.
        int separatorIndex = url.lastIndexOf("/");
        return (separatorIndex < 0) ? url : url.substring(separatorIndex + 1, url.length());
    }

    public Map<String, String> getParams() {
        Map<String, String> params;

        final String key_language_key = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_LANGUAGE_KEY);
        String language;
        // Language "0" means Chinese and "1" anything else. A stored setting wins: "zh" gives "0"
        // and "en" gives "1". With nothing stored, the device locale decides through
        // CountryUtil.isZh.
        language = TextUtils.isEmpty(key_language_key) ? !CountryUtil.isZh(mContext) ? "1" : "0" : !key_language_key.equals("zh") ? "1" : "0";

        params = new HashMap<>(2);
        // The type is the value last passed to getRequest.
        params.put("type", String.valueOf(type));
        params.put("language", language);

        return params;
    }

    /**
     * Builds "url?k=v&k=v" and deletes the trailing "&", for example "...?type=3&language=0". The
     * pair order follows HashMap iteration. Values are not URL-encoded, and an empty map would
     * leave only the "?", which then gets deleted.
     */
    public String setUrlByParams(String url) {
        Map<String, String> data = getParams();
        StringBuffer sb = new StringBuffer(url);
        sb.append("?");
        for (String key : data.keySet()) {
            sb.append(key).append("=").append(data.get(key));
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Every method is called on an OkHttp background thread, not the main thread.
     */
    interface DownloadICallback {
        void onDownloadFail(IOException e);

        void onDownloadSuccess(String localPath);

        void onProgress(long current, long total, int state);
    }

    /**
     * Both methods are called on the main thread through mHandler.
     */
    public interface ICallback {

        void onSuccess(CreativeMaterialBean creativeMaterialBean);

        void fail(Throwable throwable);
    }


}
