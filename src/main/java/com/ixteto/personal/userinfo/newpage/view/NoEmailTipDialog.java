/*
 * Shows a tip about a missing email with two choices. The agree view routes to the register page
 * and then dismisses the dialog; the disagree view only dismisses. It looks up the same view ids
 * as the agreement dialog, so its own layout must define agreement_agree_tv and
 * agreement_disagree_tv.
 */
package com.ixteto.personal.userinfo.newpage.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.personal.R;

public class NoEmailTipDialog extends Dialog {

    private Context mContext;
    private RelativeLayout agreeTV;
    private RelativeLayout disAgreeTV;

    public NoEmailTipDialog(Context context) {
        // With one argument the dialog uses the ActivateDialog style; the other constructors take
        // the caller's theme or cancel settings.
        super(context, R.style.ActivateDialog);
        mContext = context;
    }

    public NoEmailTipDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected NoEmailTipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.consent_no_email_dailog, null);
        setContentView(contentView);
        initView(contentView);
        // Listeners are attached only after initView, because both fields are null until the
        // lookups run.
        initListener();
    }

    private void initListener() {
        agreeTV.setOnClickListener(v -> {
            ARouter.getInstance().build("/personal/registerActivity").navigation();
            dismiss();
        });
        disAgreeTV.setOnClickListener(view -> dismiss());
    }

    /**
     * findViewById searches the content set in onCreate; parentView itself is never read.
     */
    private void initView(View parentView) {
        agreeTV = findViewById(R.id.agreement_agree_tv);
        disAgreeTV = findViewById(R.id.agreement_disagree_tv);
    }
}
