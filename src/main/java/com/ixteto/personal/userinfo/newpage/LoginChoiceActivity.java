/*
 * Entry screen that offers creating an account, resetting a password, or deferring registration.
 * onCreate inflates the layout, sets the visibility of the defer option and installs click
 * listeners. It implements LoginOperationView, but only clickBackImg and addNextFragment do
 * anything here. addNextFragment just attaches listeners during setup, unlike
 * InputPassWordActivity, where it handles a result. The create-account route goes through the
 * presenter, while the forget-password route calls ARouter directly.
 */
package com.ixteto.personal.userinfo.newpage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.Constant;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.personal.databinding.ActivityLoginChoiceBinding;
import com.ixteto.personal.userinfo.newpage.mvp.presenter.LoginOperationPresenter;
import com.ixteto.personal.userinfo.newpage.mvp.view.LoginOperationView;
import com.ixteto.personal.util.FinishActivityManager;

/**
* @Description: 选择登录还是注册
 */
@Route(path = "/personal/loginChoiceActivity")
public class LoginChoiceActivity extends PersonalBaseActivity implements LoginOperationView {

    /**
     * Binding and presenter are created once in onCreate and used by the click listeners.
     */
    private ActivityLoginChoiceBinding mBinding;
    private LoginOperationPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityLoginChoiceBinding.inflate(getLayoutInflater());
        mPresenter = new LoginOperationPresenter(this);
        setContentView(mBinding.getRoot());

        initView();

        initListener();

    }

    /**
     * 初始化关于可视化View
     */
    private void initView() {
        // When the stored USER_INFO_STATUS flag is true, the "register later" option and its
        // divider line are hidden; otherwise both are shown.
        if (IxtetoStorageUtil.getInstance().getBooleanValue(Constant.USER_INFO_STATUS)){
            mBinding.registerLater.setVisibility(View.GONE);
            mBinding.registerLine.setVisibility(View.GONE);
        }else {
            mBinding.registerLater.setVisibility(View.VISIBLE);
            mBinding.registerLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化各个监听
     */
    private void initListener() {
        clickBackImg();
        // addNextFragment is called here only to install the three click listeners below.
        addNextFragment();
    }

    @Override
    public void clickBackImg() {
        mBinding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginChoiceActivity.this.finish();
            }
        });
    }




    @Override
    public void clickNextTv() {

    }

    @Override
    public void clickForgetPwdTv() {

    }

    @Override
    public void clickLoginTv() {

    }

    @Override
    public void addNextFragment() {
        // Hides the keyboard first, then lets the presenter navigate to the personal info route.
        mBinding.lineLCreateId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getWindow().peekDecorView()
                        .getWindowToken(), 0);



                mPresenter.showNextActivity("/personal/personalInfoActivity");
            }
        });

        // Forget-password hides the keyboard the same way but navigates with ARouter directly
        // instead of through the presenter.
        mBinding.linearLForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getWindow().peekDecorView()
                        .getWindowToken(), 0);

                ARouter.getInstance().build("/personal/forgetPwdActivity").navigation();
            }
        });

        // "Register later" closes every activity that FinishActivityManager tracks and opens no
        // new page.
        mBinding.registerLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishActivityManager.getManager().finishAllActivity();
            }
        });
    }

    /**
     * These view callbacks are empty, so any presenter call to them has no effect on this screen.
     */
    @Override
    public void setPassWdInputVisible(int visible) {

    }

    @Override
    public void setNextTvClickable(boolean clickable) {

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
    public void invalidVerficationDialog() {

    }

    @Override
    public void registerFailDialog() {

    }

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void closeLoadDialog() {

    }

}
