/*
 * Contract for sending the forgot-password form to a given URL and receiving the reply by
 * callback.
 */
package com.ixteto.personal.mvp.forget_pwd;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;

public interface ForgetPwdModel {

    void ForgotPwd(String url, FormParams formParams, ResponseCallBack responseCallBack);
}
