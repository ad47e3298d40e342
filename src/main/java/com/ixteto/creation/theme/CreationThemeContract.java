/*
 * Defines the model-view-presenter contract for the theme list screen. The View asks its Presenter
 * to load the material list, download a theme or cancel a request, and the Presenter passes these
 * to the Model with an ICallback or DownloadICallback. The Model reports results through those
 * callbacks, and the Presenter relays them to the View methods such as getThemeList, onError or
 * onProgress.
 */
package com.ixteto.creation.theme;

import com.ixteto.creation.IBasePresenter;
import com.ixteto.creation.IBaseView;
import com.ixteto.meishe.bean.CreativeMaterialBean;

import java.io.IOException;

public interface CreationThemeContract {
    interface Presenter extends IBasePresenter {
        void getMaterialList();

        void downloadTheme(String filename, String url);

        void cancalCall();
    }

    interface View extends IBaseView {
        void getThemeList(CreativeMaterialBean creativeMaterialBean);

        void onError(Throwable e);

        void showNormalDataView();

        void showServerErrorView();

        void showNetErrorView();

        void showEmptyView();

        void onDownloadSuccess(Object tag);

        void onDownloadFail(IOException e);

        void onProgress(long current, long total, int progress);
    }

    interface Model {
        void getMaterialList(ICallback callback);

        void downloadTheme(String filename, String url, DownloadICallback callback);

        void cancalCall();
    }

    /**
     * Download results come here from the Model first, then go on to the View methods of the same
     * names.
     */
    interface DownloadICallback {
        void onDownloadSuccess(Object tag);

        void onDownloadFail(IOException e);

        void onProgress(long currentLength, long allLeng, int progress);
    }

    interface ICallback {
        void onSuccess(CreativeMaterialBean creativeMaterialBean);

        void fail(Throwable e);
    }
}
