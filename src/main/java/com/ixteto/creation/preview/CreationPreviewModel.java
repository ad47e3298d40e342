/*
 * Starts template downloads through the shared HttpManager after checking connectivity, and relays
 * each success, failure and progress event to the caller's callback. Without a network the failure
 * is reported at once and no request is made, and cancelCall leaves cancellation to the same
 * shared manager.
 */
package com.ixteto.creation.preview;

import android.content.Context;

import com.ixteto.creation.http.HttpManager;
import com.ixteto.utils.NetWorkUtil;

import java.io.IOException;

public class CreationPreviewModel implements CreationPreviewContract.Model {

    private Context mContext;

    public CreationPreviewModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void downloadTheme(String url, String parent, String fileName, boolean isUnzip, CreationPreviewContract.DownloadICallback downloadICallback) {
        // With no network it reports a failure to the callback and returns without downloading.
        if (!NetWorkUtil.isNetworkConnected(mContext)) { //先判断当前网络
            downloadICallback.onDownloadFail(new IOException("No network connection"));
            return;
        }

        // The wrapper forwards each event unchanged, including the isUnzip flag, which lets the
        // presenter tell an archive apart from a plain file.
        HttpManager.get().downloadTheme(url, parent, fileName, isUnzip, new CreationPreviewContract.DownloadICallback() {
            @Override
            public void onDownloadSuccess(String localPath, boolean isUnzip) {
                downloadICallback.onDownloadSuccess(localPath, isUnzip);
            }

            @Override
            public void onDownloadFail(IOException e) {
                downloadICallback.onDownloadFail(e);
            }

            @Override
            public void onProgress(long total, long current, int progress) {
                downloadICallback.onProgress(total, current, progress);

            }
        });

    }

    public void cancelCall() {
        HttpManager.get().cancelCall();
    }



}
