package com.ixteto.personal.bean;

/**
 * A successful login response as stored by UserInfoCache: the logged-in user in data.
 */
public class LoginSuccessBean {

    private LoginBean data;

    public LoginBean getData() {
        return data;
    }
}
