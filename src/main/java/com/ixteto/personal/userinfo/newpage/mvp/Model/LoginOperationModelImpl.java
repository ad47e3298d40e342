/*
 * Sends each account request through the shared OkHttpManager instance. Login, user-exists,
 * registration and email reset all POST the form parameters with a null second argument, while
 * verificationHttp issues a GET. Parsing the reply is left entirely to the callback passed in.
 */
package com.ixteto.personal.userinfo.newpage.mvp.Model;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.drone.sdk.http.ResponseCallBack;

public class LoginOperationModelImpl implements LoginOperationModel {

    @Override
    public <T> void loginHttp(String url, FormParams params, ResponseCallBack<T> responseCallBack) {
        OkHttpManager.get().post(url, null, params, responseCallBack);
    }

    @Override
    public <T> void isUserExistHttp(String url, FormParams params, ResponseCallBack<T> responseCallBack) {
        OkHttpManager.get().post(url, null, params, responseCallBack);
    }

    @Override
    public <T> void regUserHttp(String url, FormParams params, ResponseCallBack<T> responseCallBack) {
        OkHttpManager.get().post(url, null, params, responseCallBack);
    }

    @Override
    public <T> void verificationHttp(String url, FormParams params, ResponseCallBack<T> responseCallBack) {
        // params is not forwarded here, so any values the request needs must already be in the
        // URL.
        OkHttpManager.get().get(url, null, responseCallBack);
    }

    @Override
    public <T> void emailReset(String url, FormParams params, ResponseCallBack<T> responseCallBack) {
        OkHttpManager.get().post(url, null, params, responseCallBack);
    }
}
