/*
 * Video view built on JzvdStd that keeps the library's playback but hides its stock control
 * overlays and reports playback events to outside listeners. Every changeUi* override, and
 * setAllControlsVisiblity, lets the superclass update its UI first and then calls hideAllLayout,
 * so whatever the parent just made visible is hidden again. The onState*, onPrepared, onProgress
 * and onStateAutoComplete overrides run super first and then forward to the optional
 * VideoPlayerCallBack. onError goes to a separate optional error listener. Either listener may be
 * left null, and every call site checks before use.
 */
package com.ixteto.album.browse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.ixteto.album.R;
import com.ixteto.album.browse.interfaces.VideoPlayerCallBack;
import com.ixteto.log.IxtetoLog;

public class BrowseVideoPlayer extends JzvdStd{

    private static final String TAG = BrowseVideoPlayer.class.getSimpleName();

    /**
     * Optional receiver of state and progress events, set through setVideoPlayerCallBack; passing
     * null later stops the forwarding.
     */
    private VideoPlayerCallBack videoPlayerCallBack;

    private VideoPlayerCallBack.OnVideoPlayerErrorListener mOnVideoPlayerErrorListener ;

    /**
     * Looked up in init and hidden by hideAllLayout without null checks, so the layout from
     * getLayoutId must contain layout_bottom, layout_top and start_layout.
     */
    private View layoutBottom ;
    private View layoutTop ;

    private View startLayout ;

    public BrowseVideoPlayer(Context context) {
        super(context);
    }

    public BrowseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_browse_video_player;
    }

    @Override
    public void init(Context context) {
        // super.init comes first so the lookups below run against the views it has set up.
        super.init(context);
        layoutBottom = findViewById(R.id.layout_bottom);
        layoutTop = findViewById(R.id.layout_top);
        startLayout = findViewById(R.id.start_layout);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false without calling super, so the parent's own onTouch handling never runs
        // here and the event is not consumed.
        return false;
    }

    public void setVideoPlayerCallBack(VideoPlayerCallBack videoPlayerCallBack) {
        this.videoPlayerCallBack = videoPlayerCallBack;
    }

    public void setOnVideoPlayerErrorListener(VideoPlayerCallBack.OnVideoPlayerErrorListener mOnVideoPlayerErrorListener) {
        this.mOnVideoPlayerErrorListener = mOnVideoPlayerErrorListener;
    }


    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // Besides hiding the overlays, entering the paused UI also reports onPause to the
        // callback.
        if (videoPlayerCallBack != null){
            videoPlayerCallBack.onPause();
        }
        hideAllLayout();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        hideAllLayout();
    }

    @Override
    public void changeUIToPreparingChangeUrl() {
        super.changeUIToPreparingChangeUrl();
        hideAllLayout();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        hideAllLayout();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        hideAllLayout();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        hideAllLayout();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        hideAllLayout();
    }

    @Override
    public void changeUIToPreparingPlaying() {
        super.changeUIToPreparingPlaying();
        hideAllLayout();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        hideAllLayout();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        hideAllLayout();
    }

    /**
     * Hides three views from this layout and five inherited from JzvdStd. It is called at the end
     * of each UI-state change, after the parent has set its visibilities, so these views end up
     * hidden.
     */
    private void hideAllLayout(){
        layoutBottom.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        tinyBackImageView.setVisibility(GONE);
        layoutTop.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
        startLayout.setVisibility(GONE);
        replayTextView.setVisibility(GONE);
        mRetryLayout.setVisibility(GONE);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        IxtetoLog.i(TAG,"onPrepared");
        if (videoPlayerCallBack != null){
            videoPlayerCallBack.onPrepared();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        IxtetoLog.i(TAG,"onStatePause");
        if (videoPlayerCallBack != null){
            videoPlayerCallBack.onPause();
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        IxtetoLog.i(TAG,"onStatePreparing");
        if (videoPlayerCallBack != null){
            videoPlayerCallBack.onStatePreparing();
        }
    }

    @Override
    public void onStatePreparingPlaying() {
        super.onStatePreparingPlaying();
        IxtetoLog.i(TAG,"onStatePreparingPlaying");
        if (videoPlayerCallBack != null){
            videoPlayerCallBack.onStatePreparingPlaying();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        IxtetoLog.i(TAG,"onStatePlaying");
        if (videoPlayerCallBack != null){
            videoPlayerCallBack.onPlaying();
        }
    }
    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (videoPlayerCallBack != null){
            // Auto-completion is reported as onFinish, and unlike the other state hooks it is not
            // logged.
            videoPlayerCallBack.onFinish();
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (videoPlayerCallBack != null){
            // Only the progress and duration are forwarded; the current position is dropped.
            videoPlayerCallBack.onProgress(progress,duration);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Hides the poster image after the superclass has handled completion.
        posterImageView.setVisibility(View.GONE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        hideAllLayout();
    }


    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        IxtetoLog.d(TAG,"play video info , what : " + what + " extra : " + extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // The listener hears about the error before the warning is logged.
        if (mOnVideoPlayerErrorListener != null){
            mOnVideoPlayerErrorListener.onError(what,extra);
        }
        IxtetoLog.w(TAG,"play video error  , what : " + what + "  extra : " + extra);
    }

}
