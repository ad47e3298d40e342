/*
 * Shows a centered download progress dialog with a round progress bar, a "num of total" line from
 * ATAlbumDownloading, and a speed readout split into number and unit next to a wifi icon. onCreate
 * looks up the views and paints the starting counts at rate 0. The caller then sends setProgress
 * and setSpeed updates while the download runs. The cancel button and the back key both report
 * through OnCancelCallBack, and the button also dismisses.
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

public class DownloadProgressDialog extends Dialog {

    private Context mContext;
    private DownloadRoundProgressBar rpb;
    private TextView mProgressDesc;
    private int num;
    private int total;
    private OnCancelCallBack onCancelCallBack;

    private View ivWifiIcon;
    private TextView tvSpeed;
    private TextView tvUnit;

    public DownloadProgressDialog(Context context, int num, int total) {
        super(context);
        mContext = context;
        this.num = num;
        this.total = total;
    }

    public DownloadProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext.getApplicationContext())
                .inflate(R.layout.download_dialog_progress, null);
        setContentView(view);
        initView(view);
        // Outside taps are ignored, leaving the cancel button and back as the ways the user can
        // close it.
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
        mProgressDesc = view.findViewById(R.id.tv_process_desc);
        tvSpeed = view.findViewById(R.id.tv_speed);
        ivWifiIcon = view.findViewById(R.id.iv_speed_tag);
        tvUnit = view.findViewById(R.id.tv_unit);

        // The icon starts disabled, and setSpeed only changes its visibility, never this enabled
        // state.
        ivWifiIcon.setEnabled(false);
        // Paints the initial state at rate 0 with the constructor's counts, before any update
        // arrives.
        setProgress(0, num, total);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            //取消下载
            if (onCancelCallBack != null) {
                onCancelCallBack.onCancel();
            }
            dismiss();
        });
    }

    /**
     * rate goes straight to the progress bar. The text is reformatted on every call, even when num
     * and total are unchanged.
     */
    public void setProgress(int rate, int num, int total) {
        if (rpb != null) {
            rpb.setProgress(rate);
        }
        if (mProgressDesc != null) {
            mProgressDesc.setText(String.format(mContext.getString(R.string.ATAlbumDownloading), num, total));
        }
    }

    /**
     * Must run after onCreate: unlike setProgress, it does not check for null views, and speed
     * must be non-null. Visibility is only set when it differs from the current value.
     */
    public void setSpeed(String speed, boolean showWifiIcon) {
        int ivStatus;
        if (showWifiIcon) {
            ivStatus = View.VISIBLE;
        } else {
            ivStatus = View.INVISIBLE;
        }
        if (ivWifiIcon.getVisibility() != ivStatus) {
            ivWifiIcon.setVisibility(ivStatus);
        }

        // Order matters: "KB/S" contains "B/S", so it is tested first. For "12.5KB/S" the number
        // shows "12.5" and the unit shows "KB/S". A string with none of the three units leaves
        // both views as they were.
        if (speed.contains("M/S")) {
            tvSpeed.setText(speed.replace("M/S", ""));
            tvUnit.setText("M/S");
        } else if (speed.contains("KB/S")) {
            tvSpeed.setText(speed.replace("KB/S", ""));
            tvUnit.setText("KB/S");
        } else if (speed.contains("B/S")) {
            tvSpeed.setText(speed.replace("B/S", ""));
            tvUnit.setText("B/S");
        }


    }

    public void setOnCancelCallBack(OnCancelCallBack onCancelCallBack) {
        this.onCancelCallBack = onCancelCallBack;
    }

    public interface OnCancelCallBack {
        void onCancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing() && onCancelCallBack != null) {
            onCancelCallBack.onCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

}
