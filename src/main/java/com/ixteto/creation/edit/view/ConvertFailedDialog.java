/*
 * Shows a modal failure dialog with cancel and retry areas, configured through Builder with an
 * optional DialogListener. The layout is inflated and bound once in the constructor. The
 * AlertDialog is created on the first show and reshown on later calls. The click handler sends
 * each area to onCancel or retry. Neither click dismisses the dialog, so the listener or caller
 * must call dismiss.
 */
package com.ixteto.creation.edit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.DialogConvertFailedBinding;

public class ConvertFailedDialog  implements View.OnClickListener{

    private AlertDialog dialog;
    private final Context context;
    private final View mRootView;
    private DialogConvertFailedBinding mBinding;
    private final DialogListener listener;

    private interface IDialogListener {
        /**
         * 取消合成
         */
        void onCancel();

        /**
         * 重试合成
         */
        void retry();
    }

    @SuppressWarnings("unused")
    public abstract static class DialogListener implements IDialogListener {
        @Override
        public void onCancel() {

        }

        @Override
        public void retry() {

        }
    }

    /**
     * 创建一个Alertdialog
     */
    public static class Builder {
        /**
         * Stays null unless setOnDialogListener is called; both clicks are then ignored.
         */
        private DialogListener listener;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * dialog监听
         */
        public Builder setOnDialogListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public ConvertFailedDialog build() {
            return new ConvertFailedDialog(context, this);
        }

    }

    private ConvertFailedDialog(Context context, Builder builder) {
        this.context = context;
        listener = builder.listener;
        // The view is inflated with no parent because it is attached later as the window content
        // in show().
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_convert_failed, null);
        mBinding= DialogConvertFailedBinding.bind(mRootView);
        mBinding.dialogCancelRl.setOnClickListener(this);
        mBinding.dialogRetryRl.setOnClickListener(this);
    }

    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return;
        }
        // This runs only on the first call. show() comes before setContentView because AlertDialog
        // sets its own layout when first shown, which would otherwise replace mRootView.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final Window window = dialog.getWindow();
        // Without a window the dialog stays empty, and later calls only reshow it without setting
        // content.
        if (null == window) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(mRootView);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * This hides the dialog but keeps the instance for reuse. It does nothing before the first
     * show or while the dialog is hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Both areas share this handler, and the view id picks the callback. Clicks from any other
        // view are ignored.
        if (v.getId() == R.id.dialog_cancel_rl){
            if (listener != null) {
                listener.onCancel();
            }
        }
        else if (v.getId() == R.id.dialog_retry_rl){
            if (listener != null) {
                listener.retry();
            }
        }
    }
}
