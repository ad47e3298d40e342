/*
 * Posts the recovery form through the shared OkHttpManager with null as the second argument. The
 * reply comes back only through the supplied callback.
 */
package com.ixteto.personal.mvp.recovery_account;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.OkHttpManager;
import com.ixteto.drone.sdk.http.ResponseCallBack;

public class RecoveryAccountImpl implements RecoveryAccountModel {
    @Override
    public void RecoveryAccount(String url, FormParams formParams, ResponseCallBack responseCallBack) {
        OkHttpManager.get().post(url, null, formParams, responseCallBack);

    }
}
