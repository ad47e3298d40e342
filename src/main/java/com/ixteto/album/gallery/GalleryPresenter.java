/*
 * Holds the view it was built with; release does nothing and no view method is ever called.
 */
package com.ixteto.album.gallery;

public class GalleryPresenter implements GalleryContract.Presenter {

    private static final String TAG = GalleryPresenter.class.getSimpleName();
    private GalleryContract.View mView;

    public GalleryPresenter(GalleryContract.View view){
        mView=view;
    }


    @Override
    public void release() {

    }
}
