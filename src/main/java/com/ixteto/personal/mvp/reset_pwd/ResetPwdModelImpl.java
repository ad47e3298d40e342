/*
 * Posts the reset form through the shared OkHttpManager with null as the second argument, handing
 * the callback through unchanged.
 */
package com.ixteto.personal.mvp.reset_pwd;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.drone.sdk.http.ResponseCallBack;

public class ResetPwdModelImpl implements ResetPwdModel {
    @Override
    public void ResetPwd(String url, FormParams formParams, ResponseCallBack responseCallBack) {
        OkHttpManager.get().post(url, null, formParams, responseCallBack);
    }
}
