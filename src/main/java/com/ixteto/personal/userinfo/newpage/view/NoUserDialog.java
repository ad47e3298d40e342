/*
 * Tells the user that the account does not exist, with one close view that dismisses the dialog.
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

public class NoUserDialog extends Dialog {

    private Context mContext;
    private TextView closeTV;

    public NoUserDialog(Context context) {
        super(context, R.style.ActivateDialog);
        mContext = context;
    }

    public NoUserDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected NoUserDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.user_does_not_exist_dialog, null);
        setContentView(contentView);
        // initView must run before initListener, since the listener is attached to closeTV, which
        // stays null until the lookup.
        initView(contentView);
        initListener();
    }

    private void initListener() {

        closeTV.setOnClickListener(view -> dismiss());
    }

    private void initView(View parentView) {
        closeTV = findViewById(R.id.close);
    }
}
