/*
 * Carries the status code and reason phrase of a non-successful response. The message joins the
 * two, so code 404 with msg "Not Found" reads "404 Not Found".
 */
package com.ixteto.drone.sdk.http;

/**
 * A response whose HTTP status is not successful.
 */
public class HttpResponseException extends Exception {

    private final int code;
    private final String msg;

    public HttpResponseException(int code, String msg) {
        super(code + " " + msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
