package com.ixteto.drone.sdk.http.http_interface;

import java.io.InputStream;

/**
 * A download client addressed by id: download(id, ...) opens the response, the other calls read it,
 * close(id) releases it.
 */
public interface IHttpClientInterface {

    void download(int id, String url, long start, boolean isResume) throws Exception;

    int code(int id) throws Exception;

    boolean isSuccessful(int id) throws Exception;

    String header(int id, String headerKey) throws Exception;

    long contentLength(int id) throws Exception;

    InputStream byteStream(int id) throws Exception;

    void close(int id) throws Exception;
}
