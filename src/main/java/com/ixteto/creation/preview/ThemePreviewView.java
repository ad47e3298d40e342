/*
 * Hosts a video preview on a live window tied to the shared NvsStreamingContext from
 * StreamManager, with play buttons, a 0–100 seek bar and elapsed/total time labels. A caller first
 * hands over a timeline with attachTimeline or updateThemeModelView; both connect it to the live
 * window and register engine callbacks through onLinister. Those callbacks feed positions into
 * updatePlayProgress and on to the OnPlayProgressChangeListener. mStartTime, isFromCut and
 * litimTime together define the played window: positions are shown relative to mStartTime, and in
 * cut mode getDuration returns litimTime and playback loops from mStartTime at end of stream.
 * Clicks on the CutDrawRect are passed on as caption indexes.
 */
package com.ixteto.creation.preview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.utils.ScreenUtils;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

public class ThemePreviewView extends LinearLayout {

    private final String TAG = getClass().getName();
    private ThemePreviewLiveWindow mLiveWindow;
    private CutDrawRect drawRect;
    private Context mContext;
    private NvsStreamingContext nvsStreamingContext;
    private NvsTimeline mTimeLine;
    private OnPlayProgressChangeListener mOnPlayProgessChangeListener;
    private ImageView playImage;
    private SeekBar playSeekBar;
    private RelativeLayout playBarLayout;
    private ImageView mFragmentBaseButton;
    private TextView currentPlaytime, totalDuration;
    /**
     * Left edge of the played window on the timeline; the seek bar, time label and resume-end
     * arithmetic all measure from it.
     */
    private long mStartTime;
    private static final int MESSAGE_RESET_PLATBACK_STATE = 100;
    /**
     * When true, getDuration returns litimTime instead of the timeline length, and end of stream
     * restarts the window instead of rewinding to 0.
     */
    private boolean isFromCut;
    private long litimTime;
    /**
     * Bound to the looper of the thread that built the view, so the restart posted from
     * onPlaybackEOF runs later on that thread rather than inside the engine callback. Returning
     * false still lets Handler.handleMessage run, which does nothing by default.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_RESET_PLATBACK_STATE:
                    // Replays the same window again, e.g. mStartTime 2_000_000 and duration
                    // 5_000_000 play 2_000_000 to 7_000_000.
                    playVideo(mStartTime, mStartTime + getDuration());
                    break;
            }
            return false;
        }
    });
    private OnCompoundCaptionListener mCompoundCaptionListener;

    public OnCompoundCaptionListener getmCompoundCaptionListener() {
        return mCompoundCaptionListener;
    }

    public void setmCompoundCaptionListener(OnCompoundCaptionListener mCompoundCaptionListener) {
        this.mCompoundCaptionListener = mCompoundCaptionListener;
    }

    public ThemePreviewView(Context context) {
        super(context);
        // mContext must be set before initView, because the layout is inflated from it.
        this.mContext = context;
        initView();
    }

    public ThemePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public ThemePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public ThemePreviewLiveWindow getmLiveWindow() {
        return mLiveWindow;
    }

    public void setmLiveWindow(ThemePreviewLiveWindow mLiveWindow) {
        this.mLiveWindow = mLiveWindow;
    }

    public CutDrawRect getDrawRect() {
        return drawRect;
    }

    public void setDrawRect(CutDrawRect drawRect) {
        this.drawRect = drawRect;
    }

    public void updateThemeModelView(NvsTimeline nvsTimeline, long startTime) {
        // Assigned first so that getDuration below sees the new timeline instead of returning 0.
        mTimeLine = nvsTimeline;
        totalDuration.setText(JZUtils.stringForTime(getDuration() / 1000));
        nvsStreamingContext.connectTimelineWithLiveWindow(nvsTimeline, mLiveWindow);
        onLinister();
        mStartTime = startTime;
        // A nonzero start plays exactly one window from it. With start 0 the end is getDuration()
        // taken as an absolute position, so a current position of 3s and a duration of 10s play 3s
        // to 10s.
        if (startTime != 0) {
            playTimeline(nvsTimeline, startTime, startTime + getDuration());
        } else {
            playTimeline(nvsTimeline, nvsStreamingContext.getTimelineCurrentPosition(nvsTimeline), getDuration());
        }
    }

    public void updateWindow(int streamSize) {
        initVideoViewSize(streamSize);
    }

    /**
     * Same wiring as updateThemeModelView but starts no playback and leaves mStartTime unchanged.
     */
    public void attachTimeline(NvsTimeline mdVideoTimeline) {
        mTimeLine = mdVideoTimeline;
        totalDuration.setText(JZUtils.stringForTime(getDuration() / 1000));
        nvsStreamingContext.connectTimelineWithLiveWindow(mdVideoTimeline, mLiveWindow);
        onLinister();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_theme_preview, this);
        playBarLayout = rootView.findViewById(R.id.playBarLayout);
        playImage = rootView.findViewById(R.id.playImage);
        playSeekBar = rootView.findViewById(R.id.playSeekBar);
        currentPlaytime = rootView.findViewById(R.id.currentPlaytime);
        totalDuration = rootView.findViewById(R.id.totalDuration);

        mLiveWindow = rootView.findViewById(R.id.preview_theme_live_window);
        drawRect = rootView.findViewById(R.id.capture_draw_rect);
        mLiveWindow.setFillMode(1);
        nvsStreamingContext = StreamManager.getStreamingContext();
        mFragmentBaseButton = rootView.findViewById(R.id.fragment_base_button);
        // Toggles playback: stops and shows the button when playing, otherwise hides it and
        // resumes from the engine's current position.
        mFragmentBaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    stopEngine();
                    setmFragmentBaseButtonVis(true);
                } else {
                    if (mTimeLine == null)
                        return;
                    long positon = nvsStreamingContext.getTimelineCurrentPosition(mTimeLine);
                    // end - item reduces to mStartTime + duration, so resuming always ends at the
                    // window's end; e.g. start 2s, position 5s, duration 10s give item 3s, end
                    // 15s, playing 5s to 12s.
                    long item = positon - mStartTime;
                    long end = getDuration() + positon;
                    playVideo(positon, end - item);
                    if (mOnPlayProgessChangeListener != null)
                        mOnPlayProgessChangeListener.onPlayStateChanged(true);
                    setmFragmentBaseButtonVis(false);
                }

            }
        });
        // Same toggle as the base button, but leaves the base button's visibility alone.
        playImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    stopEngine();
                } else {
                    if (mTimeLine == null)
                        return;
                    long positon = nvsStreamingContext.getTimelineCurrentPosition(mTimeLine);
                    long item = positon - mStartTime;
                    long end = getDuration() + positon;
                    playVideo(positon, end - item);
                    if (mOnPlayProgessChangeListener != null)
                        mOnPlayProgessChangeListener.onPlayStateChanged(true);
                }
            }
        });

        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Kept across callbacks so onStopTrackingTouch can report the last position reached
            // while dragging; it stays 0 until the user first drags.
            long currentTime = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isChange) {
                // Only user drags seek; progress set by updatePlayProgress comes through with
                // isChange false and is ignored.
                if (isChange) {
                    // The long multiply happens before dividing by 100, so small progress values
                    // are not cut to 0; e.g. progress 25 and duration 8_000_000 give 2_000_000,
                    // then mStartTime is added.
                    currentTime = progress * getDuration() / 100;
                    currentTime += mStartTime;
                    seekTimeline(currentTime, 0);
                    currentPlaytime.setText(JZUtils.stringForTime((currentTime - mStartTime) / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mOnPlayProgessChangeListener.onPlayProgressChanged(currentTime);
            }
        });

        // A click inside the draw rect reaches the caption listener only when one has been set.
        drawRect.setDrawRectClickListener(new CutDrawRect.onDrawRectClickListener() {
            @Override
            public void onDrawRectClick(int captionIndex) {
                if (mCompoundCaptionListener != null) {
                    mCompoundCaptionListener.onCaptionIndex(captionIndex);
                }

            }
        });
    }

    public void setmFragmentBaseButtonVis(boolean visable) {
        if (visable) {
            mFragmentBaseButton.setVisibility(VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also frees the button's space in the layout.
            mFragmentBaseButton.setVisibility(GONE);
        }
    }

    /**
     * Registers four engine callbacks, each capturing this view. It runs on every attachTimeline
     * and updateThemeModelView call.
     */
    public void onLinister() {
        nvsStreamingContext.setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {
            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

            }

            @Override
            public void onPlaybackStopped(NvsTimeline nvsTimeline) {

            }

            @Override
            public void onPlaybackEOF(NvsTimeline nvsTimeline) {
                // In cut mode the restart goes through the handler; otherwise the view rewinds to
                // 0, resets the progress display and reports onPlaySuccess.
                if (isFromCut) {
                    mHandler.sendEmptyMessage(MESSAGE_RESET_PLATBACK_STATE);
                } else {
                    seekTimeline(0, 0);
                    updatePlayProgress(nvsTimeline, 0);
                    mOnPlayProgessChangeListener.onPlaySuccess();
                }
            }
        });
        nvsStreamingContext.setPlaybackCallback2(new NvsStreamingContext.PlaybackCallback2() {
            @Override
            public void onPlaybackTimelinePosition(NvsTimeline nvsTimeline, long currentPosition) {
                // The listener receives the absolute timeline position, not the offset from
                // mStartTime shown in the label.
                updatePlayProgress(nvsTimeline, currentPosition);
                if (mOnPlayProgessChangeListener != null)
                    mOnPlayProgessChangeListener.onPlayProgressChanged(currentPosition);
            }
        });

        nvsStreamingContext.setSeekingCallback(new NvsStreamingContext.SeekingCallback() {
            @Override
            public void onSeekingTimelinePosition(NvsTimeline nvsTimeline, long timelinePosition) {
                updatePlayProgress(nvsTimeline, timelinePosition);
                if (mOnPlayProgessChangeListener != null)
                    mOnPlayProgessChangeListener.onPlayProgressChanged(timelinePosition);
            }
        });
        nvsStreamingContext.setStreamingEngineCallback(new NvsStreamingContext.StreamingEngineCallback() {
            @Override
            public void onStreamingEngineStateChanged(int state) {
                // Every state other than playback shows the play icon, so stopping, seeking and
                // idle all look the same.
                if (state == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    playImage.setImageResource(R.mipmap.icon_voide_pause);
                } else
                    playImage.setImageResource(R.mipmap.icon_voide_play);
            }

            @Override
            public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {
            }
        });
    }

    public int getCurrentEngineState() {
        return nvsStreamingContext.getStreamingEngineState();
    }

    /**
     * Seeks the stored mTimeLine, so a timeline must already be attached; showPosterFrame is
     * passed straight through as the last argument.
     */
    public void seekTimeline(long currentPosition, int showPosterFrame) {
        nvsStreamingContext.seekTimeline(mTimeLine, currentPosition, 1, showPosterFrame);
    }

    /**
     * Cut mode hides the play bar but keeps its space (INVISIBLE) and makes taps on the live
     * window toggle playback like the base button. Leaving cut mode shows the bar and removes that
     * tap handler.
     */
    public void setplayBarLayout(boolean isFromCut, long duration) {
        if (isFromCut) {
            this.isFromCut = true;
            // From here on getDuration returns this value whenever a timeline is attached.
            litimTime = duration;
            playBarLayout.setVisibility(INVISIBLE);
            mLiveWindow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCurrentEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                        stopEngine();
                        setmFragmentBaseButtonVis(true);
                    } else {
                        if (mTimeLine == null)
                            return;
                        long positon = nvsStreamingContext.getTimelineCurrentPosition(mTimeLine);
                        long item = positon - mStartTime;
                        long end = getDuration() + positon;
                        playVideo(positon, end - item);
                        if (mOnPlayProgessChangeListener != null)
                            mOnPlayProgessChangeListener.onPlayStateChanged(true);
                        setmFragmentBaseButtonVis(false);
                    }
                }
            });
        } else {
            this.isFromCut = false;
            playBarLayout.setVisibility(VISIBLE);
            mLiveWindow.setOnClickListener(null);
        }
    }

    public void stopEngine() {
        if (nvsStreamingContext != null) {
            nvsStreamingContext.stop();
        }
    }

    public void updatePlayProgress(NvsTimeline nvsTimeline, long currentPosition) {
        // The divisor is the full timeline length, not getDuration(); e.g. mStartTime 2s, position
        // 4s and timeline 10s give 0.2, so progress 20 and a 2s label.
        float percentage = (float) (currentPosition - mStartTime) / (float) nvsTimeline.getDuration();
        playSeekBar.setProgress((int) (percentage * 100));
        currentPlaytime.setText(JZUtils.stringForTime((currentPosition - mStartTime) / 1000));
    }

    /**
     * Returns 0 until a timeline is attached; after that it returns litimTime in cut mode and the
     * timeline's own length otherwise.
     */
    public long getDuration() {
        if (mTimeLine != null) {
            if (isFromCut)
                return litimTime;
            else
                return mTimeLine.getDuration();
        }
        return 0;
    }

    /**
     * Differs from playVideo by taking the timeline explicitly and by its final argument, 40 here
     * against 0 there.
     */
    public void playTimeline(NvsTimeline nvsTimeline, long start, long end) {
        nvsStreamingContext.playbackTimeline(nvsTimeline, start, end, 1, true, 40);
    }

    public void playVideo(long start, long end) {
        nvsStreamingContext.playbackTimeline(mTimeLine, start, end, 1, true, 0);
    }

    public void setOnPlayProgressChangeListener(OnPlayProgressChangeListener onPlayProgressChangeListener) {
        mOnPlayProgessChangeListener = onPlayProgressChangeListener;
    }

    /**
     * Stops the engine only once a timeline has been attached.
     */
    public void onPause() {
        if (mTimeLine != null) {
            stopEngine();
        }
    }

    /**
     * The ratio from setDefaultAspectRatio is used as height over width. Sizes up to 1 are fitted
     * to the screen by comparing that ratio with the screen's width over height.
     */
    private void initVideoViewSize(int mStreamingSize) {
        ViewGroup.LayoutParams linearParams = mLiveWindow.getLayoutParams();
        // Returns early while the live window has no layout parameters yet, leaving the size and
        // the styling below unchanged.
        if (linearParams == null)
            return;
        float defaultAspectRatio = setDefaultAspectRatio(mStreamingSize);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int mod_w = (int) (screenWidth * defaultAspectRatio);
        int mod_h = (int) (screenHeight / defaultAspectRatio);
        float DEFAULT_ASPECT_RATIO = screenWidth * 1.0f / screenHeight;
        // Every size above 1 takes this branch with a narrower width, and the height follows the
        // aspect ratio above. With size 2 the height equals the width.
        if (mStreamingSize > 1) {
            linearParams.width = screenWidth - ScreenUtils.dp2px(mContext, 120);
            linearParams.height = (int) (linearParams.width * defaultAspectRatio);
        } else {
            // On a 1080x1920 screen, size 1 gives 0.5625 against 0.5625, so width 1080 and height
            // 607. On a 1200x1920 screen 0.5625 is below 0.625, so the height is 1920 and the
            // width 3413.
            if (defaultAspectRatio >= DEFAULT_ASPECT_RATIO) {
                linearParams.width = screenWidth;
                linearParams.height = mod_w;
            } else {
                linearParams.width = mod_h;
                linearParams.height = screenHeight;
            }
        }
        mLiveWindow.setLayoutParams(linearParams);
        // After resizing, the labels turn black, the seek bar gets its drawable and the icon
        // resets to play, whichever branch ran.
        currentPlaytime.setTextColor(mContext.getColor(R.color.black));
        totalDuration.setTextColor(mContext.getColor(R.color.black));
        playSeekBar.setProgressDrawable(mContext.getDrawable(R.drawable.play_seek_horizontal_bar));
        playImage.setImageResource(R.mipmap.icon_voide_play);
    }

    /**
     * Changes only the baseline used for progress and resume; it neither seeks nor restarts
     * playback.
     */
    public void setStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    /**
     * getDuration then returns litimTime, which only setplayBarLayout assigns, so this alone may
     * leave the duration at 0.
     */
    public void setisFromCut(boolean isFromCut) {
        this.isFromCut = isFromCut;
    }

    /**
     * Maps single power-of-two codes from 1 to 1024 to a fixed ratio; any other value, including 0
     * or a combination of bits, returns 1.
     */
    public float setDefaultAspectRatio(int mStreamingSize) {
        float DEFAULT_ASPECT_RATIO = 1;
        if (mStreamingSize == 1)
            DEFAULT_ASPECT_RATIO = 9 / 16f;
        else if (mStreamingSize == 2)
            DEFAULT_ASPECT_RATIO = 1f;
        else if (mStreamingSize == 4)
            DEFAULT_ASPECT_RATIO = 16 / 9f;
        else if (mStreamingSize == 8)
            DEFAULT_ASPECT_RATIO = 3 / 4f;
        else if (mStreamingSize == 16)
            DEFAULT_ASPECT_RATIO = 4 / 3f;
        else if (mStreamingSize == 32)
            DEFAULT_ASPECT_RATIO = 1 / 2f;
        else if (mStreamingSize == 64)
            DEFAULT_ASPECT_RATIO = 2 / 1f;
        else if (mStreamingSize == 128)
            DEFAULT_ASPECT_RATIO = 100 / 239f;
        else if (mStreamingSize == 256)
            DEFAULT_ASPECT_RATIO = 20 / 51f;
        else if (mStreamingSize == 512)
            DEFAULT_ASPECT_RATIO = 3 / 7f;
        else if (mStreamingSize == 1024)
            DEFAULT_ASPECT_RATIO = 7 / 3f;
        return DEFAULT_ASPECT_RATIO;
    }

    /**
     * Positions are absolute timeline positions. onPlaySuccess fires on end of stream outside cut
     * mode, and the clicks shown here only ever pass true to onPlayStateChanged.
     */
    public interface OnPlayProgressChangeListener {
        public void onPlayProgressChanged(long position);

        public void onPlaySuccess();

        public void onPlayStateChanged(boolean isPlaying);
    }

    public interface OnCompoundCaptionListener {
        void onCaptionIndex(int captionIndex);
    }

}
