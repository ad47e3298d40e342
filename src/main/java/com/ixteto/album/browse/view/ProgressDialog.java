/*
 * Modal progress dialog for render or delete work that uses the round progress layout with a
 * visible cancel button. The type chosen at construction decides, in initView, whether the
 * percentage text is shown. The description is cached, so setDesc may be called before show and is
 * applied when onCreate runs initView. Cancelling through the button or the first back press calls
 * the optional OnCancelCallBack and then dismisses.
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

import androidx.annotation.NonNull;

import com.ixteto.album.R;

public class ProgressDialog extends Dialog {

    public static final int TYPE_RENDER = 1 ;
    public static final int TYPE_DELETE = 2 ; // 删除时隐藏进度文字

    private Context mContext;
    private RoundProgressBar rpb ;
    private TextView tvProgress;
    private TextView tvDesc;

    private OnCancelCallBack onCancelCallBack;

    /**
     * There is no setter, so the type is fixed per instance and read once in initView.
     */
    private int type = TYPE_RENDER;

    private String desc = null ; // 描述信息

    public ProgressDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ProgressDialog(@NonNull Context context, int type) {
        super(context);
        this.mContext = context;
        this.type = type ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view =LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.dialog_progress,null);
        setContentView(view);
        initView(view);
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
        // Found through the dialog's findViewById, which relies on setContentView having run just
        // before initView.
        tvDesc = findViewById(R.id.tv_desc);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        // The callback runs before dismiss, so the dialog still reports as showing inside it.
        tv_cancel.setOnClickListener((v)->{
            if(onCancelCallBack!=null){
                onCancelCallBack.onCancel();
            }
            dismiss();
        });

        // Any type other than TYPE_DELETE shows the percentage text.
        if(type==TYPE_DELETE){
            tvProgress.setVisibility(View.GONE);
        }else{
            tvProgress.setVisibility(View.VISIBLE);
        }
        if(desc!=null){
            tvDesc.setText(desc);
        }
    }



    /**
     * Before onCreate both views are null and the value is dropped, unlike setDesc. For
     * TYPE_DELETE the text is still updated but stays hidden.
     */
    public void setProgress(int progress){
        if(rpb!=null){
            rpb.setProgress(progress);
        }
        if (tvProgress!=null){
            tvProgress.setText(progress+"%");
        }
    }

    public void setDesc(String desc){
        this.desc = desc;
        if (tvDesc!=null){
            tvDesc.setText(desc);
        }
    }

    public void setOnCancelCallBack(OnCancelCallBack onCancelCallBack) {
        this.onCancelCallBack = onCancelCallBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press fires onCancel and dismisses while showing, and super then handles the key normally.
        if(isShowing() && keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
            if(onCancelCallBack!=null){
                onCancelCallBack.onCancel();
            }
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnCancelCallBack{
        void onCancel();
    }
}
