/*
 * Modal dialog that shows download progress as a ring and a percentage. Its views are inflated and
 * looked up in onCreate, so setProgress and setDesc only take effect once the dialog has been
 * created; earlier calls are dropped by their null checks. The window is centered, wraps its
 * content and has a transparent background.
 */
package com.ixteto.album.browse.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixteto.album.R;

/**
 * Round progress dialog for downloads. It has no cancel button, and the back key is reported
 * through OnCancelCallBack.
 */
public class DownloadProgDialog extends Dialog {

    private Context mContext;
    private RoundProgressBar rpb ;
    private TextView tvProgress;
    private TextView tvDesc;

    private OnCancelCallBack onCancelCallBack;


    public DownloadProgDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view =LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.dialog_progress,null);
        setContentView(view);
        initView(view);
        // Touches outside the dialog do not dismiss it; the back key is handled in onKeyDown.
        setCanceledOnTouchOutside(false);
        initWindowAttr();
    }

    private void initWindowAttr() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER ;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT ;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT ;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initView(View view) {
        rpb = view.findViewById(R.id.rpb);
        tvProgress = view.findViewById(R.id.tv_progress);
        // tvDesc is found through the dialog's own findViewById, which works only because
        // setContentView ran just before initView.
        tvDesc = findViewById(R.id.tv_desc);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        // With the button hidden, the back key is the only way to reach OnCancelCallBack.
        tv_cancel.setVisibility(View.GONE);
    }



    /**
     * The value is not clamped. For example, 37 gives a 133.2° arc and the text 37%, and values
     * above 100 pass through unchanged.
     */
    public void setProgress(int progress){
        if(rpb!=null){
            rpb.setProgress(progress);
        }
        if (tvProgress!=null){
            tvProgress.setText(progress+"%");
        }
    }

    /**
     * The text is not stored, so a description set before the dialog is created is lost.
     */
    public void setDesc(String desc){
        if (tvDesc!=null){
            tvDesc.setText(desc);
        }
    }

    public void setOnCancelCallBack(OnCancelCallBack onCancelCallBack) {
        this.onCancelCallBack = onCancelCallBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back fires onCancel while showing. super still runs afterwards, so
        // back dismisses as usual.
        if(isShowing() && keyCode == KeyEvent.KEYCODE_BACK){
            if(onCancelCallBack!=null){
                onCancelCallBack.onCancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnCancelCallBack{
        void onCancel();
    }
}
