/*
 * Contract for the account network calls: each method takes an endpoint URL, form parameters and a
 * typed callback, and returns void, so results reach the caller only through that callback.
 */
package com.ixteto.personal.userinfo.newpage.mvp.Model;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;

public interface LoginOperationModel {
    <T> void loginHttp(String url, FormParams params, ResponseCallBack<T> responseCallBack);
    <T> void isUserExistHttp(String url, FormParams params, ResponseCallBack<T> responseCallBack);
    <T> void regUserHttp(String url, FormParams params, ResponseCallBack<T> responseCallBack);
    <T> void verificationHttp(String url, FormParams params, ResponseCallBack<T> responseCallBack);
    <T> void emailReset(String url, FormParams params, ResponseCallBack<T> responseCallBack);
}
