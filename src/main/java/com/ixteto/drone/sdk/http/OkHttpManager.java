/*
 * Gives the rest of the SDK one lazily created OkHttp client for ordinary calls and a second one
 * with five-minute limits for large transfers, each wrapped in its own OkHttpManager. Every head,
 * get, post, put, delete and download method builds a matching BaseRequest subclass, gives it the
 * retry count and runs it on this instance's client. Upload bodies report progress only when the
 * callback is a ProgressCallBack. The cancelable variants also mark the request cancelable and
 * hand it back as an OKCancelable. A separate id-keyed API runs a blocking download and stores the
 * successful Response in a SparseArray, where code, header, contentLength and byteStream read it
 * until close removes it, so download must come first and close last.
 */
package com.ixteto.drone.sdk.http;

import android.util.Log;
import android.util.SparseArray;

import com.ixteto.drone.sdk.http.http_interface.IHttpClientInterface;
import com.ixteto.drone.sdk.http.util.httpUtil;
import com.ixteto.drone.sdk.log.IxtetoLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManager implements HttpInterface, IHttpClientInterface {
    public static String CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
    public static String JSON_TYPE = "application/json; charset=utf-8";
    /**
     * Default header set, seeded with the User-Agent in the constructor. It is read only as the
     * template that getRefreshTokenHeaders clones.
     */
    private Headers headers;
    //下载缓存
    private SparseArray<Response> responseList;

    /**
     * getRefreshTokenHeaders adds this key and the value below to its copy of the default headers.
     */
    public final static String NEED_CHECK_TOKEN_KEY = "need_check_token_key";
    public final static String NEED_CHECK_TOKEN = "need_check_token";

    /**
     * Double-checked locking works here because okHttpManager is volatile, so a thread that sees a
     * non-null value also sees a fully built instance. The client gets a 10 s connect timeout and
     * a 5 s read timeout.
     */
    public static OkHttpManager get() {
        if (okHttpManager == null) {
            synchronized (OkHttpManager.class) {
                if (okHttpManager == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // This lets OkHttp retry connection failures on its own, separately from the
                    // retry count handed to each BaseRequest.
                    builder.retryOnConnectionFailure(true);
                    builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
                    builder.readTimeout(5000, TimeUnit.MILLISECONDS);
                    okHttpManager = new OkHttpManager(builder.build());
                }
            }
        }
        return okHttpManager;
    }

    /**
     * Locks on the same class object as get(), so creating either singleton blocks creation of the
     * other.
     */
    public static OkHttpManager getDownloadManager() {
        if (downloadManager == null) {
            synchronized (OkHttpManager.class) {
                if (downloadManager == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.retryOnConnectionFailure(true);
                    // Large transfers need raised limits. callTimeout is 0 (no limit), so the
                    // whole call, body included, is not capped.
                    builder.connectTimeout(5, TimeUnit.MINUTES);
                    builder.readTimeout(5, TimeUnit.MINUTES);
                    builder.callTimeout(0, TimeUnit.MINUTES);
                    builder.writeTimeout(5, TimeUnit.MINUTES);
                    downloadManager = new OkHttpManager(builder.build());
                }
            }
        }
        return downloadManager;
    }

    /**
     * OkHttp's dispatcher limit applies only to asynchronous (enqueued) calls, so at most two of
     * those run at once per client and the rest wait. Blocking execute calls, such as the id-keyed
     * download, are not counted.
     */
    private OkHttpManager(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        okHttpClient.dispatcher().setMaxRequests(MAX_QEQUEST);
        headers = new Headers();
        headers.put("User-Agent", httpUtil.INSTANCE.getHttpUserAgent());
        responseList = new SparseArray<>();
    }

    private static volatile OkHttpManager okHttpManager;
    private static volatile OkHttpManager downloadManager;

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Field initializers run before the constructor body, so this null is replaced by the
     * constructor's assignment.
     */
    private OkHttpClient okHttpClient = null;

    /**
     * Every request built below gets this value, and because the field is private and this class
     * never writes it, the value stays 0.
     */
    private int mRetryCount = 0;

    @Override
    public <T> void head(String url, Headers headers, ResponseCallBack<T> callback) {
        BaseRequest request = new HeadRequest(url, headers);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void get(String url, Headers headers, ResponseCallBack<T> callback) {
        BaseRequest request = new GetRequest(url, headers);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void get(String url, Headers headers, FormParams params, ResponseCallBack<T> callback) {
        BaseRequest request = new GetRequest(url, headers, params);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void post(String url, Headers headers, FormParams params, ResponseCallBack<T> callback) {
        BaseRequest request = new PostRequest(url, headers, params);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }


    @Override
    public <T> void post(String url, Headers headers, String mediaType, String content, ResponseCallBack<T> callback) {
        BaseRequest request = new PostRequest(url, headers, mediaType, content);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void post(String url, Headers headers, String mediaType, File file, ResponseCallBack<T> callback) {
        // The body is wrapped for upload progress only when the callback can receive progress.
        BaseRequest request = new PostRequest(url, headers, mediaType, file, callback instanceof ProgressCallBack);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void post(String url, Headers headers, String mediaType, byte[] content, ResponseCallBack<T> callback) {
        BaseRequest request = new PostRequest(url, headers, mediaType, content);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void post(String url, Headers headers, Mutlipart multpart, ResponseCallBack<T> callback) {
        BaseRequest request = new PostRequest(url, headers, multpart, callback instanceof ProgressCallBack);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void put(String url, Headers headers, FormParams params, ResponseCallBack<T> callback) {
        BaseRequest request = new PutRequest(url, headers, params);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void put(String url, Headers headers, String mediaType, String content, ResponseCallBack<T> callback) {
        BaseRequest request = new PutRequest(url, headers, mediaType, content);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void put(String url, Headers headers, String mediaType, File file, ResponseCallBack<T> callback) {
        BaseRequest request = new PutRequest(url, headers, mediaType, file, callback instanceof ProgressCallBack);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void put(String url, Headers headers, String mediaType, byte[] content, ResponseCallBack<T> callback) {
        BaseRequest request = new PutRequest(url, headers, mediaType, content);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void put(String url, Headers headers, Mutlipart multpart, ResponseCallBack<T> callback) {
        BaseRequest request = new PutRequest(url, headers, multpart, callback instanceof ProgressCallBack);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void delete(String url, Headers headers, ResponseCallBack<T> callback) {
        BaseRequest request = new DeleteRequest(url, headers);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void delete(String url, Headers headers, FormParams params, ResponseCallBack<T> callback) {
        BaseRequest request = new DeleteRequest(url, headers, params);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void delete(String url, Headers headers, String mediaType, String content, ResponseCallBack<T> callback) {
        BaseRequest request = new DeleteRequest(url, headers, mediaType, content);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    @Override
    public <T> void delete(String url, Headers headers, String mediaType, byte[] content, ResponseCallBack<T> callback) {
        BaseRequest request = new DeleteRequest(url, headers, mediaType, content);
        request.setRetryCount(mRetryCount);
        request.execute(okHttpClient, callback);
    }

    /**
     * Downloads are plain GETs with no extra headers and resume by default.
     */
    @Override
    public void download(String url, String savePath, ResponseCallBack<File> callBack) {
        BaseRequest request = new GetRequest(url, null);
        request.setRetryCount(mRetryCount);
        request.download(okHttpClient, savePath, true, callBack);
    }

    @Override
    public void download(String url, String savePath, FormParams params, ResponseCallBack<File> callBack) {
        // Delegates with resume on; the params end up in the URL, not in a body.
        download(url, savePath, params, true, callBack);
    }

    @Override
    public void download(String url, String savePath, boolean isResume, ResponseCallBack<File> callBack) {
        BaseRequest request = new GetRequest(url, null);
        request.setRetryCount(mRetryCount);
        request.download(okHttpClient, savePath, isResume, callBack);
    }

    @Override
    public void download(String url, String savePath, FormParams params, boolean isResume, ResponseCallBack<File> callBack) {
        download(getUrlWithQueryString(url, params), savePath, isResume, callBack);
    }

    /**
     * Runs the POST on the calling thread and returns whatever executeByNotCallBack produces,
     * throwing on I/O or HTTP errors instead of using a callback.
     */
    @Override
    public Object postNotCallback(String url, Headers headers, FormParams params) throws IOException, HttpResponseException {
        BaseRequest request = new PostRequest(url, headers, params);
        request.setRetryCount(mRetryCount);
        return request.executeByNotCallBack(okHttpClient);
    }

    @Override
    public Object postNotCallback(String url, Headers headers, Mutlipart multpart) throws IOException, HttpResponseException {
        // No callback exists here, so the body is never wrapped for progress.
        BaseRequest request = new PostRequest(url, headers, multpart, false);
        request.setRetryCount(mRetryCount);
        return request.executeByNotCallBack(okHttpClient);
    }


    @Override
    public void downloadFile(String url, Headers headers, FormParams params, File destFile) throws IOException, HttpResponseException {
        // The params are sent as the POST body, and the response is written by BaseRequest into
        // destFile.
        BaseRequest request = new PostRequest(url, headers, params);
        request.setRetryCount(mRetryCount);
        request.downloadFile(okHttpClient, destFile);
    }

    @Override
    public OKCancelable downloadCancelable(String url, String savePath, ResponseCallBack<File> callBack) {
        BaseRequest request = new GetRequest(url, null);
        request.setRetryCount(mRetryCount);
        // The cancelable flag is set before the download starts, so the returned handle can stop
        // it.
        request.setCancelable(true);
        request.download(okHttpClient, savePath, true, callBack);
        return request;
    }

    @Override
    public OKCancelable downloadCancelable(String url, String savePath, FormParams params, ResponseCallBack<File> callBack) {
        return downloadCancelable(url, savePath, params, true, callBack);
    }

    @Override
    public OKCancelable downloadCancelable(String url, String savePath, boolean isResume, ResponseCallBack<File> callBack) {
        BaseRequest request = new GetRequest(url, null);
        request.setRetryCount(mRetryCount);
        request.setCancelable(true);
        request.download(okHttpClient, savePath, isResume, callBack);
        return request;
    }

    @Override
    public OKCancelable downloadCancelable(String url, String savePath, FormParams params, boolean isResume, ResponseCallBack<File> callBack) {
        return downloadCancelable(getUrlWithQueryString(url, params), savePath, isResume, callBack);
    }

    @Override
    public <T> OKCancelable uploadCancelable(String url, Headers headers, FormParams params, ResponseCallBack<T> callBack) {
        BaseRequest request = new PostRequest(url, headers, params);
        request.setRetryCount(mRetryCount);
        request.setCancelable(true);
        request.execute(okHttpClient, callBack);
        return request;
    }

    @Override
    public <T> OKCancelable uploadCancelable(String url, Headers headers, String mediaType, String content, ResponseCallBack<T> callBack) {
        BaseRequest request = new PostRequest(url, headers, mediaType, content);
        request.setRetryCount(mRetryCount);
        request.setCancelable(true);
        request.execute(okHttpClient, callBack);
        return request;
    }

    @Override
    public <T> OKCancelable uploadCancelable(String url, Headers headers, String mediaType, File file, ResponseCallBack<T> callBack) {
        BaseRequest request = new PostRequest(url, headers, mediaType, file, callBack instanceof ProgressCallBack);
        request.setRetryCount(mRetryCount);
        request.setCancelable(true);
        request.execute(okHttpClient, callBack);
        return request;
    }

    @Override
    public <T> OKCancelable uploadCancelable(String url, Headers headers, String mediaType, byte[] content, ResponseCallBack<T> callBack) {
        BaseRequest request = new PostRequest(url, headers, mediaType, content);
        request.setRetryCount(mRetryCount);
        request.setCancelable(true);
        request.execute(okHttpClient, callBack);
        return request;
    }

    @Override
    public <T> OKCancelable uploadCancelable(String url, Headers headers, Mutlipart multpart, ResponseCallBack<T> callBack) {
        BaseRequest request = new PostRequest(url, headers, multpart, callBack instanceof ProgressCallBack);
        request.setRetryCount(mRetryCount);
        request.setCancelable(true);
        request.execute(okHttpClient, callBack);
        return request;
    }


    /**
     * A null params argument returns the URL unchanged; otherwise "?" and the encoded params are
     * appended as they are.
     */
    private String getUrlWithQueryString(String url, FormParams params) {
        if (params != null) {
            String paramUrl = params.getParamString();
            url += "?" + paramUrl;
        }
        return url;
    }

    @Override
    public void download(int id, String url, long start, boolean isResume) throws Exception {
        Request.Builder builder = new Request.Builder().url(url);
        if (isResume) {
            if (start > 0) {
                builder.addHeader("RANGE", "bytes=" + start + "-");
                IxtetoLog.d("OkHttpClientManager", "resume range:" + start);
            }
        }
        final Response response = okHttpClient.newCall(builder.build()).execute();
        if (response.isSuccessful()) {//请求成功

            // The same lock as getResponse guards the SparseArray. Whatever response was stored
            // under this id is replaced.
            synchronized (this) {
                responseList.remove(id);
                responseList.put(id, response);
            }
        } else {
            // The failed response is closed so its connection is released before HttpDownloadError
            // reports the status code.
            response.close();
            throw new HttpDownloadError(response.code());
        }
    }

    @Override
    public int code(int id) throws Exception {
        // If no response is stored under id, getResponse returns null and this throws
        // NullPointerException.
        return getResponse(id).code();
    }

    @Override
    public synchronized boolean isSuccessful(int id) throws Exception {
        return responseList.get(id).isSuccessful();
    }

    @Override
    public String header(int id, String headerKey) throws Exception {
        Response response = getResponse(id);
        // Logs every response header before looking up the one requested.
        Log.d("HttpTrace", response.headers().toString());
        return response.header(headerKey);
    }

    @Override
    public long contentLength(int id) throws Exception {
        // OkHttp reports -1 when the server sent no length, as with chunked transfer.
        return getResponse(id).body().contentLength();
    }

    @Override
    public InputStream byteStream(int id) {
        Response response = getResponse(id);
        InputStream inputStream = response.body().byteStream();
        Log.d("HttpTrace", "11111length:" + response.body().contentLength());
        try {
            // Without a usable stream or known length, read the whole body into memory
            if (inputStream == null || response.body().contentLength() <= 0) {
                Log.d("HttpTrace", "length:" + response.body().contentLength());
                inputStream = new ByteArrayInputStream(response.body().bytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    @Override
    public void close(int id) throws Exception {
        // An unknown id finds null and only removes nothing, so repeated close calls do no harm.
        Response response = getResponse(id);
        if (response != null) {
            response.close();
        }
        synchronized (this) {
            responseList.remove(id);
        }
    }


    /**
     * All reads and writes of responseList synchronize on this instance.
     */
    private synchronized Response getResponse(int id) {
        return responseList.get(id);
    }

    /**
     * Used by the constructor as the dispatcher's concurrent async request limit.
     */
    private static final int MAX_QEQUEST = 2;
    private static final int MAX_CACHESIZE = 10485760;//10M

    /**
     * The defaults are cloned so the flag never leaks into the shared header set. If cloning
     * fails, the exception is printed and null is returned.
     */
    public Headers getRefreshTokenHeaders() {
        Headers entityHeaders = null;
        try {
            entityHeaders = (Headers) headers.clone();
            entityHeaders.put(NEED_CHECK_TOKEN_KEY, NEED_CHECK_TOKEN);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return entityHeaders;
    }

}
