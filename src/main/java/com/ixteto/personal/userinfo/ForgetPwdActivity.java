/*
 * Asks for an account id, a phone number or an email, to start password recovery, acting as the
 * view for ForgetPwdActivityPresenter. On each keystroke the presenter checks the text and then
 * calls ClickEnabled or ClickDisabled. Next hides the keyboard, checks connectivity and calls
 * forgetPassword, which signs the id and passes it to the presenter's checkUser. Results come back
 * through callbacks that dismiss the loading dialog on the main thread: showFailureToast opens the
 * no-user dialog and showErrorMeg shows a system-error toast. A separate link routes to the
 * forgotten-account page.
 */
package com.ixteto.personal.userinfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.dialog.CommonLoadingDialog;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.personal.R;
import com.ixteto.personal.databinding.ActivityForgetPwdBinding;
import com.ixteto.personal.mvp.forget_pwd.ForgetPwdActivityPresenter;
import com.ixteto.personal.mvp.forget_pwd.ForgetPwdActivityView;
import com.ixteto.personal.userinfo.newpage.PersonalBaseActivity;
import com.ixteto.personal.userinfo.newpage.mvp.presenter.LoginOperationPresenter;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.userinfo.newpage.view.NoUserDialog;
import com.ixteto.utils.IxtetoToastUtil;
import com.ixteto.utils.NetWorkUtil;
import com.ixteto.utils.SignUtil;

import java.util.HashMap;

@Route(path = "/personal/forgetPwdActivity")
public class ForgetPwdActivity extends PersonalBaseActivity implements ForgetPwdActivityView, LoginOperationView {

    private CommonLoadingDialog commonLoadingDialog;
    private ForgetPwdActivityPresenter mForgetPwdActivityPresenter;
    /**
     * Created once in initView and reused for every failed lookup.
     */
    private NoUserDialog dialog_username;
    private LoginOperationPresenter presenter;
    private ActivityForgetPwdBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mForgetPwdActivityPresenter = new ForgetPwdActivityPresenter(this);
        presenter = new LoginOperationPresenter(this);
        binding = ActivityForgetPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initListener();
        // The loading dialog is built after the listeners are attached. It is only touched by
        // presenter callbacks, which start from a Next click that cannot happen before onCreate
        // returns.
        commonLoadingDialog = new CommonLoadingDialog.Builder(this).setMessage(
                getString(R.string.ATLoginToastLoadingRequest)).builder();
    }

    @Override
    public String pageName() {
        return "lr_forgerPWD";
    }

    @Override
    public String eventName() {
        return "sky_logReg_event";
    }




    @Override
    public void setPassWdInputVisible(int visible) {

    }

    @Override
    public void setNextTvClickable(boolean enable) {

    }

    @Override
    public void loginFailDiaLog() {

    }

    @Override
    public void loginSuccessDiaLog() {

    }

    @Override
    public void closeLoadDialog() {
        // Posted to the main thread because the presenter may call back from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void userExistDiaLog() {

    }

    @Override
    public void addNextFragment() {

    }

    private void initView() {
        dialog_username = new NoUserDialog(this);
    }

    private void initListener() {
        binding.closeRl.setOnClickListener(v -> {
            finish();
        });
        binding.forgetEmailTip.setOnClickListener(v -> {
            IxtetoTracker.get().trackClick(this,eventName(),"lr_forgerPWD_forgetID");
            // The keyboard is hidden before routing so it does not stay open over the next page.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
            ARouter.getInstance()
                    .build("/personal/forgetAccountActivity")
                    .navigation();
        });

        binding.aetInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sets FLAG_SECURE on the window. From then on its content is kept
                // out of screenshots and non-secure displays for as long as the flag stays set.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
                // The presenter judges the current field text. Its ClickEnabled/ClickDisabled
                // decide the button state, which this view shows through btnCanClick and
                // btnNotCanClick.
                if (mForgetPwdActivityPresenter.CheckInput(binding.aetInputEmail.getText().toString())) {
                    mForgetPwdActivityPresenter.ClickEnabled();
                } else {
                    mForgetPwdActivityPresenter.ClickDisabled();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tips line is made visible after the first edit and nothing shown here hides
                // it again.
                binding.tipsMessageTv.setVisibility(View.VISIBLE);
            }
        });
        binding.aetInputEmail.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                IxtetoTracker.get().trackInput(this, eventName(), "lr_forgerPWD_ID");
            }
        });
        binding.btnNext.setOnClickListener(v -> {
            IxtetoTracker.get().trackClick(this, eventName(), "lr_forgerPWD_next");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
            // With no connection, only a toast is shown and forgetPassword is not reached.
            if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.ATNetWorkNotConnect), Toast.LENGTH_SHORT).show();
                return;
            }
            // The id is passed together with the fixed nationCode "120"; both only reach checkUser
            // as extra arguments.
            forgetPassword(binding.aetInputEmail.getText().toString(), "120");
        });
    }


    @Override
    public void showFailureToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is dismissed before the no-user dialog is shown, so the two
                // are never on screen together.
                commonLoadingDialog.dismiss();
                dialog_username.show();
            }
        });
    }

    @Override
    public void showErrorMeg(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonLoadingDialog.dismiss();
                // Whatever message the presenter passes, the user sees the fixed ATSystemError
                // string.
                IxtetoToastUtil.INSTANCE.showShortToast(R.string.ATSystemError);
            }
        });
    }

    @Override
    public void clickBackImg() {
    }

    @Override
    public void showLoadDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonLoadingDialog.show();
            }
        });
    }

    @Override
    public void clickLoginTv() {

    }

    @Override
    public void clickNextTv() {

    }

    @Override
    public void clickForgetPwdTv() {

    }

    @Override
    public void invalidVerficationDialog() {

    }

    @Override
    public void btnCanClick() {
        // Enabling and recolouring happen together so the button's look matches whether it can be
        // pressed.
        binding.btnNext.setEnabled(true);
        binding.btnNext.setTextColor(getColor(R.color.color_FF007AFF));
    }

    @Override
    public void registerFailDialog() {

    }

    @Override
    public void btnNotCanClick() {
        binding.btnNext.setEnabled(false);
        binding.btnNext.setTextColor(getColor(R.color.color_b4b4b4));
    }

    @Override
    public boolean checkEditText(String value) {
        // Accepts either an 11-digit number starting with 1 followed by a digit 3–9, such as
        // "13812345678" (but not "12812345678"), or an email of the same form
        // ForgetAccountActivity accepts.
        return value.matches("^1(3|4|5|6|7|8|9)\\d{9}$|^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
    }

    @Override
    public void close() {
        // The keyboard is hidden before finishing so it does not linger over the screen
        // underneath.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
        finish();
    }

    @Override
    public void showSuccessToast() {

    }

    /**
     * The field text is read again here and sent and signed under "ixtetoId", with "_sign" added
     * after signing. The ixtetoId and nationCode arguments are only passed on to checkUser.
     */
    public void forgetPassword(String ixtetoId, String nationCode) {
        FormParams formParams = new FormParams();
        formParams.addForm("ixtetoId", binding.aetInputEmail.getText().toString());
        Log.i("codeNum", binding.aetInputEmail.getText().toString());
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put("ixtetoId", binding.aetInputEmail.getText().toString());
        String sign = SignUtil.paramSign(mapParam);
        formParams.addForm("_sign", sign);
        Log.i("codeSign", sign);
        // checkUser gets the signed form plus the raw id and nationCode arguments.
        mForgetPwdActivityPresenter.checkUser(formParams, ixtetoId, nationCode);
    }

}
