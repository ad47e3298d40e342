/*
 * Holds one shared OkHttpClient with 10-second connect and read timeouts and sends each JSON
 * string as an asynchronous POST. The callback first gets onLoadingBefore on the caller's thread.
 * It then gets one of onFailure, onError or onSuccess on OkHttp's thread, so UI work inside them
 * must be moved to the main thread.
 */
package com.ixteto.drone.sdk.protocol.translate.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts JSON bodies (camera commands over HTTP, firmware checks) and reports on a MyCallBack from
 * OkHttp's thread: the body of a 2xx answer, the response of any other, or the exception.
 */
public class OkHttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public void PostWithJson(String url, String json, MyCallBack callBack) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        // Runs before enqueue, on the caller's thread, so it always comes ahead of any result.
        callBack.onLoadingBefore(request);
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status outside 200..299 goes to onError with the raw response and never
                // reaches onSuccess.
                if (!response.isSuccessful()) {
                    callBack.onError(response);
                    return;
                }
                ResponseBody body = response.body();
                // body.string() reads the whole body into memory. A missing body is reported as an
                // empty string rather than null.
                callBack.onSuccess(body == null ? "" : body.string());
            }
        });
    }
}
