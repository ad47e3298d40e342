/*
 * Hosts a BrowseVideoPlayer inside an inflated layout and drives a custom play bar that previews a
 * theme template's video. updataThemeData stores the template, loads its cover into the player's
 * poster, and sizes and restyles the player from the template ratio. setVideoFile then sets the
 * source, shows the template duration, and starts playback along with a 300 ms progress poll. The
 * poll checks the player state on its Timer thread and posts the seek bar and time updates to the
 * player's view. Player callbacks into this view toggle the loading spinner and the play icon.
 * updataThemeData must run before setVideoFile or a seek, since both read mTemplate.
 */
package com.ixteto.creation.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.ixteto.album.browse.interfaces.VideoPlayerCallBack;
import com.ixteto.album.browse.view.BrowseVideoPlayer;
import com.ixteto.creation.R;
import com.ixteto.creation.bean.Template;
import com.ixteto.creation.utils.ScreenUtils;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 创作模块 主题视频预览view
 */
public class ThemeVideoPreviewView extends LinearLayout implements VideoPlayerCallBack {

    /**
     * Runtime class name, used only by the pause log in the play button listener.
     */
    private final String TAG = getClass().getName();

    private TextView currentPlaytime,totalDuration,tips;
    private RelativeLayout playBarLayout;

    //主题模版信息
    private Template mTemplate;
    private String mTemplatePath;
    /**
     * Set only by initVideoViewSize: true when the ratio is at most 1, false above it. onPlaying,
     * onPause and onFinish choose their icons from it.
     */
    private Boolean isScreenHorizontal;

    //播放控制栏控件
    private SeekBar playSeekBar;
    private ProgressBar loadingPgb;
    private ImageView playImage;
    private BrowseVideoPlayer videoPlayer;
    private Context mContext;

    /**
     * Holds the 500 ms auto-start subscription made in initView, so release can dispose it.
     */
    private CompositeDisposable compositeDisposable;

    private boolean firstLoad;
    /**
     * Kept from setVideoFile so release can clear the saved progress for this source.
     */
    private String url;

    /**
     * Each constructor stores the context and calls initView, so the child views, the listeners
     * and the auto-start timer exist however the view is created.
     */
    public ThemeVideoPreviewView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ThemeVideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ThemeVideoPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public ThemeVideoPreviewView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    /**
     * Also sets firstLoad to true and, only when isSingle is true, keeps the package URL. Glide
     * shows place_holder while loading, on error, and when the cover URL is null, and the player
     * is then resized for the new template.
     */
    public void updataThemeData(Template template, boolean isLand, boolean isSingle){
        this.mTemplate = template;

        firstLoad = true;

        if(isSingle){
            mTemplatePath = template.getPackageUrl();
        }

        Glide.with(mContext)
                .asBitmap()
                .load(template.getCoverUrl())
                .error(R.drawable.place_holder)
                .placeholder(R.drawable.place_holder)
                .fallback(R.drawable.place_holder)
                .into(videoPlayer.posterImageView);

        initVideoViewSize();
    }

    private void initVideoViewSize() {
        ViewGroup.LayoutParams videoLp = videoPlayer.getLayoutParams();

        // Leaves the size and styling unchanged until the player has layout params and a template
        // is set.
        if(videoLp == null || mTemplate == null){
            return;
        }

        float ratio = mTemplate.getRatio();
        //比例小于屏幕高宽比时宽度占满屏幕，否则高度占满屏幕
        int sWidth = ScreenUtils.getScreenWidth(mContext);
        int sHeight = ScreenUtils.getScreenHeight(mContext);
        int vWidth;
        int vHeight;
        // Compares against the screen's height/width. ratio is used as height per width. On a
        // 1080x2340 screen the threshold is about 2.17, so a ratio of 1.78 gives a width of 1080
        // and a height of 1922.
        if(ratio < sHeight * 1.0f / sWidth){
            vWidth = sWidth;
            vHeight = (int) (vWidth * ratio);
        }else{
            vHeight = sHeight;
            vWidth = (int) (vHeight / ratio);
        }
        videoLp.width = vWidth;
        videoLp.height = vHeight;
        videoPlayer.setLayoutParams(videoLp);

        // Ratio above 1 (taller than wide) gets white text, the vertical seek drawable and 7 dp
        // side padding. Otherwise, e.g. a ratio of 0.5625, the view gets black text and no
        // padding, and isScreenHorizontal becomes true.
        if(ratio > 1){
            isScreenHorizontal = false;
            currentPlaytime.setTextColor(mContext.getColor(R.color.white));
            totalDuration.setTextColor(mContext.getColor(R.color.white));
            tips.setTextColor(mContext.getColor(R.color.white));
            playSeekBar.setProgressDrawable(mContext.getDrawable(R.drawable.play_seek_bar));
            playImage.setImageResource(R.mipmap.icon_play);
            videoPlayer.setPadding(ScreenUtils.dp2px(mContext,7),0,ScreenUtils.dp2px(mContext,7),0);
            playBarLayout.setPadding(ScreenUtils.dp2px(mContext,7),0,ScreenUtils.dp2px(mContext,7),0);
        }else{
            isScreenHorizontal = true;
            currentPlaytime.setTextColor(mContext.getColor(R.color.black));
            totalDuration.setTextColor(mContext.getColor(R.color.black));
            tips.setTextColor(mContext.getColor(R.color.black));
            playSeekBar.setProgressDrawable(mContext.getDrawable(R.drawable.play_seek_horizontal_bar));
            playImage.setImageResource(R.mipmap.icon_voide_play);
            videoPlayer.setPadding(0,0,0,0);
            playBarLayout.setPadding(0,0,0,0);
        }

    }

    private void initView() {

        compositeDisposable = new CompositeDisposable();
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so findViewById on either view or this finds the same children.
        View view  = LayoutInflater.from(mContext).inflate(R.layout.view_video_theme_preview, this);

        playImage = view.findViewById(R.id.playImage);
        playSeekBar = view.findViewById(R.id.playSeekBar);
        loadingPgb = view.findViewById(R.id.loading_progress);
        // The spinner stays visible from construction until onPlaying hides it.
        loadingPgb.setVisibility(VISIBLE);

        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is read as a percent of the template duration, not the player's. For
                // example, progress 40 with a duration of 30000 seeks to 12000. Multiplying before
                // dividing keeps the integer result exact to the millisecond.
                int duration = (int) mTemplate.getDuration();
                int time = seekBar.getProgress() * duration / 100;

                if(videoPlayer != null){
                    videoPlayer.mediaInterface.seekTo(time);
                }
            }
        });

        currentPlaytime = view.findViewById(R.id.currentPlaytime);
        totalDuration = view.findViewById(R.id.totalDuration);
        tips = view.findViewById(R.id.tips);
        videoPlayer = findViewById(R.id.video_player);
        playBarLayout = findViewById(R.id.playBarLayout);

        // Listeners are attached before the auto-start timer is scheduled.
        initListener();

        //延时500ms后，若播放器处于这些状态则自动开始播放
        compositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long tick) throws Exception {

                        // Runs on the main thread because of observeOn. The 500 ms counts from
                        // construction, not from setVideoFile. Any state other than 4, 1 or 0
                        // leaves the player untouched.
                        if(videoPlayer.state == 4
                                || videoPlayer.state == 1
                                || videoPlayer.state == 0){
                            videoPlayer.startVideo();
                        }
                    }
                }));

    }

    public void initListener(){

        playImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 5 pauses and stops polling. State 6 resumes and restarts polling. States 7
                // and 0 call startVideo and start polling. Any other state ignores the tap.
                if (videoPlayer.state == 5) {
                    cancelProgressTimer();
                    // Inside the anonymous listener, this is the listener, so the logged hash is
                    // the listener's, not the view's.
                    Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
                    videoPlayer.mediaInterface.pause();
                    videoPlayer.onStatePause();
                } else if (videoPlayer.state == 6) {
                    videoPlayer.mediaInterface.start();
                    videoPlayer.onStatePlaying();
                    startProgressTimer();
                } else if (videoPlayer.state == 7) {
                    videoPlayer.startVideo();
                    startProgressTimer();
                }else if (videoPlayer.state == 0) {
                    videoPlayer.startVideo();
                    startProgressTimer();
                }
            }
        });

        // Routes the player's state callbacks to onStatePreparing, onPlaying, onPause, onFinish
        // and the other overrides below.
        videoPlayer.setVideoPlayerCallBack(this);

    }

    public void setVideoFile(String uri){
        url = uri;
        videoPlayer.setUp(uri,"",0);
        // The total label comes from the template's duration, read through mTemplate, not from the
        // loaded media.
        totalDuration.setText(JZUtils.stringForTime(mTemplate.getDuration()));
        videoPlayer.startVideoAfterPreloading();

        // Polling starts right away. ProgressTimerTask ignores ticks until the player reaches
        // state 5, 6 or 3.
        startProgressTimer();
    }
    /**
     * Replaced on every startProgressTimer, and the field keeps the last timer even after it is
     * cancelled.
     */
    protected Timer UPDATE_PROGRESS_TIMER;
    private ProgressTimerTask mProgressTimerTask;
    public void startProgressTimer() {
        // Cancelling first means a restart never leaves an older timer still ticking.
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        // The task runs at once and then every 300 ms on the Timer's own background thread.
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    public void cancelProgressTimer() {
        // The null checks let this run before any timer has ever been started, as on the first
        // startProgressTimer.
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    /**
     * Left empty; the seek bar and the time label are fed by ProgressTimerTask instead.
     */
    @Override
    public void onProgress(int progress, long total) {

    }

    @Override
    public void onBufferProgress(int percent) {

    }

    @Override
    public void onDuration(String duration) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStatePreparing() {
        loadingPgb.setVisibility(VISIBLE);
    }

    @Override
    public void onStatePreparingPlaying() {
        loadingPgb.setVisibility(VISIBLE);
    }

    /**
     * Hides the spinner and shows the pause icon that matches the orientation set by
     * initVideoViewSize.
     */
    @Override
    public void onPlaying() {
        loadingPgb.setVisibility(GONE);
        if(isScreenHorizontal){
            playImage.setImageResource(R.drawable.icon_stop);
        }else{
            playImage.setImageResource(R.drawable.album_ic_pause);
        }
    }

    /**
     * Shows the same play icon that initVideoViewSize picked for this orientation.
     */
    @Override
    public void onPause() {
        if(isScreenHorizontal){
            playImage.setImageResource(R.mipmap.icon_voide_play);
        }else{
            playImage.setImageResource(R.mipmap.icon_play);
        }
    }

    /**
     * Disposes the auto-start timer, stops polling, releases the library's videos and clears the
     * saved progress for the current url.
     */
    public void release(){
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        cancelProgressTimer();

        Jzvd.releaseAllVideos();
        JZUtils.clearSavedProgress(mContext, url);
    }

    /**
     * Shows the play icon at the end, as onPause does. Polling is not cancelled here.
     */
    @Override
    public void onFinish() {
        if (isScreenHorizontal) {
            playImage.setImageResource(R.mipmap.icon_voide_play);
        } else {
            playImage.setImageResource(R.mipmap.icon_play);
        }
    }

    /**
     * Expects a percent from 0 to 100, the same scale that onStopTrackingTouch reads back.
     */
    public void setPlayProgress(int progress){
        playSeekBar.setProgress(progress);
    }

    public void updateCurrentTime(String time){
        currentPlaytime.setText(time);
    }

    private static final int MESSAGE_RESET_PLATBACK_STATE = 100;

    /**
     * Checks the player state on the Timer thread, then posts the position reads and view updates
     * to the player's view so they happen on its UI thread.
     */
    private class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (videoPlayer == null) {
                return;
            }
            if (videoPlayer.state == 5
                    || videoPlayer.state == 6
                    || videoPlayer.state == 3) {
                videoPlayer.post(() -> {
                    long position = videoPlayer.getCurrentPositionWhenPlaying();
                    long duration = videoPlayer.getDuration();
                    // Using 1 when the duration is 0 avoids dividing by zero. For example,
                    // position 15000 of 60000 gives 25.
                    int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
                    setPlayProgress(progress);
                    // A position of 0 leaves the previous time label in place rather than
                    // resetting it.
                    if (position != 0) {
                        updateCurrentTime(JZUtils.stringForTime(position));
                    }
                });
            }
        }
    }
}
