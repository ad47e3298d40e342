/*
 * Screen where a new account's password is typed twice and then submitted to register, followed by
 * an automatic login. In onCreate, ARouter fills the registration fields from the intent. setIDTv
 * then picks registerType, which selects every tracker event name on the page. Text watchers on
 * both fields switch mStatus between editing and finished states and pass it to the presenter's
 * initView. Next checks the network and the password format. It then either routes onward with the
 * raw password, or MD5-hashes the password, signs the form and calls registerUser. The
 * LoginOperationView callbacks below continue the flow: addNextFragment logs in with the same
 * hash, and loginSuccessDiaLog opens the agreement page.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.dialog.CommonLoadingDialog;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.log.IxtetoLog;
import com.ixteto.personal.R;
import com.ixteto.personal.bean.filter.PasswdFilter;
import com.ixteto.personal.bean.filter.PhoneFilter;
import com.ixteto.personal.bean.filter.TextFilterChain;
import com.ixteto.personal.databinding.ActivityInputPassWordBinding;
import com.ixteto.personal.userinfo.newpage.bean.DoingEditStatus;
import com.ixteto.personal.userinfo.newpage.bean.FinishEditStatus;
import com.ixteto.personal.userinfo.newpage.bean.IStatus;
import com.ixteto.personal.userinfo.newpage.bean.NotEditStatus;
import com.ixteto.personal.userinfo.newpage.mvp.presenter.LoginOperationPresenter;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.userinfo.newpage.view.PersonalDialog;
import com.ixteto.personal.util.PersonalUtil;
import com.ixteto.utils.NetWorkUtil;
import com.ixteto.utils.SignUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * @Description: 输入密码
 */
@Route(path = "/personal/inputPassWordActivity")
public class InputPassWordActivity extends PersonalBaseActivity implements LoginOperationView {

    private ActivityInputPassWordBinding mBinding;
    private LoginOperationPresenter mPresenter;
    /**
     * Current edit state. It starts as NotEditStatus and is replaced only when the state changes
     * category, so repeated keystrokes in the same state keep the same object.
     */
    private IStatus mStatus;
    /**
     * These strings are compared with getCurrentStatusString() of the status objects, so they must
     * match what those classes return.
     */
    private static final String DOING_EDIT = "DoingEditStatus";
    private static final String FINISH_EDIT = "FinishEditStatus";

    private CommonLoadingDialog commonLoadingDialog;


    /**
     * These fields are package-private rather than private so that the injector class in the same
     * package can assign them.
     */
    String verifyCode;
    /**
     * Holds the hex MD5 of the confirmation field, rebuilt on each Next click. addNextFragment
     * uses its own local builder instead.
     */
    private StringBuilder password;
    String userPwd;
    String ixtetoId;
    String firstName;
    String lastName;
    String birthdate;
    String phoneNumber;
    String email;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before setIDTv reads phoneNumber and ixtetoId, because otherwise both
        // fields would still be null.
        ARouter.getInstance().inject(this);
        mBinding = ActivityInputPassWordBinding.inflate(getLayoutInflater());
        mPresenter = new LoginOperationPresenter(this);
        setContentView(mBinding.getRoot());
        initListener();

        setIDTv();
        // The page starts in the not-editing state, and the presenter applies it before the user
        // types anything.
        mStatus = new NotEditStatus();
        mPresenter.initView(mStatus);
        // The loading dialog is built once here and is later shown or dismissed only through
        // showLoadDialog and closeLoadDialog.
        commonLoadingDialog = new CommonLoadingDialog.Builder(this).setMessage(getString(R.string.ATLoginToastLoadingRequest)).builder();
    }

    /**
     * 0 means the email/ID flow and 1 means the phone flow. It is set only in setIDTv and chooses
     * every tracker event and the page name.
     */
    private int registerType = 0;

    /**
     * A null phone number, or one that PhoneFilter rejects, falls back to showing ixtetoId with
     * type 0. A valid number with country code "44" and number "7700" is shown as " + 44 7700"
     * with type 1.
     */
    public void setIDTv() {
        if (null == phoneNumber) {
            mBinding.tvId.setText(ixtetoId);
            registerType = 0;
        } else {
            if (checkPhoneNumber(phoneNumber)) {
                registerType = 1;
                String countryCode =  PersonalUtil.getCountryZipCode(this);
                mBinding.tvId.setText(" + " + countryCode + " " + phoneNumber);
            } else {
                registerType = 0;
                mBinding.tvId.setText(ixtetoId);
            }

        }

    }

    private boolean checkPhoneNumber(String phoneNumber) {
        PhoneFilter phoneFilter = new PhoneFilter();
        return phoneFilter.doFilter(phoneNumber);
    }


    /**
     * Only the first password field goes through the one-filter chain. Equality with the
     * confirmation field is checked separately in setNextClickableByStatus.
     */
    public boolean checkPasswdStandard() {
        PasswdFilter passwdFilter = new PasswdFilter();
        TextFilterChain textFilterChain = new TextFilterChain();
        textFilterChain.addFilter(passwdFilter);
        return textFilterChain.doFilter(mBinding.aetInputPwd.getText().toString());
    }

    /**
     * True only when both fields are non-empty. An empty confirmation keeps the page in the
     * editing state.
     */
    public boolean isAllEditViewHasText() {
        return mBinding.aetInputConfigPwd.getText().toString().length() > 0 && mBinding.aetInputPwd.getText().toString().length() > 0;
    }

    /**
     * 密码输入框监听
     */
    private void initEditListener() {
        // Both fields re-evaluate the state after every change, so editing either one can enable
        // or disable Next.
        mBinding.aetInputPwd.addTextChangedListener(new TextWatcher() {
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

        // Only gaining focus is tracked, with an event that depends on registerType. Losing focus
        // is ignored.
        mBinding.aetInputPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String event;
                if (registerType == 0) {
                    event = "emailRegister_pwdSet_num1";
                } else {
                    event = "mobRegister_pwdSet_num1";
                }
                IxtetoTracker.get().trackInput(InputPassWordActivity.this, eventName(), event);
            }
        });

        mBinding.aetInputConfigPwd.addTextChangedListener(new TextWatcher() {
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

        mBinding.aetInputConfigPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String event;
                if (registerType == 0) {
                    event = "emailRegister_pwdSet_num2";
                } else {
                    event = "mobRegister_pwdSet_num2";
                }
                IxtetoTracker.get().trackInput(InputPassWordActivity.this, eventName(), event);
            }
        });

    }

    /**
     * 获取Next按钮状态（进而设置Next按钮是否可征用）
     */
    public void setNextClickableByStatus() {
        // Finished requires both fields to be non-empty and to match exactly with case-sensitive
        // equals. For example, "abc1" and "abc" give DoingEditStatus, while "abc1" and "abc1" give
        // FinishEditStatus.
        if (isAllEditViewHasText() && mBinding.aetInputPwd.getText().toString().equals(mBinding.aetInputConfigPwd.getText().toString())) {
            //密码与确认密码相同
            if (!mStatus.getCurrentStatusString().equals(FINISH_EDIT))
                mStatus = new FinishEditStatus();
        } else {
            if (!mStatus.getCurrentStatusString().equals(DOING_EDIT))
                mStatus = new DoingEditStatus();
        }
        // initView is called on every change, even when the status object was kept unchanged.
        mPresenter.initView(mStatus);
    }


    /**
     * 初始化其他监听器
     */
    private void initListener() {
        // clickNextTv only installs the click listener here; the actual work runs later when the
        // button is tapped.
        clickNextTv();
        initEditListener();
        clickBackImg();
    }

    @Override
    public void clickBackImg() {
        mBinding.rlBack.setOnClickListener(v -> {
            InputPassWordActivity.this.finish();
        });
    }

    private String getPswNext() {
        String event;
        if (registerType == 0) {
            event = "emailRegister_pwdSet_next";
        } else {
            event = "mobRegister_pwdSet_next";
        }
        return event;
    }

    /**
     * Event names are used exactly as spelled here, because tracked data is matched on these
     * strings.
     */
    private String getPswErrorFormat() {
        String event;
        if (registerType == 0) {
            event = "emailRegisetr_pwdSet_error_format";
        } else {
            event = "mobRegisetr_pwdSet_error_format";
        }
        return event;
    }

    @Override
    public void clickNextTv() {

        // Order on each tap: track the click, stop if offline, check the password format, then
        // submit.
        mBinding.tvNext.setOnClickListener(v -> {
            //下一步按钮
            IxtetoTracker.get().trackClick(InputPassWordActivity.this, eventName(), getPswNext());

            boolean isConnect = NetWorkUtil.isNetworkConnected(getApplicationContext());
            // When offline, nothing is validated or sent; a toast is shown and the listener
            // returns.
            if (!isConnect) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.ATNetWorkNotConnect), Toast.LENGTH_SHORT).show();
                return;
            }

            // A bad format tracks the error event and shows a dialog. The typed text is left in
            // place.
            if (!checkPasswdStandard()) {
                IxtetoTracker.get().trackClick(InputPassWordActivity.this, eventName(), getPswErrorFormat());
                new PersonalDialog(InputPassWordActivity.this, R.style.birthDayDialog, R.layout.pwd_not_standard_dialog).show();
            } else {
                //密码相同 调用接口
                if (getIntent().getStringExtra("phoneRegisterActivity") != null) {

                    // For country code "86", no request is sent from here. The keyboard is hidden
                    // and the next route receives the raw, unhashed confirmation password as
                    // userPwd, together with the names, birthdate, ID and the agreement route.
                    if (PersonalUtil.getCountryZipCode(this).equals("86")) {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getWindow().peekDecorView()
                                .getWindowToken(), 0);

                        ARouter.getInstance().build(getIntent().getStringExtra("phoneRegisterActivity"))
                                .withString("agreementActivity", "/personal/agreementActivity")
                                .withString("firstName", firstName)
                                .withString("lastName", lastName)
                                .withString("birthdate", birthdate)
                                .withString("ixtetoId", ixtetoId)
                                .withString("userPwd", mBinding.aetInputConfigPwd.getText().toString())
                                .navigation();
                    }else {
                        // The confirmation field is hashed with getBytes() in the default charset.
                        // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32
                        // characters. For example, byte 0x0e gives "e", which is padded to "0e",
                        // and byte -1 is masked to 255, giving "ff".
                        MessageDigest md5Digest = null;
                        try {
                            md5Digest = MessageDigest.getInstance("MD5");
                            byte[] digest = md5Digest.digest(mBinding.aetInputConfigPwd.getText().toString().getBytes());
                            password = new StringBuilder();
                            for (int i = 0; i < digest.length; i++) {
                                String s = Integer.toHexString(0xFF & digest[i]);        //与上0xff因为转成hex以后是缺少前面的0，例如本来是0x00e,但是转成hex值变成了0xe
                                if (s.length() == 1)
                                    s = "0" + s;

                                password.append(s);
                            }
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        // The form and the map carry the same seven pairs. The signature is
                        // computed from the map and added only to the form, so "_sign" is never
                        // part of its own input. Any field added to one must be added to the
                        // other.
                        FormParams mFormParams = new FormParams();
                        mFormParams.addForm("ixtetoId", ixtetoId);
                        mFormParams.addForm("userPwd", password.toString());
                        mFormParams.addForm("firstName", firstName);
                        mFormParams.addForm("lastName", lastName);
                        mFormParams.addForm("birthdate", birthdate);
                        mFormParams.addForm("country",  PersonalUtil.getCountryID(InputPassWordActivity.this));
                        mFormParams.addForm("producttype", "consumer");

                        HashMap<String, String> codeParamsMap = new HashMap<>();
                        codeParamsMap.put("ixtetoId", ixtetoId);
                        codeParamsMap.put("userPwd", password.toString());
                        codeParamsMap.put("firstName", firstName);
                        codeParamsMap.put("lastName", lastName);
                        codeParamsMap.put("birthdate", birthdate);
                        codeParamsMap.put("country",  PersonalUtil.getCountryID(InputPassWordActivity.this));
                        codeParamsMap.put("producttype", "consumer");
                        String sign = SignUtil.paramSign(codeParamsMap);
                        mFormParams.addForm("_sign", sign);
                        IxtetoLog.i("codeSign", sign);

                        // The signed form is handed to the presenter. Results come back through
                        // the view callbacks below.
                        mPresenter.registerUser(mFormParams);
                    }
                } else {
                    // Without the route extra, the password is hashed the same way, but the
                    // request also carries phoneNumber and verifyCode, for nine signed fields in
                    // all.
                    MessageDigest md5Digest = null;
                    try {
                        md5Digest = MessageDigest.getInstance("MD5");
                        byte[] digest = md5Digest.digest(mBinding.aetInputConfigPwd.getText().toString().getBytes());
                        password = new StringBuilder();
                        for (int i = 0; i < digest.length; i++) {
                            String s = Integer.toHexString(0xFF & digest[i]);        //与上0xff因为转成hex以后是缺少前面的0，例如本来是0x00e,但是转成hex值变成了0xe
                            if (s.length() == 1)
                                s = "0" + s;

                            password.append(s);
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }

                    FormParams mFormParams = new FormParams();
                    mFormParams.addForm("ixtetoId", ixtetoId);
                    mFormParams.addForm("userPwd", password.toString());
                    mFormParams.addForm("phoneNumber", phoneNumber);
                    mFormParams.addForm("firstName", firstName);
                    mFormParams.addForm("lastName", lastName);
                    mFormParams.addForm("birthdate", birthdate);
                    mFormParams.addForm("verifyCode", verifyCode);
                    mFormParams.addForm("country",  PersonalUtil.getCountryID(InputPassWordActivity.this));
                    mFormParams.addForm("producttype", "consumer");
                    HashMap<String, String> codeParamsMap = new HashMap<>();
                    codeParamsMap.put("ixtetoId", ixtetoId);
                    codeParamsMap.put("userPwd", password.toString());
                    codeParamsMap.put("phoneNumber", phoneNumber);
                    codeParamsMap.put("firstName", firstName);
                    codeParamsMap.put("lastName", lastName);
                    codeParamsMap.put("birthdate", birthdate);
                    codeParamsMap.put("verifyCode", verifyCode);
                    codeParamsMap.put("country",  PersonalUtil.getCountryID(InputPassWordActivity.this));
                    codeParamsMap.put("producttype", "consumer");

                    // The signature covers all nine pairs in the map; "_sign" itself is added to
                    // the form afterwards.
                    String sign = SignUtil.paramSign(codeParamsMap);
                    mFormParams.addForm("_sign", sign);
                    Log.i("codeSign", sign);
                    mPresenter.registerUser(mFormParams);
                }
            }
        });
    }

    @Override
    public void clickForgetPwdTv() {

    }

    @Override
    public void clickLoginTv() {

    }

    /**
     * Called as the step after registration. It tracks the success event, rechecks the network,
     * hashes the confirmation field again, signs a two-field login form, hides the keyboard and
     * calls loginHttp.
     */
    @Override
    public void addNextFragment() {
        String event;
        if (registerType == 0) {
            event = "register_email_success";
        } else {
            event = "register_mob_success";
        }
        IxtetoTracker.get().trackStatus(this, eventName(), event);
        boolean isConnect = NetWorkUtil.isNetworkConnected(getApplicationContext());
        if (!isConnect) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.ATNetWorkNotConnect), Toast.LENGTH_SHORT).show();
            return;
        }
//注册成功  登录
        StringBuilder password = new StringBuilder();
        // A local builder shadows the password field, so this login hash does not depend on the
        // value left by the Next click.
        MessageDigest md5Digest = null;
        try {
            md5Digest = MessageDigest.getInstance("MD5");
            byte[] digest = md5Digest.digest(mBinding.aetInputConfigPwd.getText().toString().getBytes());
            for (int i = 0; i < digest.length; i++) {
                String s = Integer.toHexString(0xFF & digest[i]);        //与上0xff因为转成hex以后是缺少前面的0，例如本来是0x00e,但是转成hex值变成了0xe
                if (s.length() == 1)
                    s = "0" + s;

                password.append(s);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The login ID falls back to phoneNumber when ixtetoId is null or empty. For example,
        // ixtetoId "" with phoneNumber "7700" logs in as "7700".
        String autelid;
        if (ixtetoId == null || "".equals(ixtetoId)) {
            autelid = phoneNumber;
        } else autelid = ixtetoId;
        FormParams mFormParams = new FormParams();
        mFormParams.addForm("ixtetoId", autelid);
        mFormParams.addForm("password", password.toString());
        HashMap<String, String> codeParamsMap = new HashMap<>();
        codeParamsMap.put("ixtetoId", autelid);
        codeParamsMap.put("password", password.toString());
        // The signature covers exactly the two pairs sent in the form.
        mFormParams.addForm("_sign", SignUtil.paramSign(codeParamsMap));

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);

        mPresenter.loginHttp(mFormParams);

    }

    @Override
    public void setPassWdInputVisible(int visible) {

    }

    /**
     * Clickable, focusable and enabled always change together, and the text color switches between
     * the two color resources to show the state.
     */
    @Override
    public void setNextTvClickable(boolean status) {
        mBinding.tvNext.setClickable(status);
        mBinding.tvNext.setFocusable(status);
        mBinding.tvNext.setEnabled(status);
        int color = status ? getResources().getColor(R.color.color_007AFF) : getResources().getColor(R.color.color_b4b4b4);
        mBinding.tvNext.setTextColor(color);
    }

    /**
     * Hides the keyboard and opens the agreement route. Unlike the dialog callbacks, it does not
     * go through runOnUiThread.
     */
    @Override
    public void loginSuccessDiaLog() {
//登录成功  进入协议页面
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().peekDecorView()
                .getWindowToken(), 0);
        ARouter.getInstance().build("/personal/agreementActivity").navigation();

    }

    /**
     * runOnUiThread lets a caller on a background thread show the dialog; on the main thread it
     * runs at once.
     */
    @Override
    public void loginFailDiaLog() {
//登录失败
        runOnUiThread(() -> new PersonalDialog(InputPassWordActivity.this, R.style.birthDayDialog, R.layout.login_error_dialog).show());
    }

    @Override
    public void userExistDiaLog() {
//用户已存在

    }

    /**
     * Tracks a failure event for the current registerType before showing the wrong-verification
     * dialog.
     */
    @Override
    public void invalidVerficationDialog() {
        String event;
        if (registerType == 0) {
            event = "emailRegisetr_pwdSet_faild";
        } else {
            event = "mobRegisetr_pwdSet_faild";
        }
        IxtetoTracker.get().trackStatus(this, eventName(), event);
        runOnUiThread(() -> new PersonalDialog(InputPassWordActivity.this, R.style.birthDayDialog, R.layout.wrong_verification_dialog).show());
    }

    /**
     * Tracks a type-specific failure event, then shows the registration-failure dialog on the UI
     * thread.
     */
    @Override
    public void registerFailDialog() {
        String event;
        if (registerType == 0) {
            event = "register_email_failure";
        } else {
            event = "register_mob_failure";
        }
        IxtetoTracker.get().trackStatus(this, eventName(), event);
        runOnUiThread(() -> new PersonalDialog(InputPassWordActivity.this, R.style.birthDayDialog, R.layout.register_fail_dialog).show());
    }

    /**
     * Both loading-dialog calls are posted to the UI thread so the presenter can call them from
     * any thread.
     */
    @Override
    public void showLoadDialog() {
        runOnUiThread(() -> commonLoadingDialog.show());
    }

    @Override
    public void closeLoadDialog() {
        runOnUiThread(() -> commonLoadingDialog.dismiss());
    }


    /**
     * A single event group shared by every tracker call on this page.
     */
    @Override
    public String eventName() {
        return "sky_logReg_event";
    }

    /**
     * Page name follows registerType, just like the event names.
     */
    @Override
    public String pageName() {
        String event;
        if (registerType == 0) {
            event = "emailRegister_pwdSet";
        } else {
            event = "mobRegister_pwdSet";
        }

        return event;
    }
}
