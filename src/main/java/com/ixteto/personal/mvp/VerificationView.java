/*
 * Screen-side callbacks for code verification. They cover the countdown, six digit boxes, toasts
 * and dialogs, and the outcome of the code check.
 */
package com.ixteto.personal.mvp;

public interface VerificationView {

    void closeVerificationPage();

    void startTime();

    void timeOnTick(long millisUntilFinished);

    void timeOnFinish();

    void showFirstVerficationText(String number);

    void clearFirstVerficationText();

    void showSecondVerficationText(String number);

    void clearSecondVerficationText();

    void showThirdVerficationText(String number);

    void clearThirdVerficationText();

    void showFourthVerficationText(String number);

    void clearFourthVerficationText();

    void showFifthVerficationText(String number);

    void clearFifthVerficationText();

    void showSixthVerficationText(String number);

    void clearSixthVerficationText();

    void setAllVerficationText();

    void getVerificationMessage(String message);

    void showRegSuccussDia();

    void showRegSuccessToast();

    void showRegFailureToast(String errorMessage);

    void enterLoginPage();
    
    void showErrorMeg(String errorMessage);

    /**
     * VerificationPresenter passes the area code here on success. checkVerifyFail below receives
     * either that area code or an exception's text.
     */
    void checkVerifySuccess(String mAreaCode);

    void checkVerifyFail(String errorMessage);
}
