/*
 * Contract for posting the account-recovery form to a URL and receiving the reply by callback.
 */
package com.ixteto.personal.mvp.recovery_account;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;

public interface RecoveryAccountModel {

    public void RecoveryAccount(String url, FormParams formParams, ResponseCallBack callBack);

}
