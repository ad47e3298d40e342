/*
 * Collects a phone number for registration, checks its format, asks the server through the
 * presenter whether the number is taken, and routes on to the next page. onCreate injects the
 * extras, builds the binding and presenter, installs the listeners and sets the first status.
 * After that, each text change swaps mStatus between two status kinds and passes it to
 * mPresenter.initView. Tapping Next checks the network and the number's format, then sends a
 * signed form to the presenter. The view callbacks that touch the UI wrap their work in
 * runOnUiThread, and addNextFragment forwards the collected registration fields to the
 * verification page or the password page.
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
import com.ixteto.dialog.CommonLoadingDialog;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.drone.sdk.log.IxtetoLog;
import com.ixteto.personal.R;
import com.ixteto.personal.bean.filter.PhoneFilter;
import com.ixteto.personal.bean.filter.TextFilterChain;
import com.ixteto.personal.databinding.ActivityPhoneRegisterBinding;
import com.ixteto.personal.userinfo.newpage.bean.DoingEditStatus;
import com.ixteto.personal.userinfo.newpage.bean.FinishEditStatus;
import com.ixteto.personal.userinfo.newpage.bean.IStatus;
import com.ixteto.personal.userinfo.newpage.bean.NotEditStatus;
import com.ixteto.personal.userinfo.newpage.mvp.presenter.LoginOperationPresenter;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.userinfo.newpage.view.PersonalDialog;
import com.ixteto.personal.util.PersonalUtil;
import com.ixteto.utils.IxtetoToastUtil;
import com.ixteto.utils.NetWorkUtil;
import com.ixteto.utils.SignUtil;

import java.util.HashMap;
import java.util.Objects;

/**
 * 注册手机页面
 */
@Route(path = "/personal/phoneRegisterActivity")
public class PhoneRegisterActivity extends PersonalBaseActivity implements LoginOperationView {
    /**
     * These are compared only against mStatus.getCurrentStatusString(). If a status class reports
     * a different string, setNextClickableByStatus creates a new status object on every keystroke.
     */
    private static final String DOING_EDIT = "DoingEditStatus";
    private static final String FINISH_EDIT = "FinishEditStatus";
    private ActivityPhoneRegisterBinding mBinding;

    /**
     * Starts as NotEditStatus in onCreate, then alternates between DoingEditStatus and
     * FinishEditStatus as the text changes.
     */
    public IStatus mStatus;
    private LoginOperationPresenter mPresenter;

    /**
     * Form keys for the user-exists request. The entered phone number is sent under the ixtetoId
     * key.
     */
    public static final String _SIGN = "_sign";
    public static final String IxteTo_ID = "ixtetoId";

    /**
     * Built at the end of onCreate, so showLoadDialog and closeLoadDialog depend on onCreate
     * having completed.
     */
    private CommonLoadingDialog dialog;

    // Filled from the intent extras by PhoneRegisterActivity$$ARouter$$Autowired
    String firstName;

    String lastName;

    String birthdate;

    String email;

    String userPwd;

    String ixtetoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any field read: it fills firstName, lastName, birthdate, email, userPwd
        // and ixtetoId from the intent extras, which addNextFragment forwards.
        ARouter.getInstance().inject(this);
        mBinding = ActivityPhoneRegisterBinding.inflate(getLayoutInflater());
        mPresenter = new LoginOperationPresenter(this);
        setContentView(mBinding.getRoot());

        initListener();

        // Shown only as a label, so a zip code of 44 displays as +44. It is not added to the
        // submitted number.
        String countryZipCode = PersonalUtil.getCountryZipCode(this);
        mBinding.tvPhoneChoice.setText("+" + countryZipCode);

        mStatus = new NotEditStatus();
        // NotEditStatus is neither of the two kinds the text watcher switches between, so the
        // initial look stays until the first edit.
        mPresenter.initView(mStatus);

        dialog = new CommonLoadingDialog.Builder(this).
                setMessage(getString(R.string.ATLoginToastLoadingRequest)).builder();
    }

    private void initListener() {
        clickBackImg();
        clickNextTv();
        initEditListener();
    }

    public void initEditListener() {
        mBinding.aetInputPhone.addTextChangedListener(new TextWatcher() {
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

        // Tracks an event each time the field gains focus. Losing focus is not tracked.
        mBinding.aetInputPhone.setOnFocusChangeListener((view, aBoolean) -> {
            if (aBoolean) {
                IxtetoTracker.get().trackClick(PhoneRegisterActivity.this, eventName(), "register_mob_num");
            }
        });
    }

    /**
     * Runs the raw field text, without the country prefix, through a chain that holds a single
     * PhoneFilter. Its result decides whether Next submits the form or shows the wrong-number
     * dialog.
     */
    public boolean checkPhoneStandard() {
        PhoneFilter phoneFilter = new PhoneFilter();
        TextFilterChain textFilterChain = new TextFilterChain();
        textFilterChain.addFilter(phoneFilter);
        return textFilterChain.doFilter(mBinding.aetInputPhone.getText().toString());
    }

    /**
     * Only the phone field is checked, so any non-empty text, even a single space, counts as
     * filled.
     */
    public boolean isAllEditViewHasText() {
        int phoneNumber = mBinding.aetInputPhone.getText().toString().length();
        return phoneNumber > 0;
    }

    /**
     * Picks FinishEditStatus when the field has text and DoingEditStatus when it is empty. For
     * example, typing 5 into an empty field switches to FinishEditStatus, and deleting it switches
     * back. A new object is created only when the kind changes, but initView runs after every
     * edit.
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
     * Left empty: calls to this method change nothing on this page.
     */
    @Override
    public void setPassWdInputVisible(int isVisible) {

    }

    @Override
    public void clickForgetPwdTv() {

    }

    @Override
    public void clickBackImg() {
        // The back arrow only closes this page and sends no request.
        mBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void clickLoginTv() {
    }

    @Override
    public void clickNextTv() {
        // Only installs the listener. The check and the request happen when the button is tapped.
        mBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IxtetoTracker.get().trackClick(PhoneRegisterActivity.this, eventName(), "register_mob_next");
                // When offline, a toast is shown and the method returns before the format check or
                // any request.
                if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.ATNetWorkNotConnect), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (checkPhoneStandard()) {
                    FormParams formParams = new FormParams();
                    // The signed map holds the same ixtetoId value that is sent. _sign is added
                    // after signing and is not part of the signed input.
                    formParams.addForm(IxteTo_ID, mBinding.aetInputPhone.getText().toString());
                    HashMap<String, String> params = new HashMap<>();
                    params.put(IxteTo_ID, mBinding.aetInputPhone.getText().toString());
                    formParams.addForm(_SIGN, SignUtil.paramSign(params));
                    mPresenter.isUserExistHttp(formParams);
                } else {
                    // A badly formatted number is tracked and answered with a dialog, and no
                    // request is sent.
                    IxtetoTracker.get().trackClick(PhoneRegisterActivity.this, eventName(), "register_mob_error_format");
                    new PersonalDialog(PhoneRegisterActivity.this, R.style.birthDayDialog, R.layout.wrong_phone_num_dialog).show();
                }
            }
        });
    }

    /**
     * Clickable, focusable and enabled are set together so a disabled button ignores both taps and
     * focus. The text colour shows the state: 007AFF when enabled, b4b4b4 when disabled.
     */
    @Override
    public void setNextTvClickable(boolean clickable) {
        mBinding.tvNext.setClickable(clickable);
        mBinding.tvNext.setFocusable(clickable);
        mBinding.tvNext.setEnabled(clickable);
        int color;
        if (clickable) {
            color = getResources().getColor(R.color.color_007AFF);
        } else {
            color = getResources().getColor(R.color.color_b4b4b4);
        }
        mBinding.tvNext.setTextColor(color);

    }

    @Override
    public String eventName() {
        // Event name used by every tracker call on this page. WelcomeActivity returns the same
        // value.
        return "sky_logReg_event";
    }

    @Override
    public String pageName() {
        return "register_mob";
    }

    @Override
    public void userExistDiaLog() {
        // Tracks the in-use event on the calling thread, then builds the dialog on the UI thread
        // with the entered number. Any exception while showing it is printed and not rethrown.
        IxtetoTracker.get().trackClick(PhoneRegisterActivity.this, eventName(), "register_mob_error_inUse");
        runOnUiThread(() -> {
            try {
                new PersonalDialog(this, R.style.birthDayDialog, R.layout.phone_num_has_used_dialog
                        , Objects.requireNonNull(mBinding.aetInputPhone.getText()).toString()).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void loginSuccessDiaLog() {

    }

    @Override
    public void loginFailDiaLog() {

    }

    @Override
    public void registerFailDialog() {
        // Posted to the UI thread, so it works when the presenter calls it from a background
        // thread.
        runOnUiThread(() -> IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATSystemError));
    }

    @Override
    public void addNextFragment() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Hides the soft keyboard before navigating, so it does not stay open over the next page.
        inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
        // If the caller passed "agreementActivity", the collected form data, including userPwd and
        // ixtetoId from the extras, goes to the verification page.
        if (getIntent().getStringExtra("agreementActivity") != null) {
            // emailState is fixed to com, the typed number goes under phoneNumber, and ixtetoId
            // keeps the value received in the extras.
            ARouter.getInstance().build("/personal/verificationActivity")
                    .withString("agreementActivity", "/personal/agreementActivity")
                    .withString("firstName", firstName)
                    .withString("lastName", lastName)
                    .withString("birthdate", birthdate)
                    .withString("ixtetoId", ixtetoId)
                    .withString("userPwd", userPwd)
                    .withString("emailState", "com")
                    .withString("phoneNumber", mBinding.aetInputPhone.getText().toString())
                    .navigation();
        } else {
            String phone = mBinding.aetInputPhone.getText().toString();
            String countryId = PersonalUtil.getCountryID(this);
            // countryId comes from PersonalUtil and alone decides which of the two routes below is
            // taken.
            IxtetoLog.d("LLF", "register Country " + countryId);
            // Any country ID other than "CN", including null, goes straight to the password page
            // with the phone as ixtetoId. "CN" goes to the verification page.
            if (!"CN".equals(countryId)) {
                // verifyCode is sent as the constant string verifyCode, because this route skips
                // the verification page.
                ARouter.getInstance().build("/personal/inputPassWordActivity")
                        .withString("ixtetoId", phone)
                        .withString("firstName", firstName)
                        .withString("phoneNumber", phone)
                        .withString("lastName", lastName)
                        .withString("birthdate", birthdate)
                        .withString("verifyCode", "verifyCode")
                        .navigation();
            } else {
                // Here the number goes under the key ixteto, not ixtetoId, along with a fixed
                // phoneState value.
                ARouter.getInstance().build("/personal/verificationActivity")
                        .withString("phoneNumber", phone)
                        .withString("firstName", firstName)
                        .withString("lastName", lastName)
                        .withString("birthdate", birthdate)
                        .withString("ixteto", phone)
                        .withString("phoneState", "1780")
                        .navigation();
            }
        }

    }

    @Override
    public void showLoadDialog() {
        // Posted to the UI thread so a background caller can use it. Any exception from show() is
        // printed and swallowed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void closeLoadDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also posted to the UI thread, but unlike showLoadDialog the dismiss call is not
                // wrapped in try/catch.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void invalidVerficationDialog() {

    }
}
