/*
 * Screen contract for the reset-password flow. Most methods receive the widget to change, so the
 * presenter never holds views itself. checkEquals and resetPwd take no arguments and return
 * nothing, which leaves both the work and any reporting to the implementer.
 */
package com.ixteto.personal.mvp.reset_pwd;

import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatEditText;

public interface ResetPwdActivityView {
    /**
     * 显示密码右侧的眼睛图标
     */
    void showEyesIcon(ToggleButton toggleButton);

    void hideEyesIcon(ToggleButton toggleButton);

    void showPwd(AppCompatEditText appCompatEditText);

    void hidePwd(AppCompatEditText appCompatEditText);

    void cursorPosition(AppCompatEditText appCompatEditText);

    void btnCanClick(TextView textView);

    void btnNotCanClick(TextView textView);

    void checkEquals();

    void resetPwd();

    void showSuccessToast();

    void showFailureToast();

    void showLoadDialog();

    void closeLoadDialog();
}
