/*
 * Screen contract for account recovery: the success page with the found account, the fail page and
 * the load dialog.
 */
package com.ixteto.personal.mvp.recovery_account;

public interface RecoveryAccountActivityView {

    public void recoveryAccount();

    public void showSuccessPage(String account);

    public void showFailPage();

    public void showLoadDialog();

    public void closeLoadDialog();

}
