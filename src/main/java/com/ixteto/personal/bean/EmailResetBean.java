/*
 * Carries an integer code and an EmailBean payload through plain getters and setters; until they
 * are set, code is 0 and data is null.
 */
package com.ixteto.personal.bean;

public class EmailResetBean  {

    private int code;
    private EmailBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public EmailBean getData() {
        return data;
    }

    public void setData(EmailBean data) {
        this.data = data;
    }
}
