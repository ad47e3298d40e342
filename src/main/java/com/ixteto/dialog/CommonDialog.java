/*
 * Provides a configurable alert dialog. Builder collects texts, icons, flags, filters and
 * listeners, and build() passes them to a private constructor. The constructor inflates one layout
 * and sets which parts are visible: title bar, content text or edit field, a "no tips" toggle row,
 * and either a pair of buttons or a single button. Each show() creates a new AlertDialog, hides
 * system bars through ImmersionBar when the context is or wraps an Activity, and puts the reused
 * root view in its window. Commit, cancel and single-button clicks notify the DialogListener and
 * dismiss. Every dismissal reaches the listener's onDismiss.
 */
package com.ixteto.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixteto.common.R;
import com.ixteto.log.IxtetoLog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 通用对话框
 */
public class CommonDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Used to inflate the layout, to create each AlertDialog and to find the Activity needed for
     * bar hiding.
     */
    private final Context context;
    private final View mRootView;
    private final LinearLayout mContentLl;
    /**
     * Null until the first show(), then replaced by a new dialog on each show().
     */
    private AlertDialog dialog;
    private DialogListener listener;
    private TextView mContentTv;
    private TextView mContentTv1;
    private final ImageView mNoTipsIv;
    /**
     * Toggled only by clicks on the no-tips row, and starts false.
     */
    private boolean isNoTips;
    /**
     * 0 means no length limit is installed on the edit field.
     */
    private int maxLength;
    /**
     * Kept so that setEditText can reinstall the filters after clearing them.
     */
    private InputFilter inputFilter;
    private final EditText mEditText;
    /**
     * Controls the row's visibility and also whether onSetNoTips is reported.
     */
    private final boolean isShowNoTips;
    private final boolean isShowEdit;
    private boolean mCancelAble = true;
    private boolean mCanceledOnTouchOutside = true;
    private final RelativeLayout mRlTitle;
    private OnDialogShowListener mOnDialogShowListener;

    /**
     * Reads every setting from the builder once. Later changes to the builder do not affect this
     * dialog.
     */
    private CommonDialog(Context context, Builder builder) {
        this.context = context;
        maxLength = 0;
        String content = builder.mContent, commit = builder.mCommit, cancel = builder.mCancel, title = builder.mTitle, singleCommit = builder.singleCommit;
        int icon = builder.icon, waringIcon = builder.waringIcon;
        boolean isSingle = builder.isSingleBnt;
        this.isShowNoTips = builder.isShowNoTips;
        boolean isShowTitle = builder.isShowTitle;
        this.isShowEdit = builder.isShowEdit;
        this.listener = builder.listener;
        this.mCancelAble = builder.mCancelAble;
        mCanceledOnTouchOutside = builder.mCanceledOnTouchOutside;
        this.mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        this.mContentTv = mRootView.findViewById(R.id.tv_dialog_content);
        // Lets long content scroll inside the text view instead of being cut off.
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.mContentTv1 = mRootView.findViewById(R.id.tv_dialog_content_1);
        this.mContentLl = mRootView.findViewById(R.id.ll_content);
        TextView commitTv = mRootView.findViewById(R.id.tv_dialog_commit);
        TextView cancelTv = mRootView.findViewById(R.id.tv_dialog_cancel);
        LinearLayout noTipsLl = mRootView.findViewById(R.id.ll_no_tips);
        TextView titleTv = mRootView.findViewById(R.id.tv_dialog_title);
        TextView singleCommitTv = mRootView.findViewById(R.id.tv_dialog_single);
        ImageView iconIv = mRootView.findViewById(R.id.icon_iv);
        ImageView waringBGIv = mRootView.findViewById(R.id.iv_waring_bg);
        ImageView waringIv = mRootView.findViewById(R.id.iv_waring);
        this.mEditText = mRootView.findViewById(R.id.et_content);
        View mLlBottom = mRootView.findViewById(R.id.bottom_layout);
        this.mNoTipsIv = mRootView.findViewById(R.id.iv_no_tips);
        this.mRlTitle = mRootView.findViewById(R.id.rl_title);


        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        mContentTv.setText(TextUtils.isEmpty(content) ? "" : content);
        mContentTv.setGravity(builder.mContentGravity);
        // Empty or null button texts fall back to string resources.
        commitTv.setText(TextUtils.isEmpty(commit) ? context.getString(R.string.ATFlyAlertOK) : commit);
        cancelTv.setText(TextUtils.isEmpty(cancel) ? context.getString(R.string.ATFlyAlertCancel) : cancel);
        singleCommitTv.setText(TextUtils.isEmpty(singleCommit) ? context.getString(R.string.ATFlyAlertOK) : singleCommit);
        noTipsLl.setVisibility(isShowNoTips ? View.VISIBLE : View.GONE);
        waringIv.setVisibility(builder.isShowWarning ? View.VISIBLE : View.GONE);
        // isNoTips is still false at this point, so the row starts with the gray icon.
        mNoTipsIv.setBackgroundResource(isNoTips ? R.mipmap.icon_checked_blue : R.mipmap.icon_checked_gray);
        if (!TextUtils.isEmpty(builder.mEditHintText)){
            mEditText.setHint(builder.mEditHintText);
        }

        // The preset text is set before the filters are installed below, so it is not shortened or
        // filtered by them.
        if (!TextUtils.isEmpty(builder.mEditText)){
            mEditText.setText(builder.mEditText);
        }

        maxLength = builder.maxLength;
        inputFilter = builder.mInputFilter;

        setInputFilter();

        // The content block and the edit field are mutually exclusive.
        if (isShowEdit) {
            mContentLl.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
        } else {
            mEditText.setVisibility(View.GONE);
            mContentLl.setVisibility(View.VISIBLE);
        }

        setContentText1(builder.mContent1);

        // The title checks interact. setShowTitle(false) hides the bar, but a non-empty title
        // makes it visible again. An empty title only hides the title text and leaves the bar as
        // it was. For example, setShowTitle(false) with title "A" gives a visible bar.
        if (!isShowTitle) {
            mRlTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)){
            mRlTitle.setVisibility(View.VISIBLE);
        } else{
            titleTv.setVisibility(View.GONE);
        }

        // Single mode hides the commit/cancel row and shows only the single button.
        if (isSingle) {
            mLlBottom.setVisibility(View.GONE);
            singleCommitTv.setVisibility(View.VISIBLE);
        } else {
            mLlBottom.setVisibility(View.VISIBLE);
            singleCommitTv.setVisibility(View.GONE);
        }

        // A nonzero icon or warning icon resource forces the title bar visible, even with
        // setShowTitle(false) or an empty title. 0 means no icon.
        if (icon != 0){
            mRlTitle.setVisibility(View.VISIBLE);
            iconIv.setVisibility(View.VISIBLE);
            iconIv.setImageResource(icon);
        }

        if (waringIcon != 0){
            mRlTitle.setVisibility(View.VISIBLE);
            waringBGIv.setVisibility(View.VISIBLE);
            waringBGIv.setImageResource(waringIcon);
        }

        // All clickable parts route through onClick, which dispatches on the view id.
        commitTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        noTipsLl.setOnClickListener(this);
        singleCommitTv.setOnClickListener(this);
        mOnDialogShowListener = builder.mOnDialogShowListener;
    }

    /**
     * Can be called after build to change the second content line. Null or empty hides it.
     */
    public void setContentText1(String contentText1) {
        if (TextUtils.isEmpty(contentText1)) {
            mContentTv1.setVisibility(View.GONE);
        } else {
            mContentTv1.setVisibility(View.VISIBLE);
            mContentTv1.setText(contentText1);
        }
    }

    public void show() {
        // Closing an earlier dialog here also releases its bar hiding.
        dismiss();
        dialog = new AlertDialog.Builder(context).create();
        // Registered on every new dialog, so back presses and outside touches also reach
        // onDismiss.
        dialog.setOnDismissListener(this);
        dialog.setCancelable(mCancelAble);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        dialog.setOnShowListener(dialogInterface -> {
            if (mOnDialogShowListener != null) {
                mOnDialogShowListener.onShow();
            }
        });
        // ImmersionBar needs an Activity. A ContextWrapper is unwrapped one level only. Any other
        // context skips bar hiding.
        if (context instanceof Activity) {
            ImmersionBar.with((Activity) context, dialog).hideBar(BarHide.FLAG_HIDE_BAR).init();
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                ImmersionBar.with((Activity) baseContext, dialog).hideBar(BarHide.FLAG_HIDE_BAR).init();
            }
        }
        // The window attributes and content are set after show(), on the window of the dialog just
        // shown.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Keeps the soft keyboard hidden when the dialog opens, even in edit mode.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        // Replaces the window's flags with FLAG_DIM_BEHIND alone instead of adding it to them. A
        // dimAmount of 0.5 darkens the screen behind by half.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The root view is reused across shows, so it must leave its previous window before it is
        // set again.
        if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        window.setContentView(mRootView);
    }

    /**
     * Clears the filters first so the new text is kept whole. For example, with maxLength 5,
     * "abcdefg" keeps all 7 characters. The cursor then moves to the end, and the reinstalled
     * filters affect only further typing.
     */
    public void setEditText(String str) {
        mEditText.setFilters(new InputFilter[]{});
        mEditText.setText(str);
        mEditText.setSelection(mEditText.getText().length());
        setInputFilter();
    }

    /**
     * Covers four cases. With both set, the custom filter runs before the length filter. With one
     * set, only that filter is installed. With neither set, the current filters are left
     * untouched.
     */
    private void setInputFilter() {
        if (inputFilter != null) {
            if (maxLength != 0) {
                mEditText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(maxLength)});
            } else {
                mEditText.setFilters(new InputFilter[]{inputFilter});
            }
        } else {
            if (maxLength != 0) {
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
        }
    }

    /**
     * Counts untrimmed text. For example, " ab " gives 4 here, while onCommit receives "ab".
     */
    public int getEditTextLength(){
        return mEditText.getText().toString().length();
    }

    public void setEditTextInputType(int type){
        mEditText.setInputType(type);
    }

    /**
     * The trimmed text is what onCommit(String) receives.
     */
    private String getEditText() {
        return mEditText.getText().toString().trim();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Uses the same Activity lookup as show(). Any Throwable from ImmersionBar is logged and
     * dropped so that dismiss still closes the dialog.
     */
    private void hideBar() {
        try {

            if (context instanceof Activity) {
                ImmersionBar.destroy((Activity) context, dialog);
            } else if (context instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    ImmersionBar.destroy((Activity) baseContext, dialog);
                }
            }
        } catch (Throwable throwable) {
            IxtetoLog.i("Dialog", "hide bar error " + throwable);
        }
    }

    /**
     * Does nothing when there is no dialog or it is already closed, and releases bar hiding before
     * closing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            hideBar();
            dialog.dismiss();
        }
    }

    /**
     * Null is ignored, so pass an empty string to clear the content.
     */
    public void updateContentText(String contentText) {
        if (mContentTv != null && contentText != null) {
            mContentTv.setText(contentText);
        }
    }

    public void setContextColor(int color) {
        if (mContentTv != null) {
            mContentTv.setTextColor(color);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_dialog_commit) {
            // Both onCommit overloads are called: first the one without arguments, then the one
            // with the trimmed edit text. The dialog is dismissed after the listener returns.
            if (listener != null) {
                listener.onCommit();
                listener.onCommit(getEditText());
            }
            dismiss();
        } else if (i == R.id.tv_dialog_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (i == R.id.ll_no_tips) {
            // The icon is updated on every click. The callback is made only when the row was
            // configured to show.
            isNoTips = !isNoTips;
            mNoTipsIv.setBackgroundResource(isNoTips ? R.mipmap.icon_checked_blue : R.mipmap.icon_checked_gray);
            if (listener != null && isShowNoTips) {
                listener.onSetNoTips(isNoTips);
            }
        } else if (i == R.id.tv_dialog_single) {
            // Dismisses before calling onSingle, the reverse of the commit and cancel branches.
            dismiss();
            if (listener != null) {
                listener.onSingle();
            }
        }
    }

    /**
     * Called for every way the dialog closes, through the listener set in show().
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Called from the dialog's own show listener after it is displayed.
     */
    public interface OnDialogShowListener {
        void onShow();
    }

    /**
     * Defaults: title shown, cancelable, outside touch cancels, content centered. Every other flag
     * is off, every text is null and every number is 0.
     */
    public static class Builder {

        private final Context context;
        private boolean isShowNoTips;
        private boolean isSingleBnt;
        private boolean isShowEdit;
        private boolean isShowTitle = true;
        private boolean isShowWarning;
        private String mCommit, mCancel, mTitle, mContent1, mEditHintText, mEditText;
        private String mContent;
        private String singleCommit;
        private DialogListener listener;
        private int maxLength;
        private int icon;
        private int waringIcon;
        private int mContentGravity = Gravity.CENTER;
        private boolean mCancelAble = true;
        private InputFilter mInputFilter;
        private boolean mCanceledOnTouchOutside = true;
        private OnDialogShowListener mOnDialogShowListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledOnTouchOutside(boolean mCanceledOnTouchOutside) {
            this.mCanceledOnTouchOutside = mCanceledOnTouchOutside;
            return this;
        }

        /**
         * 0 means no limit. The limit applies to typing, not to preset text.
         */
        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setContentText(String content) {
            this.mContent = content;
            return this;
        }

        /**
         * contentGravity is a Gravity value applied to the content text.
         */
        public Builder setContentText(String content, int contentGravity) {
            this.mContent = content;
            this.mContentGravity = contentGravity;
            return this;
        }

        public Builder setContentText1(String content1) {
            this.mContent1 = content1;
            return this;
        }

        public Builder setCommitText(String commit) {
            this.mCommit = commit;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.mCancel = cancel;
            return this;
        }

        /**
         * Shows the no-tips row and enables the onSetNoTips callback.
         */
        public Builder isShowNoTips(boolean noTips) {
            this.isShowNoTips = noTips;
            return this;
        }

        public Builder isShowWarning(boolean isShowWarning) {
            this.isShowWarning = isShowWarning;
            return this;
        }

        public Builder setOnDialogListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnShowListener(OnDialogShowListener listener) {
            this.mOnDialogShowListener = listener;
            return this;
        }

        /**
         * A non-empty title makes the title bar visible whatever setShowTitle says.
         */
        public Builder setmTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * Takes a drawable resource id. Nonzero shows it and forces the title bar visible.
         */
        public Builder setWaringIcon(int waringIcon) {
            this.waringIcon = waringIcon;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        /**
         * True swaps the commit/cancel pair for the single button.
         */
        public Builder setSingleBnt(boolean singleBnt) {
            isSingleBnt = singleBnt;
            return this;
        }

        /**
         * True shows the edit field in place of the content text.
         */
        public Builder setShowEdit(boolean showEdit) {
            isShowEdit = showEdit;
            return this;
        }

        public Builder setSingleCommit(String singleCommit) {
            this.singleCommit = singleCommit;
            return this;
        }

        /**
         * False hides the title bar only when there is no title, icon or warning icon.
         */
        public Builder setShowTitle(boolean showTitle) {
            isShowTitle = showTitle;
            return this;
        }

        public Builder setEditHintText(String hintText) {
            this.mEditHintText = hintText;
            return this;
        }

        public Builder setEditText(String editText) {
            this.mEditText = editText;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.mCancelAble = cancelAble;
            return this;
        }

        /**
         * Runs before the length filter when both are set.
         */
        public Builder setEditFilter(InputFilter inputFilter) {
            this.mInputFilter = inputFilter;
            return this;
        }

        /**
         * Each call inflates a fresh layout and returns an independent dialog.
         */
        public CommonDialog build() {
            return new CommonDialog(context, this);
        }
    }

    /**
     * Empty defaults let callers override only the callbacks they need.
     */
    public static abstract class DialogListener implements IDialogListener {
        @Override
        public void onCommit() {
            // Default empty implementation
        }

        @Override
        public void onCommit(String str) {
            // Default empty implementation
        }

        @Override
        public void onCancel() {
            // Default empty implementation
        }

        @Override
        public void onDismiss() {
            // Default empty implementation
        }

        @Override
        public void onSetNoTips(boolean isNoTips) {
            // Default empty implementation
        }

        @Override
        public void onSingle() {
            // Default empty implementation
        }
    }

    /**
     * Private, so callers implement callbacks only by extending DialogListener.
     */
    private interface IDialogListener {
        void onCommit();

        void onCommit(String str);

        void onCancel();

        void onDismiss();

        void onSetNoTips(boolean isNoTips);

        void onSingle();
    }
}
