/*
 * Presenter for the reset-password screen. Most methods forward a widget to the matching view
 * method, so the view implements the eye icon, password visibility, cursor placement, button
 * state, equality check and reset trigger. Only reset does its own work: it shows the loader,
 * posts the form through ResetPwdModelImpl and maps the parsed PasswordBean code to a toast.
 */
package com.ixteto.personal.mvp.reset_pwd;

import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;
import com.ixteto.personal.bean.PasswordBean;
import com.google.gson.Gson;

public class ResetPwdActivityPresenter {
    private ResetPwdActivityView mResetPwdActivityView;

    private ResetPwdModel mResetPwdModel;

    public ResetPwdActivityPresenter(ResetPwdActivityView resetPwdActivityView) {
        this.mResetPwdActivityView = resetPwdActivityView;
        this.mResetPwdModel = new ResetPwdModelImpl();
    }

    /**
     * EditText 监听
     */

    public void showEyesIcon(ToggleButton toggleButton) {
        mResetPwdActivityView.showEyesIcon(toggleButton);
    }

    public void hideEyesIcon(ToggleButton toggleButton) {
        mResetPwdActivityView.hideEyesIcon(toggleButton);
    }

    public void showPwd(AppCompatEditText appCompatEditText) {
        mResetPwdActivityView.showPwd(appCompatEditText);
    }

    public void hidePwd(AppCompatEditText appCompatEditText) {
        mResetPwdActivityView.hidePwd(appCompatEditText);
    }

    /**
     * The view receives the edit text and places its cursor itself.
     */
    public void cursorPosition(AppCompatEditText appCompatEditText) {
        mResetPwdActivityView.cursorPosition(appCompatEditText);
    }

    /**
     * Enablement is applied by the view to whichever TextView is passed in.
     */
    public void btnCanClick(TextView textView) {
        mResetPwdActivityView.btnCanClick(textView);
    }

    public void btnNotCanClick(TextView textView) {
        mResetPwdActivityView.btnNotCanClick(textView);
    }

    /**
     * 检查输入值是否一致
     */
    public void checkEquals() {
        // The two entries are compared in the view, and no result comes back to the presenter.
        mResetPwdActivityView.checkEquals();
    }

    /**
     * 重置密码
     */
    public void resetPwd() {
        // resetPwd sends nothing itself. The network call is made only in reset.
        mResetPwdActivityView.resetPwd();
    }

    public void reset(FormParams formParams) {
        mResetPwdActivityView.showLoadDialog();
        mResetPwdModel.ResetPwd("https://app.example/personal_center/?a=resetPwdByPhonenumber", formParams, new ResponseCallBack() {
            @Override
            public void onSuccess(Object result) {
                mResetPwdActivityView.closeLoadDialog();
                Gson gson = new Gson();
                // String.valueOf converts the raw result to text for Gson to parse.
                PasswordBean reset = gson.fromJson(String.valueOf(result), PasswordBean.class);
                // Any reply closes the loader. Code 1 shows the success toast and code 100 the
                // failure toast. Any other code shows neither.
                if (reset.getCode() == 1) {
                    mResetPwdActivityView.showSuccessToast();
                }
                else {
                    if (reset.getCode() == 100) {
                        mResetPwdActivityView.showFailureToast();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A transport failure only closes the loader, and no toast is shown.
                mResetPwdActivityView.closeLoadDialog();
            }
        });
    }
}
