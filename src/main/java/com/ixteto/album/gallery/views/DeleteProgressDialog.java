/*
 * Shows a centered progress dialog for a deletion, with a round progress bar and a "num of total"
 * line built from the ATAlbumDeleting string. The caller creates it with the starting counts,
 * shows it, then sends updates through setProgress. The views exist only after onCreate, so
 * updates sent earlier are dropped by the null checks. The cancel button and the back key both
 * report through OnCancelCallBack, and the button also dismisses.
 */
package com.ixteto.album.gallery.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixteto.album.R;
import com.ixteto.ui.widget.DownloadRoundProgressBar;

public class DeleteProgressDialog extends Dialog {

    private Context mContext;
    private DownloadRoundProgressBar rpb;
    private TextView mProgressDesc;
    private int num;
    private int total;
    private OnCancelCallBack onCancelCallBack;

    public DeleteProgressDialog(Context context, int num, int total) {
        super(context);
        mContext = context;
        this.num = num;
        this.total = total;
    }

    /**
     * This constructor leaves num and total at 0, so the first text shows 0 and 0 until
     * setProgress is called.
     */
    public DeleteProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating through the application context means the views take the application theme,
        // not the dialog's themeResId.
        View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.delete_dialog_progress, null);
        setContentView(view);
        initView(view);
        // Taps outside do not close it, so it closes through the cancel button, back, or a dismiss
        // from code.
        setCanceledOnTouchOutside(false);
        initWindowAttr();
    }

    private void initWindowAttr() {
        Window window = getWindow();
        //设置弹窗样式
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(@NonNull View view) {
        rpb = view.findViewById(R.id.rpb);
        mProgressDesc = ((TextView) view.findViewById(R.id.tv_process_desc));
        if (mProgressDesc != null) {
            mProgressDesc.setText(String.format(mContext.getString(R.string.ATAlbumDeleting), num, total));
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            //取消删除
            if (onCancelCallBack != null) {
                onCancelCallBack.onCancel();
            }
            dismiss();
        });
    }

    /**
     * progress is truncated, not rounded, to an int: 42.9 becomes 42. Only the text changes here;
     * the num and total fields keep their constructor values.
     */
    public void setProgress(double progress, int num, int total) {
        if (rpb != null) {
            rpb.setProgress((int) progress);
        }
        if (mProgressDesc != null) {
            mProgressDesc.setText(String.format(mContext.getString(R.string.ATAlbumDeleting), num, total));
        }
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null turns reporting
     * off.
     */
    public void setOnCancelCallBack(OnCancelCallBack onCancelCallBack) {
        this.onCancelCallBack = onCancelCallBack;
    }

    public interface OnCancelCallBack {
        void onCancel();
    }


    /**
     * Only back reports a cancel while the dialog is showing. Default handling still runs
     * afterwards, so back also dismisses the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing() && onCancelCallBack != null) {
            onCancelCallBack.onCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

}
