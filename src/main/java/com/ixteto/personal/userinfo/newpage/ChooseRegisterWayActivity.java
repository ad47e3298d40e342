/*
 * Lets the user choose phone or email registration, then forwards the first name, last name and
 * birthdate it received through ARouter extras to the chosen registration route.
 * PersonalUtil.isInChina decides the button layout. In China, tvUsePhone leads to phone
 * registration and tvUseEmail to email. Elsewhere, both the labels and the targets are swapped,
 * and the phone hint is made invisible. The injected fields and isInChina are only read when a
 * button is tapped, after onCreate has set both.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.personal.R;
import com.ixteto.personal.databinding.ActivityChooseRegisterWayBinding;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.util.PersonalUtil;

@Route(path = "/personal/chooseRegisterWayActivity")
public class ChooseRegisterWayActivity extends PersonalBaseActivity implements LoginOperationView {

    private ActivityChooseRegisterWayBinding mBinding;
    /**
     * Written once by checkLocal and read by both click listeners, so each button's label and its
     * target always agree.
     */
    private boolean isInChina = false;
    // injected by ARouter from the intent extras
    String firstName;
    String lastName;
    String birthdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so that firstName, lastName and birthdate hold the incoming extras
        // before any navigation forwards them.
        ARouter.getInstance().inject(this);
        mBinding = ActivityChooseRegisterWayBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initListener();
        // checkLocal can run after the listeners are attached because the listeners read isInChina
        // only when tapped.
        checkLocal();
    }

    /**
     * These interface methods are used as setup helpers that attach click listeners, rather than
     * as callbacks.
     */
    private void initListener() {
        clickBackImg();
        clickNextTv();
        addNextFragment();
    }

    private void checkLocal() {
        isInChina = PersonalUtil.isInChina();
        if (isInChina) {
            mBinding.tvUsePhone.setText(R.string.ATLoginRegisterUseMob);
            mBinding.tvUseEmail.setText(R.string.ATLoginRegisterUseEmail);
        } else {
            // INVISIBLE rather than GONE keeps the hint's space, so the buttons do not shift
            // between regions.
            mBinding.tvNeedPhone.setVisibility(View.INVISIBLE);
            mBinding.tvUsePhone.setText(R.string.ATLoginRegisterUseEmail);
            mBinding.tvUseEmail.setText(R.string.ATLoginRegisterUseMob);
        }
    }

    @Override
    public void clickBackImg() {
        mBinding.imgBack.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void clickForgetPwdTv() { }

    @Override
    public void clickNextTv() { }

    @Override
    public void clickLoginTv() { }

    @Override
    public void setNextTvClickable(boolean isClick) { }

    @Override
    public void setPassWdInputVisible(int visible) { }

    @Override
    public void loginSuccessDiaLog() { }

    @Override
    public void loginFailDiaLog() { }

    @Override
    public void registerFailDialog() { }

    @Override
    public void invalidVerficationDialog() { }

    @Override
    public void userExistDiaLog() { }

    @Override
    public void showLoadDialog() { }

    @Override
    public void closeLoadDialog() { }

    /**
     * Example: with isInChina false, the top button is labelled for email and calls
     * toEmailRegister, and the second is labelled for mobile and calls toPhoneRegister. This
     * matches the labels swapped in checkLocal.
     */
    @Override
    public void addNextFragment() {
        mBinding.tvUsePhone.setOnClickListener(v -> {
            if (isInChina) {
                toPhoneRegister();
            } else {
                toEmailRegister();
            }
        });

        mBinding.tvUseEmail.setOnClickListener(v -> {
            if (isInChina) {
                toEmailRegister();
            } else {
                toPhoneRegister();
            }
        });
    }


    private void toPhoneRegister() {
        IxtetoTracker.get().trackClick(ChooseRegisterWayActivity.this, eventName(), "register_type_mob");
        // The soft keyboard is hidden before leaving so it does not stay open over the next
        // screen.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().peekDecorView().getWindowToken(), 0);

        ARouter.getInstance().build("/personal/phoneRegisterActivity")
                .withString("firstName", firstName)
                .withString("lastName", lastName)
                .withString("birthdate", birthdate).navigation();
    }

    private void  toEmailRegister() {
        IxtetoTracker.get().trackClick(ChooseRegisterWayActivity.this, eventName(), "register_type_email");
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().peekDecorView().getWindowToken(), 0);
        // Unlike the phone route, the email route also receives the agreement screen's route path
        // under the key "AgreementActivity".
        ARouter.getInstance().build("/personal/newEmailRegisterActivity")
                .withString("AgreementActivity", "/personal/agreementActivity")
                .withString("firstName", firstName)
                .withString("lastName", lastName)
                .withString("birthdate", birthdate).navigation();
    }


    @Override
    public String eventName() {
        return "sky_logReg_event";
    }

    @Override
    public String pageName() {
        return "register_type";
    }
}
