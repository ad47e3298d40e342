/*
 * Connects a verification screen to the HTTP model. Countdown, digit-box and message events pass
 * straight through to the view. The request methods build a URL or take caller form data, send it
 * through a VerificationModelImpl, parse the reply text with Gson and turn its code into a view
 * callback. A code of 1 counts as success; any other code or a transport failure takes the failure
 * branch.
 */
package com.ixteto.personal.mvp;

import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;
import com.ixteto.log.IxtetoLog;
import com.ixteto.personal.bean.EmailResetBean;
import com.ixteto.personal.bean.LoginBaseBean;
import com.ixteto.personal.bean.VerifationBean;
import com.ixteto.utils.SignUtil;
import com.google.gson.Gson;

import java.util.HashMap;

public class VerificationPresenter {
    private VerificationView verificationView;
    private VerificationModel verificationModel;
    /**
     * Each name is used twice, as the map key given to the signer and as the query parameter name,
     * so the server sees the same key that was signed.
     */
    private static final String SIGN = "_sign";
    private static final String PHONE_NUMBER = "phoneNumber";

    public VerificationPresenter(VerificationView verficationView){
        this.verificationView = verficationView;
        // The model is built here, not passed in, so every presenter sends through
        // VerificationModelImpl.
        verificationModel = new VerificationModelImpl();
    }


    public void closeVerificationPage() {
        verificationView.closeVerificationPage();
    }

    public void startTime() {
        verificationView.startTime();
    }

    public void timeOnTick(long millisUntilFinished) {
        verificationView.timeOnTick(millisUntilFinished);
    }

    public void timeOnFinish() {
        verificationView.timeOnFinish();
    }

    /**
     * Each show/clear pair sends one digit, or a clear, to the matching box among six on the view;
     * no digits are kept here.
     */
    public void showFirstVerficationText(String number) {
        verificationView.showFirstVerficationText(number);
    }

    public void clearFirstVerficationText() {
        verificationView.clearFirstVerficationText();
    }

    public void showSecondVerficationText(String number) {
        verificationView.showSecondVerficationText(number);
    }

    public void clearSecondVerficationText() {
        verificationView.clearSecondVerficationText();
    }

    public void showThirdVerficationText(String number) {
        verificationView.showThirdVerficationText(number);
    }

    public void clearThirdVerficationText() {
        verificationView.clearThirdVerficationText();
    }

    public void showFourthVerficationText(String number) {
        verificationView.showFourthVerficationText(number);
    }

    public void clearFourthVerficationText() {
        verificationView.clearFourthVerficationText();
    }

    public void showFifthVerficationText(String number) {
        verificationView.showFifthVerficationText(number);
    }

    public void clearFifthVerficationText() {
       verificationView.clearFifthVerficationText();
    }

    public void showSixthVerficationText(String number) {
        verificationView.showSixthVerficationText(number);
    }

    public void clearSixthVerficationText() {
        verificationView.clearSixthVerficationText();
    }

    public void setAllVerficationText() {
        verificationView.setAllVerficationText();
    }

    public void getVerificationMessage(String message) {
        verificationView.getVerificationMessage(message);
    }

    /**
     * Signs a map that holds only the phone number, then puts the phone and the signature into the
     * query string. For example, phone 123 gives ...?phoneNumber=123&_sign=<signature>, sent as a
     * GET with no form body.
     */
    public void verificationHttp(String phone) {
        HashMap params = new HashMap<>();
        params.put(PHONE_NUMBER, phone);
        String sign = SignUtil.paramSign(params);
        String url = "https://app-cn.example/personal_center/index.php/Utils/requestPhoneVerifyCode" + "?" + PHONE_NUMBER + "=" + phone + "&" + SIGN + "=" + sign;
        verificationModel.verificationHttp(url, null, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                // The reply is turned into text and parsed as LoginBaseBean. Code 1 shows the
                // success toast; any other code passes the server's msg to the failure toast.
                LoginBaseBean loginBaseBean = gson.fromJson(o.toString(),LoginBaseBean.class);
                if (loginBaseBean.getCode() == 1) {
                    verificationView.showRegSuccessToast();
                }
                else {
                    verificationView.showRegFailureToast(loginBaseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Transport errors go to showErrorMeg as the exception text, not to the failure
                // toast.
                verificationView.showErrorMeg(e.toString());
            }
        });
    }

    /**
     * Posts the caller's form unchanged; nothing is signed or added here, unlike the phone
     * request.
     */
    public void verificationHttpByEmail(FormParams formParams) {
        verificationModel.verificationHttpByEmail("https://app.example/personal_center/?a=requestMailboxVerifyCode", formParams, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                EmailResetBean emailResetBean = gson.fromJson(o.toString(),EmailResetBean.class);
                IxtetoLog.e("FirebaseTracker","json ========="+o.toString());
                // A code other than 1 shows the code itself, so code 0 shows "0"; transport
                // failures also go to the failure toast.
                if (emailResetBean.getCode()  == 1)
                    verificationView.showRegSuccessToast();
                else
                    verificationView.showRegFailureToast(emailResetBean.getCode() + "");
            }

            @Override
            public void onFailure(Throwable throwable) {
                verificationView.showRegFailureToast(throwable.toString());
            }
        });
    }

    /**
     * mAreaCode is never sent. It is only echoed back: to checkVerifySuccess on code 1 and to
     * checkVerifyFail on any other code. A transport failure gives checkVerifyFail the exception
     * text instead.
     */
    public void checkVerifyCodeByPhoneNumber(FormParams formParams, String mAreaCode) {
        verificationModel.checkVerificationByPhone("https://app.example/personal_center/?a=checkVerifycodeByPhonenumber", formParams, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                VerifationBean verifationBean = gson.fromJson(o.toString(),VerifationBean.class);
                if (verifationBean.getCode() == 1)
                    verificationView.checkVerifySuccess(mAreaCode);
                else {
                    verificationView.checkVerifyFail(mAreaCode);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                verificationView.checkVerifyFail(throwable.toString());
            }
        });
    }

    public void checkVerifyCodeByEmail(FormParams formParams, String mAreaCode) {
        // Goes through the model's checkVerificationByPhone, which POSTs the form like the email
        // variant. Only the endpoint differs from the phone check.
        verificationModel.checkVerificationByPhone("https://app.example/personal_center/?a=checkVerifycodeByMailbox", formParams, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                VerifationBean verifationBean = gson.fromJson(o.toString(),VerifationBean.class);
                if (verifationBean.getCode() == 1)
                    verificationView.checkVerifySuccess(mAreaCode);
                else {
                    verificationView.checkVerifyFail(mAreaCode);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                verificationView.checkVerifyFail(throwable.toString());
            }
        });
    }
}
