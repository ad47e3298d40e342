/*
 * Presenter contract tied to a view type, observing lifecycle events, with release.
 */
package com.ixteto.album;

import androidx.lifecycle.LifecycleObserver;

public interface IAlbumBasePresenter<T extends IAlbumBaseView> extends LifecycleObserver {
    void release();
}
