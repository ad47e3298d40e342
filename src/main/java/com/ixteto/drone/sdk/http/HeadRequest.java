/*
 * Builds an OkHttp HEAD request from a URL and headers. When params are given, the query string is
 * appended to the URL the same way GetRequest does it, because a HEAD request carries no body.
 */
package com.ixteto.drone.sdk.http;

import okhttp3.Request;

public class HeadRequest extends BaseRequest {

    private static final String TAG = "GetRequest";
    private Request.Builder mBuilder = null;

    public HeadRequest(String url, Headers headers) {
        mBuilder = generateRequestBuilder(url, headers);
        this.mBuilder.head();
    }

    public HeadRequest(String url, Headers headers, FormParams params) {
        // The URL must be complete before generateRequestBuilder runs, since the builder takes its
        // URL from that call.
        url = getUrlWithQueryString(url, params);
        mBuilder = generateRequestBuilder(url, headers);
        // This call switches the builder from GET to HEAD, so the server returns headers only.
        this.mBuilder.head();
    }

    private String getUrlWithQueryString(String url, FormParams params) {
        if (params != null) {
            String paramstr = params.getParamString();
            url = url + "?" + paramstr;
        }
        return url;
    }

    @Override
    protected Request getRequest() {
        return this.mBuilder.build();
    }
}
