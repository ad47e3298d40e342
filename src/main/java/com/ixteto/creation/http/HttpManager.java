/*
 * Wraps one shared OkHttpClient for two jobs: fetching a list from a fixed endpoint whose query
 * string is built from a parameter map, and downloading files to disk while tracking each download
 * by its URL. The client's dispatcher caps it at two concurrent requests. downCalls is the shared
 * registry: downloadTheme adds an entry before it enqueues the call and removes it after a
 * successful write, getDownloadUrl checks for an entry, and cancelCall cancels every entry's call
 * and deletes its directory. Because OkHttp runs its callbacks on worker threads, the lookups and
 * changes on downCalls are synchronized on the map itself.
 */
package com.ixteto.creation.http;

import com.ixteto.creation.preview.CreationPreviewContract;
import com.ixteto.creation.theme.CreationThemeContract;
import com.ixteto.meishe.bean.FileCall;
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

public class HttpManager {

    private static final int MAX_CACHESIZE = 10 * 1024 * 1024;//缓存文件最大限制大小10M

    //最大网络请求数量
    private static final int MAX_QEQUEST = 2;//最大网络请求数量

    //属性
    private volatile static HttpManager httpManager;//管理类单例

    private OkHttpClient okHttpClient = null;//网络请求实例
    private int mRetryCount = 0;

    /**
     * Maps a download URL to its FileCall, which holds a directory path and the Call; starting the
     * same URL again replaces the earlier entry.
     */
    private HashMap<String, FileCall> downCalls;

    private static String defaultUrl = "https://vsapi.meishesdk.com";

    private static String apiName = "materialcenter/appSdkApi/material/listAll";

    private static String creationUrl = "https://creative.meishesdk.com/api/";

    public static String sdkVersion = "2.24.1";

    //设置网络请求属性
    private HttpManager(OkHttpClient client) {
        this.okHttpClient = client;
        downCalls = new HashMap<String, FileCall>();
        this.okHttpClient.dispatcher().setMaxRequests(MAX_QEQUEST);//设置网络请求数量
    }

    //获取管理类
    public static HttpManager get() {
        // The outer check keeps later calls lock-free, and the check inside the lock stops two
        // threads from each building a client.
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                if (httpManager == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();

                    builder.retryOnConnectionFailure(true);//重连机制

                    // A read that stalls longer than 5 s during a download throws inside the copy
                    // loop and ends in onDownloadFail.
                    builder.connectTimeout(3000, TimeUnit.MILLISECONDS);//设置连接时间
                    builder.readTimeout(5000, TimeUnit.MILLISECONDS);//设置读取时间
                    httpManager = new HttpManager(builder.build());
                }
            }
        }
        return httpManager;
    }

    //网络请求部分
    public boolean getDownloadUrl(String url) {
        // Entries are removed only after a successful write or by cancelCall.
        synchronized (downCalls) {
            return downCalls.containsKey(url);
        }
    }

    //异步get
    public void getRequest(final CreationThemeContract.ICallback callback) {
        // creationUrl and apiName are joined directly, then the query string from setUrlByParams
        // is appended.
        Request request = new Request.Builder().url(setUrlByParams(creationUrl+apiName)).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();

                ThemeBaseResponse themeResponse = new Gson().fromJson(string,ThemeBaseResponse.class);
            }
        });
    }

    /**
     * Returns the part after the last '/', or the whole path when it has none, e.g. "a/b/c.zip"
     * gives "c.zip".
     */
    private String getFileName(String path) {
        int separatorIndex = path.lastIndexOf("/");
        return (separatorIndex < 0) ? path : path.substring(separatorIndex + 1, path.length());
    }

    /**
     * The listener receives running progress, then either success with the file's absolute path
     * and the isTemplate flag, or a failure.
     */
    public void downloadTheme(String url, final String destFileDir, final String destFileUrl,boolean isTemplate, final CreationPreviewContract.DownloadICallback download) {
        final Request request = new Request.Builder().url(url).get().build();
        final Call call = okHttpClient.newCall(request);
        // A one-element array, because locals captured by the anonymous callback must be
        // effectively final while it still needs to store the total.
        final long[] total = {0};
        FileCall fileCall = new FileCall(destFileDir, call);
        synchronized (downCalls) {
            // Registered before enqueueing so that cancelCall can stop the call even before it
            // starts.
            downCalls.put(url, fileCall);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                download.onDownloadFail(e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    long currentSizes = 0;
                    is = response.body().byteStream();
                    // A non-2xx response fails before any directory or file is created.
                    if (!response.isSuccessful()) {
                        download.onDownloadFail(new IOException("Unexpected code " + response.code()));
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and that -1 is passed
                    // to onProgress as the total.
                    total[0] = response.body().contentLength();
                    File dir = new File(destFileDir);
                    if (!dir.exists()) {//判断文件目录是否存在
                        dir.mkdirs();
                    }
                    File file = new File(destFileDir, destFileUrl);
                    // An existing file is opened without append, so its contents are truncated and
                    // overwritten.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    // Copies in 2048-byte chunks and reports the running count after each one,
                    // e.g. a 5000-byte body read in full chunks reports 2048, 4096, then 5000.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        currentSizes += len;
                        download.onProgress(currentSizes, total[0], 1);
                    }
                    fos.flush();
                    //从缓存队列中移除
                    synchronized (downCalls) {
                        // Removed only after the whole body is written and flushed, so
                        // getDownloadUrl stays true while bytes are still arriving.
                        downCalls.remove(url);
                    }
                    download.onDownloadSuccess(file.getAbsolutePath(), isTemplate);
                } catch (IOException e) {
                    // Catches read timeouts, write errors and createNewFile failures.
                    download.onDownloadFail(e);
                } finally {
                    //关闭IO流
                    try {
                        // Each stream is closed in its own try, so a failure closing one doesn't
                        // skip the other; close errors are ignored.
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * OkHttp reports a cancelled call as an IOException, so the listeners of downloads in progress
     * get onDownloadFail; each directory path held by a FileCall is then deleted recursively and
     * the registry is emptied.
     */
    public void cancelCall() {
        if (null != downCalls) {
            synchronized (downCalls) {
                for (FileCall fileCall : downCalls.values()) {
                    fileCall.getCall().cancel();
                    deleteFile(new File(fileCall.getDirName()));
                }
                downCalls.clear();
            }
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory; returns false for a
     * missing path, otherwise the result of the last delete, ignoring the results for the
     * children.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        for (File f : file.listFiles()) {
            deleteFile(f);
        }
        return file.delete();
    }

    //get请求参数组装
    public Map<String, String> getParams(){
        // The capacity of 2 is only a hint, and the map grows to hold all six entries; HashMap
        // iteration order is unspecified, so the order of parameters in the query string is not
        // fixed.
        Map<String, String> map = new HashMap<>(2);
        map.put("pageNum", "1");
        map.put("pageSize","1000");
        map.put("type", "19");
        map.put("keyword", "");
        map.put("sdkVersion", sdkVersion);
        map.put("needInteractive", "true");
        return map;
    }

    /**
     * Appends key=value& for each entry, then deletes the last character to drop the trailing '&';
     * with an empty map that delete would remove the '?' instead.
     */
    public String setUrlByParams(String url){
        Map<String , String> params = getParams();
        StringBuffer stringBuffer = new StringBuffer(url);
        stringBuffer.append("?");
        for (String key: params.keySet()){
            stringBuffer.append(key).append("=").append(params.get(key));
            stringBuffer.append("&");
        }
        stringBuffer.deleteCharAt(stringBuffer.length()-1);
        return stringBuffer.toString();
    }


    /**
     * Builds the paged query for one asset type: the page number and page size become strings, and
     * type, category and kind come from assetType.
     */
    public Map<String, String> getParams(AssetType assetType, int ratioFlag,int minute,String keyword, String packetVersion, int pageNum,int pageSize) {
        Map<String, String> map = new HashMap<>(2);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        map.put("type", assetType.getType());
        map.put("category", assetType.getCategory());
        map.put("kind", assetType.getKind());
        if (ratioFlag >= 0) { //ratioFlag 为负时不传递比例
            map.put("ratioFlag", String.valueOf(ratioFlag));
            map.put("ratio", String.valueOf(minute));
        }
        map.put("keyword",keyword);
        map.put("sdkVersion",packetVersion);
        return map;
    }


}
