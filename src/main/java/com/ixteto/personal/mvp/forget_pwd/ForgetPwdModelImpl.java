/*
 * Sends the form as a POST through the shared OkHttpManager, passing null as the second argument.
 * The callback is handed straight through, so the reply goes directly to the presenter.
 */
package com.ixteto.personal.mvp.forget_pwd;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.drone.sdk.http.ResponseCallBack;

public class ForgetPwdModelImpl implements ForgetPwdModel {

    @Override
    public void ForgotPwd(String url, FormParams formParams, ResponseCallBack responseCallBack) {
        OkHttpManager.get().post(url, null, formParams, responseCallBack);
    }
}
