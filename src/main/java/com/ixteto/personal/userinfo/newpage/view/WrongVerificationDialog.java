/*
 * Tells the user that a verification entry was wrong, with one OK view that dismisses the dialog.
 * With one argument it uses the ActivateDialog style; the other constructors take the caller's
 * theme or cancel settings.
 */
package com.ixteto.personal.userinfo.newpage.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixteto.personal.R;

public class WrongVerificationDialog extends Dialog {

    private Context mContext;
    private TextView closeTv;

    public WrongVerificationDialog(Context context) {
        super(context, R.style.ActivateDialog);
        mContext = context;
    }

    public WrongVerificationDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * Unlike the three-argument constructors of the other dialogs here, this one is public, so
     * outside callers can set cancelability and a cancel listener.
     */
    public WrongVerificationDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.wrong_verification_dialog, null);
        setContentView(contentView);
        initView(contentView);
        // initView must come first, because closeTv is null until its lookup runs.
        initListener();
    }

    private void initListener() {
        closeTv.setOnClickListener(v -> dismiss());
    }

    private void initView(View parentView) {
        // The close action uses the tv_ok id, so the wrong-verification layout must define a view
        // with that id.
        closeTv = findViewById(R.id.tv_ok);
    }
}
