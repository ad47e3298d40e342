/*
 * Builds an OkHttp PUT request, with one constructor for each kind of body: form params, text,
 * file, bytes or multipart. Each constructor starts from the URL-and-headers builder from
 * BaseRequest, attaches the body with put() and keeps the builder for getRequest. File and
 * multipart bodies are wrapped in UploadRequestBody along with this request when callBack is true.
 * A null multipart skips put(), so the builder stays at OkHttp's default of GET.
 */
package com.ixteto.drone.sdk.http;

import java.io.File;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PutRequest extends BaseRequest {
    private static final String TAG = "PutRequest";

    private Request.Builder mBuilder = null;

    public PutRequest(String url, Headers headers, FormParams params) {
        mBuilder = this.generateRequestBuilder(url, headers);
        // A null media type is passed for form params, so RequestFactory alone chooses the body's
        // type.
        RequestBody requestBody = RequestFactory.generateRequestBody(null, params);
        mBuilder.put(requestBody);
    }

    public PutRequest(String url, Headers headers, String mediaType, String content) {
        mBuilder = this.generateRequestBuilder(url, headers);
        RequestBody requestBody = RequestFactory.generateRequestBody(mediaType, content);
        mBuilder.put(requestBody);
    }

    public PutRequest(String url, Headers headers, String mediaType, File file, boolean callBack) {
        mBuilder = this.generateRequestBuilder(url, headers);
        RequestBody requestBody = RequestFactory.generateRequestBody(mediaType, file);
        // OkHttpManager passes true only when its callback is a ProgressCallBack.
        if (callBack) {
            requestBody = new UploadRequestBody(requestBody, this);
        }
        mBuilder.put(requestBody);
    }

    public PutRequest(String url, Headers headers, String mediaType, byte[] content) {
        mBuilder = this.generateRequestBuilder(url, headers);
        RequestBody requestBody = RequestFactory.generateRequestBody(mediaType, content);
        mBuilder.put(requestBody);
    }

    public PutRequest(String url, Headers headers, Mutlipart multpart, boolean callBack) {
        mBuilder = this.generateRequestBuilder(url, headers);
        // Without a multipart, put() is never called and the request goes out as GET.
        if (multpart != null) {
            RequestBody requestBody = multpart.generateBody();
            if (callBack) {
                requestBody = new UploadRequestBody(requestBody, this);
            }
            mBuilder.put(requestBody);
        }
    }

    @Override
    protected Request getRequest() {
        return mBuilder.build();
    }
}
