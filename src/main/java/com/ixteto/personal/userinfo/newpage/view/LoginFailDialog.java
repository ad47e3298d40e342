/*
 * Shows the login-error layout with one OK view that dismisses it. Outside touches are ignored, so
 * the user must tap OK, press back, or let code close it.
 */
package com.ixteto.personal.userinfo.newpage.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixteto.personal.R;

public class LoginFailDialog extends Dialog {

    private Context mContext;
    private View mView;
    private TextView okTextView;

    public LoginFailDialog(Context context) {
        super(context);
        mContext = context;
    }

    public LoginFailDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = LayoutInflater.from(mContext).inflate(R.layout.login_error_dialog, null);
        setContentView(mView);
        setCanceledOnTouchOutside(false);
        // This lookup must come after setContentView, and initListener depends on it because
        // okTextView is null until then.
        okTextView = findViewById(R.id.tv_ok);
        initListener();
    }

    public void initListener() {
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
