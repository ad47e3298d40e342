/*
 * Shows a centered dialog reporting a failed download, with the text passed at construction and
 * one button that reports through OnCommitCallback and then dismisses. Besides the button, a key
 * press while the dialog is showing also reports a commit before default key handling runs.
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

public class DownloadFailedDialog extends Dialog {

    private Context mContext;
    private DownloadRoundProgressBar rpb;
    private TextView tvContent;
    private OnCommitCallback onCommitCallback;
    private String content;

    /**
     * cursize becomes the message shown in the content view once onCreate runs.
     */
    public DownloadFailedDialog(Context context, String cursize) {
        super(context);
        mContext = context;
        this.content = cursize;
    }

    /**
     * This constructor sets no content, so the content view is given a null string.
     */
    public DownloadFailedDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.download_dialog_failed, null);
        setContentView(view);
        initView(view);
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

        // Unlike the progress dialogs, no null check guards this view: the layout must contain
        // R.id.content, or setText throws a NullPointerException.
        tvContent = ((TextView) view.findViewById(R.id.content));

        tvContent.setText(content);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (onCommitCallback != null) {
                onCommitCallback.onCommit();
            }
            dismiss();
        });
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnCommitCallBack(OnCommitCallback onCommitCallback) {
        this.onCommitCallback = onCommitCallback;
    }

    public interface OnCommitCallback {
        void onCommit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code reaches the callback, not only back, and each onKeyDown call fires it,
        // including repeats while a key is held.
        if (isShowing() && onCommitCallback != null) {
            onCommitCallback.onCommit();
        }
        return super.onKeyDown(keyCode, event);
    }

}
