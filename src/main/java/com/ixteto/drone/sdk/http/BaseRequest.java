/*
 * Runs one HTTP request that a subclass builds in getRequest, either asynchronously through
 * execute and download or on the calling thread through executeByNotCallBack and downloadFile. The
 * asynchronous paths go through enqueue, which retries IOException failures up to the retry count
 * and passes each response to a Handler that converts or writes it, closes it, then delivers the
 * result. cancel shares mCall and mCanceled with these paths, and mCallBack receives progress from
 * writeBody and UploadRequestBody. Set the retry count and the cancelable flag before starting the
 * request.
 */
package com.ixteto.drone.sdk.http;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request. Subclasses build the okhttp Request; this class runs it, retries failed
 * connections up to the retry count, converts the response through the callback and writes
 * downloads to a file. Callbacks run on OkHttp's thread.
 */
public abstract class BaseRequest implements OKCancelable {

    /**
     * Application context stored by init; getContext returns null until init has run.
     */
    private static Context sContext;

    private int mRetryCount = 0;
    private boolean mCancelable = false;
    /**
     * Volatile because cancel may run on a thread other than OkHttp's. Once set it is never reset,
     * so any later attempt is cancelled as soon as it is created.
     */
    private volatile boolean mCanceled = false;
    private volatile Call mCall;
    /**
     * Set before each request starts, so onProgress reports to the current callback, and only when
     * that callback is a ProgressCallBack.
     */
    private volatile ResponseCallBack<?> mCallBack;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    protected abstract Request getRequest();

    protected Request.Builder generateRequestBuilder(String url, Headers headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            builder.headers(RequestFactory.generateHeaders(headers));
        }
        return builder;
    }

    public void setRetryCount(int retryCount) {
        mRetryCount = retryCount;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    @Override
    public void cancel() {
        // A request not marked cancelable ignores cancel completely, leaving both the flag and the
        // running call untouched.
        if (!mCancelable) {
            return;
        }
        mCanceled = true;
        // mCall is read once into a local, so the null check and the cancel act on the same call
        // even if a retry replaces mCall in between.
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Bytes sent or received so far, passed on when the callback wants progress.
     */
    void onProgress(long length, long total) {
        ResponseCallBack<?> callBack = mCallBack;
        if (callBack instanceof ProgressCallBack) {
            ((ProgressCallBack<?>) callBack).Progress(length, total);
        }
    }

    public <T> void execute(OkHttpClient client, final ResponseCallBack<T> callBack) {
        mCallBack = callBack;
        if (callBack != null) {
            callBack.onStart();
        }
        enqueue(client, mRetryCount, new Handler() {
            @Override
            public Runnable onResponse(Response response) throws Exception {
                // A non-2xx status is thrown as HttpResponseException, which enqueue reports
                // through onFailure without retrying. Only IOException failures are retried.
                if (!response.isSuccessful()) {
                    throw new HttpResponseException(response.code(), response.message());
                }
                if (callBack == null) {
                    return null;
                }
                // convert runs here on OkHttp's thread while the response is still open. onSuccess
                // is wrapped in the returned Runnable, so it runs only after enqueue has closed
                // the response.
                final T result = callBack.convert(new OkResponse(response));
                return () -> callBack.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable e) {
                if (callBack != null) {
                    callBack.onFailure(e);
                }
            }
        });
    }

    /**
     * Downloads the body into savePath. With resume, an existing file is continued from its length
     * when the server answers 206.
     */
    public void download(OkHttpClient client, String savePath, boolean resume, final ResponseCallBack<File> callBack) {
        mCallBack = callBack;
        if (callBack != null) {
            callBack.onStart();
        }
        final File file = new File(savePath);
        // For example, resume true with an existing 1000-byte file gives start 1000 and a header
        // of bytes=1000-. resume false or a missing file gives 0 and no Range header.
        final long start = resume && file.exists() ? file.length() : 0;
        enqueue(client, mRetryCount, new Handler() {
            @Override
            public Request request() {
                Request request = getRequest();
                return start > 0 ? request.newBuilder().header("Range", "bytes=" + start + "-").build() : request;
            }

            @Override
            public Runnable onResponse(Response response) throws Exception {
                if (!response.isSuccessful()) {
                    throw new HttpResponseException(response.code(), response.message());
                }
                // Only a 206 answer appends from start. A 200 answer to a range request carries
                // the whole body, so it is written from 0 over the old file.
                writeBody(response, file, response.code() == 206 ? start : 0);
                return callBack == null ? null : () -> callBack.onSuccess(file);
            }

            @Override
            public void onFailure(Throwable e) {
                if (callBack != null) {
                    callBack.onFailure(e);
                }
            }
        });
    }

    /**
     * Runs the request on the calling thread and returns the body as a string.
     */
    public Object executeByNotCallBack(OkHttpClient client) throws IOException, HttpResponseException {
        // body.string() reads the whole body into memory before try-with-resources closes the
        // response.
        try (Response response = newCall(client, getRequest()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpResponseException(response.code(), response.message());
            }
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        }
    }

    /**
     * Runs the request on the calling thread and writes the body into destFile.
     */
    public void downloadFile(OkHttpClient client, File destFile) throws IOException, HttpResponseException {
        try (Response response = newCall(client, getRequest()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpResponseException(response.code(), response.message());
            }
            writeBody(response, destFile, 0);
        }
    }

    private void writeBody(Response response, File file, long offset) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // total is -1 when the length is unknown; otherwise it includes the offset. For example,
        // offset 1000 and a 500-byte body give 1500, so progress runs from 1000 up to 1500.
        long total = body.contentLength() < 0 ? -1 : offset + body.contentLength();
        long received = offset;
        byte[] buffer = new byte[8192];
        // The file is opened in append mode when offset is positive and truncated otherwise.
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, offset > 0)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                received += len;
                onProgress(received, total);
            }
        }
    }

    /**
     * The call is stored for cancel before it runs. If cancel already happened, the new call is
     * cancelled at once, so cancelling between attempts still stops a retry.
     */
    private Call newCall(OkHttpClient client, Request request) {
        Call call = client.newCall(request);
        mCall = call;
        if (mCanceled) {
            call.cancel();
        }
        return call;
    }

    private void enqueue(final OkHttpClient client, final int retries, final Handler handler) {
        newCall(client, handler.request()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Each retry makes a fresh call through handler.request(). With a retry count of
                // 2, a request is tried at most three times. After cancellation, the failure is
                // reported instead of retried.
                if (retries > 0 && !mCanceled) {
                    enqueue(client, retries - 1, handler);
                } else {
                    handler.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Runnable success;
                try {
                    // Any exception from the handler, including a convert error, becomes
                    // onFailure. The finally block closes the response on both paths before the
                    // success Runnable runs.
                    success = handler.onResponse(response);
                } catch (Exception e) {
                    handler.onFailure(e);
                    return;
                } finally {
                    response.close();
                }
                if (success != null) {
                    success.run();
                }
            }
        });
    }

    /**
     * Per-request strategy for enqueue: request() supplies the request for each attempt, which
     * download overrides to add Range, and onResponse consumes the response.
     */
    private abstract class Handler {
        Request request() {
            return getRequest();
        }

        /** Reads the response; returns the delivery of the result, run once the response is closed. */
        abstract Runnable onResponse(Response response) throws Exception;

        abstract void onFailure(Throwable e);
    }

    /**
     * The okhttp response as the callbacks see it.
     */
    private static class OkResponse implements ResponseInterface {
        /**
         * Reads the live okhttp Response, so it works only inside convert, before enqueue closes
         * the response. Its body can be read only once.
         */
        private final Response mResponse;

        OkResponse(Response response) {
            mResponse = response;
        }

        @Override
        public String getString() throws IOException {
            ResponseBody body = mResponse.body();
            return body == null ? null : body.string();
        }

        @Override
        public long getContentLength() {
            ResponseBody body = mResponse.body();
            return body == null ? -1 : body.contentLength();
        }

        @Override
        public InputStream getInputStream() {
            ResponseBody body = mResponse.body();
            return body == null ? null : body.byteStream();
        }

        @Override
        public boolean isSuccess() {
            return mResponse.isSuccessful();
        }
    }
}
