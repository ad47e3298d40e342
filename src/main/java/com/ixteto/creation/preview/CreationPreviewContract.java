/*
 * Defines the model, presenter and view roles of the template preview screen and the callback that
 * a download reports through. The view's second success parameter receives the isUnzip flag passed
 * down from the download, which is true for the template archive.
 */
package com.ixteto.creation.preview;

import com.ixteto.creation.IBasePresenter;
import com.ixteto.creation.IBaseView;

import java.io.IOException;

public interface CreationPreviewContract {
    interface Model {
        void downloadTheme(String path, String parent, String fileName, boolean isUnzip, DownloadICallback icallback);
    }

    interface Presenter extends IBasePresenter {
    }

    interface View extends IBaseView {
        void onDownloadSuccess(String path, boolean isThemePath);

        void onDownloadFail(IOException e);

        void onProgress(long total, long current, int progress);

        void onLocalDataSuccess(String path);
    }

    interface DownloadICallback {

        void onDownloadSuccess(String filePath, boolean isUnzip);

        void onDownloadFail(IOException e);

        void onProgress(long total, long current, int progress);
    }
}
