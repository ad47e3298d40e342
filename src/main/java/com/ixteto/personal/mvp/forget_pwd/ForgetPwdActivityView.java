/*
 * Screen contract the forgot-password presenter calls for button state, input validation, toasts,
 * error text and the load dialog.
 */
package com.ixteto.personal.mvp.forget_pwd;

public interface ForgetPwdActivityView {

    void btnCanClick();

    void btnNotCanClick();

    boolean checkEditText(String text);

    void showSuccessToast();

    void showFailureToast();

    void showErrorMeg(String msg);

    void showLoadDialog();

    void closeLoadDialog();

    void close();
}
