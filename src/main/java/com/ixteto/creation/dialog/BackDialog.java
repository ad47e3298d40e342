/*
 * Shows a two-button confirmation in an AlertDialog whose window content is replaced by the
 * inflated dialog_back layout. The Builder carries the context and listener. The constructor
 * inflates and binds the layout once and registers this object as the click handler for both
 * buttons, so every show reuses the same root view. Taps are forwarded to the listener as onCancel
 * or onCommit. The dialog does not close itself, so the caller must call dismiss.
 */
package com.ixteto.creation.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.DialogBackBinding;
import com.ixteto.creation.edit.EditActivity;

public class BackDialog implements View.OnClickListener {
    private final View mRootView;
    private final Context mContext;
    /**
     * Set only from the Builder; onClick calls it without a null check, so setDialogListener must
     * be called before build.
     */
    private final DialogListener listener;
    private DialogBackBinding mBinding;
    private Dialog dialog;
    private EditActivity editActivity;

    /* 属性构造器 */
    public static class Builder {
        private final Context context;
        private DialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public BackDialog build() {
            return new BackDialog(context, this);
        }
    }

    /* 监听器 */
    public interface IDialogListener {
        void onCancel();

        void onCommit();
    }

    /* 监听器 */
    public static abstract class DialogListener implements IDialogListener {
        public void onCancel() {
        }

        public void onCommit() {
        }
    }


    public BackDialog(Context context, Builder builder) {
        this.mContext = context;
        this.listener = builder.listener;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_back, null);
        mBinding = DialogBackBinding.bind(mRootView);
        initListener();
    }


    public void initListener() {
        mBinding.backDialogCancel.setOnClickListener(this);
        mBinding.backDialogCommit.setOnClickListener(this);
    }

    public void show() {
        // A dialog that was created earlier and is now hidden is shown again with its existing
        // content.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return;
        }
        // A call with no closed earlier dialog creates a new AlertDialog, and only the newest one is
        // kept in dialog.
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(false);
        // The custom content is set only after show(), once the AlertDialog has built its window;
        // a null window leaves the plain dialog showing.
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(mRootView);
    }

    public Boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing if show was never called or the dialog is already hidden; the Dialog is
        // kept so the next show reuses it.
        if (dialog != null && isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_dialog_cancel) {
            listener.onCancel();
        } else if (id == R.id.back_dialog_commit) {
            listener.onCommit();
        }
    }

}
