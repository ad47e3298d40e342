/*
 * Callbacks the presenter drives on the login screens: click hooks, the next button's enabled
 * state, the loading dialog, result dialogs and fragment advancement.
 */
package com.ixteto.personal.userinfo.newpage.mvp.view;

public interface LoginOperationView {

    void clickBackImg();
    void clickLoginTv();
    void clickForgetPwdTv();
    void clickNextTv();
    void setNextTvClickable(boolean Clickable);
    void showLoadDialog();
    void closeLoadDialog();
    void setPassWdInputVisible(int visible);
    void loginFailDiaLog();
    void userExistDiaLog();
    void loginSuccessDiaLog();
    void invalidVerficationDialog();
    void registerFailDialog();
    void addNextFragment();
    /**
     * Empty default, so only views with a missing-account message override it.
     */
    default void userAccountError(){};
}
