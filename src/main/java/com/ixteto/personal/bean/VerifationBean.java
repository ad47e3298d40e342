package com.ixteto.personal.bean;

/**
 * Response of the account server: code 1 = ok (see the presenters for the other codes).
 */
public class VerifationBean {

    private int code;

    public int getCode() {
        return code;
    }
}
