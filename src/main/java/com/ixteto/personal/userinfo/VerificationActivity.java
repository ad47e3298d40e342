/*
 * Runs a six-slot verification-code screen for phone or email registration and for password reset.
 * The flow is picked from whichever injected field is non-empty. initView requests a code when the
 * activity starts fresh and starts a resend countdown. Text typed into the input field is mirrored
 * into six display slots, and filling the sixth slot sends a signed check request.
 * checkVerifySuccess then routes on the returned tag to registration, password reset or password
 * entry. codeType, set during setup and resend, selects the page name and the input, resend and
 * received tracking labels.
 */
package com.ixteto.personal.userinfo;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.dialog.CommonDialog;
import com.ixteto.dialog.CommonLoadingDialog;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.personal.R;
import com.ixteto.personal.bean.filter.PhoneFilter;
import com.ixteto.personal.bean.filter.TextFilterChain;
import com.ixteto.personal.databinding.ActivityVerificationBinding;
import com.ixteto.personal.mvp.VerificationPresenter;
import com.ixteto.personal.mvp.VerificationView;
import com.ixteto.personal.userinfo.newpage.PersonalBaseActivity;
import com.ixteto.personal.userinfo.newpage.mvp.presenter.LoginOperationPresenter;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.userinfo.newpage.view.PersonalDialog;
import com.ixteto.personal.util.PersonalUtil;
import com.ixteto.utils.NetWorkUtil;
import com.ixteto.utils.SignUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 验证码界面
 */
@Route(path = "/personal/verificationActivity")
public class VerificationActivity extends PersonalBaseActivity implements VerificationView, LoginOperationView {
    /**
     * Filled by the generated injector from the extra of the same name; non-empty selects phone
     * registration in initView when pwdId is empty.
     */
    @Autowired
    String phoneState;


    /**
     * Non-empty selects email registration in initView, and in the sixth-slot check it is tested
     * before pwdId.
     */
    @Autowired
    String emailState;


    /**
     * Non-empty marks the password-reset flow and is tested first in initView and in the resend
     * click.
     */
    @Autowired
    String pwdId;

    /**
     * 账号
     */
    @Autowired

    String ixtetoId;

    /**
     * 密码
     */
    @Autowired

    String userPwd;

    /**
     * firstName, lastName and birthdate are only carried along: sent in the registration form and
     * forwarded to the password-entry page.
     */
    @Autowired
    String firstName;

    @Autowired
    String lastName;

    @Autowired
    String birthdate;

    /**
     * Account the code goes to; in email flows it holds an email address, and getVerificationCode
     * overwrites it with ixtetoId when it fails the phone filter.
     */
    @Autowired
    String phoneNumber;

    /**
     * These constants are form keys; register uses the same keys for both the form and the signed
     * map, so changing one changes the request and its signature together.
     */
    public static final String PRODUCT_TYPE = "producttype";

    public static final String _SIGN = "_sign";
    public static final String IxteTo_ID = "ixtetoId";
    public static final String USER_PWD = "userPwd";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String BIRTHDATE = "birthdate";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String COUNTRY = "country";
    public static final String VERIFY_CODE = "verifyCode";
    public static final String PWD_ID = "pwdId";

    private final static int REQUEST_ENTER_LOGIN = 0x0066;
    private AnimationDrawable ad;
    /**
     * Text views inside the six slot layouts; tv_include_six also carries the watcher that starts
     * the server check.
     */
    private TextView tv_include_one, tv_include_two, tv_include_three, tv_include_four, tv_include_five,
            tv_include_six;
    private String verficationText;
    /**
     * Root views of the six included slot layouts; all share the same child ids, so children are
     * found through these parents.
     */
    private View tv_first, tv_second, tv_third, tv_fourth, tv_fifth, tv_sixth;
    /**
     * Underline views per slot, colored by whether the slot holds a character.
     */
    private TextView tv_line_one, tv_line_two, tv_line_three, tv_line_four, tv_line_five, tv_line_six;
    /**
     * Pending slot text written by the show/clear methods and put on screen together by
     * setAllVerficationText.
     */
    private String tv_one, tv_two, tv_three, tv_four, tv_five, tv_six;
    private VerificationPresenter verificationPresenter;
    private LoginOperationPresenter mPresenter;
    private ImageView imageAnim;
    /**
     * Resend countdown; replaced on each resend click and canceled in onDestroy.
     */
    private TimeCount time;

    private ActivityVerificationBinding activityVerificationBinding;
    private List<String> verificationcode = new ArrayList<>();
    private String Resend;
    /**
     * Only cleared in onDestroy; nothing in this class posts to it.
     */
    private Handler handler=new Handler();
    private CommonLoadingDialog commonLoadingDialog;
    private String Mymessage;
    /**
     * Computed in onCreate; shown before phone numbers and forwarded to the reset-password page.
     */
    String countryCode;
    /**
     * Set only on the email branch of getVerificationCode.
     */
    private String countryId;
    //忘记密码（手机）
    private final int FORGET_PASSWORD_PHONE = 0;
    //忘记密码（邮箱）
    private final int FORGET_PASSWORD_EMAIL = 1;
    //注册（手机）
    private final int REGISTER_PHONE = 2;
    //注册（邮箱）
    private final int REGISTER_EMAIL = 3;
    //验证码类型
    private int codeType = FORGET_PASSWORD_PHONE;


    /**
     * Hex MD5 of userPwd, built by register; addNextFragment uses its own local builder instead.
     */
    private StringBuilder password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first so the extras are in the fields before initView reads them.
        ARouter.getInstance().inject(this);
        // The presenter must exist before initView, which calls it for the request, the message
        // and the timer.
        verificationPresenter = new VerificationPresenter(this);
        super.onCreate(savedInstanceState);
        // Needed before initView, where getVerificationMessage prefixes the phone number with it.
        countryCode = PersonalUtil.getCountryZipCode(this);
        mPresenter = new LoginOperationPresenter(this);
        activityVerificationBinding = ActivityVerificationBinding.inflate(getLayoutInflater());
        setContentView(activityVerificationBinding.getRoot());
        // initView must come before initListener because the listeners attach to views that
        // initView looks up.
        initView(savedInstanceState);
        initListener();
        // The loading dialog is built last, after the listeners are attached.
        commonLoadingDialog = new CommonLoadingDialog.Builder(VerificationActivity.this)
                .setMessage(getString(R.string.ATLoginToastLoadingRequest)).builder();
    }

    /**
     * Picks the flow from pwdId, phoneState and emailState in that order. It sends a code only on
     * a fresh start, shows the target, starts the timer and binds the six slots. With none of the
     * three set, no request or timer starts.
     */
    private void initView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            time = new TimeCount(60000, 1000);
        } else {
            // The saved "state" int is read as seconds: 42 gives 42000 ms. A missing key gives 0
            // ms, and CountDownTimer.start then calls onFinish at once, so resend is enabled right
            // away.
            time = new TimeCount(savedInstanceState.getInt("state", 0) * 1000, 1000);
        }
        // 获取验证码
        if (!TextUtils.isEmpty(pwdId)) {
            // 修改密码需要请求验证码接口
            if (savedInstanceState == null) {
                // The code is requested only on a fresh start, so recreating the activity does not
                // send another one. On recreation getVerificationCode is skipped, so codeType
                // keeps its initial FORGET_PASSWORD_PHONE.
                getVerificationCode();
            }
            // For password reset the message is shown before getVerificationCode may replace
            // phoneNumber on a later resend.
            verificationPresenter.getVerificationMessage(phoneNumber);
            verificationPresenter.startTime();
        } else if (!TextUtils.isEmpty(phoneState)) {
            // 注册 手机
            verificationPresenter.getVerificationMessage(phoneNumber);
            // codeType is set here because this branch never calls getVerificationCode, which sets
            // it for the reset flow.
            codeType = REGISTER_PHONE;
            if (savedInstanceState == null) {
                // The same phone request is used for email registration below; phoneNumber holds
                // the address in that case.
                verificationPresenter.verificationHttp(phoneNumber);
            }
            verificationPresenter.startTime();
        } else if (!TextUtils.isEmpty(emailState)) {
            // 注册 邮箱
            verificationPresenter.getVerificationMessage(phoneNumber);
            codeType = REGISTER_EMAIL;
            if (savedInstanceState == null) {
                verificationPresenter.verificationHttp(phoneNumber);
            }
            verificationPresenter.startTime();
        }
        // Each slot is an included layout, so the six roots are found first and their children are
        // looked up inside them.
        tv_first = findViewById(R.id.tv_one);
        tv_second = findViewById(R.id.tv_two);
        tv_third = findViewById(R.id.tv_three);
        tv_fourth = findViewById(R.id.tv_four);
        tv_fifth = findViewById(R.id.tv_five);
        tv_sixth = findViewById(R.id.tv_six);

        imageAnim = (ImageView) findViewById(R.id.anim_iv);
        tv_include_one = (TextView) tv_first.findViewById(R.id.tv_verification);
        tv_include_two = (TextView) tv_second.findViewById(R.id.tv_verification);
        tv_include_three = (TextView) tv_third.findViewById(R.id.tv_verification);
        tv_include_four = (TextView) tv_fourth.findViewById(R.id.tv_verification);
        tv_include_five = (TextView) tv_fifth.findViewById(R.id.tv_verification);
        tv_include_six = (TextView) tv_sixth.findViewById(R.id.tv_verification);

        tv_line_one = (TextView) tv_first.findViewById(R.id.line);
        tv_line_two = (TextView) tv_second.findViewById(R.id.line);
        tv_line_three = (TextView) tv_third.findViewById(R.id.line);
        tv_line_four = (TextView) tv_fourth.findViewById(R.id.line);
        tv_line_five = (TextView) tv_fifth.findViewById(R.id.line);
        tv_line_six = (TextView) tv_sixth.findViewById(R.id.line);

        // Only the first underline is made visible here; the others keep whatever visibility the
        // layout gives them.
        tv_line_one.setVisibility(View.VISIBLE);
    }

    private void getVerificationCode() {
        // An empty phoneNumber or one the phone filter rejects takes the email branch.
        if ((!TextUtils.isEmpty(phoneNumber)) && checkAccountIsPhone(phoneNumber)) {
            codeType = FORGET_PASSWORD_PHONE;
            verificationPresenter.verificationHttp(phoneNumber);
        } else {
            // The account id replaces phoneNumber, so later checks, messages and navigation all
            // use the email address.
            phoneNumber = ixtetoId;
            codeType = FORGET_PASSWORD_EMAIL;
            countryId = PersonalUtil.getCountryID(this);
            FormParams formParams = new FormParams();
            formParams.addForm("mailbox", phoneNumber);
            formParams.addForm("country", countryId);
            // operatype "1" is sent as given; it is included in both the form and the signed map.
            formParams.addForm("operatype", "1");
            final HashMap<String, String> params = new HashMap<>();
            params.put("mailbox", phoneNumber);
            params.put("country", countryId);
            params.put("operatype", "1");
            // The signature covers the same three pairs as the form, computed before _sign is
            // added, so the two collections must stay in step.
            formParams.addForm("_sign", SignUtil.paramSign(params));
            verificationPresenter.verificationHttpByEmail(formParams);
        }
    }


    /**
     * 验证正确返回true
     */
    private boolean checkAccountIsPhone(String phoneNumber) {
        // Returns whatever a chain holding a single PhoneFilter decides for the text.
        PhoneFilter phoneFilter = new PhoneFilter();
        TextFilterChain chain = new TextFilterChain();
        chain.addFilter(phoneFilter);
        return chain.doFilter(phoneNumber);
    }

    /**
     * Each listener needs the views bound in initView.
     */
    private void initListener() {
        initImgCloseListener();
        initBtnNextListener();
        initEtVerificationListener();
        initTvIncludeSixListener();
    }

    /**
     * The watcher runs each time setAllVerficationText sets the sixth slot, which happens on every
     * edit of the input field. A request goes out only when that slot is non-empty.
     */
    private void initTvIncludeSixListener() {
        tv_include_six.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With no network and a filled slot, a toast is shown and nothing is sent. An
                // empty slot skips this check and reaches the branches below, which then do
                // nothing.
                if (editable.length() > 0 && !NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.ATNetWorkNotConnect), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Order here is emailState, then pwdId, then phone registration, which differs
                // from the order in initView.
                if (!TextUtils.isEmpty(emailState)) {
                    if (!("").equals(tv_include_six.getText().toString())) {
                        // The animation view is shown while the check runs; checkVerifySuccess and
                        // checkVerifyFail hide it again.
                        imageAnim.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) VerificationActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard using the window token of the decor view.
                        imm.hideSoftInputFromWindow(VerificationActivity.this.getWindow()
                                .peekDecorView().getWindowToken(), 0);
                        final HashMap<String, String> params = new HashMap<String, String>();
                        params.put("phoneNumber", phoneNumber);
                        // The code comes from the input field's full text, not from the six slots.
                        params.put("verifyCode", activityVerificationBinding.etVerification.getText().toString());
                        String sign = SignUtil.paramSign(params);
                        FormParams formParams = new FormParams();
                        formParams.addForm("phoneNumber", phoneNumber);
                        formParams.addForm("verifyCode", activityVerificationBinding.etVerification.getText().toString());
                        formParams.addForm("_sign", sign);
                        // Email registration is checked through the phone-number endpoint under
                        // the phoneNumber key; "emailregister" is the tag checkVerifySuccess
                        // compares against.
                        verificationPresenter.checkVerifyCodeByPhoneNumber(formParams,
                                "emailregister");
                    }
                } else if (!TextUtils.isEmpty(pwdId)) {
                    // 修改密码
                    if (!("").equals(tv_include_six.getText().toString())) {
                        imageAnim.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) VerificationActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(VerificationActivity.this.getWindow()
                                .peekDecorView().getWindowToken(), 0);
                        // phoneNumber may already hold an email address after getVerificationCode,
                        // so the filter decides between the phone and mailbox checks.
                        if (checkAccountIsPhone(phoneNumber)) {
                            final HashMap<String, String> map = new HashMap<String, String>();
                            map.put("phoneNumber", phoneNumber);
                            map.put("verifyCode", activityVerificationBinding.etVerification.getText().toString());
                            String sign1 = SignUtil.paramSign(map);
                            FormParams formParams = new FormParams();
                            formParams.addForm("phoneNumber", phoneNumber);
                            formParams.addForm("verifyCode", activityVerificationBinding.etVerification.getText().toString());
                            formParams.addForm("_sign", sign1);
                            verificationPresenter.checkVerifyCodeByPhoneNumber(formParams, "phonepwd");
                        } else {
                            final HashMap<String, String> params = new HashMap<String, String>();
                            params.put("mailbox", phoneNumber);
                            params.put("verifyCode", activityVerificationBinding.etVerification.getText().toString());
                            String newSign = SignUtil.paramSign(params);
                            FormParams formParams = new FormParams();
                            formParams.addForm("mailbox", phoneNumber);
                            formParams.addForm("verifyCode", activityVerificationBinding.etVerification.getText().toString());
                            formParams.addForm("_sign", newSign);
                            verificationPresenter.checkVerifyCodeByEmail(formParams, "emailpwd");
                        }
                    }
                } else {
                    // 注册逻辑
                    if (!("").equals(tv_include_six.getText().toString())) {
                        imageAnim.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) VerificationActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(VerificationActivity.this.getWindow()
                                .peekDecorView().getWindowToken(), 0);
                        final HashMap<String, String> params = new HashMap<String, String>();
                        params.put("phoneNumber", phoneNumber);
                        params.put("verifyCode", activityVerificationBinding.etVerification.getText().toString());
                        String sign = SignUtil.paramSign(params);
                        FormParams formParams = new FormParams();
                        formParams.addForm("phoneNumber", phoneNumber);
                        formParams.addForm("verifyCode", activityVerificationBinding.etVerification.getText().toString());
                        formParams.addForm("_sign", sign);
                        // "phoneregister" makes checkVerifySuccess open the password-entry page
                        // rather than register here.
                        verificationPresenter.checkVerifyCodeByPhoneNumber(formParams, "phoneregister");
                    }

                }

            }
        });
    }

    /**
     * Hashes userPwd with MD5, then builds the registration form from the injected fields, the
     * country id, the typed code and product type "consumer". It signs the form and sends it
     * through mPresenter.registerUser. The 16 digest bytes become a 32-character lowercase hex
     * string.
     */
    public void register() {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] md5 = messageDigest.digest(userPwd.getBytes());
            password = new StringBuilder();
            for (byte b1 : md5) {
                // Masking with 0xff turns the signed byte into 0..255: byte -1 becomes 255, giving
                // "ff", and byte 10 gives "a", padded below to "0a".
                String temp1 = Integer.toHexString(b1 & 0xff);
                if (temp1.length() == 1) {
                    temp1 = "0" + temp1;
                }
                password.append(temp1);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        FormParams formParams = new FormParams();
        formParams.addForm(IxteTo_ID, ixtetoId);
        formParams.addForm(USER_PWD, password.toString());
        formParams.addForm(PHONE_NUMBER, phoneNumber);
        formParams.addForm(FIRST_NAME, firstName);
        formParams.addForm(LAST_NAME, lastName);
        formParams.addForm(BIRTHDATE, birthdate);
        // getCountryID is called once for the form and again for the signed map; both calls must
        // return the same value for the signature to match.
        formParams.addForm(COUNTRY, PersonalUtil.getCountryID(this));
        formParams.addForm(VERIFY_CODE, activityVerificationBinding.etVerification.getText().toString());
        formParams.addForm(PRODUCT_TYPE, "consumer");
        final HashMap<String, String> map = new HashMap<>();
        map.put(IxteTo_ID, ixtetoId);
        map.put(USER_PWD, password.toString());
        map.put(PHONE_NUMBER, phoneNumber);
        map.put(FIRST_NAME, firstName);
        map.put(LAST_NAME, lastName);
        map.put(BIRTHDATE, birthdate);
        map.put(COUNTRY, PersonalUtil.getCountryID(this));
        map.put(VERIFY_CODE, activityVerificationBinding.etVerification.getText().toString());
        map.put(PRODUCT_TYPE, "consumer");
        String sign1 = SignUtil.paramSign(map);
        // The signature is computed before _sign is added, so it covers exactly the nine pairs
        // above.
        formParams.addForm(_SIGN, sign1);
        mPresenter.registerUser(formParams);
    }


    /**
     * Every edit redraws the slots; gaining focus records an input event labelled by codeType.
     */
    private void initEtVerificationListener() {
        activityVerificationBinding.etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                drawVerificationAllText(editable);
            }
        });

        activityVerificationBinding.etVerification.setOnFocusChangeListener((view, focus) -> {
            if (focus) {
                IxtetoTracker.get().trackInput(this, eventName(), getInputRegisterNum());
            }
        });
    }

    private String getInputRegisterNum() {
        // Maps codeType to a label; codeType is only ever assigned the four constants, so the
        // fallback after the switch is not reached.
        switch (codeType) {
            case FORGET_PASSWORD_PHONE:
                return "mobFindPwd_verifyCode_num";
            case FORGET_PASSWORD_EMAIL:
                return "emailFindPwd_verifyCode_num";
            case REGISTER_PHONE:
                return "register_mobVerifyCode_num";
            case REGISTER_EMAIL:
                return "emailRegister_verifyCode_num";
        }
        return "emailFindPwd_verifyCode_num";
    }

    /**
     * 调用接口重新发送验证码
     */
    private void initBtnNextListener() {
        // Records a resend click, requests a new code, then restarts the countdown. In the reset
        // flow getVerificationCode runs again and may switch codeType or phoneNumber.
        activityVerificationBinding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IxtetoTracker.get().trackClick(VerificationActivity.this, eventName(), getClickRegisterMobCode());
                //重新发送验证码接口
                if (!TextUtils.isEmpty(pwdId)) {
                    getVerificationCode();
                } else {
                    verificationPresenter.verificationHttp(phoneNumber);
                }
                // A fresh 60-second timer is created before startTime so the restart always counts
                // the full minute.
                time = new TimeCount(60000, 1000);
                verificationPresenter.startTime();
            }
        });
    }

    private String getClickRegisterMobCode() {
        // Same codeType mapping as getInputRegisterNum, with resend labels.
        switch (codeType) {
            case FORGET_PASSWORD_PHONE:
                return "mobFindPwd_verifyCode_resent";
            case FORGET_PASSWORD_EMAIL:
                return "emailFindPwd_verifyCode_resent";
            case REGISTER_PHONE:
                return "register_mobVerifyCode_resent";
            case REGISTER_EMAIL:
                return "emailRegister_verifyCode_resent";
        }
        return "emailFindPwd_verifyCode_resent";
    }


    private void initImgCloseListener() {
        activityVerificationBinding.closeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the presenter rather than finishing directly.
                verificationPresenter.closeVerificationPage();
            }
        });
    }

    /**
     * Logs in with the entered password. It stops with a toast when offline, hashes userPwd to hex
     * MD5 and falls back to phoneNumber as the account. It then signs the id and password, hides
     * the keyboard and calls loginHttp.
     */
    @Override
    public void addNextFragment() {
        if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.ATNetWorkNotConnect), Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuilder password = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] md5 = messageDigest.digest(userPwd.getBytes());
            for (byte b1 : md5) {
                String temp1 = Integer.toHexString(b1 & 0xff);
                if (temp1.length() == 1) {
                    temp1 = "0" + temp1;
                }
                password.append(temp1);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // 没有账号时使用手机号/邮箱登录
        String ixtetoId = this.ixtetoId;
        // The local copy shadows the field, so the fallback does not change the injected ixtetoId.
        if (ixtetoId == null || "".equals(ixtetoId)) {
            ixtetoId = phoneNumber;
        }

        FormParams formParams = new FormParams();
        formParams.addForm("ixtetoId", ixtetoId);
        formParams.addForm("password", password.toString());

        final HashMap<String, String> map = new HashMap<>();
        map.put("ixtetoId", ixtetoId);
        map.put("password", password.toString());
        // Only ixtetoId and password are signed, in the same pairs as the form.
        String sign1 = SignUtil.paramSign(map);
        formParams.addForm("_sign", sign1);

        InputMethodManager imm = (InputMethodManager) VerificationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(VerificationActivity.this.getWindow().peekDecorView().getWindowToken(), 0);
        mPresenter.loginHttp(formParams);
    }

    @Override
    public void loginSuccessDiaLog() {
        InputMethodManager imm = (InputMethodManager) VerificationActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(VerificationActivity.this.getWindow()
                .peekDecorView().getWindowToken(), 0);
        // Opens the agreement page without finishing this activity.
        ARouter.getInstance().build("/personal/agreementActivity").navigation();
    }

    @Override
    public void showErrorMeg(String result) {

    }

    @Override
    public void clickBackImg() {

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
    public void loginFailDiaLog() {
        // Shows the login error layout in a PersonalDialog.
        new PersonalDialog(VerificationActivity.this, R.style.birthDayDialog, R.layout.login_error_dialog).show();
    }

    @Override
    public void showRegSuccussDia() {

    }

    @Override
    public void userExistDiaLog() {

    }

    @Override
    public void invalidVerficationDialog() {
        // Records the failure status, then shows the dialog on the UI thread so this can be called
        // from a background thread.
        IxtetoTracker.get().trackStatus(this, eventName(), "register_emailBindMob_failure");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new PersonalDialog(VerificationActivity.this, R.style.birthDayDialog, R.layout.wrong_verification_dialog).show();
            }
        });
    }

    @Override
    public void registerFailDialog() {
        // Uses the same failure label as invalidVerficationDialog.
        IxtetoTracker.get().trackStatus(this, eventName(), "register_emailBindMob_failure");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new PersonalDialog(VerificationActivity.this, R.style.birthDayDialog, R.layout.register_fail_dialog).show();
            }
        });
    }

    @Override
    public void showLoadDialog() {
        // Posted to the UI thread; it relies on commonLoadingDialog, which onCreate builds at the
        // end.
        VerificationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonLoadingDialog.show();
            }
        });
    }

    @Override
    public void closeLoadDialog() {
        VerificationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonLoadingDialog.dismiss();
            }
        });
    }


    /**
     * 绘制验证码
     *
     * @param editable
     */
    private void drawVerificationAllText(Editable editable) {
        //获取显示用户输入的验证码
        verficationText = activityVerificationBinding.etVerification.getText().toString();
        //获取第一位验证码，如果没有，则清空
        if (verficationText.length() >= 1) {
            // Slot n is filled when the text has at least n characters. For "1234", slots one to
            // four are shown, five and six are cleared, and the whole set is pushed at the end.
            verificationPresenter.showFirstVerficationText(verficationText);
        } else {
            verificationPresenter.clearFirstVerficationText();
        }
        //获取第二位验证码，如果没有，则清空
        if (verficationText.length() >= 2) {
            verificationPresenter.showSecondVerficationText(verficationText);
        } else {
            verificationPresenter.clearSecondVerficationText();
        }
        //获取第三位验证码，如果没有，则清空
        if (verficationText.length() >= 3) {
            verificationPresenter.showThirdVerficationText(verficationText);
        } else {
            verificationPresenter.clearThirdVerficationText();
        }
        //获取第四位验证码，如果没有，则清空
        if (verficationText.length() >= 4) {
            verificationPresenter.showFourthVerficationText(verficationText);
        } else {
            verificationPresenter.clearFourthVerficationText();
        }
        //获取第五位验证码，如果没有，则清空
        if (verficationText.length() >= 5) {
            verificationPresenter.showFifthVerficationText(verficationText);
        } else {
            verificationPresenter.clearFifthVerficationText();
        }
        //获取第六位验证码，如果没有，则清空
        if (verficationText.length() >= 6) {
            verificationPresenter.showSixthVerficationText(verficationText);
        } else {
            verificationPresenter.clearSixthVerficationText();
        }
        // Pushing the sixth slot's text is what fires the sixth-slot watcher and the server check.
        verificationPresenter.setAllVerficationText();
    }

    /**
     * Countdown for the resend button; each tick and the finish are passed to the presenter.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // One tick per interval until the total has run out.
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            verificationPresenter.timeOnTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            verificationPresenter.timeOnFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Canceling stops ticks from touching views after destruction, and clearing the handler
        // drops any queued callbacks.
        super.onDestroy();
        if (time != null) {
            time.cancel();
            time = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void closeVerificationPage() {
        this.finish();
    }

    @Override
    public void startTime() {
        // Starts whichever TimeCount is in time now, from initView or from the latest resend
        // click.
        time.start();
    }

    @Override
    public void timeOnTick(long millisUntilFinished) {
        // The button stays disabled while the countdown runs.
        activityVerificationBinding.btnNext.setEnabled(false);
        //Caculate the time
        long time = millisUntilFinished / 1000;
        Resend = getString(R.string.ATLoginRegisterResentNoCount) + "(" + time + "s)";
        activityVerificationBinding.btnNext.setText(Resend);
        activityVerificationBinding.btnNext.setTextColor(0xffb4b4b4);
    }

    @Override
    public void timeOnFinish() {
        activityVerificationBinding.btnNext.setText(getString(R.string.ATLoginRegisterResentNoCount));
        // Once the countdown ends the button is enabled and loses the seconds suffix.
        activityVerificationBinding.btnNext.setEnabled(true);
        activityVerificationBinding.btnNext.setTextColor(0xff007aff);
    }

    @Override
    public void showFirstVerficationText(String verficationText) {
        //显示第一位数字
        tv_one = String.valueOf(verficationText.charAt(0));
        // charAt(0) needs non-empty text; drawVerificationAllText calls this only when the length
        // is at least 1, and the later show methods follow the same rule for their index.
        tv_line_one.setBackgroundColor(0xff007aff);
    }

    @Override
    public void clearFirstVerficationText() {
        // An empty string blanks the slot on the next setAllVerficationText.
        tv_one = "";
        tv_line_one.setBackgroundColor(0xff151515);
    }

    @Override
    public void showSecondVerficationText(String verficationText) {
        //显示第二位数字
        tv_two = String.valueOf(verficationText.charAt(1));
        tv_line_two.setBackgroundColor(0xff007aff);
    }

    @Override
    public void clearSecondVerficationText() {
        tv_two = "";
        tv_line_two.setBackgroundColor(0xff151515);
    }

    @Override
    public void showThirdVerficationText(String verficationText) {
        //显示第三位数字
        tv_three = String.valueOf(verficationText.charAt(2));
        tv_line_three.setBackgroundColor(0xff007aff);
    }

    @Override
    public void clearThirdVerficationText() {
        tv_three = "";
        tv_line_three.setBackgroundColor(0xff151515);
    }

    @Override
    public void showFourthVerficationText(String verficationText) {
        //显示第四位数字
        tv_four = String.valueOf(verficationText.charAt(3));
        tv_line_four.setBackgroundColor(0xff007aff);
    }

    @Override
    public void clearFourthVerficationText() {
        tv_four = "";
        tv_line_four.setBackgroundColor(0xff151515);
    }

    @Override
    public void showFifthVerficationText(String verficationText) {
        //显示第五位数字
        tv_five = String.valueOf(verficationText.charAt(4));
        tv_line_five.setBackgroundColor(0xff007aff);

    }

    @Override
    public void clearFifthVerficationText() {
        tv_five = "";
        tv_line_five.setBackgroundColor(0xff151515);

    }

    @Override
    public void showSixthVerficationText(String verficationText) {
        //显示第六位数字
        tv_six = String.valueOf(verficationText.charAt(5));
        tv_line_six.setBackgroundColor(0xff007aff);
    }

    @Override
    public void clearSixthVerficationText() {
        tv_six = "";
        tv_line_six.setBackgroundColor(0xff151515);
    }

    @Override
    public void setAllVerficationText() {
        //拼装成一个只要用户输入验证码，就显示
        tv_include_one.setText(tv_one);
        // All six slots are set on every redraw, even when unchanged; tv_include_six is set last.
        tv_include_two.setText(tv_two);
        tv_include_three.setText(tv_three);
        tv_include_four.setText(tv_four);
        tv_include_five.setText(tv_five);
        tv_include_six.setText(tv_six);
    }

    @Override
    public void getVerificationMessage(String message) {
        // Empty or null text leaves the prompt unchanged.
        if (!TextUtils.isEmpty(message)) {
            Mymessage = message;
            if (message.matches("^\\w+((-+\\w+)+|(\\.\\w+)+)*@((\\w+-\\w+)|(\\w+))(\\.\\w+){1,3}$")) {
                activityVerificationBinding.tvPhoneNum.setText(String.format(getString(R.string.ATLoginRegisterVerifyCodeAsk), message));
            } else {
                activityVerificationBinding.tvPhoneNum.setText(String.format(getString(R.string.ATLoginRegisterVerifyCodeAsk), countryCode + " " + message));
            }
        }

    }

    @Override
    public void showRegSuccessToast() {
        // Records that the code was received, labelled by codeType.
        IxtetoTracker.get().trackStatus(this,eventName(),getRecived());
    }

    /**
     * The forget-password email labels here are spelled "veriyCode", unlike the other labels.
     */
    private String getRecived() {
        switch (codeType) {
            case FORGET_PASSWORD_PHONE:
                return "mobFindPwd_verifyCode_recived";
            case FORGET_PASSWORD_EMAIL:
                return "emailFindPwd_veriyCode_recived";
            case REGISTER_PHONE:
                return "register_mobVerifyCode_recived";
            case REGISTER_EMAIL:
                return "emailRegister_verifyCode_recived";
        }
        return "emailFindPwd_veriyCode_recived";
    }

    @Override
    public void showRegFailureToast(String message) {
        // The message is ignored; only a codeType label is recorded.
        IxtetoTracker.get().trackStatus(this,eventName(),getNoRecived());
    }

    private String getNoRecived() {
        switch (codeType) {
            case FORGET_PASSWORD_PHONE:
                return "mobFindPwd_verifyCode_notRecived";
            case FORGET_PASSWORD_EMAIL:
                return "emailFindPwd_veriyCode_notRecived";
            case REGISTER_PHONE:
                return "register_mobVerifyCode_notRecived";
            case REGISTER_EMAIL:
                return "emailRegister_verifyCode_notRecived";
        }
        return "emailFindPwd_veriyCode_notRecived";
    }

    @Override
    public void checkVerifySuccess(String message) {
        // Runs on the UI thread. It hides the animation and routes on the tag: "emailregister"
        // registers here, the two reset tags open the reset page, and "phoneregister" opens
        // password entry. Any other tag only hides the animation.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageAnim.setVisibility(View.GONE);
                if (message.equals("emailregister")) {
                    register();
                } else if (message.equals("phonepwd")) {
                    // "phonepwd" and "emailpwd" navigate the same way, passing phoneNumber,
                    // countryCode and the typed code, then finish.
                    ARouter.getInstance().build("/personal/resetPwdActivity").withString("phoneNumber", phoneNumber)
                            .withString("CountryCode", countryCode)
                            .withString("verifyCode", activityVerificationBinding.etVerification.getText().toString()).navigation();
                    VerificationActivity.this.finish();
                } else if (message.equals("emailpwd")) {
                    ARouter.getInstance().build("/personal/resetPwdActivity").withString("phoneNumber", phoneNumber)
                            .withString("CountryCode", countryCode)
                            .withString("verifyCode", activityVerificationBinding.etVerification.getText().toString()).navigation();
                    VerificationActivity.this.finish();
                } else if (message.equals("phoneregister")) {
                    // phoneNumber is sent both as the account id and as the phone number.
                    ARouter.getInstance().build("/personal/inputPassWordActivity").withString(IxteTo_ID, phoneNumber)
                            .withString(FIRST_NAME, firstName)
                            .withString(PHONE_NUMBER, phoneNumber)
                            .withString(LAST_NAME, lastName)
                            .withString(BIRTHDATE, birthdate)
                            .withString(VERIFY_CODE, activityVerificationBinding.etVerification.getText().toString())
                            .navigation();
                    VerificationActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void checkVerifyFail(String message) {
        // Records the failure, then hides the animation and shows a one-button error dialog on the
        // UI thread.
        IxtetoTracker.get().trackStatus(this,eventName(),"register_emailBindMob_failure");
        runOnUiThread(()->{
            imageAnim.setVisibility(View.GONE);
            new CommonDialog.Builder(this).setmTitle(getString(R.string.ATLoginRegsterTipsVerifyNOErrorTitle))
                    .setSingleBnt(true)
                    .setSingleCommit(getString(R.string.ATLoginRegisterTipsActionConfirm))
                    .setContentText(getString(R.string.ATLoginRegsterTipsVerifyNOErrorDetail))
                    .build().show();
        });
    }

    @Override
    public void enterLoginPage() {
        //跳转到登陆界面
        VerificationActivity.this.setResult(RESULT_OK);
        // The RESULT_OK set just before this reaches the activity that started this one for a
        // result.
        VerificationActivity.this.finish();
    }

    @Override
    public void setPassWdInputVisible(int visibility) {

    }

    @Override
    public void setNextTvClickable(boolean click) {

    }

    @Override
    public String pageName() {
        // The page name also follows codeType; its fallback differs from the label helpers but is
        // not reached either.
        switch (codeType) {
            case FORGET_PASSWORD_PHONE:
                return "mobFindPwd_verifyCode";
            case FORGET_PASSWORD_EMAIL:
                return "emailFindPwd_verifyCode";
            case REGISTER_PHONE:
                return "register_mobVerifyCode";
            case REGISTER_EMAIL:
                return "emailRegister_verifyCode";
        }
        return "register_mobVerifyCode";
    }

    @Override
    public String eventName() {
        // Every tracking call here uses this single event name.
        return "sky_logReg_event";
    }
}
