/*
 * Pairs an integer code with a RecoveryBean payload through plain accessors; an unset instance
 * holds code 0 and null data.
 */
package com.ixteto.personal.bean;

public class RecoveryResponse {

    private int code;
    private RecoveryBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RecoveryBean getData() {
        return data;
    }

    public void setData(RecoveryBean data) {
        this.data = data;
    }
}
