/*
 * A general message dialog whose layout comes from the caller's layout id. If no id is given,
 * onCreate stops after super and the window stays empty. Every layout except the loading one must
 * contain a tv_ok view, which gets a dismiss listener. The email-used and phone-used layouts also
 * put the account into their hint text; the account is passed only through the four-argument
 * constructor.
 */
package com.ixteto.personal.userinfo.newpage.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixteto.personal.R;

public class PersonalDialog extends Dialog {

    private Context mContext;
    private View mView;
    private TextView okTextView;
    private TextView idTextView;
    private int mLayoutId;
    private String account;

    /**
     * Leaves mLayoutId at 0, so onCreate inflates nothing.
     */
    public PersonalDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PersonalDialog(Context context, int layoutId) {
        super(context);
        mContext = context;
        mLayoutId = layoutId;
    }

    public PersonalDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        mContext = context;
        mLayoutId = layoutId;
    }

    public PersonalDialog(Context context, int theme, int layoutId, String account) {
        super(context, theme);
        mContext = context;
        mLayoutId = layoutId;
        this.account = account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the unset default. Returning here skips inflation and every view lookup.
        if (mLayoutId == 0) {
            return;
        }
        mView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        setContentView(mView);
        setCanceledOnTouchOutside(false);
        // The loading layout gets no OK lookup or listener, so it closes only from code or by
        // cancelling.
        if (mLayoutId != R.layout.dialog_loading) {
            okTextView = findViewById(R.id.tv_ok);
            initListener();
        }
        // account is the format argument of the hint string, so the email address or phone number
        // appears in the message.
        if (mLayoutId == R.layout.email_has_used_dialog) {
            idTextView = findViewById(R.id.tv_hint);
            String email = mContext.getString(R.string.ATLoginRegisterTipsEmailHasBeenUsedDetail);
            email = String.format(email, account);
            idTextView.setText(email);
        }

        // Same as the email case but with the phone-number text. Without the four-argument
        // constructor, account is null when it is formatted.
        if (mLayoutId == R.layout.phone_num_has_used_dialog) {
            idTextView = findViewById(R.id.tv_hint);
            String phoneNumber = mContext.getString(R.string.ATLoginRegisterTipsMobHasBeenUsedDetail);
            phoneNumber = String.format(phoneNumber, account);
            idTextView.setText(phoneNumber);
        }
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
