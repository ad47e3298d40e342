/*
 * Runs the account-recovery request. recoveryAccount shows the view's loader, posts the form
 * through the model and parses the reply into a RecoveryResponse. It then shows either the success
 * page with the returned account or the fail page. The loader is closed on each of the three
 * callback paths, including transport failure. The constructor takes the concrete
 * ForgetAccountActivity but stores it as RecoveryAccountActivityView, which compiles only because
 * that activity is such a view.
 */
package com.ixteto.personal.mvp.recovery_account;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;
import com.ixteto.personal.bean.RecoveryResponse;
import com.ixteto.personal.userinfo.ForgetAccountActivity;
import com.google.gson.Gson;

public class RecoveryAccountActivityPresenter {
    private RecoveryAccountActivityView mRecoveryAccountActivityView;

    private RecoveryAccountModel mRecoveryAccountModel;

    public RecoveryAccountActivityPresenter(ForgetAccountActivity recoveryAccountActivityView) {

        this.mRecoveryAccountActivityView = recoveryAccountActivityView;
        this.mRecoveryAccountModel = new RecoveryAccountImpl();
    }

    public void recoveryAccount(FormParams formParams) {
        mRecoveryAccountActivityView.showLoadDialog();
        mRecoveryAccountModel.RecoveryAccount("https://app.example/personal_center/?a=recoveryMyAccount", formParams, new ResponseCallBack() {
            @Override
            public void onSuccess(Object result) {
                Gson gson = new Gson();
                RecoveryResponse response = gson.fromJson(String.valueOf(result), RecoveryResponse.class);
                if (response.getCode() == 1) {
                    // The account shown on the success page is read from the reply's data object.
                    String account = response.getData().getAccount();
                    mRecoveryAccountActivityView.showSuccessPage(account);
                    mRecoveryAccountActivityView.closeLoadDialog();
                } else {
                    mRecoveryAccountActivityView.showFailPage();
                    mRecoveryAccountActivityView.closeLoadDialog();

                }

            }

            @Override
            public void onFailure(Throwable e) {
                // A transport failure only closes the loader, and neither page is shown.
                mRecoveryAccountActivityView.closeLoadDialog();
            }
        });
    }

}
