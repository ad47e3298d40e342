/*
 * Drives the account screens: each public request method shows the loading dialog, hands an
 * endpoint and form parameters to the model, parses the JSON reply with Gson and maps its numeric
 * code onto view dialogs or navigation. A successful login chains a second signed request,
 * getLoginUserInfo, whose result is cached before the success dialog shows. UserInfoCache carries
 * the login reply between those two calls, and TokenManager receives the token. Fragment popping
 * and route navigation are thin helpers over FragmentManager and ARouter.
 */
package com.ixteto.personal.userinfo.newpage.mvp.presenter;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.drone.sdk.expose.activate.TokenManager;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.http.ResponseCallBack;
import com.ixteto.log.IxtetoLog;
import com.ixteto.personal.bean.EmailResetSuccessBean;
import com.ixteto.personal.bean.LoginBaseBean;
import com.ixteto.personal.bean.LoginSuccessBean;
import com.ixteto.personal.bean.RegRootBean;
import com.ixteto.personal.bean.UserInfoSuccessBean;
import com.ixteto.personal.userinfo.newpage.bean.IStatus;
import com.ixteto.personal.userinfo.newpage.mvp.Model.LoginOperationModel;
import com.ixteto.personal.userinfo.newpage.mvp.Model.LoginOperationModelImpl;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.util.HttpConstants;
import com.ixteto.personal.util.UserInfoCache;
import com.ixteto.utils.SignUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginOperationPresenter {

    /**
     * Form key under which the signature over the other fields is sent.
     */
    private static final String SIGN = "_sign";
    private static final String PHONE_NUMBER = "phoneNumber";
    private LoginOperationView mView;
    private LoginOperationModel mModel;

    /**
     * Builds its own LoginOperationModelImpl, so every request goes through OkHttpManager; the
     * view is dereferenced in every request method and callback.
     */
    public LoginOperationPresenter(LoginOperationView loginOperationView) {
        this.mView = loginOperationView;
        this.mModel = new LoginOperationModelImpl();
    }

    public void backToLastFragment(FragmentManager fragmentManager) {
        fragmentManager.popBackStack();
    }

    /**
     * Sets the next button from the status; for example FinishEditStatus yields true and
     * NotEditStatus false.
     */
    public void initView(IStatus status) {
        mView.setNextTvClickable(status.isNextStepClickable());
    }


    /**
     * path is an ARouter route; emailReset passes "/personal/registerActivity".
     */
    public void showNextActivity(String path) {
        ARouter.getInstance().build(path).navigation();
    }
    /**
     * 登录
     *
     * @param params 需要参数集
     */
    public void loginHttp(FormParams params) {
        // The loading dialog is closed as the first step of onSuccess, before getLoginUserInfo
        // starts, so that follow-up runs without this dialog showing; its own error branches close
        // it again.
        mView.showLoadDialog();
        mModel.loginHttp("https://app.example/personal_center/?a=login", params, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {

                mView.closeLoadDialog();
                Gson gson = new Gson();
                LoginBaseBean loginBaseBean = gson.fromJson(object.toString(), LoginBaseBean.class);
                IxtetoLog.d("login", "login result code : " + (loginBaseBean == null ? null : loginBaseBean.getCode()));
                // Gson returns null for an empty reply, which ends handling here with the dialog
                // already closed and no message shown.
                if (loginBaseBean == null) {
                    return;
                }
                // Code 1: the raw reply is stored in the cache and read back as LoginSuccessBean,
                // supplying ixtetoId, the user code and the token for the follow-up fetch.
                if (loginBaseBean.getCode() == 1) {
                    UserInfoCache.getInstance().setLoginInfoTemp(object.toString());
                    LoginSuccessBean mLoginInfo = UserInfoCache.getInstance().getLoginInfoTemp();
                    if (null != mLoginInfo) {
                        getLoginUserInfo(mLoginInfo.getData().getIxtetoId(), mLoginInfo.getData().getCode());
                        /** token存储 */
                        TokenManager.getInstance().cacheToken(mLoginInfo.getData().getToken());
                    }
                } else if (loginBaseBean.getCode() == 0) {
                    // Code 0 and the password-error code show the same dialog; the missing-user
                    // code calls userAccountError, a no-op unless the view overrides it; any other
                    // code shows nothing.
                    mView.userExistDiaLog();
                } else if (loginBaseBean.getCode() == HttpConstants.LOGIN_PASSWORD_ERROR) {
                    mView.userExistDiaLog();
                } else if (loginBaseBean.getCode() == HttpConstants.LOGIN_USER_NOT_EXIST) {
                    mView.userAccountError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure shows the fail dialog and then closes the loading one.
                mView.loginFailDiaLog();
                mView.closeLoadDialog();
            }
        });
    }

    /**
     * 登录后获取用户信息
     *
     * @param ixtetoId
     * @param userCode
     */
    private void getLoginUserInfo(String ixtetoId, String userCode) {
        // One map feeds both SignUtil and the form, so the signed values and the sent values
        // cannot differ; HashMap iteration decides the order of the fields added after _sign.
        HashMap<String, String> signedFields = new HashMap<>();
        signedFields.put("ixtetoId", ixtetoId);
        signedFields.put("usercode", userCode);
        FormParams params = new FormParams();
        // The sign is computed over ixtetoId and usercode only; _sign itself is not part of the
        // signed set.
        params.addForm(SIGN, SignUtil.paramSign(signedFields));//sign
        for (Map.Entry<String, String> entry : signedFields.entrySet()) {
            params.addForm(entry.getKey(), entry.getValue());
        }
        // Reuses the model's login POST path, pointed at the user-info endpoint.
        mModel.loginHttp("https://app.example/personal_center/?a=fetchLoginInfo", params, new ResponseCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                Gson gson = new Gson();
                UserInfoSuccessBean userInfoSuccessBean = gson.fromJson(result.toString(), UserInfoSuccessBean.class);
                // Code 1 stores only the data part, re-serialized to JSON, as cached user info and
                // shows the success dialog; this branch does not call closeLoadDialog.
                if (userInfoSuccessBean.getCode() == 1) {
                    UserInfoCache.getInstance().setUserInfoTemp(gson.toJson(userInfoSuccessBean.getData()));
                    mView.loginSuccessDiaLog();
                } else if (userInfoSuccessBean.getCode() == 0) {
                    mView.userExistDiaLog();
                    mView.closeLoadDialog();
                } else if (userInfoSuccessBean.getCode() == -151 || userInfoSuccessBean.getCode() == -152) {
                    // Codes 0, -151 and -152 all show the user-exist dialog; any other code only
                    // closes the dialog.
                    mView.userExistDiaLog();
                    mView.closeLoadDialog();
                } else {
                    mView.closeLoadDialog();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                mView.loginFailDiaLog();
                mView.closeLoadDialog();
            }
        });

    }

    /**
     * 根据用户账号查看是否存在
     *
     * @param params
     */
    public void isUserExistHttp(FormParams params) {
        mView.showLoadDialog();
        mModel.isUserExistHttp("https://app.example/personal_center/?a=IsUserExist", params, new ResponseCallBack() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                RegRootBean regRootBean = gson.fromJson(object.toString(), RegRootBean.class);
                // Code 0 means the account is not taken, so the flow moves to the next fragment; 1
                // means it exists; any other code counts as a registration failure.
                if (regRootBean.getCode() == 0) {
                    mView.addNextFragment();
                } else if (regRootBean.getCode() == 1) {
                    mView.userExistDiaLog();
                } else {
                    mView.registerFailDialog();
                }
                // Closing runs after whichever branch fired, so the result dialog is raised before
                // the loading one goes.
                mView.closeLoadDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                mView.closeLoadDialog();
                mView.registerFailDialog();
            }
        });
    }


    /**
     * 注册账号
     *
     * @param params 注册需要的参数集
     */
    public void registerUser(FormParams params) {
        mView.showLoadDialog();
        mModel.regUserHttp("https://app.example/personal_center/?a=RegUser", params, new ResponseCallBack() {
            @Override
            public void onSuccess(Object object) {
                mView.closeLoadDialog();
                Gson gson = new Gson();
                RegRootBean regRootBean = gson.fromJson(object.toString(), RegRootBean.class);
                // Code 1 advances to the next fragment, 0 shows failure and 100 an invalid
                // verification code; other codes show nothing beyond the dialog already closed
                // above.
                if (regRootBean.getCode() == 1) {
                    mView.addNextFragment();
                } else if (regRootBean.getCode() == 0) {
                    mView.registerFailDialog();
                } else if (regRootBean.getCode() == 100) {
                    mView.invalidVerficationDialog();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                mView.registerFailDialog();
                mView.closeLoadDialog();
            }
        });
    }


    /**
     * 邮箱找回密码
     *
     * @param params 所需要的参数
     */
    public void emailReset(FormParams params) {
        mView.showLoadDialog();
        mModel.emailReset("https://app.example/personal_center/?a=resetPwdByMailbox", params, new ResponseCallBack() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                EmailResetSuccessBean emailResetSuccessBean = gson.fromJson(object.toString(), EmailResetSuccessBean.class);
                // Code 1 opens the register activity route and 100 shows the invalid-verification
                // dialog; other codes just close the loading dialog.
                if (emailResetSuccessBean.getCode() == 1) {
                    showNextActivity("/personal/registerActivity");
                } else if (emailResetSuccessBean.getCode() == 100) {
                    mView.invalidVerficationDialog();
                }
                mView.closeLoadDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure closes the loading dialog without showing any message.
                mView.closeLoadDialog();
            }
        });
    }
}
