/*
 * Defines the model-view-presenter contract for the media browse screen. Model reads the album
 * list, the start position and a source flag from the launching Intent. View exposes display
 * operations: loading, playback controls, download and render progress, dialogs and toasts.
 * Presenter takes user actions. It also receives player events and page selections through the two
 * interfaces it extends, so one object ties the pager, the player and the screen together.
 */
package com.ixteto.album.browse;

import android.content.Intent;
import android.os.Bundle;

import com.ixteto.album.IAlbumBasePresenter;
import com.ixteto.album.IAlbumBaseView;
import com.ixteto.album.browse.bean.MediaInfoBean;
import com.ixteto.album.browse.interfaces.VideoPlayerCallBack;
import com.ixteto.album.browse.interfaces.ViewPagerScrollListener;
import com.ixteto.album.gallery.bean.MaterialBean;

import java.util.ArrayList;

public interface BrowseContract {

    /**
     * Supplies the screen's starting data, with each method given the Intent that launched the
     * browse screen.
     */
    interface Model {

        /**
         * The intent lets implementations choose a source; BrowseModel ignores it and returns the
         * list held by AlbumUtils.
         */
        ArrayList<MaterialBean> getAlbumData(Intent intent);

        /**
         * Index of the item to open first; BrowseModel returns -1 when the extra is absent, so
         * callers must handle that value.
         */
        int getAlbumPosition(Intent intent);

        boolean isIxtetoAlbumData(Intent intent);
    }

    /**
     * Display side driven by the presenter; besides changing what is shown, it reports back state
     * such as the slider's play progress and the launching Intent.
     */
    interface View extends IAlbumBaseView<Presenter> {

        void albumIsEmptyToast();

        Intent getActivityIntent();

        void dismissLoading();

        void showLoading();

        void updateCurrentTime(String time);

        void setVideoDuration(String timeFormat);

        void setPlayProgress(int progress);

        void resetPlayerControlView();

        void hideAndResetPlayerControlView();

        void setPlayBtnState();

        void setPauseBtnState();

        int getPlayProgress();

        void showTopAndBottomView();

        void hideTopAndBottomView();

        void finishPage();

        void showUnRenderBtn();

        void hideRenderBtn();

        void setUnDownloadedIcon();

        void setDownloadedIcon();

        void hideDeleteIcon();

        void setTimeView(String timeFormat);

        void showDeleteConfirmDialog();

        void hideDownloading();

        void originVideoDeletedToast();

        void showDeleteIcon();

        void showDownloading();

        void setUnDownloadIcon();

        void showDownloadBeforeClipDialog();

        void showDownloadBeforeRenderDialog();

        void showRenderProgressDialog();

        void showRenderedIcon();

        void showDownloadBeforeShareDialog();

        void showDownloadFailedDialog();

        void showDownloadSuccessToast();

        void updateDownloading(int progressValue);

        void updateDownloadSpeed(String speed, boolean showSpeed);

        void updateProgressDialog(int progress);

        void dismissRenderProgressDialog();

        void beautifyInitErrorToast();

        void beautifyErrorToast();

        void beautifyComplete();

        void downloadingToast();

        void deleteFailedToast();

        void deleteSuccessToase();

        void showVideoInfoDialog(MaterialBean material, MediaInfoBean mediaInfo);
    }

    /**
     * Because it extends VideoPlayerCallBack and ViewPagerScrollListener, an implementation can be
     * handed to BrowseFragment as both its player callback and its page listener.
     */
    interface Presenter extends IAlbumBasePresenter<View>, VideoPlayerCallBack, ViewPagerScrollListener {

        void cancelDownload();

        void startProgressTimer();

        void cancelProgressTimer();

        void initTitle();

        void dealPlayBtnClick();

        void dealClipClick();

        void dealInfoClick();

        void downloadFile();

        void startCountDownTimer();

        void cancelDownTimer();

        void dealDeleteClick();

        void dealRenderClick(int type);

        void dealShareBtn();

        void dealDownloadClick(int type);

        void stopRendering();

        /**
         * Gives the presenter the fragment that shows the pages, together with any saved state to
         * restore from.
         */
        void initFragment(BrowseFragment browseFragment, Bundle savedInstanceState);

        long getVideoDuration();

        String getVideoFormatDuration();

        void dealDeletePhoto();

        void dealSingleTapEvent();

        /**
         * Counterpart of initFragment's savedInstanceState, letting the presenter write its own
         * state into the same bundle.
         */
        void onSaveInstanceState(Bundle outState);

        boolean isFromIxteto();
    }
}
