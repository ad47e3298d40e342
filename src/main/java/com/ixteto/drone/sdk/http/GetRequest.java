package com.ixteto.drone.sdk.http;

import okhttp3.Request;

public class GetRequest extends BaseRequest {

    private static final String TAG = "GetRequest";
    private Request.Builder mBuilder = null;

    public GetRequest(String url, Headers headers) {
        mBuilder = generateRequestBuilder(url, headers);
    }

    public GetRequest(String url, Headers headers, FormParams params) {
        url = getUrlWithQueryString(url, params);
        mBuilder = generateRequestBuilder(url, headers);
    }

    private String getUrlWithQueryString(String url, FormParams params) {
        if (params != null) {
            String paramstr = params.getParamString();
            // The "?" is added whenever params is non-null, so params with no entries leave a
            // trailing "?".
            url = url + "?" + paramstr;
        }
        return url;
    }


    @Override
    protected Request getRequest() {
        return this.mBuilder.build();
    }
}
