/*
 * Asks for a new name in an AlertDialog that hosts the inflated dialog_rename layout, with a text
 * field pre-filled from the Builder's name. show makes the window focusable for the input method
 * and requests the soft keyboard, so the user can type at once. Either button first hides the
 * keyboard and then reports to the listener: onCancel, or onCommit with the field's current text.
 */
package com.ixteto.creation.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.DialogRenameBinding;

public class RenameDialog implements View.OnClickListener {
    private final View mRootView;
    private final Context mContext;
    private final DialogListener listener;
    private DialogRenameBinding mBinding;
    private Dialog dialog;

    /* 属性构造器 */
    public static class Builder {
        private final Context context;
        private DialogListener listener;
        /**
         * Must be set before build, since the constructor reads its length and a null name throws
         * NullPointerException.
         */
        private String name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public RenameDialog build() {
            return new RenameDialog(context, this, name);
        }
    }

    /* 监听器 */
    public interface IDialogListener {
        void onCancel();

        void onCommit(String name);
    }

    /* 监听器 */
    public static abstract class DialogListener implements IDialogListener {
        public void onCancel() {
        }

        public void onCommit(String name) {
        }
    }


    public RenameDialog(Context context, Builder builder, String name) {
        this.mContext = context;
        this.listener = builder.listener;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        mBinding = DialogRenameBinding.bind(mRootView);
        mBinding.edit.setText(name);
        // Places the cursor after the last character; for the name "clip" the selection index is
        // 4.
        mBinding.edit.setSelection(name.length());
        initListener();
    }

    public void initListener() {
        mBinding.backDialogCancel.setOnClickListener(this);
        mBinding.backDialogCommit.setOnClickListener(this);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return;
        }
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // AlertDialog marks its window FLAG_ALT_FOCUSABLE_IM when its own content has no text
        // editor. Clearing that flag, together with FLAG_NOT_FOCUSABLE, lets the keyboard attach
        // to the edit field that setContentView adds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the keyboard to be shown when the window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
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
        int id = view.getId();
        if (id == R.id.back_dialog_cancel) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding uses the edit field's window token, so it runs while the field is still
            // attached, before the listener may dismiss the dialog.
            imm.hideSoftInputFromWindow(mBinding.edit.getWindowToken(), 0);
            listener.onCancel();

        } else if (id == R.id.back_dialog_commit) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mBinding.edit.getWindowToken(), 0);
            // The text is passed as typed, with no trimming or empty check, so an empty string can
            // reach onCommit.
            listener.onCommit(mBinding.edit.getText().toString());
        }

    }

}
