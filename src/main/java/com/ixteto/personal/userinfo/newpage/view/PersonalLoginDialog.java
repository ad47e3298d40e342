/*
 * A message dialog for login layouts, chosen by the caller's layout id. The password layout gets a
 * commit view that dismisses the dialog. The email-used and phone-used layouts put the stored
 * account into their hint text. A zero id leaves the dialog empty. No layout other than the
 * password one gets a close listener, so those dialogs close only from code or by cancelling.
 */
package com.ixteto.personal.userinfo.newpage.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteto.personal.R;

public class PersonalLoginDialog extends Dialog {
    private Context mContext;
    private View mView;
    private int mLayoutId;
    private TextView idTextView;
    private RelativeLayout commit;
    private String account;

    public PersonalLoginDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Uses the default theme; account stays null unless the four-argument constructor is used.
     */
    public PersonalLoginDialog(Context context, int layoutId) {
        super(context);
        mContext = context;
        mLayoutId = layoutId;
    }

    public PersonalLoginDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        mContext = context;
        mLayoutId = layoutId;
    }

    public PersonalLoginDialog(Context context, int theme, int layoutId, String account) {
        super(context, theme);
        mContext = context;
        mLayoutId = layoutId;
        this.account = account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mLayoutId == 0) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        setContentView(mView);
        setCanceledOnTouchOutside(false);
        // Only pwd_dialog wires a close action; unlike PersonalDialog, the already-used layouts
        // here get no button listener.
        if (mLayoutId == R.layout.pwd_dialog) {
            commit = findViewById(R.id.commit_button);
            initListener();
        }
        if (mLayoutId == R.layout.email_has_used_dialog) {
            idTextView = findViewById(R.id.tv_hint);
            String email = mContext.getString(R.string.ATLoginRegisterTipsEmailHasBeenUsedDetail);
            // The account fills the hint string's format argument, so the message names the
            // address that is already used.
            email = String.format(email, account);
            idTextView.setText(email);
        }

        if (mLayoutId == R.layout.phone_num_has_used_dialog) {
            idTextView = findViewById(R.id.tv_hint);
            String phoneNumber = mContext.getString(R.string.ATLoginRegisterTipsMobHasBeenUsedDetail);
            phoneNumber = String.format(phoneNumber, account);
            idTextView.setText(phoneNumber);
        }
    }

    /**
     * Called only once commit has been found for pwd_dialog. Called for any other layout it would
     * throw, because commit is still null.
     */
    public void initListener() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
