/*
 * What convert can read from a response: the body as text or as a stream, its length, and whether
 * the status was successful.
 */
package com.ixteto.drone.sdk.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * The response handed to ResponseCallBack.convert.
 */
public interface ResponseInterface {
    String getString() throws IOException;

    long getContentLength();

    InputStream getInputStream();

    boolean isSuccess();
}
