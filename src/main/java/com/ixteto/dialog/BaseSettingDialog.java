/*
 * Shows one settings layout in a transparent AlertDialog. The layout is inflated once in the
 * constructor and reused on every show, and the close icon dismisses the dialog through this
 * class's own click handler.
 */
package com.ixteto.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.ixteto.common.R;

public class BaseSettingDialog implements View.OnClickListener{

    private final Context context;
    private final View mRootView;
    private final ImageView mCloseView;
    private AlertDialog dialog;

    public BaseSettingDialog(final Context context) {
        this.context = context;

        this.mRootView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_base_setting, null);

        this.mCloseView = mRootView.findViewById(R.id.iv_delete);
        mCloseView.setOnClickListener(this);
    }

    public void show() {
        // Closes any dialog still open from an earlier call before a new one is built.
        dismiss();
        // Detaches the reused root view from the previous dialog's window, because a view that
        // already has a parent cannot be set as content again.
        if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(mRootView);
        }
    }

    public boolean isShowing(){
        return dialog != null && dialog.isShowing();
    }


    public void dismiss(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_delete) {
            dismiss();
        }
    }
}
