/*
 * Builds an OkHttp POST request, with one constructor for each kind of body: form params, text,
 * file, bytes or multipart. Each constructor gets a builder with the URL and headers from
 * BaseRequest, attaches the body and keeps the builder. getRequest builds from that builder. File
 * and multipart bodies are wrapped in UploadRequestBody along with this request when callBack is
 * true. A null multipart leaves the builder without a method call, so it stays at OkHttp's default
 * of GET.
 */
package com.ixteto.drone.sdk.http;

import java.io.File;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {
    private static final String TAG = "PostRequest";

    private Request.Builder mBuilder = null;

    public PostRequest(String url, Headers headers, FormParams params) {
        mBuilder = this.generateRequestBuilder(url, headers);
        // A null media type is passed for form params, so RequestFactory alone decides the body
        // type.
        RequestBody requestBody = RequestFactory.generateRequestBody(null, params);
        mBuilder.post(requestBody);
    }

    public PostRequest(String url, Headers headers, String mediaType, String content) {
        mBuilder = this.generateRequestBuilder(url, headers);
        RequestBody requestBody = RequestFactory.generateRequestBody(mediaType, content);
        mBuilder.post(requestBody);
    }


    public PostRequest(String url, Headers headers, String mediaType, File file, boolean callBack) {
        mBuilder = this.generateRequestBuilder(url, headers);
        RequestBody requestBody = RequestFactory.generateRequestBody(mediaType, file);
        // OkHttpManager passes true only when its callback is a ProgressCallBack.
        if (callBack) {
            requestBody = new UploadRequestBody(requestBody, this);
        }
        mBuilder.post(requestBody);
    }

    public PostRequest(String url, Headers headers, String mediaType, byte[] content) {
        mBuilder = this.generateRequestBuilder(url, headers);
        RequestBody requestBody = RequestFactory.generateRequestBody(mediaType, content);
        mBuilder.post(requestBody);
    }

    public PostRequest(String url, Headers headers, Mutlipart multpart, boolean callBack) {
        mBuilder = this.generateRequestBuilder(url, headers);
        // With no multipart, post() is never called and the request is sent as GET.
        if (multpart != null) {
            RequestBody requestBody = multpart.generateBody();
            if (callBack) {
                requestBody = new UploadRequestBody(requestBody, this);
            }
            mBuilder.post(requestBody);
        }
    }

    @Override
    protected Request getRequest() {
        return mBuilder.build();
    }
}
