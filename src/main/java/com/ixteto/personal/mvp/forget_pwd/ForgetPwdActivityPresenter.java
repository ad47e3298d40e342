/*
 * Drives the forgot-password lookup. Button-state and input checks are passed straight to the
 * view. checkUser posts the form through the model, parses the JSON reply into a PasswordBean and,
 * on code 1, routes to the verification screen. The view is fixed at construction, and the model
 * is always a new ForgetPwdModelImpl. The reply arrives asynchronously through the
 * ResponseCallBack passed to the model.
 */
package com.ixteto.personal.mvp.forget_pwd;

import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;
import com.ixteto.personal.bean.PasswordBean;
import com.ixteto.personal.bean.filter.PhoneFilter;
import com.ixteto.personal.bean.filter.TextFilterChain;
import com.google.gson.Gson;

public class ForgetPwdActivityPresenter {

    private ForgetPwdActivityView mForgetPwdActivityView;

    private ForgetPwdModel mForgetPwdModel;

    public ForgetPwdActivityPresenter(ForgetPwdActivityView forgetPwdActivityView) {
        this.mForgetPwdActivityView = forgetPwdActivityView;
        this.mForgetPwdModel = new ForgetPwdModelImpl();
    }

    /**
     * presenter 调用 view 接口
     */
    public void ClickEnabled() {
        mForgetPwdActivityView.btnCanClick();
    }

    public void ClickDisabled() {
        mForgetPwdActivityView.btnNotCanClick();
    }

    public boolean CheckInput(String text) {
        // The validation rules live in the view, and the presenter returns its verdict unchanged.
        return mForgetPwdActivityView.checkEditText(text);
    }

    /**
     * Id is passed to the verification screen as "phoneNumber" when the phone filter accepts it,
     * otherwise as "ixtetoId". pwdId is passed through unchanged.
     */
    public void checkUser(FormParams formParams, String Id, String pwdId) {
        // The load dialog opens before the request is sent. In this method it is closed only in
        // the code-1 branch.
        mForgetPwdActivityView.showLoadDialog();
        mForgetPwdModel.ForgotPwd("https://app.example/personal_center/?a=IsUserExist", formParams, new ResponseCallBack() {
            @Override
            public void onSuccess(Object result) {
                Gson gson = new Gson();
                // String.valueOf turns the raw result into text before Gson parses it, so a
                // non-String result is parsed from its toString form.
                PasswordBean forgot = gson.fromJson(String.valueOf(result), PasswordBean.class);
                if (forgot.getCode() == 1) {
                    mForgetPwdActivityView.closeLoadDialog();
                    // The route always carries pwdId. Exactly one identity extra is added below,
                    // chosen by the phone check. For example, an Id the phone filter accepts goes
                    // out as phoneNumber, and any other Id goes under the alternate identifier
                    // key.
                    Postcard build = ARouter.getInstance().build("/personal/verificationActivity").withString("pwdId", pwdId);
                    if (checkIxtetoIdIsPhone(Id)) {
                        build.withString("phoneNumber", Id);
                    } else {
                        build.withString("ixtetoId", Id);
                    }
                    // Navigation happens only after pwdId and the identity extra are both set.
                    build.navigation();
                } else
                    mForgetPwdActivityView.showFailureToast();
                // This sits outside the if/else, so the reply code is logged on both branches.
                Log.i("code", String.valueOf(forgot.getCode()));
            }

            @Override
            public void onFailure(Throwable e) {
                // A transport failure hands the throwable's toString text to the view.
                mForgetPwdActivityView.showErrorMeg(e.toString());
            }
        });
    }

    /**
     * The chain holds only PhoneFilter, so the result is that filter's verdict on ixtetoId.
     */
    private boolean checkIxtetoIdIsPhone(String ixtetoId) {
        // A fresh filter and chain are built on every call, and nothing is cached between checks.
        PhoneFilter filter = new PhoneFilter();
        TextFilterChain filterChain = new TextFilterChain();
        filterChain.addFilter(filter);
        return filterChain.doFilter(ixtetoId);

    }

}
