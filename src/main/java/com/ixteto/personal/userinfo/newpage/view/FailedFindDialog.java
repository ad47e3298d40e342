/*
 * Shows a two-choice prompt from the find-failed layout. The agree view opens the register screen
 * through its router path and then dismisses the dialog. The disagree view only dismisses it. With
 * one argument the dialog uses the ActivateDialog style; the other constructors take the caller's
 * theme or cancel settings.
 */
package com.ixteto.personal.userinfo.newpage.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.personal.R;

public class FailedFindDialog extends Dialog {

    private Context mContext;
    private TextView agreeTV;
    private TextView disAgreeTV;

    public FailedFindDialog(Context context) {
        super(context, R.style.ActivateDialog);
        mContext = context;
    }

    public FailedFindDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected FailedFindDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.find_failed_dialog, null);
        setContentView(contentView);
        initView(contentView);
        // initView must run first, because both listeners are attached to views that stay null
        // until initView has found them.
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
     * parentView is never read. The lookups go through the dialog's own findViewById, which works
     * because setContentView has already run.
     */
    private void initView(View parentView) {
        agreeTV = findViewById(R.id.failed_agree_tv);
        disAgreeTV = findViewById(R.id.failed_disagree_tv);
    }
}
