/*
 * Lets the user pick an output resolution of 720p, 1080p or 4K and then cancel or confirm. Each
 * resolution has a checkbox image and a separate hot-spot view. A tap on either is mapped to the
 * checkbox id, stored in checkBoxId, reported through the listener's changeCheckBox and logged as
 * a tracker click event for that resolution. onClick does not redraw the images, so a listener
 * that wants the blue highlight to follow the tap must call setCheckBoxState. The constructor
 * selects 720p in both the stored id and the images, so they start in agreement.
 */
package com.ixteto.creation.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.creation.R;
import com.ixteto.creation.databinding.DialogCreatevideoBinding;

public class CreateVideoDialog implements View.OnClickListener {
    private final View mRootView;
    private final Context mContext;
    private final DialogListener listener;
    private DialogCreatevideoBinding mBinding;
    private Dialog dialog;
    /**
     * onClick sets this only to one of the three checkbox ids, even when the tap came from a
     * hot-spot view.
     */
    private int checkBoxId;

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

        public CreateVideoDialog build() {
            return new CreateVideoDialog(context, this);
        }
    }

    /* 监听器 */
    public interface IDialogListener {
        void onCancel();

        void onCommit();

        void changeCheckBox(int id);

    }

    /* 监听器 */
    public static abstract class DialogListener implements IDialogListener {
        public void onCancel() {
        }

        public void onCommit() {
        }

        public void changeCheckBox(int id) {
        }
    }


    public CreateVideoDialog(Context context, Builder builder) {
        this.mContext = context;
        this.listener = builder.listener;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_createvideo, null);
        mBinding = DialogCreatevideoBinding.bind(mRootView);
        initListener();
        /* 默认720p*/
        setCheckBoxId(R.id.checkbox_720p);
        setCheckBoxState(R.id.checkbox_720p);
    }

    public void initListener() {
        mBinding.dialogCancelRl.setOnClickListener(this);
        mBinding.dialogRetryRl.setOnClickListener(this);
        mBinding.checkbox720p.setOnClickListener(this);
        mBinding.checkbox1080p.setOnClickListener(this);
        mBinding.checkbox4k.setOnClickListener(this);
        mBinding.clickHot1080p.setOnClickListener(this);
        mBinding.clickHot720p.setOnClickListener(this);
        mBinding.clickHot4k.setOnClickListener(this);

    }

    /**
     * Returns the last stored choice, for example R.id.checkbox_4k after a tap on click_hot_4k.
     */
    public int getCheckBoxId() {
        return checkBoxId;
    }

    public void setCheckBoxId(int checkBoxId) {
        this.checkBoxId = checkBoxId;
    }

    public void show() {
        // Re-showing a hidden dialog returns early, so the screen event below is logged only when
        // a new AlertDialog is created.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return;
        }
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setContentView(mRootView);
        }
        // mContext is cast to Activity, so the dialog must be built with an Activity context or
        // this throws ClassCastException.
        IxtetoTracker.get().trackScreen((Activity)mContext, "sky_creation_event", "create_output_pop");
    }

    /*更新Checkbox UI*/
    public void setCheckBoxState(int id) {
        // Example: id R.id.checkbox_1080p turns the 1080p image blue and the other two grey. Any
        // id outside the three checkbox ids leaves all images as they were.
        if (id == R.id.checkbox_720p) {
            mBinding.checkbox720p.setImageResource(R.drawable.ic_menu_title_cb_blue);
            mBinding.checkbox1080p.setImageResource(R.drawable.ic_menu_title_cb_grey);
            mBinding.checkbox4k.setImageResource(R.drawable.ic_menu_title_cb_grey);
        } else if (id == R.id.checkbox_1080p) {
            mBinding.checkbox720p.setImageResource(R.drawable.ic_menu_title_cb_grey);
            mBinding.checkbox1080p.setImageResource(R.drawable.ic_menu_title_cb_blue);
            mBinding.checkbox4k.setImageResource(R.drawable.ic_menu_title_cb_grey);
        } else if (id == R.id.checkbox_4k) {
            mBinding.checkbox720p.setImageResource(R.drawable.ic_menu_title_cb_grey);
            mBinding.checkbox1080p.setImageResource(R.drawable.ic_menu_title_cb_grey);
            mBinding.checkbox4k.setImageResource(R.drawable.ic_menu_title_cb_blue);
        }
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
        if (id == R.id.dialog_cancel_rl) {
            // Cancel and commit only notify the listener; the dialog stays open until dismiss is
            // called.
            listener.onCancel();

        } else if (id == R.id.dialog_retry_rl) {
            listener.onCommit();

        } else if (id == R.id.checkbox_720p || id == R.id.click_hot_720p) {
            setCheckBoxId(R.id.checkbox_720p);
            listener.changeCheckBox(R.id.checkbox_720p);
            //trackClick
            IxtetoTracker.get().trackClick((Activity)mContext, "sky_creation_event", "create_output_low");

        } else if (id == R.id.checkbox_1080p || id == R.id.click_hot_1080p) {
            setCheckBoxId(R.id.checkbox_1080p);
            listener.changeCheckBox(R.id.checkbox_1080p);
            //trackClick
            IxtetoTracker.get().trackClick((Activity)mContext, "sky_creation_event", "create_output_mid");

        } else if (id == R.id.checkbox_4k || id == R.id.click_hot_4k) {
            setCheckBoxId(R.id.checkbox_4k);
            listener.changeCheckBox(R.id.checkbox_4k);
            //trackClick
            IxtetoTracker.get().trackClick((Activity)mContext, "sky_creation_event", "create_output_high");

        }
    }

}
