package com.ixteto.personal.bean;

/**
 * Payload of RecoveryResponse: the recovered account.
 */
public class RecoveryBean {

    private String account;

    public String getAccount() {
        return account;
    }
}
