/*
 * Callback for an OkHttp request: a hook before sending, the body text on success, the raw
 * Response on error, and the exception on failure.
 */
package com.ixteto.drone.sdk.protocol.translate.http;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义响应回调接口
 */
public interface MyCallBack {

    void onLoadingBefore(Request request);

    void onSuccess(String response);

    void onError(Response response);

    void onFailure(Request request, Exception e);
}
