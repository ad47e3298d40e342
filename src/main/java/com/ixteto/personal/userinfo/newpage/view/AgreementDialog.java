/*
 * Asks the user to accept an agreement and records the answer. Accepting logs a click event and
 * stores true under the agreement key. It then dismisses the dialog, saves the cached user info,
 * asks the finish manager to finish its activities and routes to the welcome page. Declining only
 * logs a click and dismisses. Showing the dialog also logs a screen event. Every tracking call
 * casts mContext to Activity, so the dialog must be built with an Activity context.
 */
package com.ixteto.personal.userinfo.newpage.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.Constant;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.personal.R;
import com.ixteto.personal.util.FinishActivityManager;
import com.ixteto.personal.util.UserInfoCache;

public class AgreementDialog extends Dialog {

    private Context mContext;
    private RelativeLayout agreeTV;
    private RelativeLayout disAgreeTV;

    public AgreementDialog(Context context) {
        // With one argument the dialog uses the ActivateDialog style; the other constructors take
        // the caller's theme or cancel settings.
        super(context, R.style.ActivateDialog);
        mContext = context;
    }

    public AgreementDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected AgreementDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.consent_agreement_dailog, null);
        setContentView(contentView);
        initView(contentView);
        initListener();
    }


    private void initListener() {
        // The agreement flag is stored and the user info saved before the activities are finished,
        // and navigation to the welcome route comes last.
        agreeTV.setOnClickListener(v -> {
            IxtetoTracker.get().trackClick((Activity) mContext, "sky_logReg_event", "login_agreement_pop_agreee");
            IxtetoStorageUtil.getInstance().setBooleanValue(Constant.AGREEMENT, true);
            dismiss();
            UserInfoCache.getInstance().saveUserInfo();
            FinishActivityManager.getManager().finishAllActivity();
            ARouter.getInstance().build("/personal/welcome").navigation();
        });
        disAgreeTV.setOnClickListener(view -> {
            IxtetoTracker.get().trackClick((Activity) mContext, "sky_logReg_event", "login_agreement_pop_cancel");
            dismiss();
        });
    }

    private void initView(View parentView) {

        agreeTV = findViewById(R.id.agreement_agree_tv);
        disAgreeTV = findViewById(R.id.agreement_disagree_tv);
    }

    @Override
    public void show() {
        // The screen event is logged only after super.show() returns; a non-Activity context makes
        // the cast throw ClassCastException here.
        super.show();
        IxtetoTracker.get().trackScreen((Activity) mContext, "sky_logReg_event", "login_agreement_pop");
    }
}
