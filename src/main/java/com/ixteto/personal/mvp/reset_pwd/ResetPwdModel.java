/*
 * Contract for posting the reset-password form to a URL with a reply callback.
 */
package com.ixteto.personal.mvp.reset_pwd;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;

public interface ResetPwdModel {

    void ResetPwd(String url, FormParams formParams, ResponseCallBack responseCallBack);
}
