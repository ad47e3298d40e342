package com.ixteto.drone.sdk.http;

/**
 * A download whose HTTP status is not successful.
 */
public class HttpDownloadError extends Exception {

    private final int code;

    public HttpDownloadError(int code) {
        super("download failed with HTTP " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
