package com.ixteto.creation.http;

/**
 * The answer of a template list request: its code and message.
 */
public class ThemeBaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
