/*
 * Shows a modal progress dialog for a conversion, configured through Builder with an optional
 * DialogListener. The layout is inflated and bound once in the constructor, so setProgress works
 * before or after show. The AlertDialog is created on the first show and reused after that.
 * Tapping the cancel text calls the listener's onCancel, but nothing here dismisses the dialog, so
 * the caller must call dismiss.
 */
package com.ixteto.creation.edit.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.DialogConvertBinding;

public class ConvertDialog implements View.OnClickListener{

    private AlertDialog dialog;
    private final Context context;
    /**
     * This root view is inflated once and reused as the window content, so progress set while the
     * dialog is hidden is still shown when it reappears.
     */
    private final View mRootView;
    private DialogConvertBinding mBinding;
    private final DialogListener listener;

    private interface IDialogListener {
        /**
         * 取消合成
         */
        void onCancel();
    }

    @SuppressWarnings("unused")
    public abstract static class DialogListener implements IDialogListener {
        @Override
        public void onCancel() {

        }
    }

    /**
     * 创建一个Alertdialog
     */
    public static class Builder {
        /**
         * Stays null unless setOnDialogListener is called; cancel taps are then ignored.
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

        public ConvertDialog build() {
            return new ConvertDialog(context, this);
        }

    }

    private ConvertDialog(Context context, Builder builder) {
        this.context = context;
        listener = builder.listener;
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_convert, null);
        mBinding= DialogConvertBinding.bind(mRootView);
        mBinding.tvDialogCancel.setOnClickListener(this);
        // Starts the bar at 0 and the label at the dealing text followed by "0%".
        setProgress(0);
    }

    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return;
        }
        // This runs only on the first call. show() must come before setContentView because
        // AlertDialog installs its own layout when first shown, which would replace mRootView.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final Window window = dialog.getWindow();
        // Without a window the dialog stays empty, and later calls take the reuse branch above, so
        // the content is never set.
        if (null == window) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(mRootView);
    }

    public void setProgress(int progress){
        mBinding.dialogProgress.setProgress(progress);
        // For progress 45 the label reads the dealing string followed by "45%". The value is not
        // range-checked.
        mBinding.tvDialogContent.setText(context.getString(R.string.ATCreationDealing)+progress+"%");
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * This hides the dialog but keeps the instance, so a later show() reuses it. It does nothing
     * before the first show.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_cancel){
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
