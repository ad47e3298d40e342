/*
 * Collects a last name, first name and email to look up a forgotten account, acting as the view
 * for RecoveryAccountActivityPresenter. Typing a well-formed email enables Next. Next checks
 * connectivity, builds a signed form from the three fields and hands it to the presenter. The
 * presenter can answer through the view callbacks here: the loading-dialog pair, showSuccessPage
 * and showFailPage. Success routes to the found-account page with the email as its "account"
 * extra, and failure routes to the failed-lookup page. Focus changes and taps also send tracking
 * events under the shared event name.
 */
package com.ixteto.personal.userinfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.dialog.CommonLoadingDialog;
import com.ixteto.drone.sdk.http.FormParams;
import com.ixteto.personal.R;
import com.ixteto.personal.databinding.ActivityForgetAccountBinding;
import com.ixteto.personal.mvp.recovery_account.RecoveryAccountActivityPresenter;
import com.ixteto.personal.mvp.recovery_account.RecoveryAccountActivityView;
import com.ixteto.personal.userinfo.newpage.PersonalBaseActivity;
import com.ixteto.personal.userinfo.newpage.view.NoEmailTipDialog;
import com.ixteto.personal.util.TextUtil;
import com.ixteto.utils.NetWorkUtil;
import com.ixteto.utils.SignUtil;

import java.util.HashMap;

@Route(path = "/personal/forgetAccountActivity")
public class ForgetAccountActivity extends PersonalBaseActivity implements RecoveryAccountActivityView {

    private ActivityForgetAccountBinding binding;
    /**
     * Built once in onCreate and reused; showLoadDialog and closeLoadDialog only change whether it
     * is visible.
     */
    private CommonLoadingDialog commonLoadingDialog;
    private RecoveryAccountActivityPresenter presenter;
    private NoEmailTipDialog noEmailTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgetAccountBinding.inflate(getLayoutInflater());
        // The presenter is given this activity as its view, so its callbacks land in the
        // overridden methods below.
        presenter = new RecoveryAccountActivityPresenter(this);
        setContentView(binding.getRoot());
        commonLoadingDialog = new CommonLoadingDialog.Builder(this).setMessage(
                getString(R.string.ATLoginToastLoadingRequest)).builder();
        // Both name fields get the same input restriction from TextUtil; the email field gets none
        // and is checked by the watcher instead.
        TextUtil.setEditTextLimitName(binding.nameEt);
        TextUtil.setEditTextLimitName(binding.lastnameEt);
        initListener();
    }

    private void initListener() {
        binding.closeRl.setOnClickListener(v -> finish());
        binding.emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().matches("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
                    // Colour, enabled and clickable are set together on every change, so the
                    // button's look always follows the current validity of the email.
                    binding.btnNext.setTextColor(0xFF007AFF);
                    binding.btnNext.setEnabled(true);
                    binding.btnNext.setClickable(true);
                } else {
                    binding.btnNext.setTextColor(0xFFB4B4B4);
                    binding.btnNext.setEnabled(false);
                    binding.btnNext.setClickable(false);
                }

            }
        });
        // Fires on each gain of focus, not on each keystroke, so moving back into the field logs
        // another input event.
        binding.emailEt.setOnFocusChangeListener((v,hasFocus)->{
            if (hasFocus){
                IxtetoTracker.get().trackInput(this,eventName(),"lr_forgotID_IDNo");
            }
        });
        binding.btnNext.setOnClickListener(v -> {
            recoveryAccount();
        });
        binding.tip.setOnClickListener(v -> {
            IxtetoTracker.get().trackClick(this,eventName(),"lr_forgotID_noEmail");
            // A new dialog is created on every tap and replaces the previous reference.
            noEmailTipDialog = new NoEmailTipDialog(this);
            noEmailTipDialog.show();
        });

        binding.nameEt.setOnFocusChangeListener((v,hasFocus)->{
            if (hasFocus){
                IxtetoTracker.get().trackInput(this,eventName(),"lr_forgotID_nameLast");
            }
        });
        binding.lastnameEt.setOnFocusChangeListener((v,hasFocus)->{
            if (hasFocus){
                IxtetoTracker.get().trackInput(this,eventName(),"lr_forgotID_nameFirst");
            }
        });
    }

    @Override
    public void showSuccessPage(String email){
        // The typed email travels as the "account" string extra to the found-account route.
        ARouter.getInstance()
                .build("/personal/findAccountActivity").withString("account",email)
                .navigation();
    }

    @Override
    public void showFailPage() {
        // Opens the failed-lookup page, whose buttons only close it and return here.
        ARouter.getInstance()
                .build("/personal/findFailedActivity")
                .navigation();
    }

    @Override
    public void recoveryAccount() {
        IxtetoTracker.get().trackClick(this,eventName(),"lr_forgotID_next");
        // Without a connection the method stops after a toast, so no form is built and the
        // presenter is never called.
        if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.ATNetWorkNotConnect), Toast.LENGTH_SHORT).show();
            return;
        }
        FormParams formParamsWithSign = new FormParams();
        formParamsWithSign.addForm("lastname", binding.lastnameEt.getText().toString());
        formParamsWithSign.addForm("firstname", binding.nameEt.getText().toString());
        formParamsWithSign.addForm("account", binding.emailEt.getText().toString());
        // The map repeats the form's three entries so paramSign works over the same key/value
        // pairs that are sent. "_sign" goes only into the form.
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put("lastname", binding.lastnameEt.getText().toString());
        mapParam.put("firstname", binding.nameEt.getText().toString());
        mapParam.put("account", binding.emailEt.getText().toString());
        String sign = SignUtil.paramSign(mapParam);
        formParamsWithSign.addForm("_sign", sign);
        presenter.recoveryAccount(formParamsWithSign);
    }

    @Override
    public void showLoadDialog() {
        // Presenter callbacks may arrive off the main thread. runOnUiThread posts the dialog call
        // to the main thread, or runs it at once if already there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonLoadingDialog.show();
            }
        });
    }

    @Override
    public void closeLoadDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonLoadingDialog.dismiss();
            }
        });

    }

    @Override
    public String pageName() {
        return "lr_forgotID";
    }

    @Override
    public String eventName() {
        return "sky_logReg_event";
    }
}
