/*
 * Password login screen, reached at "/personal/registerActivity". An IStatus object records the
 * editing state; each text change may replace it and passes it to the presenter's initView, which
 * drives view callbacks such as setNextTvClickable. The login tap checks the network, accepts the
 * account if it passes either the email or the phone filter, requires a password of at least 8
 * characters, hashes the password to hex MD5, signs the id and hash with SignUtil, and calls
 * presenter.loginHttp. Results come back through the LoginOperationView callbacks; several wrap
 * their UI work in runOnUiThread. isCancelBack from the intent decides whether the back arrow or
 * the skip button is offered.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.dialog.CommonDialog;
import com.ixteto.dialog.CommonLoadingDialog;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.personal.R;
import com.ixteto.personal.bean.filter.EmailFilter;
import com.ixteto.personal.bean.filter.PhoneFilter;
import com.ixteto.personal.bean.filter.TextFilterChain;
import com.ixteto.personal.databinding.ActivityIxtetoLoginBinding;
import com.ixteto.personal.userinfo.newpage.bean.ClickLoginTvStatus;
import com.ixteto.personal.userinfo.newpage.bean.DoingEditStatus;
import com.ixteto.personal.userinfo.newpage.bean.FinishEditStatus;
import com.ixteto.personal.userinfo.newpage.bean.IStatus;
import com.ixteto.personal.userinfo.newpage.bean.NotEditStatus;
import com.ixteto.personal.userinfo.newpage.mvp.presenter.LoginOperationPresenter;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.userinfo.newpage.view.AccountPassWdErrorDialog;
import com.ixteto.personal.userinfo.newpage.view.PersonalDialog;
import com.ixteto.personal.userinfo.newpage.view.PersonalLoginDialog;
import com.ixteto.personal.util.FinishActivityManager;
import com.ixteto.utils.NetWorkUtil;
import com.ixteto.utils.SignUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

@Route(path = "/personal/registerActivity")
public class IxtetoLoginActivity extends PersonalBaseActivity implements LoginOperationView {

    /**
     * These keys name the form fields sent to loginHttp and the entries of the map that is signed,
     * so both sides use the same names.
     */
    public static final String IxteTo_ID = "ixtetoId";
    public static final String USER_PWD = "password";
    public static final String _SIGN = "_sign";
    /**
     * These names are compared with getCurrentStatusString so a status object is replaced only
     * when the state actually changes kind.
     */
    private static final String FINISH_EDIT = "FinishEditStatus";
    private static final String DOING_EDIT = "DoingEditStatus";
    private AccountPassWdErrorDialog errorAccountDialog;
    private ActivityIxtetoLoginBinding mBinding;
    private LoginOperationPresenter mPresenter;
    /**
     * Current UI state, starting as NotEditStatus and replaced by setNextClickableByStatus and by
     * the login tap.
     */
    private IStatus mStatus;
    private PersonalDialog personalDialog;
    private CommonLoadingDialog dialog;
    // injected by ARouter from the "isCancelBack" extra
    Boolean isCancelBack=true;
    /**
     * isCancelBack defaults to true, so a launch without the extra shows the back arrow and lets
     * back presses through.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        mBinding = ActivityIxtetoLoginBinding.inflate(getLayoutInflater());
        mPresenter = new LoginOperationPresenter(this);
        mStatus = new NotEditStatus();
        initListener();
        initEditTextListener();
        setContentView(mBinding.getRoot());
        // Applies the NotEditStatus state before any typing, so the login button starts in that
        // status's form.
        mPresenter.initView(mStatus);
        // The loading dialog is built once here and shown or dismissed by showLoadDialog,
        // closeLoadDialog and loginSuccessDiaLog.
        dialog = new CommonLoadingDialog.Builder(this)
                .setMessage(getString(R.string.ATLoginToastLoadingLogin)).builder();
        // With true, the back arrow is shown and the skip button hidden; with false, the reverse.
        // AgreementActivity passes its stored agreement flag here.
        if(isCancelBack){
            mBinding.imgBack.setVisibility(View.VISIBLE);
            if(mBinding.jump!=null) { mBinding.jump.setVisibility(View.GONE);}
        }else {
            mBinding.imgBack.setVisibility(View.GONE);
            if(mBinding.jump!=null) { mBinding.jump.setVisibility(View.VISIBLE); }
        }
    }

    @Override
    public void onBackPressed() {
        // When isCancelBack is false, the back key is swallowed, so the user can leave only by
        // logging in or through the skip, register or forgot-password links.
        if(isCancelBack){
            super.onBackPressed();
        }
    }

    private void initEditTextListener() {
        // The back arrow finishes every activity tracked by FinishActivityManager, not only this
        // one.
        mBinding.imgBack.setOnClickListener(view ->{ FinishActivityManager.getManager().finishAllActivity();});

        mBinding.etIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both inputs re-evaluate the state after every edit, including deletions, so
                // clearing either field moves back to DoingEditStatus.
                setNextClickableByStatus();
            }
        });

        mBinding.etPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setNextClickableByStatus();
            }
        });
    }

    /**
     * Example: id "a" and empty password gives DoingEditStatus; typing one password character
     * gives FinishEditStatus. The status object is replaced only on a change of kind, but initView
     * runs on every keystroke.
     */
    public void setNextClickableByStatus() {
        if (isAllEditViewHasText()) {
            if (!mStatus.getCurrentStatusString().equals(FINISH_EDIT)) {
                mStatus = new FinishEditStatus();
            }
        } else {
            if (!mStatus.getCurrentStatusString().equals(DOING_EDIT)) {
                mStatus = new DoingEditStatus();
            }
        }
        mPresenter.initView(mStatus);
    }


    /**
     * 是否输入框都填写了内容
     */
    public boolean isAllEditViewHasText() {
        // Length is checked without trimming, so a field holding only spaces counts as filled.
        return mBinding.etIdInput.getText().toString().length() > 0 && mBinding.etPasswordInput.getText().toString().length() > 0;
    }


    private void initListener() {
        clickForgetPwdTv();
        clickNextTv();
        // Jump, register and forget-password links are optional in the binding, so each listener
        // is attached only when its view exists.
        if(mBinding.jump!=null){
            mBinding.jump.setOnClickListener(view -> {
                IxtetoTracker.get().trackClick(this, eventName(), "password_login_jump");
                ARouter.getInstance().build("/personal/jumpTipsActivity").navigation();
            });
        }
        if(mBinding.register!=null){
            mBinding.register.setOnClickListener(view -> {
                IxtetoTracker.get().trackClick(this, eventName(), "password_login_signup");
                ARouter.getInstance().build("/personal/personalInfoActivity").navigation();
            });
        }
        if(mBinding.forgetPsw!=null){
            mBinding.forgetPsw.setOnClickListener(view -> {
                IxtetoTracker.get().trackClick(this, eventName(), "password_login_forget_password");
                ARouter.getInstance().build("/personal/forgetPwdActivity").navigation();
            });
        }

        // The second lambda argument is the hasFocus flag, so an input event is tracked only when
        // a field gains focus, not when it loses it.
        mBinding.etIdInput.setOnFocusChangeListener((view, view1) -> {
            if(view1){
                IxtetoTracker.get().trackInput(this, eventName(), "password_login_account_number");
            }
        });
        mBinding.etPasswordInput.setOnFocusChangeListener((view, view1) -> {
            if(view1){
                IxtetoTracker.get().trackInput(this, eventName(), "password_login_password");
            }
        });
    }

    /**
     * Fresh filter chains are built on each call. The account is rejected only when both the email
     * chain and the phone chain refuse it.
     */
    public boolean checkAccountStandard() {
        EmailFilter emailFilter = new EmailFilter();
        TextFilterChain filterChain = new TextFilterChain();
        filterChain.addFilter(emailFilter);

        PhoneFilter phoneFilter = new PhoneFilter();
        TextFilterChain filterChainPhone = new TextFilterChain();
        filterChainPhone.addFilter(phoneFilter);

        if (!filterChain.doFilter(mBinding.etIdInput.getText().toString()) && !filterChainPhone.doFilter(mBinding.etIdInput.getText().toString())) {
            return false;
        }
        return true;
    }

    @Override
    public void clickNextTv() {
        mBinding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IxtetoTracker.get().trackClick(IxtetoLoginActivity.this, eventName(), "password_login_login");
                if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.ATNetWorkNotConnect), Toast.LENGTH_SHORT).show();
                    return;
                }
                // If the current status reports "EditLoginAccountStatus", the tap only switches to
                // ClickLoginTvStatus and refreshes the view; no validation or request happens on
                // that tap.
                if (mStatus.getCurrentStatusString().equals("EditLoginAccountStatus")) {
                    mStatus = new ClickLoginTvStatus();
                    mPresenter.initView(mStatus);
                } else {

                    if (!checkAccountStandard()) {
                        errorAccountDialog = new AccountPassWdErrorDialog(IxtetoLoginActivity.this, R.style.birthDayDialog);
                        errorAccountDialog.show();
                    } else {
                        // The length is counted in chars: 7 characters show the format toast, and
                        // 8 or more go on to hashing.
                        if (mBinding.etPasswordInput.getText().toString().length() < 8) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.ATLoginRegisterTipsPwdFormatErrorDetail), Toast.LENGTH_SHORT).show();
                        } else {

                            StringBuilder sb = null;
                            try {
                                //密码MD5转十六进制
                                MessageDigest md5 = MessageDigest.getInstance("MD5");
                                // getBytes uses the platform default charset, so the digest
                                // depends on how the password text is encoded.
                                byte[] digest = md5.digest(mBinding.etPasswordInput.getText().toString().getBytes());
                                sb = new StringBuilder();
                                for (byte b : digest) {
                                    // Masking with 0xff turns the signed byte into 0 to 255; for
                                    // example, byte -1 becomes 255 and "ff". Single-digit results
                                    // are zero-padded, so 10 gives "a" and then "0a". The 16-byte
                                    // digest therefore always yields 32 hex characters.
                                    int i = b & 0xff;
                                    String s1 = Integer.toHexString(i);
                                    if (s1.length() == 1) {
                                        s1 = "0" + s1;
                                    }
                                    sb.append(s1);
                                }
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                            FormParams params = new FormParams();
                            params.addForm(IxteTo_ID, mBinding.etIdInput.getText().toString());
                            params.addForm(USER_PWD, sb.toString());

                            // The signature covers the same id and hashed password that were just
                            // added as form fields, and is then sent as a third field under _sign.
                            HashMap<String, String> paramsmsg = new HashMap<String, String>();
                            paramsmsg.put(IxteTo_ID, mBinding.etIdInput.getText().toString());
                            paramsmsg.put(USER_PWD, sb.toString());
                            params.addForm(_SIGN, SignUtil.paramSign(paramsmsg));


                            // The keyboard is hidden before the request starts, so it does not
                            // cover the loading dialog or any result dialog.
                            InputMethodManager imm = (InputMethodManager) IxtetoLoginActivity.this.getSystemService(IxtetoLoginActivity.this.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(IxtetoLoginActivity.this.getWindow().peekDecorView().getWindowToken(), 0);
                            mPresenter.loginHttp(params);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void clickForgetPwdTv() {
        mBinding.tvForgetPwdOrNoId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) IxtetoLoginActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(IxtetoLoginActivity.this.getWindow().peekDecorView().getWindowToken(), 0);
                // Navigation to the login choice route goes through the presenter instead of
                // calling ARouter directly.
                mPresenter.showNextActivity("/personal/loginChoiceActivity");
            }
        });
    }

    @Override
    public void setNextTvClickable(boolean isClick) {
        // Clickable, focusable and enabled are set together, so a disabled login button neither
        // takes taps nor gains focus.
        mBinding.tvLogin.setClickable(isClick);
        mBinding.tvLogin.setFocusable(isClick);
        mBinding.tvLogin.setEnabled(isClick);
    }

    @Override
    public void loginSuccessDiaLog() {
        // On success, the loading dialog is dismissed and the keyboard hidden before the agreement
        // screen opens.
        dialog.dismiss();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().peekDecorView().getWindowToken(), 0);
        ARouter.getInstance().build("/personal/agreementActivity").navigation();
        IxtetoTracker.get().trackStatus(this, eventName(), "password_login_success");
    }

    @Override
    public void loginFailDiaLog() {
        // The failure is tracked before the error dialog is posted to the UI thread.
        IxtetoTracker.get().trackStatus(this, eventName(), "password_login_failure");
        //用户名或者密码错误
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                personalDialog = new PersonalDialog(IxtetoLoginActivity.this, R.style.birthDayDialog, R.layout.login_error_dialog);
                personalDialog.show();
            }
        });
    }

    @Override
    public void registerFailDialog() {

    }

    @Override
    public void invalidVerficationDialog() {

    }

    @Override
    public void userExistDiaLog() {
        // The existing-user case is tracked under the same failure name as a wrong password, but
        // shows the pwd_dialog layout instead.
        IxtetoTracker.get().trackStatus(this, eventName(), "password_login_failure");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PersonalLoginDialog pwdNullDialog = new PersonalLoginDialog(IxtetoLoginActivity.this, R.style.birthDayDialog, R.layout.pwd_dialog);
                pwdNullDialog.show();
            }
        });
    }

    @Override
    public void userAccountError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new CommonDialog.Builder(IxtetoLoginActivity.this).setContentText(getString(R.string.ATEmailNotRegist))
                        .setSingleBnt(true).build().show();
            }
        });
    }


    /**
     * Wrapped in runOnUiThread so the presenter can call it from any thread; closeLoadDialog does
     * the same.
     */
    @Override
    public void showLoadDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    @Override
    public void closeLoadDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void clickBackImg() {

    }

    @Override
    public void clickLoginTv() {

    }

    @Override
    public void setPassWdInputVisible(int visible) {

    }

    @Override
    public void addNextFragment() {

    }


    @Override
    public String eventName() {
        return "sky_logReg_event";
    }

    @Override
    public String pageName() {
        return "password_login";
    }
}
