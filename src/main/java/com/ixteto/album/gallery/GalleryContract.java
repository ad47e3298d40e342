/*
 * Declares the gallery screen's view, presenter and model roles, each typed to the others; only
 * the view adds methods, for bottom-bar visibility and two actions on an album fragment.
 */
package com.ixteto.album.gallery;

import com.ixteto.album.IAlbumBasePresenter;
import com.ixteto.album.IAlbumBaseView;
import com.ixteto.album.gallery.fragments.AlbumsFragment2;

public interface GalleryContract {

    interface Presenter extends IAlbumBasePresenter<View>{

    }

    interface View extends IAlbumBaseView<Presenter>{
        void hideBottomView();
        void showBottomView();
        void clipVideo(AlbumsFragment2 albumsFragment2);
        void showDeleteConfirmDialog(AlbumsFragment2 albumsFragment2);
    }


    interface Model{

    }
}
