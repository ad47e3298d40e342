/*
 * Builds an OkHttp DELETE request: each constructor makes a builder from the URL and headers
 * through the inherited generateRequestBuilder, then sets the method, either without a body or
 * with one that RequestFactory makes from form params, a string or raw bytes.
 */
package com.ixteto.drone.sdk.http;

import okhttp3.Request;

public class DeleteRequest extends BaseRequest {

    private static final String TAG = "PutRequest";
    private Request.Builder mBuilder = null;

    public DeleteRequest(String url, Headers headers) {
        mBuilder = generateRequestBuilder(url, headers);
        // In OkHttp, delete() with no argument sends an empty request body.
        this.mBuilder.delete();
    }

    public DeleteRequest(String url, Headers headers, FormParams params) {
        mBuilder = generateRequestBuilder(url, headers);
        mBuilder.delete(RequestFactory.generateRequestBody(null, params));
    }

    public DeleteRequest(String url, Headers headers, String mediaType, String content){
        mBuilder = generateRequestBuilder(url, headers);
        this.mBuilder.delete(RequestFactory.generateRequestBody(mediaType, content));

    }

    public DeleteRequest(String url, Headers headers, String mediaType, byte[] content){
        mBuilder = generateRequestBuilder(url, headers);
        this.mBuilder.delete(RequestFactory.generateRequestBody(mediaType, content));
    }

    @Override
    protected Request getRequest() {
        // Builds a new Request from the same builder on every call.
        return this.mBuilder.build();
    }
}
