/*
 * Runs a swipeable media browse screen. It loads the album list from saved state or from the
 * activity intent, links each original video to its rendered counterpart, and refreshes the view
 * whenever the page or the list changes. Player callbacks start and stop a Timer that posts
 * playback progress to the main thread every 300 ms. Download, delete, share, clip, info and
 * render actions all work on the fragment's current item. Downloads and the first data load run on
 * RxJava io threads and report on the main thread, and every subscription sits in one
 * CompositeDisposable that release disposes. initFragment must run before the page and action
 * handlers, because they read browseFragment and intentAlbumData.
 */
package com.ixteto.album.browse;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.album.browse.bean.MediaInfoBean;
import com.ixteto.album.browse.utils.BeautifyHelper;
import com.ixteto.album.browse.view.BrowseVideoPlayer;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.gallery.callback.MediaDeleteCallback;
import com.ixteto.album.gallery.callback.SingleMediaDownloadCallback;
import com.ixteto.album.gallery.utils.DateUtil;
import com.ixteto.album.gallery.utils.MediaDeleteUtils;
import com.ixteto.album.gallery.utils.MediaDownloadUtils;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.autelsky.proxy.MediaInfo;
import com.ixteto.drone.sdk.store.IxtetoStorageUtil;
import com.ixteto.log.IxtetoLog;
import com.ixteto.utils.SystemAlbum;
import com.ixteto.utils.UriUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class BrowsePresenter implements BrowseContract.Presenter, LifecycleObserver {

    private static final String TAG = "BrowsePresenter";
    private BrowseContract.View mView;
    /**
     * Starts true and is flipped by each single tap; updateView uses it to choose between
     * resetting the player controls and hiding them as it resets them.
     */
    private boolean isTopAndBottomViewShowing = true;
    private final BrowseModel browseModel;
    private BrowseFragment browseFragment;
    /**
     * The pager's backing list, changed in place by the delete and render paths and written to the
     * saved state. currentPos and the fragment's current position both index into it.
     */
    private ArrayList<MaterialBean> intentAlbumData;
    /**
     * Holds every RxJava subscription this presenter makes. After release disposes it, a later add
     * disposes the new subscription at once.
     */
    private final CompositeDisposable compositeDisposable;
    /**
     * Set by initFragment and onPageSelected. renderVideo indexes intentAlbumData with it, while
     * most other methods ask browseFragment.getCurrentPosition() instead.
     */
    private int currentPos;
    /**
     * Comes from the model's check of the launch intent. It gates dealDeletePhoto and the delete
     * icon, and the boolean query method near the end returns it.
     */
    private boolean isCanDelete;
    /**
     * Also read from the intent; when true, the download icon state comes from a stored per-name
     * flag instead of always showing as downloaded.
     */
    private boolean isFromRemote;
    /**
     * The downloader from the latest downloadFile call, kept so cancelDownload can flag it as
     * cancelled.
     */
    private MediaDownloadUtils mediaDownloadUtils;
    /**
     * The target file the running download reports through onStartData; cancelDownload deletes it
     * if it exists.
     */
    private File file;
    /**
     * Bound to the main looper so the timer thread can post view updates onto the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A cancelled Timer cannot be scheduled again, so startProgressTimer builds a new one on every
     * start.
     */
    protected Timer UPDATE_PROGRESS_TIMER;
    private ProgressTimerTask mProgressTimerTask;
    /**
     * The start index from the intent, read only when no saved position exists.
     */
    private int intentPosition;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * The constructor registers the render callbacks on the shared BeautifyHelper, which it gets
     * through the view's context, so mView must be able to return a context by this point.
     */
    public BrowsePresenter(BrowseContract.View mView) {
        this.mView = mView;
        browseModel = new BrowseModel();
        compositeDisposable = new CompositeDisposable();
        initBeautifyHelper();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){

    }

    /**
     * Stops the progress timer, disposes all pending Rx work and releases the shared
     * BeautifyHelper; onDestroy calls it.
     */
    @Override
    public void release(){
        cancelProgressTimer();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        BeautifyHelper.getInstance(mView.getContext()).release();
    }

    @Override
    public void onStatePreparing() {

    }

    /**
     * Playing and paused states keep the button icon and the progress timer in step: playing
     * starts the timer, pausing stops it.
     */
    @Override
    public void onPlaying() {
        mView.setPauseBtnState();
        startProgressTimer();
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStatePreparingPlaying() {

    }

    @Override
    public void onPause() {
        mView.setPlayBtnState();
        cancelProgressTimer();
    }

    /**
     * Pins the bar at 100 and the current time at the full duration, so the display ends exactly
     * at the end even when the last 300 ms tick came earlier.
     */
    @Override
    public void onFinish() {
        mView.setPlayBtnState();
        mView.setPlayProgress(100);
        mView.updateCurrentTime(getVideoFormatDuration());
        cancelProgressTimer();
    }

    @Override
    public void cancelDownTimer() {

    }

    @Override
    public void onBufferProgress(int percent) {

    }

    @Override
    public void onProgress(int progress, long position) {

    }

    @Override
    public void onDuration(String duration) {
        mView.setVideoDuration(duration);
    }

    /**
     * An empty list means every item was removed, so the page shows a toast and closes instead of
     * refreshing.
     */
    @Override
    public void onPageSelected(int position) {
        if (intentAlbumData.size() > 0) {
            currentPos = position;
            cancelDownTimer();
            updateView();
        } else {
            mView.albumIsEmptyToast();
            mView.finishPage();
        }
    }

    @Override
    public void startCountDownTimer() {
        cancelDownTimer();
    }

    @Override
    public void stopRendering() {
        BeautifyHelper.getInstance(mView.getContext()).stopRendering();
    }

    /**
     * Only a downloaded item can be rendered. Playback is paused first so the player is not left
     * running while the shown video changes.
     */
    @Override
    public void dealRenderClick(int renderType) {
        if (isDownload()) {
            stopPlayer();
            renderVideo(renderType);
        } else {
            mView.showDownloadBeforeRenderDialog();
        }
    }

    /**
     * Acts only in STATE_PLAYING. It pauses the media engine and then calls onStatePause so the
     * player's own state and UI match the paused engine.
     */
    private void stopPlayer() {
        BrowseVideoPlayer player = browseFragment.getCurrentPlayer();
        if(player!=null && player.state == Jzvd.STATE_PLAYING){
            cancelProgressTimer();
            Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
            player.mediaInterface.pause();
            player.onStatePause();
        }
    }

    /**
     * Shares the file that is on screen. For a video with its wrap shown, that is the wrapped
     * item's path; images always use their own path. An item that is not downloaded gets a prompt
     * instead.
     */
    @Override
    public void dealShareBtn() {
        if (isDownload()) {
            Intent share = new Intent(Intent.ACTION_SEND);
            MaterialBean bean = browseFragment.getCurrentMaterial();
            String path = "";
            // 设置要发送文件的类型
            if(bean.isVideoType()) {
                share.setType("video/*");
                if(bean.isShowWrapBean()){
                    path = bean.getWrapBean().getPath();
                }else {
                    path = bean.getPath();
                }
            }else {
                share.setType("image/*");
                path = bean.getPath();
            }
            //设置所要分享的内容
            Uri uri = getFileUri(path);
            if (uri != null) {
                //所要携带的数据
                share.putExtra(Intent.EXTRA_STREAM, uri);
                //调用系统方法，其中Intent.createChooser()设置标题
                mView.getContext().startActivity(Intent.createChooser(share, ""));
            }
        } else {
            mView.showDownloadBeforeShareDialog();
        }
    }

    private Uri getFileUri(String path) {
        Uri retUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            retUri = UriUtil.toProviderUri(new File(path), mView.getContext());
        } else {
            retUri = Uri.fromFile(new File(path));
        }
        return retUri;
    }

    /**
     * Stores the keys that initFragment reads back, so a recreated screen reopens on the same page
     * with the same edited list.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentPosition", browseFragment.getCurrentPosition());
        outState.putParcelableArrayList("album_data", intentAlbumData);
    }

    /**
     * Wraps the callback-based single download in an Observable. A true emission marks success, an
     * error shows the failure dialog, and a false emission changes nothing.
     */
    @Override
    public void downloadFile() {
        IxtetoLog.i(TAG, "start download file");
        MaterialBean bean = browseFragment.getCurrentMaterial();
        ArrayList<MaterialBean> downloadData = new ArrayList<>();
        downloadData.add(bean);
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                download(emitter, downloadData);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                try {
                    // Only onSuccess emits true. The false from onFinalSuccess leaves the bean
                    // unmarked and shows no toast.
                    if (aBoolean) {
                        bean.setDownload(true);
                        mView.showDownloadSuccessToast();
                        mView.setUnDownloadedIcon();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                try {
                    mView.showDownloadFailedDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Bridges the downloader's callbacks to the emitter. After onComplete or onError runs, the
     * create emitter reports itself disposed, so whichever final callback arrives second is
     * skipped, and so are callbacks that arrive after release.
     */
    private void download(ObservableEmitter<Boolean> emitter, ArrayList<MaterialBean> downloadData) {
        mediaDownloadUtils = new MediaDownloadUtils(false, downloadData);
        mediaDownloadUtils.singleDownload(mView.getContext(), new SingleMediaDownloadCallback() {
            @Override
            public void onSuccess(MaterialBean material) {
                IxtetoLog.i(TAG, "download success!");
                try {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(true);
                        emitter.onComplete();
                        mView.hideDownloading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, MaterialBean material) {
                IxtetoLog.i(TAG, "download failed  : " + code);
                try {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IllegalAccessException("download error :" + code));
                        mView.hideDownloading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartData(File file) {
                setFile(file);
            }

            @Override
            public void onStart() {
                mView.showDownloading();
            }

            @Override
            public void onFinalSuccess(boolean isSuccess) {
                try {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(false);
                        emitter.onComplete();
                        mView.hideDownloading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSpeed(String speed, boolean isMobile) {
                mView.updateDownloadSpeed(speed, isMobile);
            }

            @Override
            public void onProgress(int pro) {
                mView.updateDownloading(pro);
            }
        });
    }

    /**
     * Only download type 0 starts a download; any other value is ignored.
     */
    @Override
    public void dealDownloadClick(int downloadType) {
        if (downloadType == 0) {
            downloadFile();
        }
    }

    /**
     * Wires the fragment's player and scroll callbacks to this presenter, then fills the list.
     * Saved state wins over the intent. For example, a saved currentPosition of 3 gives currentPos
     * 3, and a missing key gives -1, which falls back to the intent's position.
     */
    @Override
    public void initFragment(BrowseFragment browseFragment, Bundle savedInstanceState) {
        this.browseFragment = browseFragment;
        this.browseFragment.setVideoPlayerCallBack(this);
        this.browseFragment.setViewPagerScrollListener(this);
        ArrayList<MaterialBean> albumData = null;
        int currentPosition = -1;
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("currentPosition", -1);
            albumData = savedInstanceState.getParcelableArrayList("album_data");
        }
        Intent intent = mView.getActivityIntent();
        isCanDelete = browseModel.isIxtetoAlbumData(intent);
        isFromRemote = browseModel.isFromRemote(intent);
        // -1 is the default passed to getInt above, so it marks a missing saved position.
        if(currentPosition==-1){
            intentPosition = browseModel.getAlbumPosition(intent);
            currentPos = intentPosition;
        }else {
            currentPos = currentPosition;
        }
        // A restored list is used as it is, without the pairing pass; if it is empty the page
        // closes.
        if (albumData != null) {
            intentAlbumData = albumData;
            if (intentAlbumData.size() == 0) {
                mView.finishPage();
            } else {
                this.browseFragment.setAlbumData(intentAlbumData, currentPos);
            }
        } else {
            intentAlbumData = browseModel.getAlbumData(intent);
            // Pairing queries device media, so it runs on an io thread. onNext(true) is emitted
            // before the work so the main thread can show loading while dealIntentAlbumData runs.
            // Completion dismisses the loading and hands the list to the fragment, and any error
            // closes the page.
            compositeDisposable.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    emitter.onNext(true);
                    dealIntentAlbumData();
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    mView.showLoading();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.dismissLoading();
                    mView.finishPage();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    mView.dismissLoading();
                    if (intentAlbumData == null || intentAlbumData.size() == 0) {
                        mView.finishPage();
                    } else {
                        browseFragment.setAlbumData(intentAlbumData, currentPos);
                    }
                }
            }));
        }
    }

    /**
     * Collects the rendered videos from the intent list and from the device media query, skipping
     * those already collected, and then links them to originals by path. Example: an original at
     * /x/a.mp4 and a rendered item whose origin path is /x/a.mp4. The original gets a copy of the
     * rendered bean and showWrapBean true, and the rendered bean gets a copy of the original.
     */
    private void dealIntentAlbumData() {
        //获取所有已存在的波形视频
        ArrayList<MaterialBean> renderedList = new ArrayList<>();
        for (MaterialBean bean : intentAlbumData) {
            if (bean.isRenderedVideo()) {
                renderedList.add(bean);
            }
        }
        //获取所有波纹视频添加进已存在的波形视频列表
        AlbumUtils albumUtils = new AlbumUtils(mView.getContext());
        ArrayList<MaterialBean> ixtetoVideoList = new ArrayList<>(albumUtils.getIxtetoMedia());
        for (MaterialBean bean : ixtetoVideoList) {
            if (bean.isRenderedVideo()) {
                if (!renderedList.contains(bean)) {
                    renderedList.add(bean);
                }
            }
        }
        //对数据进行设置
        for (MaterialBean bean : intentAlbumData) {
            //如果bean是原视频(未做波纹的视频)，则进行做渲染视频的设置
            if (!bean.isRenderedVideo()) {
                String originVideoPath = bean.getPath();
                //遍历波纹视频列表
                for (MaterialBean rendered : renderedList) {
                    //获取bean对应的波纹视频是否存在
                    if (android.text.TextUtils.equals(originVideoPath, rendered.getOriginVideoPath())) {
                        //如果存在
                        MaterialBean renderCopy = new MaterialBean(rendered);
                        MaterialBean originMaterialBean = new MaterialBean(bean);
                        //设置对应的波纹视频bean和渲染的标志
                        bean.setRenderedMaterialBean(renderCopy);
                        bean.setShowWrapBean(true);
                        //设置波纹视频对应的原视频
                        rendered.setOriginMaterialBean(originMaterialBean);
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        release();
    }


    @Override
    public String getVideoFormatDuration() {
        long time = browseFragment.getDuration();
        return JZUtils.stringForTime(time);
    }

    /**
     * Chooses an action from the player state: playing pauses, paused resumes, and normal starts.
     * After auto-complete, playback restarts from the bar's percent, for example 40 × 60000 / 100
     * = 24000 in getDuration's units. States not listed do nothing.
     */
    @Override
    public void dealPlayBtnClick() {
        BrowseVideoPlayer player = browseFragment.getCurrentPlayer();
        if(player!=null){
            if (player.state == Jzvd.STATE_PLAYING) {
                cancelProgressTimer();
                IxtetoLog.i(TAG, "pauseVideo [" + this.hashCode() + "] ");
                Jzvd.goOnPlayOnPause();
            } else if (player.state ==  Jzvd.STATE_PAUSE) {
                Jzvd.goOnPlayOnResume();
                startProgressTimer();
            } else if(player.state == Jzvd.STATE_AUTO_COMPLETE){
                if(mView.getPlayProgress()>0){
                    player.seekToInAdvance = mView.getPlayProgress() * (int) getVideoDuration() / 100;
                }
                player.startVideo();
                startProgressTimer();
            }else if(player.state == BrowseVideoPlayer.STATE_NORMAL){
                player.startVideo();
                startProgressTimer();
            }
        }
    }

    /**
     * Toggles the top and bottom bars and keeps the flag that updateView reads in step with them.
     */
    @Override
    public void dealSingleTapEvent() {
        if (isTopAndBottomViewShowing) {
            isTopAndBottomViewShowing = false;
            mView.hideTopAndBottomView();
        } else {
            isTopAndBottomViewShowing = true;
            mView.showTopAndBottomView();
        }
    }

    /**
     * Cancelling first keeps a single timer running. The task runs at once and then every 300 ms.
     */
    @Override
    public void startProgressTimer() {
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    /**
     * Timer.cancel and TimerTask.cancel can be called more than once, so repeated stops are
     * harmless. The fields keep their old objects until the next start replaces them.
     */
    @Override
    public void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }


    /**
     * Shows information for the bean on screen: the wrap when showWrapBean is set, otherwise the
     * item itself. File details are read only when the outer item is downloaded; otherwise an
     * empty MediaInfoBean goes to the dialog.
     */
    @Override
    public void dealInfoClick() {
        MaterialBean materialBean = browseFragment.getCurrentMaterial();
        MediaInfoBean mediaInfoBean;
        if (materialBean.isShowWrapBean()) {
            MaterialBean wrapBean = materialBean.getWrapBean();
            if(wrapBean.isVideoType()) {
                if(materialBean.isDownload()) {
                    mediaInfoBean = AlbumUtils.getVideoInfoByPath(wrapBean.getPath());
                } else {
                    mediaInfoBean = new MediaInfoBean();
                }
            } else {
                if(materialBean.isDownload()) {
                    mediaInfoBean = AlbumUtils.getPictureInfoByPath(wrapBean.getPath());
                } else {
                    mediaInfoBean = new MediaInfoBean();
                }
            }
            mView.showVideoInfoDialog(wrapBean, mediaInfoBean);
        } else {
            if(materialBean.isVideoType()) {
                if(materialBean.isDownload()) {
                    mediaInfoBean = AlbumUtils.getVideoInfoByPath(materialBean.getPath());
                } else {
                    mediaInfoBean = new MediaInfoBean();
                }
            } else {
                if(materialBean.isDownload()) {
                    mediaInfoBean = AlbumUtils.getPictureInfoByPath(materialBean.getPath());
                } else {
                    mediaInfoBean = new MediaInfoBean();
                }
            }
            mView.showVideoInfoDialog(materialBean, mediaInfoBean);
        }
    }

    @Override
    public void dealDeleteClick() {
        mView.showDeleteConfirmDialog();
    }

    @Override
    public long getVideoDuration() {
        return browseFragment.getDuration();
    }

    /**
     * Does nothing unless deletion was allowed at init. An item whose getFrom() is not 2 is
     * deleted remotely; a value of 2 deletes the local file. A null current item also takes the
     * local branch, where the exception is caught and shown as a failed delete.
     */
    @Override
    public void dealDeletePhoto() {
        if (isCanDelete) {
            MaterialBean materialBean = browseFragment.getCurrentMaterial();
            if (materialBean != null && materialBean.getFrom() != 2) {
                deleteRemote();
            } else {
                try {
                    deleteLoacal();
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.deleteFailedToast();
                }
            }
        }
    }

    /**
     * On success the item leaves the list and the fragment gets the new list. The view refresh
     * then runs 200 ms later on the main thread through a tracked timer, so release cancels it.
     * Failures only show a toast.
     */
    private void deleteRemote() {
        MaterialBean materialBean = browseFragment.getCurrentMaterial();
        ArrayList<MaterialBean> materialBeans = new ArrayList<>();
        materialBeans.add(materialBean);
        MediaDeleteUtils.getInstance().deleteMedia(materialBeans, new MediaDeleteCallback() {
            @Override
            public void onSuccess() {
                mView.deleteSuccessToase();
                intentAlbumData.remove(materialBean);
                browseFragment.updateAlbumData(intentAlbumData);
                compositeDisposable.add(Observable.timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                updateView();
                            }
                        }));
            }

            @Override
            public void onFail(int code) {
                mView.deleteFailedToast();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSysFail() {
                mView.deleteFailedToast();
            }

            @Override
            public void updateProgress(double fileSize, int progress, int index) {

            }
        });
    }

    /**
     * Removes one item's file and fixes the links between originals and rendered videos. For a
     * rendered video showing its original, and for an original showing its rendered video, the
     * wrapped file is deleted and the list entry with that path is removed. Otherwise the item
     * itself is deleted and the first entry wrapping its path is unlinked. Images are simply
     * removed.
     */
    private void deleteLoacal() {
        MaterialBean materialBean = browseFragment.getCurrentMaterial();
        List<MaterialBean> selectList = new ArrayList<>();
        int position = -1;
        if(materialBean.isVideoType()){
            if(materialBean.isRenderedVideo()){
                if(materialBean.isShowWrapBean()){
                    //(渲染视频/原视频)状态，删除渲染视频
                    MaterialBean originMaterialBean = materialBean.getWrapBean();
                    String originVideoPath = originMaterialBean.getPath();
                    //添加删除数据源
                    selectList.add(originMaterialBean);
                    //置空删除的原视频的wrapBean
                    materialBean.setWrapBeanNull();
                    MaterialBean renderedBean = null;
                    //遍历列表，删除对应的波纹功能的原视频
                    for(MaterialBean bean :intentAlbumData){
                        if(android.text.TextUtils.equals(originVideoPath,bean.getPath())){
                            renderedBean = bean;
                            break;
                        }
                    }
                    if(renderedBean!=null) {
                        intentAlbumData.remove(renderedBean);
                    }
                    materialBean.setShowWrapBean(false);
                }else {
                    //(原视频/渲染视频)状态，删除原视频
                    selectList.add(materialBean);
                    String rederedVideoPath = materialBean.getPath();
                    intentAlbumData.remove(materialBean);
                    //遍历列表，删除对应的原视频
                    for(MaterialBean bean : intentAlbumData){
                        MaterialBean mb = bean.getWrapBean();
                        if(mb!=null) {
                            if (android.text.TextUtils.equals(mb.getPath(), rederedVideoPath)) {
                                bean.setWrapBeanNull();
                                bean.setShowWrapBean(false);
                                break;
                            }
                        }
                    }
                }
            } else {
                //(原视频/渲染视频)状态，删除原视频
                if(materialBean.isShowWrapBean()){
                    MaterialBean originMaterialBean = materialBean.getWrapBean();
                    String originVideoPath = originMaterialBean.getPath();
                    //添加删除数据源
                    selectList.add(originMaterialBean);
                    //置空删除的原视频的wrapBean
                    materialBean.setWrapBeanNull();
                    MaterialBean renderedBean = null;
                    //遍历列表，删除对应的波纹功能的原视频
                    for(MaterialBean bean :intentAlbumData){
                        if(android.text.TextUtils.equals(originVideoPath,bean.getPath())){
                            renderedBean = bean;
                            break;
                        }
                    }
                    if(renderedBean!=null) {
                        intentAlbumData.remove(renderedBean);
                    }
                    materialBean.setShowWrapBean(false);
                    // Only this branch moves the page. The removed rendered entry shifts the
                    // current item down by one, so for example index 5 becomes 4.
                    position= browseFragment.getCurrentPosition()-1;
                }else {
                    String rederedVideoPath = materialBean.getPath();
                    selectList.add(materialBean);
                    intentAlbumData.remove(materialBean);
                    //遍历列表，删除对应的原视频
                    for(MaterialBean bean : intentAlbumData){
                        MaterialBean mb = bean.getWrapBean();
                        if(mb!=null) {
                            if (android.text.TextUtils.equals(mb.getPath(), rederedVideoPath)) {
                                bean.setWrapBeanNull();
                                bean.setShowWrapBean(false);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            selectList.add(materialBean);
            intentAlbumData.remove(materialBean);
        }
        // The files are deleted only after the list changes above. An exception here goes up to
        // dealDeletePhoto's catch, which skips the success toast and the refresh.
        AlbumUtils.deletePhoto(mView.getContext(), selectList);
        if(position>=0) {
            browseFragment.updateAlbumData(intentAlbumData,position);
        }else {
            browseFragment.updateAlbumData(intentAlbumData);
        }
        mView.deleteSuccessToase();
        compositeDisposable.add(Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateView();
                    }
                }));
    }

    /**
     * Uses the wrap's date when it is shown. For the item itself, a date of 0 falls back to the
     * remote media info's file time, and to an empty string if that info is null.
     */
    @Override
    public void initTitle() {
        MaterialBean materialBean = browseFragment.getCurrentMaterial();
        if (materialBean.isShowWrapBean()) {
            MaterialBean wrapBean = materialBean.getWrapBean();
            long time = wrapBean.getDate();
            String timeStr = new DateUtil(mView.getContext()).staToDate(time);
            mView.setTimeView(timeStr);
        } else {
            long time = materialBean.getDate();
            String timeStr;
            if (time == 0) {
                MediaInfo mediaInfo = materialBean.getMediaInfo();
                if(mediaInfo!=null) {
                    String fileTime = mediaInfo.getFileTimeString();
                    timeStr = AlbumUtils.formatRemoteTime2(fileTime);
                }else {
                    timeStr = "";
                }
            } else {
                timeStr = new DateUtil(mView.getContext()).staToDate(time);
            }
            mView.setTimeView(timeStr);
        }
    }

    /**
     * Hands the bean on screen to AlbumUtils.saveAlbums as a one-item list, then opens the edit
     * route; an item that is not downloaded gets a prompt instead.
     */
    @Override
    public void dealClipClick() {
        if (isDownload()) {
            MaterialBean bean;
            MaterialBean currentMaterial = browseFragment.getCurrentMaterial();
            if (currentMaterial.isShowWrapBean()) {
                bean = browseFragment.getCurrentMaterial().getWrapBean();
            } else {
                bean = browseFragment.getCurrentMaterial();
            }
            ArrayList<MaterialBean> clips = new ArrayList<>();
            clips.add(bean);
            AlbumUtils.saveAlbums(clips);
            ARouter.getInstance().build("/creation/editActivity").navigation();
        } else {
            mView.showDownloadBeforeClipDialog();
        }
    }

    /**
     * showWrapBean means the opposite thing on each kind of item: on an original, true shows its
     * rendered video; on a rendered video, true shows its original. Type 0 asks for the rendered
     * view and type 1 for the original. Any other type changes nothing but still refreshes.
     */
    private void renderVideo(int renderType) {
        if (renderType == 0) {
            //去做渲染
            //判断文件是否为已经做了渲染的文件
            MaterialBean currentMaterial = browseFragment.getCurrentMaterial();
            if (currentMaterial.isRenderedVideo()) {
                //是波纹视频，则只展示波纹视频
                currentMaterial.setShowWrapBean(false);
                intentAlbumData.get(currentPos).setShowWrapBean(false);
                mView.showRenderedIcon();
            } else {
                //不是波纹视频，判断是否有对应的波纹视频
                if(currentMaterial.getRenderedMaterialBean()==null){
                    //不存在波纹视频，进行一键美化的操作
                    oneClickBeautification();
                    return;
                }else {
                    //存在波纹文件则展示
                    currentMaterial.setShowWrapBean(true);
                    intentAlbumData.get(currentPos).setShowWrapBean(true);
                    mView.showRenderedIcon();
                }
            }
        } else if (renderType == 1) {
            //去做原视频的展示
            MaterialBean currentMaterial = browseFragment.getCurrentMaterial();
            if (currentMaterial.isRenderedVideo()) {
                if(currentMaterial.getOriginMaterialBean()==null){
                    //原文件丢失
                    mView.originVideoDeletedToast();
                    // The rendered video's original is not linked, so nothing changes and no
                    // refresh happens.
                    return;
                }
                //是波纹视频，则只展示原视频
                currentMaterial.setShowWrapBean(true);
                intentAlbumData.get(currentPos).setShowWrapBean(true);
                mView.showUnRenderBtn();
            } else {
                //不是波纹视频
                currentMaterial.setShowWrapBean(false);
                intentAlbumData.get(currentPos).setShowWrapBean(false);
                mView.showUnRenderBtn();
            }
        }
        // Both the flag on the fragment's current item and the flag on the list entry are set
        // above before the fragment redraws.
        browseFragment.update();
        updateView();
    }

    /**
     * Builds the output path from the source name by splitting on its last dot. Example:
     * /d/clip.v2.mp4 gives clip.v2 and mp4, so the output is the render store path plus
     * clip.v2_rendered.mp4. A name with no dot gives one part, and names[1] then throws.
     */
    private void oneClickBeautification() {
        String originVideoPath;
        int originWidth;
        int originHeight;
        String newVideoPath;
        MaterialBean currentMaterial = browseFragment.getCurrentMaterial();
        originVideoPath = currentMaterial.getPath();
        //生成新路径
        String[] originName = originVideoPath.split("/");
        //原来的文件名称
        String currentName = originName[originName.length-1];
        String[] names = currentName.split("\\.(?=[^\\.]+$)");
        //合成新名称
        newVideoPath = AlbumUtils.getRenderFileStorePath()+names[0]+"_"+"rendered"+"."+names[1];
        originWidth = currentMaterial.getWidth();
        originHeight = currentMaterial.getHeight();
        BeautifyHelper.getInstance(mView.getContext()).oneKeyBeautification(originVideoPath, newVideoPath, originWidth, originHeight);
    }

    /**
     * The progress dialog is held at 99 until the system album update reports success, and only
     * then moves to 100. A cancel deletes the partly rendered file.
     */
    private void initBeautifyHelper() {
        BeautifyHelper.getInstance(mView.getContext()).setOnBeautifyCallBack(new BeautifyHelper.OnBeautifyCallBack() {
            @Override
            public void onStart() {
                mView.showRenderProgressDialog();
            }

            @Override
            public void onProgress(int progress) {
                if(progress>=99){
                    mView.updateProgressDialog(99);
                }else {
                    mView.updateProgressDialog(progress);
                }
            }

            @Override
            public void onCompileFailed() {
                mView.beautifyErrorToast();
            }

            @Override
            public void onCancel() {
                BeautifyHelper.getInstance(mView.getContext()).deleteRenderingFile();
            }

            @Override
            public void onFinished() {
                mView.updateProgressDialog(99);
            }

            // Adds the finished render to the list. A copy of the rendered bean, linked to a copy
            // of the original, goes in at index 0. The original itself is linked to the rendered
            // bean and set to show it. Because the insert shifts every item down by one, the
            // fragment is refreshed at current + 1; for example, an original at 3 moves to 4.
            @Override
            public void notifySysUpdateSuccess(MaterialBean wrapBean) {
                mView.updateProgressDialog(100);
                mView.dismissRenderProgressDialog();
                if(wrapBean!=null) {
                    MediaInfoBean mediaInfoBean = AlbumUtils.getVideoInfoByPath(wrapBean.getPath());
                    wrapBean.setDuration(mediaInfoBean.getDuration());
                    wrapBean.setFormatDuration(JZUtils.stringForTime(mediaInfoBean.getDuration()));
                    //复制wrapBean，设置渲染属性,添加进原视频的列表中
                    MaterialBean copyWarpBean = new MaterialBean(wrapBean);
                    MaterialBean originCopy = new MaterialBean(intentAlbumData.get(browseFragment.getCurrentPosition()));
                    copyWarpBean.setOriginMaterialBean(originCopy);
                    //设置原视频
                    MaterialBean originBean = intentAlbumData.get(browseFragment.getCurrentPosition());
                    originBean.setRenderedMaterialBean(wrapBean);
                    originBean.setShowWrapBean(true);
                    //设置渲染视频
                    copyWarpBean.setShowWrapBean(false);
                    intentAlbumData.add(0, copyWarpBean);
                    SystemAlbum.saveToAlbum(wrapBean.getPath(), mView.getContext(), null);
                    browseFragment.forcedRefresh(intentAlbumData, browseFragment.getCurrentPosition()+1);
                    updateView();
                    mView.beautifyComplete();
                }
            }

            @Override
            public void onIntiEngineFailed() {
                mView.beautifyInitErrorToast();
            }
        });
    }

    /**
     * Redraws the controls for the current item. An empty list closes the page. Videos get their
     * controls reset, a time from the bean on screen, and for media types 6 to 11 a render button
     * chosen by item kind and showWrapBean. Then initTitle sets the time again, which also covers
     * items with no date, and the delete and download icons are refreshed.
     */
    private void updateView() {
        if(intentAlbumData.size()==0){
            mView.albumIsEmptyToast();
            mView.finishPage();
            return;
        }
        if (browseFragment.isCurrentItemVideoType()) {
            if (isTopAndBottomViewShowing) {
                mView.resetPlayerControlView();
            } else {
                mView.hideAndResetPlayerControlView();
            }
            MaterialBean bean;
            MaterialBean currentMaterial = browseFragment.getCurrentMaterial();
            if (currentMaterial.isShowWrapBean()) {
                bean = browseFragment.getCurrentMaterial().getWrapBean();
            } else {
                bean = browseFragment.getCurrentMaterial();
            }
            String timeStr = new DateUtil(mView.getContext()).staToDate(bean.getDate());
            mView.setTimeView(timeStr);
            if (isShortVideo(browseFragment.getCurrentMaterial().getMediaType())) {
                if(browseFragment.getCurrentMaterial().isRenderedVideo()){
                    //是波纹视频
                    if(browseFragment.getCurrentMaterial().isShowWrapBean()){
                        //展示的是原视频
                        mView.showUnRenderBtn();
                    }else {
                        //展示的是波纹视频
                        mView.showRenderedIcon();
                    }
                }else {
                    //不是波纹视频,是原视频
                    if(browseFragment.getCurrentMaterial().isShowWrapBean()){
                        //则是删除对应的波纹视频所呈现的原视频
                        mView.showRenderedIcon();
                    }else{
                        //则是（原视频/波纹视频）或者（原视频/空）
                        mView.showUnRenderBtn();
                    }
                }
            } else {
                mView.hideRenderBtn();
            }
        } else {
            mView.hideAndResetPlayerControlView();
            mView.hideRenderBtn();
        }
        initTitle();
        initDeleteIcon();
        initDownloadIcon();
    }

    @Override
    public boolean isFromIxteto() {
        return isCanDelete;
    }

    /**
     * Flags the downloader to stop and deletes the partial file it reported, then clears the
     * reference so a later cancel does nothing.
     */
    @Override
    public void cancelDownload() {
        if (mediaDownloadUtils != null) {
            mediaDownloadUtils.setCancel(true);
        }
        //删除文件
        if (file != null && file.exists()) {
            file.delete();
            Log.d("Ixteto_Albums_Delete", "photo exist delete");
            file = null;
        }
    }

    private void initDeleteIcon() {
        if(isCanDelete){
            mView.showDeleteIcon();
        }else{
            mView.hideDeleteIcon();
        }
    }

    /**
     * For remote albums the icon follows a stored boolean keyed by the current item's name, which
     * defaults to false; local albums always show the downloaded icon.
     */
    private void initDownloadIcon() {
        if(isFromRemote){
            boolean isUndownload = IxtetoStorageUtil.getInstance().getBooleanValue(browseFragment.getCurrentMaterial().getName(),false);
            if(isUndownload){
                mView.setUnDownloadedIcon();
            }else {
                mView.setUnDownloadIcon();
            }
        }else{
            mView.setDownloadedIcon();
        }
    }

    /**
     * Reads the list at the fragment's current position, not at currentPos.
     */
    private boolean isDownload(){
        MaterialBean bean = intentAlbumData.get(browseFragment.getCurrentPosition());
        return bean.isDownload();
    }

    /**
     * Returns true only for media types 6 through 11 inclusive; these decide whether updateView
     * offers the render button.
     */
    private boolean isShortVideo(int cameraType) {
        switch (cameraType) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return true;
            default:
                return false;
        }
    }

    /**
     * Runs on the Timer thread. It reads the player state there and posts the progress work to the
     * main looper. Example: a position of 15000 and a duration of 60000 give 25. A zero duration
     * is divided as 1, and a zero position leaves the time text unchanged. There is no current
     * player when getCurrentPlayer returns null, so the tick does nothing.
     */
    private class ProgressTimerTask extends TimerTask {

        @Override
        public void run() {
            BrowseVideoPlayer player = browseFragment.getCurrentPlayer();
            if(player==null){
                return;
            }
            if (player.state == Jzvd.STATE_PLAYING || player.state ==  Jzvd.STATE_PAUSE || player.state == BrowseVideoPlayer.STATE_PREPARING_PLAYING) {
                mHandler.post(()->{
                    long position = player.getCurrentPositionWhenPlaying();
                    long duration = player.getDuration();
                    int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
                    mView.setPlayProgress(progress);
                    if(position!=0) {
                        mView.updateCurrentTime(JZUtils.stringForTime(position));
                    }
                });
            }
        }
    }
}
