/*
 * Shows a two-button delete confirmation by placing the inflated dialog_delete layout into an
 * AlertDialog window. The constructor inflates and binds that layout once and makes this object
 * the click handler for both buttons, so each show reuses the same root view. Taps go to the
 * listener set on the Builder as onCancel or onCommit, and the caller closes the dialog with
 * dismiss.
 */
package com.ixteto.creation.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.DialogDeleteBinding;
import com.ixteto.creation.edit.EditActivity;

public class DeleteDialog implements View.OnClickListener {
    private final View mRootView;
    private final Context mContext;
    /**
     * Comes from the Builder and is called in onClick without a null check, so setDialogListener
     * is required before build.
     */
    private final DialogListener listener;
    private DialogDeleteBinding mBinding;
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

        public DeleteDialog build() {
            return new DeleteDialog(context, this);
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


    public DeleteDialog(Context context, Builder builder) {
        this.mContext = context;
        this.listener = builder.listener;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        mBinding = DialogDeleteBinding.bind(mRootView);
        initListener();
    }

    public void initListener() {
        mBinding.backDialogCancel.setOnClickListener(this);
        mBinding.backDialogCommit.setOnClickListener(this);
    }

    public void show() {
        // A dialog created earlier that is now hidden is shown again as it is.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return;
        }
        // Otherwise a new AlertDialog is created, and only the newest one is kept.
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(false);
        // show() runs before the window is read, so the AlertDialog window exists. If getWindow
        // returns null, the dialog stays up without the custom layout.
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
        if (dialog != null && isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The buttons are matched by the ids back_dialog_cancel and back_dialog_commit; any other
        // clicked view is ignored.
        int id = view.getId();
        if (id == R.id.back_dialog_cancel) {
            listener.onCancel();
        } else if (id == R.id.back_dialog_commit) {
            listener.onCommit();
        }

    }

}
