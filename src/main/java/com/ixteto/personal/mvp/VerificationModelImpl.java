/*
 * Sends every verification request through the shared OkHttpManager instance. It adds no URL or
 * parameters of its own, and each reply or error goes straight to the caller's callback.
 */
package com.ixteto.personal.mvp;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.drone.sdk.http.ResponseCallBack;

public class VerificationModelImpl implements VerificationModel {

    @Override
    public <T> void verificationHttp(String serverUrlString, FormParams formParams, ResponseCallBack<T> callback) {
        // The request is a GET of the URL exactly as given, and formParams is dropped, so the
        // caller must put every parameter into the URL, as VerificationPresenter.verificationHttp
        // does.
        OkHttpManager.get().get(serverUrlString,null,callback);
    }

    @Override
    public <T> void verificationHttpByEmail(String serverUrlString, FormParams formParams, ResponseCallBack<T> callback) {
        // This method and the three below it all POST formParams in the same way; the caller's
        // choice of endpoint is the only difference.
        OkHttpManager.get().post(serverUrlString,null,formParams,callback);
    }

    @Override
    public <T> void RegisterUser(String serverUrlString, FormParams formParams, ResponseCallBack<T> callback) {
        OkHttpManager.get().post(serverUrlString,null,formParams,callback);
    }

    @Override
    public <T> void checkVerificationByPhone(String serverUrlString, FormParams formParams, ResponseCallBack<T> callback) {
        OkHttpManager.get().post(serverUrlString,null,formParams,callback);
    }

    @Override
    public <T> void checkVerificationByEmail(String serverUrlString, FormParams formParams, ResponseCallBack<T> callback) {
        OkHttpManager.get().post(serverUrlString,null,formParams,callback);
    }
}
