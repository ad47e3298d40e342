/*
 * Shows a short, centered toast with a custom success layout through one lazily created shared
 * instance. Each show call inflates a fresh view and builds a new Toast.
 */
package com.ixteto.album.browse.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixteto.album.R;

/**
 * Description: {自定义导出、下载成功toast }
 */
public class SuccessToast {

    private static SuccessToast mInstance;

    private SuccessToast(){}

    public static SuccessToast getInstance(){
        if(mInstance==null){
            mInstance = new SuccessToast();
        }
        return mInstance;
    }

    public void show(Context ctx){
        show(ctx,null);
    }

    public void show(Context ctx,String desc){
        View toastRoot = LayoutInflater.from(ctx).inflate(R.layout.download_success_toast, null);
        TextView text= (TextView) toastRoot.findViewById(R.id.tv_desc);
        // A null or empty desc leaves the layout's default text in place, and show(ctx) always
        // takes this path.
        if(!TextUtils.isEmpty(desc)){
            text.setText(desc);
        }
        Toast toast =new Toast(ctx);
        toast.setGravity(Gravity.CENTER, 0, 0);

        //设置要显示自定义视图
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
}
