/*
 * Relays theme list requests from the view to a CreationThemeModel and passes the results back to
 * the view. It observes the fragment's lifecycle, and on ON_DESTROY release() clears its view and
 * context references. After that, the null checks on mView in the list callbacks drop any result
 * that arrives late.
 */
package com.ixteto.creation.theme;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixteto.meishe.bean.CreativeMaterialBean;

import java.io.IOException;

public class CreationThemePresenter implements CreationThemeContract.Presenter {
    private Context mContext;
    private CreationThemeContract.View mView;
    private CreationThemeModel model;

    public CreationThemePresenter(CreationThemeContract.View view) {
        mView = view;
        // The view must already be attached when this runs; the model is built with the same
        // context.
        mContext = view.getContext();
        model = new CreationThemeModel(mContext);
    }

    @Override
    public void release() {
        // Clearing these lets the fragment and its context be collected even if a request later
        // calls back.
        if (mContext != null) {
            mContext = null;
        }
        if (mView != null) {
            mView = null;
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        release();
    }

    @Override
    public void getMaterialList() {
        model.getMaterialList(new CreationThemeContract.ICallback() {
            @Override
            public void onSuccess(CreativeMaterialBean creativeMaterialBean) {
                // A null mView means release() has already run, so the result is dropped.
                if (creativeMaterialBean != null && mView != null) {
                    mView.getThemeList(creativeMaterialBean);
                }
            }

            @Override
            public void fail(Throwable e) {
                if (mView != null) mView.onError(e);
            }
        });
    }

    @Override
    public void downloadTheme(String filename, String url) {
        model.downloadTheme(filename, url, new CreationThemeContract.DownloadICallback() {
            @Override
            public void onDownloadSuccess(Object tag) {
                mView.onDownloadSuccess(tag);
            }

            @Override
            public void onDownloadFail(IOException e) {
                mView.onDownloadFail(e);
            }

            @Override
            public void onProgress(long currentLength, long allLeng, int progress) {
                mView.onProgress(currentLength, allLeng, progress);
            }
        });
    }

    @Override
    public void cancalCall() {
        model.cancalCall();
    }
}
