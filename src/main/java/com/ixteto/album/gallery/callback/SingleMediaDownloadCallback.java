/*
 * Hooks a per-item download chain reports through: start, the file that data will be written to,
 * speed and integer progress, each bean's success or failure code, and a final success flag.
 */
package com.ixteto.album.gallery.callback;

import com.ixteto.album.gallery.bean.MaterialBean;

import java.io.File;

public interface SingleMediaDownloadCallback {

    void onSpeed(String speed, boolean isStartData);

    void onSuccess(MaterialBean itemCount);

    void onProgress(int progress);

    void onFail(int errorCode, MaterialBean itemCount);

    void onStartData(File file);

    void onFinalSuccess(boolean isSuccess);

    void onStart();
}
