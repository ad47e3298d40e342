/*
 * Declares the HTTP operations. Asynchronous head, get, post, put and delete report through a
 * ResponseCallBack, with the body given as FormParams, text, a file, bytes or a Mutlipart.
 * download writes to a save path and can optionally resume. Two postNotCallback calls and
 * downloadFile return or throw directly instead of using a callback. The cancelable variants of
 * download and upload return an OKCancelable handle. Every request call takes Headers except the
 * download and downloadCancelable overloads.
 */
package com.ixteto.drone.sdk.http;

import java.io.File;
import java.io.IOException;

/**
 * The HTTP calls of OkHttpManager.
 */
public interface HttpInterface {

    <T> void head(String url, Headers headers, ResponseCallBack<T> callback);

    <T> void get(String url, Headers headers, ResponseCallBack<T> callback);

    <T> void get(String url, Headers headers, FormParams params, ResponseCallBack<T> callback);

    <T> void post(String url, Headers headers, FormParams params, ResponseCallBack<T> callback);

    <T> void post(String url, Headers headers, String mediaType, String content, ResponseCallBack<T> callback);

    <T> void post(String url, Headers headers, String mediaType, File file, ResponseCallBack<T> callback);

    <T> void post(String url, Headers headers, String mediaType, byte[] content, ResponseCallBack<T> callback);

    <T> void post(String url, Headers headers, Mutlipart multpart, ResponseCallBack<T> callback);

    <T> void put(String url, Headers headers, FormParams params, ResponseCallBack<T> callback);

    <T> void put(String url, Headers headers, String mediaType, String content, ResponseCallBack<T> callback);

    <T> void put(String url, Headers headers, String mediaType, File file, ResponseCallBack<T> callback);

    <T> void put(String url, Headers headers, String mediaType, byte[] content, ResponseCallBack<T> callback);

    <T> void put(String url, Headers headers, Mutlipart multpart, ResponseCallBack<T> callback);

    <T> void delete(String url, Headers headers, ResponseCallBack<T> callback);

    <T> void delete(String url, Headers headers, FormParams params, ResponseCallBack<T> callback);

    <T> void delete(String url, Headers headers, String mediaType, String content, ResponseCallBack<T> callback);

    <T> void delete(String url, Headers headers, String mediaType, byte[] content, ResponseCallBack<T> callback);

    /**
     * Only the isResume overloads let the caller choose whether an existing file at savePath is
     * continued; the other download overloads take no such choice.
     */
    void download(String url, String savePath, ResponseCallBack<File> callBack);

    void download(String url, String savePath, FormParams params, ResponseCallBack<File> callBack);

    void download(String url, String savePath, boolean isResume, ResponseCallBack<File> callBack);

    void download(String url, String savePath, FormParams params, boolean isResume, ResponseCallBack<File> callBack);

    /**
     * Returns the result directly instead of through a callback, so callers must handle both
     * IOException and HttpResponseException for a non-successful status.
     */
    Object postNotCallback(String url, Headers headers, FormParams params) throws IOException, HttpResponseException;

    Object postNotCallback(String url, Headers headers, Mutlipart multpart) throws IOException, HttpResponseException;

    /**
     * Takes headers and a destination File, unlike the download overloads, returns nothing and
     * reports failure only by throwing.
     */
    void downloadFile(String url, Headers headers, FormParams params, File destFile) throws IOException, HttpResponseException;

    /**
     * Takes the same arguments as the matching download overload but returns an OKCancelable, so
     * the caller keeps a handle with which to stop the transfer.
     */
    OKCancelable downloadCancelable(String url, String savePath, ResponseCallBack<File> callBack);

    OKCancelable downloadCancelable(String url, String savePath, FormParams params, ResponseCallBack<File> callBack);

    OKCancelable downloadCancelable(String url, String savePath, boolean isResume, ResponseCallBack<File> callBack);

    OKCancelable downloadCancelable(String url, String savePath, FormParams params, boolean isResume, ResponseCallBack<File> callBack);

    <T> OKCancelable uploadCancelable(String url, Headers headers, FormParams params, ResponseCallBack<T> callBack);

    <T> OKCancelable uploadCancelable(String url, Headers headers, String mediaType, String content, ResponseCallBack<T> callBack);

    <T> OKCancelable uploadCancelable(String url, Headers headers, String mediaType, File file, ResponseCallBack<T> callBack);

    <T> OKCancelable uploadCancelable(String url, Headers headers, String mediaType, byte[] content, ResponseCallBack<T> callBack);

    <T> OKCancelable uploadCancelable(String url, Headers headers, Mutlipart multpart, ResponseCallBack<T> callBack);
}
