/*
 * Fetches the theme material list through the shared CreativeMaterialHttpManager and forwards each
 * non-null result to the caller's ICallback. A null success result is dropped, so the caller gets
 * neither onSuccess nor fail for it. Cancelling goes to the same manager instance.
 */
package com.ixteto.creation.theme;

import android.content.Context;

import com.ixteto.meishe.service.CreativeMaterialHttpManager;
import com.ixteto.meishe.bean.CreativeMaterialBean;
import com.ixteto.utils.NetWorkUtil;

public class CreationThemeModel implements CreationThemeContract.Model {
    private Context mContext;

    public CreationThemeModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getMaterialList(CreationThemeContract.ICallback callback) {
        CreativeMaterialHttpManager.get().getRequest(mContext, 4, new CreativeMaterialHttpManager.ICallback() {
            @Override
            public void onSuccess(CreativeMaterialBean creativeMaterialBean) {
                // Filtering null here lets the presenter and fragment assume a non-null bean on
                // success.
                if (creativeMaterialBean != null) {
                    callback.onSuccess(creativeMaterialBean);
                }
            }

            @Override
            public void fail(Throwable e) {
                callback.fail(e);
            }
        });
    }

    @Override
    public void downloadTheme(String filename, String url, CreationThemeContract.DownloadICallback callback) {
        NetWorkUtil.isNetworkConnected(mContext);
    }

    @Override
    public void cancalCall() {
        CreativeMaterialHttpManager.get().cancelCall();
    }
}
