/*
 * Shows the terms of service and the privacy policy in two web views, loaded from bundled HTML
 * assets in Chinese or English depending on CountryUtil.isZh, with two tab labels that switch
 * between them and mark the active one in black. onCreate builds the agreement dialog, binding and
 * presenter, wires the agree, disagree and close buttons, then sets the content view and calls
 * initView. Agree and disagree both open the same AgreementDialog. Close or back clears cached
 * user info, finishes the activities tracked by FinishActivityManager and routes to
 * "/personal/registerActivity", passing the stored agreement flag as isCancelBack.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.Constant;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.personal.R;
import com.ixteto.personal.databinding.ActivityAgreementBinding;
import com.ixteto.personal.userinfo.newpage.mvp.presenter.LoginOperationPresenter;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.userinfo.newpage.view.AgreementDialog;
import com.ixteto.personal.util.CountryUtil;
import com.ixteto.personal.util.FinishActivityManager;
import com.ixteto.personal.util.UserInfoCache;

/**
 * Other screens reach this page through this ARouter path: IxtetoLoginActivity opens it after a
 * successful login, and ChooseRegisterWayActivity passes it as an extra to the email registration
 * route.
 */
@Route(path = "/personal/agreementActivity")
public class AgreementActivity extends PersonalBaseActivity implements LoginOperationView {


    private ActivityAgreementBinding mBinding;
    /**
     * Created once in onCreate and shared by the agree and disagree listeners, so both taps open
     * the same dialog instance.
     */
    private AgreementDialog agreementDialog;
    private LoginOperationPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built here, before any tap, so the listeners attached in initListener only
        // have to show it.
        agreementDialog = new AgreementDialog(this);
        agreementDialog.create();
        mBinding = ActivityAgreementBinding.inflate(getLayoutInflater());
        mPresenter = new LoginOperationPresenter(this);
        // initListener runs before setContentView, which works because it only touches views the
        // binding already holds once inflate has returned.
        initListener();
        setContentView(mBinding.getRoot());
        initView();
    }

    /**
     * The LoginOperationView callbacks from here down to invalidVerficationDialog do nothing on
     * this screen.
     */
    @Override
    public void clickForgetPwdTv() {

    }

    @Override
    public void clickNextTv() {

    }

    @Override
    public void setNextTvClickable(boolean isClick) {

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

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void closeLoadDialog() {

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
    public void registerFailDialog() {

    }

    @Override
    public void invalidVerficationDialog() {

    }

    /**
     * Sets the starting state: the user-agreement tab is black, the privacy tab is grey, the terms
     * page is visible and the privacy page is gone. The two tab listeners below keep this pairing,
     * so only one page is visible at a time.
     */
    public void initView() {
        mBinding.disagreeTv.setText(getResources().getString(R.string.ATLoginRegisterDisagree));
        mBinding.agreeTv.setText(getResources().getString(R.string.ATLoginRegisterTipsActionAgree));
        mBinding.userAgreements.setTextColor(getResources().getColor(R.color.black));
        mBinding.privacyAgreements.setTextColor(getResources().getColor(R.color.color_B4B4B4));
        if (CountryUtil.isZh(getApplicationContext())) {
            mBinding.webview.loadUrl("file:///android_asset/TermsofService_zh.html");
            // webview2 is null-checked at every use because a view-binding field is null when the
            // inflated layout variant has no view with that id. Without webview2 the privacy tab
            // only hides the terms page.
            if (mBinding.webview2!=null) {
                mBinding.webview2.loadUrl("file:///android_asset/PrivacyPolicy_zh.html");
            }
        } else {
            mBinding.webview.loadUrl("file:///android_asset/TermsofService_en.html");
            if (mBinding.webview2!=null) {
                mBinding.webview2.loadUrl("file:///android_asset/PrivacyPolicy_en.html");
            }
        }
        mBinding.webview.setVisibility(View.VISIBLE);
        if (mBinding.webview2!=null) {
            mBinding.webview2.setVisibility(View.GONE);
        }
        // Switching to the terms tab scrolls its page back to the top, so it always reopens at the
        // start rather than where the user left it.
        mBinding.userAgreements.setOnClickListener(v -> {
            IxtetoTracker.get().trackClick(this, eventName(), "login_agreement_agreement");
            mBinding.userAgreements.setTextColor(getResources().getColor(R.color.black));
            mBinding.privacyAgreements.setTextColor(getResources().getColor(R.color.color_B4B4B4));
            mBinding.webview.scrollTo(0, 0);
            mBinding.webview.setVisibility(View.VISIBLE);
            if (mBinding.webview2!=null) {
                mBinding.webview2.setVisibility(View.GONE);
            }
        });
        // This mirrors the terms tab: it swaps the two colours, resets the privacy page to the
        // top, shows it, and hides the terms page.
        mBinding.privacyAgreements.setOnClickListener(v -> {
            IxtetoTracker.get().trackClick(this, eventName(), "login_agreement_privacy");
            mBinding.privacyAgreements.setTextColor(getResources().getColor(R.color.black));
            mBinding.userAgreements.setTextColor(getResources().getColor(R.color.color_B4B4B4));
            if (mBinding.webview2!=null) {
                mBinding.webview2.scrollTo(0, 0);
                mBinding.webview2.setVisibility(View.VISIBLE);
            }
            mBinding.webview.setVisibility(View.GONE);
        });
    }

    private void initListener() {
        // Agree and disagree lead to the same dialog; only the tracked event name differs.
        mBinding.agreeTv.setOnClickListener(view -> {
            IxtetoTracker.get().trackClick(this, eventName(), "login_agreement_agreee");
            agreementDialog.show();
        });
        mBinding.disagreeTv.setOnClickListener(view -> {
            IxtetoTracker.get().trackClick(this, eventName(), "login_login_agreement_disagreee");
            agreementDialog.show();
        });

        // Close delegates to onBackPressed, so the close button and the system back key leave
        // through the same path.
        mBinding.imgClose.setOnClickListener(view -> {
            onBackPressed();
        });

    }


    @Override
    public void onBackPressed() {
        // The cached user info is cleared and the tracked activities are finished before
        // navigating, so the login screen opens with nothing cached. isCancelBack is the stored
        // Constant.AGREEMENT flag, defaulting to false. With false, IxtetoLoginActivity hides its
        // back arrow, shows its skip button and ignores back presses.
        UserInfoCache.getInstance().clearUserInfo();
        FinishActivityManager.getManager().finishAllActivity();
        ARouter.getInstance().build("/personal/registerActivity").withBoolean("isCancelBack",
                IxtetoStorageUtil.getInstance().getBooleanValue(Constant.AGREEMENT,false)).navigation();
        // The super call finishes this activity as well.
        super.onBackPressed();
    }

    /**
     * The same event name is used on the agreement, registration-type and password-login screens,
     * so the tracker groups their clicks under one event.
     */
    @Override
    public String eventName() {
        return "sky_logReg_event";
    }

    @Override
    public String pageName() {
        return "login_agreement";
    }
}
