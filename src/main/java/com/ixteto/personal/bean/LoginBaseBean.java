package com.ixteto.personal.bean;

/**
 * First read of a login or verify-code response: code 1 = ok, msg = the server's text.
 */
public class LoginBaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
