/*
 * Collects the parts of one multipart request body on an OkHttp MultipartBody.Builder and then
 * builds that body. Callers chain text fields, raw parts with optional headers, and file or stream
 * parts, each turned into a RequestBody by RequestFactory. Calling generateBody turns everything
 * added so far into a MultipartBody that PostRequest or PutRequest can send.
 */
package com.ixteto.drone.sdk.http;

import java.io.File;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Mutlipart {

    private MultipartBody.Builder mBuilder;

    public Mutlipart() {
        mBuilder = new MultipartBody.Builder();
    }

    /**
     * The boundary string separates the parts in the encoded body; the no-argument constructor
     * lets OkHttp generate a random one instead.
     */
    public Mutlipart(String boundary) {
        mBuilder = new MultipartBody.Builder(boundary);
    }


    /**
     * OkHttp's setType accepts only a multipart media type such as multipart/form-data and throws
     * IllegalArgumentException for anything else.
     */
    public Mutlipart setType(String mediaType) {
        MediaType mt = MediaType.parse(mediaType);
        mBuilder.setType(mt);
        return this;
    }

    public Mutlipart addPart(String key, String value) {
        mBuilder.addFormDataPart(key, value);
        return this;
    }

    /**
     * A null headers argument adds a bare part. OkHttp rejects part headers that carry
     * Content-Type or Content-Length, because those come from the body itself.
     */
    public Mutlipart addPart(Headers headers, String mediaType, String value) {
        RequestBody requestBody = RequestFactory.generateRequestBody(mediaType, value);
        if (headers != null) {
            okhttp3.Headers okHeader = RequestFactory.generateHeaders(headers);
            mBuilder.addPart(okHeader, requestBody);
        } else {
            mBuilder.addPart(requestBody);
        }
        return this;
    }

    public Mutlipart addPart(Headers headers, String mediaType, byte[] content) {
        RequestBody requestBody = RequestFactory.generateRequestBody(mediaType, content);
        if (headers != null) {
            okhttp3.Headers okHeader = RequestFactory.generateHeaders(headers);
            mBuilder.addPart(okHeader, requestBody);
        } else {
            mBuilder.addPart(requestBody);
        }
        return this;
    }


    /**
     * fileKey becomes the filename in the part's Content-Disposition, while fileName is handed to
     * RequestFactory in the slot other overloads use for the media type.
     */
    public Mutlipart addPart(String key, String fileKey, String fileName, File file) {
        RequestBody fileBody = RequestFactory.generateRequestBody(fileName, file);
        mBuilder.addFormDataPart(key, fileKey, fileBody);
        return this;
    }

    public Mutlipart addPart(String key, String fileKey, String fileName, InputStream inputStream) {
        RequestBody fileBody = RequestFactory.generateRequestBody(fileName, inputStream);
        mBuilder.addFormDataPart(key, fileKey, fileBody);
        return this;
    }

    /**
     * OkHttp's build throws IllegalStateException when no part has been added.
     */
    public MultipartBody generateBody() {
        return mBuilder.build();
    }

}
