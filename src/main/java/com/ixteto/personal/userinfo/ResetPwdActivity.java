/*
 * Runs the screen where a user sets a new password after verification, using the account id, code
 * and phone or mail value passed by the router. onCreate injects those extras, chooses email or
 * phone mode for the tip text and analytics, and wires the two password fields so the next button
 * is enabled only when they match. Clicking next validates both entries, then resetPwd hashes the
 * password, signs the form and sends it through one of two presenters. The presenters answer
 * through the view callbacks, which log a status event and update dialogs or navigation on the UI
 * thread.
 */
package com.ixteto.personal.userinfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.dialog.CommonLoadingDialog;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.personal.R;
import com.ixteto.personal.bean.filter.PasswdFilter;
import com.ixteto.personal.bean.filter.PhoneFilter;
import com.ixteto.personal.bean.filter.TextFilterChain;
import com.ixteto.personal.databinding.ActivityResetPwdBinding;
import com.ixteto.personal.mvp.reset_pwd.ResetPwdActivityPresenter;
import com.ixteto.personal.mvp.reset_pwd.ResetPwdActivityView;
import com.ixteto.personal.userinfo.newpage.PersonalBaseActivity;
import com.ixteto.personal.userinfo.newpage.mvp.presenter.LoginOperationPresenter;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.userinfo.newpage.view.PersonalDialog;
import com.ixteto.personal.userinfo.newpage.view.WrongVerificationDialog;
import com.ixteto.personal.util.PersonalUtil;
import com.ixteto.utils.NetWorkUtil;
import com.ixteto.utils.SignUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * @desc:重置密码界面
 *
 */
@Route(path = "/personal/resetPwdActivity")
public class ResetPwdActivity extends PersonalBaseActivity implements ResetPwdActivityView, LoginOperationView {


    /**
     * Inflated in onCreate; every listener and check reads the fields through it, so it must exist
     * before initListener runs.
     */
    private ActivityResetPwdBinding binding;
    private ResetPwdActivityPresenter mResetPwdActivityPresenter;
    /**
     * Sends only the mailbox reset; mResetPwdActivityPresenter sends the phone reset and drives
     * the field helpers.
     */
    private LoginOperationPresenter presenter;
    private WrongVerificationDialog dialogVerification;
    private CommonLoadingDialog dialog;
    /**
     * Hex MD5 of the confirm field, rebuilt on each resetPwd call and used for both the form field
     * and the signed map.
     */
    private StringBuilder password;

    // 以下字段由 ResetPwdActivity$$ARouter$$Autowired 从 Intent 中注入
    String ixtetoId;
    String pwdId;
    String verifyCode;
    String phoneNumber;
    String CountryCode;

    /**
     * Set once in onCreate and used to pick email or mobile names for tracker events and pageName;
     * resetPwd picks its branch by a regex instead.
     */
    private int accountType = 0; //注册方式 0 邮箱 1 电话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: the fields read just below stay at their defaults until the
        // Autowired class copies them from the Intent.
        ARouter.getInstance().inject(this);
        binding = ActivityResetPwdBinding.inflate(getLayoutInflater());

        String registerTip = getString(R.string.ATLoginRegisterYouIDIs);
        // A null or empty phoneNumber means email mode, and the tip shows ixtetoId.
        if (TextUtils.isEmpty(phoneNumber)) {  //空即为邮箱
            accountType = 0;
            binding.resetTipTv.setText(registerTip + ixtetoId);
        } else {
            accountType = 1;
            boolean isPhone = checkPhoneNumber(phoneNumber);
            if (isPhone) {
                // The code comes from PersonalUtil, not from the injected CountryCode field; a
                // code of 44 and number 7000000000 give the tip text followed by " + 44
                // 7000000000".
                String code = PersonalUtil.getCountryZipCode(this);
                binding.resetTipTv.setText(registerTip + " + " + code + " " + phoneNumber);
            } else {
                // A non-empty value that PhoneFilter rejects is treated as email, so the raw value
                // is shown with no country code.
                accountType = 0;
                binding.resetTipTv.setText(registerTip + phoneNumber);
            }
        }

        // Both presenters take this activity as their view, so their results arrive in the
        // callback methods below.
        mResetPwdActivityPresenter = new ResetPwdActivityPresenter(this);
        presenter = new LoginOperationPresenter(this);

        // The tip is filled on the binding before it becomes the content view; initListener needs
        // mResetPwdActivityPresenter, so it must follow the presenter creation.
        setContentView(binding.getRoot());
        initListener();

        // Built last; showLoadDialog and closeLoadDialog dereference it, so it must exist before
        // any presenter callback runs.
        dialog = new CommonLoadingDialog.Builder(this)
                .setMessage(getString(R.string.ATLoginToastLoadingRequest))
                .builder();

    }

    /**
     * Delegates to a fresh PhoneFilter; true makes onCreate treat the value as a phone number.
     */
    private boolean checkPhoneNumber(String phoneNumber) {
        PhoneFilter phoneFilter = new PhoneFilter();
        return phoneFilter.doFilter(phoneNumber);

    }

    /**
     * Runs a one-filter chain with PasswdFilter over the first field's current text;
     * checkConfigPassword does the same for the confirm field, and the click handler needs both to
     * pass.
     */
    public boolean checkPassword() {
        TextFilterChain filterChain;
        PasswdFilter passwordFilter = new PasswdFilter();
        filterChain = new TextFilterChain();
        filterChain.addFilter(passwordFilter);
        return filterChain.doFilter(binding.aetInputPwd.getText().toString());
    }

    public boolean checkConfigPassword() {
        TextFilterChain filterChain;
        PasswdFilter passwordFilter = new PasswdFilter();
        filterChain = new TextFilterChain();
        filterChain.addFilter(passwordFilter);
        return filterChain.doFilter(binding.aetInputConfigPwd.getText().toString());
    }

    private void initListener() {
        // Tapping the tip abandons the reset, routes to the register screen and closes this one.
        binding.resetTipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/personal/registerActivity").navigation();
                finish();
            }
        });

        binding.closeRl.setOnClickListener(v -> finish());
        // 初始状态下确定按钮可点击
        mResetPwdActivityPresenter.btnCanClick(binding.btnNext);

        binding.btnNext.setOnClickListener(v -> {

            String event;
            if(accountType == 0) {
                event = "emailFindPwd_pwdSet_next";
            } else {
                event = "mobFindPwd_pwdSet_next";
            }
            IxtetoTracker.get().trackClick(ResetPwdActivity.this,eventName(), event);

            // Hides the soft keyboard through the decor view's window token before any toast or
            // dialog appears.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);

            // Both empty shows the insert-password toast; otherwise both must pass PasswdFilter or
            // the non-standard password dialog opens; valid entries that differ show the mismatch
            // toast; only equal valid entries reach resetPwd. For example "abc" with an empty
            // confirm skips the first branch, since only one field is empty, and goes on to the
            // filter checks.
            if (binding.aetInputPwd.getText().toString().equals("") && binding.aetInputConfigPwd.getText().toString().equals("")) {
                Toast.makeText(ResetPwdActivity.this, getResources().getString(R.string.inset_password), Toast.LENGTH_SHORT).show();
            } else if (checkPassword() && checkConfigPassword()) {
                if (checkPassword() && checkConfigPassword()) {

                    if (!binding.aetInputPwd.getText().toString().equals(binding.aetInputConfigPwd.getText().toString())) {
                        Toast.makeText(ResetPwdActivity.this, getString(R.string.password_def), Toast.LENGTH_SHORT).show();

                    } else {
                        resetPwd();
                    }


                }

            } else {
                new PersonalDialog(ResetPwdActivity.this, R.style.birthDayDialog, R.layout.pwd_not_standard_dialog).show();
            }

        });

        binding.aetInputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // With text present, moves the cursor to the end, shows the eye toggle and sets
                // its listener; setOnCheckedChangeListener replaces any earlier listener, so each
                // toggle keeps one listener even though this runs on every keystroke.
                if (binding.aetInputPwd.getText().length() > 0) {
                    mResetPwdActivityPresenter.cursorPosition(binding.aetInputPwd);
                    mResetPwdActivityPresenter.showEyesIcon(binding.btnPwd);


                    binding.btnPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checked calls hidePwd, which by its body reveals the plain text;
                            // unchecked calls showPwd, which masks it.
                            if (isChecked) {
                                mResetPwdActivityPresenter.hidePwd(binding.aetInputPwd);

                            } else {
                                mResetPwdActivityPresenter.showPwd(binding.aetInputPwd);
                            }

                        }
                    });
                } else {
                    mResetPwdActivityPresenter.hideEyesIcon(binding.btnPwd);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit in either field recomputes the next button state from both fields.
                mResetPwdActivityPresenter.checkEquals();
            }
        });
        // Gaining focus logs an input event: num1 for this field, num2 for the confirm field
        // below.
        binding.aetInputPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                String event;
                if(accountType == 0) {
                    event = "emailFindPwd_pwdSet_num1";
                } else {
                    event = "mobFindPwd_pwdSet_num1";
                }
                IxtetoTracker.get().trackInput(ResetPwdActivity.this,eventName(), event);
            }
        });

        // Mirrors the first field's watcher for the confirm field and its own toggle.
        binding.aetInputConfigPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.aetInputConfigPwd.getText().length() > 0) {
                    mResetPwdActivityPresenter.cursorPosition(binding.aetInputConfigPwd);
                    mResetPwdActivityPresenter.showEyesIcon(binding.btnConfigPwd);

                    binding.btnConfigPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                mResetPwdActivityPresenter.hidePwd(binding.aetInputConfigPwd);

                            } else {
                                mResetPwdActivityPresenter.showPwd(binding.aetInputConfigPwd);
                            }
                        }
                    });
                } else {
                    mResetPwdActivityPresenter.hideEyesIcon(binding.btnConfigPwd);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                mResetPwdActivityPresenter.checkEquals();
            }
        });

        binding.aetInputConfigPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                String event;
                if(accountType == 0) {
                    event = "emailFindPwd_pwdSet_num2";
                } else {
                    event = "mobFindPwd_pwdSet_num2";
                }
                IxtetoTracker.get().trackInput(ResetPwdActivity.this,eventName(), event);
            }
        });

    }

    @Override
    public void showEyesIcon(ToggleButton toggleButton) {
        toggleButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEyesIcon(ToggleButton toggleButton) {
        // INVISIBLE keeps the toggle's layout space, so the field does not shift when the icon
        // goes away.
        toggleButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPwd(AppCompatEditText editText) {
        // Masks the characters; hidePwd below reveals them by switching to
        // HideReturnsTransformationMethod.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    @Override
    public void hidePwd(AppCompatEditText editText) {
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void cursorPosition(AppCompatEditText editText) {
        // Places the cursor after the last character, for example at offset 6 for "secret".
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public void btnCanClick(TextView textView) {
        // Sets both flags so the button looks and acts active; btnNotCanClick clears both.
        textView.setEnabled(true);
        textView.setClickable(true);

    }

    @Override
    public void btnNotCanClick(TextView textView) {
        textView.setEnabled(false);
        textView.setClickable(false);
    }

    @Override
    public void resetPwd() {

        boolean networkConnected = NetWorkUtil.isNetworkConnected(getApplicationContext());
        // Without a network connection it shows a toast and returns before hashing or building any
        // form.
        if (!networkConnected) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.ATNetWorkNotConnect), Toast.LENGTH_SHORT).show();
            return;
        }

        // The pattern is a 1, then a digit from 3 to 9, then nine more digits, eleven in all, such
        // as "13800000000"; anything else, including null, takes the mailbox branch.
        if (phoneNumber != null && phoneNumber.matches("^1(3|4|5|6|7|8|9)\\d{9}$")) {

            FormParams params = new FormParams();
            params.addForm("phoneNumber", phoneNumber);
            params.addForm("verifyCode", verifyCode);

            try {


                // Digests the confirm field's bytes in the platform default charset; on the click
                // path both fields are already equal.
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] passwordBytes = md.digest(binding.aetInputConfigPwd.getText().toString().getBytes());
                password = new StringBuilder();


                // Each byte becomes two hex digits: b & 0xff turns a byte of -6 into 250, giving
                // "fa", while 5 gives "5", which is padded to "05"; the 16 digest bytes yield 32
                // characters.
                for (byte b : passwordBytes) {
                    String s = Integer.toHexString(b & 0xff);
                    if (s.length() == 1) {
                        s = "0" + s;
                    }
                    password.append(s);

                }

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            params.addForm("password", password.toString());
            // The same three values go into the map for SignUtil.paramSign, and the result is sent
            // as _sign, so the signed values must match the form exactly.
            HashMap<String, String> map = new HashMap<>();
            map.put("phoneNumber", phoneNumber);
            map.put("verifyCode", verifyCode);
            map.put("password", password.toString());
            String sign = SignUtil.paramSign(map);

            params.addForm("_sign", sign);
            // The phone reset goes through ResetPwdActivityPresenter.
            mResetPwdActivityPresenter.reset(params);

        } else {
            // This branch sends the injected phoneNumber value under the key mailbox and goes
            // through LoginOperationPresenter.emailReset.
            FormParams params = new FormParams();
            params.addForm("mailbox", phoneNumber);
            params.addForm("verifyCode", verifyCode);

            try {

                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] passwordBytes = md.digest(binding.aetInputConfigPwd.getText().toString().getBytes());
                password = new StringBuilder();

                for (byte b : passwordBytes) {
                    String s = Integer.toHexString(b & 0xff);
                    if (s.length() == 1) {
                        s = "0" + s;
                    }
                    password.append(s);
                }

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            params.addForm("password", password.toString());
            HashMap<String, String> map = new HashMap<>();
            map.put("mailbox", phoneNumber);
            map.put("verifyCode", verifyCode);
            map.put("password", password.toString());
            String sign = SignUtil.paramSign(map);

            params.addForm("_sign", sign);

            presenter.emailReset(params);
        }
    }

    @Override
    public void checkEquals() {
        // The button is enabled only when both fields are non-empty and equal: "abc" and "abc"
        // enable it with text colour 0xFF007AFF, while "abc" and "abd", or any empty field,
        // disable it with 0xFFB4B4B4.
        if (!binding.aetInputPwd.getText().toString().equals("") && !binding.aetInputConfigPwd.getText().toString().equals("") && binding.aetInputPwd.getText().toString().equals(binding.aetInputConfigPwd.getText().toString())) {
            mResetPwdActivityPresenter.btnCanClick(binding.btnNext);
            binding.btnNext.setTextColor(0xFF007AFF);

        } else {
            mResetPwdActivityPresenter.btnNotCanClick(binding.btnNext);
            binding.btnNext.setTextColor(0xFFB4B4B4);

        }
    }

    @Override
    public void showSuccessToast() {
        // On success it logs a status event, then on the UI thread closes the loading dialog,
        // routes to the register screen and finishes this activity.
        String event;
        if(accountType == 0) {
            event = "emailFindPwd_pwdSet_success";
        } else {
            event = "mobFindPwd_pwdSet_success";
        }
        IxtetoTracker.get().trackStatus(ResetPwdActivity.this,eventName(), event);
        // runOnUiThread lets presenter callbacks come from any thread while the dialog and
        // navigation calls still run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadDialog();
                ARouter.getInstance().build("/personal/registerActivity").navigation();
                finish();

            }
        });

    }


    /**
     * This and the other LoginOperationView callbacks with empty bodies do nothing on this screen.
     */
    @Override
    public void addNextFragment() {

    }

    @Override
    public void clickLoginTv() {

    }

    @Override
    public void clickForgetPwdTv() {

    }

    @Override
    public void clickNextTv() {

    }

    @Override
    public void clickBackImg() {

    }


    @Override
    public void setNextTvClickable(boolean isClickable) {

    }


    @Override
    public void registerFailDialog() {

    }

    @Override
    public void loginSuccessDiaLog() {

    }

    @Override
    public void loginFailDiaLog() {

    }

    @Override
    public void userExistDiaLog() {

    }

    /**
     * Logs a failure status, then shows the wrong-verification layout in a PersonalDialog on the
     * UI thread.
     */
    @Override
    public void invalidVerficationDialog() {
        String event;
        if(accountType == 0) {
            event = "emailFindPwd_pwdSet_failure";
        } else {
            event = "mobFindPwd_pwdSet_failure";
        }
        IxtetoTracker.get().trackStatus(ResetPwdActivity.this,eventName(), event);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new PersonalDialog(ResetPwdActivity.this, R.style.birthDayDialog, R.layout.wrong_verification_dialog).show();
            }
        });


    }

    @Override
    public void setPassWdInputVisible(int visible) {

    }

    @Override
    public void showLoadDialog() {
        // The dialog from onCreate is shown on the UI thread, so callers may be on any thread.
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


    /**
     * On a failed reset it logs the failure, closes the loading dialog and shows a new
     * WrongVerificationDialog, which replaces any earlier one in dialogVerification.
     */
    @Override
    public void showFailureToast() {
        String event;
        if(accountType == 0) {
            event = "emailFindPwd_pwdSet_failure";
        } else {
            event = "mobFindPwd_pwdSet_failure";
        }
        IxtetoTracker.get().trackStatus(ResetPwdActivity.this,eventName(), event);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadDialog();
                dialogVerification = new WrongVerificationDialog(ResetPwdActivity.this);
                dialogVerification.show();
            }
        });
    }

    /**
     * The analytics page name follows the accountType set in onCreate, while eventName groups
     * every event of this screen under one constant.
     */
    @Override
    public String pageName() {
        if(accountType == 0) {
            return  "emailFindPwd_pwdSet";
        }else {
            return  "mobFindPwd_pwdSet";
        }
    }

    @Override
    public String eventName() {
        return "sky_logReg_event";
    }
}
