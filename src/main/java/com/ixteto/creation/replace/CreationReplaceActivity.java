/*
 * Previews one material file on its own timeline and lets the user drag a thumbnail strip to pick
 * where a fixed-length window of mVideoLimit starts. initData reads the intent extras, and
 * setVideo builds the timeline and hands it to the EditorController singleton. Scrolling the strip
 * and playback progress both feed mNowStartTime. The replace button opens a picker, and its result
 * swaps the file in the same timeline and resets the start to zero. Close returns result 10000,
 * back returns RESULT_OK, and commit returns 1001 with the clip, its position and the chosen
 * start.
 */
package com.ixteto.creation.replace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixteto.component.base.BaseActivity;
import com.ixteto.creation.R;
import com.ixteto.creation.bean.MeicamVideoClip;
import com.ixteto.creation.bean.TailorClip;
import com.ixteto.creation.bean.TemplateClip;
import com.ixteto.creation.change.CreationChangeActivity;
import com.ixteto.creation.preview.ThemePreviewView;
import com.ixteto.creation.utils.EditorController;
import com.ixteto.creation.utils.TimelineUtil;
import com.ixteto.creation.view.MultiThumbnailSequenceView2;
import com.ixteto.creation.view.TailorView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CreationReplaceActivity extends BaseActivity {
    private static final String TAG = "CreationReplaceActivity";
    private int videoHeight;
    private int videoWidth;
    /**
     * Result code used only on commit, so the caller can tell commit (1001) apart from close
     * (10000) and back (RESULT_OK).
     */
    private final int RESULT_CODE = 1001;
    private TailorView mTailorView;
    private NvsTimeline mBeforeTimeLine;
    private TailorClip mTailorClip;
    private DecimalFormat mDecimalFormat;
    private ThemePreviewView themePreviewView;
    private long mStartTrim = 0;//开始的时间戳
    /**
     * Window length in microseconds; it becomes the label text, the tailor clip limit and the
     * duration of an image.
     */
    private long mVideoLimit;
    private String mVideoPath;
    private int mVideoType;//0:视频，1：图片
    /**
     * Stays -1 until the first play-progress callback sets it to 0, and is passed on to
     * seekToPosition.
     */
    private int mState = -1;
    private int postion;//clip的位置

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_replace);
        // Order matters: setVideo in initData uses themePreviewView from initView, and
        // initListener reads mTailorClip and mStartTrim, which initData sets.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themePreviewView.setStartTime(0);
                themePreviewView.setisFromCut(false);
                CreationReplaceActivity.this.setResult(10000, new Intent());
                finish();
            }
        });

        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("clip_data", clip);
                bundle.putInt("postion", postion);
                // The scrolled start, or the incoming startTrim if the user never scrolled, or 0
                // after a replacement.
                bundle.putLong("intentTrim", mNowStartTime);
                intent.putExtras(bundle);
                CreationReplaceActivity.this.setResult(RESULT_CODE, intent);
                finish();
            }
        });

        findViewById(R.id.tv_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreationReplaceActivity.this, CreationChangeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("clip_data", clip);
                intent.putExtras(bundle);
                // onActivityResult ignores the request code and reacts only to RESULT_OK with
                // non-null data.
                startActivityForResult(intent, 10000);
            }
        });
        themePreviewView.setOnPlayProgressChangeListener(new ThemePreviewView.OnPlayProgressChangeListener() {
            @Override
            public void onPlayProgressChanged(long point) {
                mState = 0;
                // Keeps the thumbnail strip in step with the preview's playback position.
                mTailorView.seekToPosition(
                        point, mState, mNowStartTime);
            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {

            }

            @Override
            public void onPlaySuccess() {

            }
        });
        mTailorView.setOnScrollListener(new MultiThumbnailSequenceView2.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollPosition, int event) {
                // Converts the strip's pixel scroll offset into a timeline time using the view's
                // pixels-per-microsecond.
                long startTime = EditorController.getInstance().lengthToDuration(scrollPosition, mTailorView.getPixelPerMicrosecond());
                isScroll = true;
                mNowStartTime = startTime;
                // Seeks only while paused, so dragging does not move the playhead during playback.
                if (!EditorController.getInstance().isPlaying()) {
                    EditorController.getInstance().seekTimeline(startTime);
                }
            }

            @Override
            public void onScrollStopped() {
                // The flag stops a stop event that had no scroll before it from overwriting the
                // start time.
                if (isScroll) {
                    isScroll = false;
                    // Takes the timeline's current position as the final start, not the last value
                    // worked out from the scroll offset.
                    mNowStartTime = EditorController.getInstance().nowTime();
                    themePreviewView.setStartTime(EditorController.getInstance().nowTime());
                }
            }

            @Override
            public void onSeekingTimeline() {

            }
        });

        mTailorView.setTailorClip(mTailorClip);
        mTailorView.setState(1);
        // Scrolls the strip to the incoming trim start from the view's message queue after 200 ms,
        // not at once.
        mTailorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTailorView.seekNvsMultiThumbnailSequenceView(EditorController.getInstance().durationToLength(mStartTrim, mTailorView.getPixelPerMicrosecond()));
            }
        }, 200);

        ((TextView) findViewById(R.id.activity_tailor_text_limit)).setText(formatDuration(mVideoLimit));

    }


    /**
     * 初始化视图
     */
    private void initView() {
        mTailorView = (TailorView) findViewById(R.id.activity_tailor_view);
        themePreviewView = (ThemePreviewView) findViewById(R.id.theme_view2);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Without extras, mVideoPath stays null and setVideo skips building the timeline.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mVideoPath = bundle.getString("videoPath");
            mVideoLimit = bundle.getLong("videoLimit");
            mVideoType = bundle.getInt("videoType");
            mStartTrim = bundle.getLong("startTrim");
            // Bundle.getInt gives 0 when the key is absent, so the field's default of 1 survives
            // only when there is no bundle at all.
            ratio = bundle.getInt("template.ratio");
            postion = bundle.getInt("postion");
            // Starting equal to startTrim means a commit without any scrolling hands back the
            // incoming trim unchanged.
            mNowStartTime = mStartTrim;
        }
        setVideo(mVideoPath);
    }

    private int ratio = 1;

    private long mNowStartTime = 0;

    /**
     * 设置播放视频
     *
     * @param videoPath
     */
    private void setVideo(String videoPath) {
        mVideoPath = videoPath;
        // An empty or null path skips the timeline work, but the template clip below still gets
        // its path and duration.
        if (!TextUtils.isEmpty(mVideoPath)) {
            //时间轴
            mBeforeTimeLine = TimelineUtil.newTimeline(TimelineUtil.getVideoEditResolutionByClip(mVideoPath));
            //获取video宽高
            videoWidth = mBeforeTimeLine.getVideoRes().imageWidth;
            videoHeight = mBeforeTimeLine.getVideoRes().imageHeight;

            //设置timeline
            EditorController.getInstance().setNvsTimeline(mBeforeTimeLine);
            //设置基准时间
            EditorController.getInstance().seekTimeline(mStartTrim);
            List<MeicamVideoTrack> trackList = new ArrayList<>();
            MeicamVideoTrack track = new MeicamVideoTrack(0);

            String type;
            long duration;
            // Videos use the file's real duration; images last exactly the window length.
            if (mVideoType == 0) {
                duration = EditorController.getInstance().getVideoDuration(mVideoPath);
                type = "video";
            } else {
                duration = mVideoLimit;
                type = "image";
            }
            mTailorClip = new TailorClip(mVideoPath, mVideoLimit, 0, duration);

            MeicamVideoClip clip = new MeicamVideoClip(mVideoPath, type, duration);
            // Trims out at the full duration, so the whole file sits on the single track.
            clip.setTrimOut(duration);
            track.getClipInfoList().add(clip);
            trackList.add(track);
            // Fills the singleton's timeline, which is mBeforeTimeLine as set just above.
            TimelineUtil.fillTrack(EditorController.getInstance().getNvsTimeline(), trackList);
            themePreviewView.setplayBarLayout(true, mVideoLimit);
            themePreviewView.updateWindow(ratio);
            themePreviewView.updateThemeModelView(mBeforeTimeLine, mStartTrim);
        }

        // This TemplateClip is what commit returns and what the picker receives.
        clip.setFilePath(mVideoPath);
        clip.setDuration(mVideoLimit);

    }

    private boolean isScroll = false;

    /**
     * Initialised when the activity is constructed, so setVideo can fill it during onCreate; a
     * picker result replaces it.
     */
    private TemplateClip clip = new TemplateClip();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Replacing the field makes a later commit return the newly picked clip.
            clip = data.getExtras().getParcelable("new_clip_data");
            if (clip != null) {
                dealVideoReplace(clip);
            }
        }
    }

    /**
     * Input is in microseconds and the output has one decimal place: 2,500,000 gives "2.5s".
     */
    private String formatDuration(long duration) {
        if (mDecimalFormat == null) {
            mDecimalFormat = new DecimalFormat("0.0");
        }
        return mDecimalFormat.format((float) duration / 1000000f) + "s";
    }


    @Override
    protected void onPause() {
        super.onPause();
        themePreviewView.onPause();
    }

    @Override
    public void onBackPressed() {
        themePreviewView.setStartTime(0);
        themePreviewView.setisFromCut(false);
        // Unlike close, which returns 10000, back reports RESULT_OK with an empty intent.
        CreationReplaceActivity.this.setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean needChangeOrientation() {
        return false;
    }


    public void dealVideoReplace(TemplateClip clip) {
        if (clip == null) {
            return;
        }
        // The track index comes from the picked clip, not from this screen's own track 0.
        NvsVideoTrack track = mBeforeTimeLine.getVideoTrackByIndex(clip.getTrackIndex());

        int w = videoWidth;
        int h = videoHeight;

        // Keeps the timeline's two sides but matches the new clip's orientation: with a 720x1280
        // timeline, a 1920x1080 clip gives 1280x720 and a portrait clip gives 720x1280.
        if (clip.getData().getWidth() > clip.getData().getHeight()) {
            w = Math.max(videoWidth, videoHeight);
            h = Math.min(videoWidth, videoHeight);
        }else{
            h = Math.max(videoWidth, videoHeight);
            w = Math.min(videoWidth, videoHeight);
        }

        mBeforeTimeLine.changeVideoSize(w, h);

        // Nothing beyond the resize happens unless that track already holds a clip.
        if (track != null && track.getClipCount() > 0) {
            NvsVideoClip videoClip = track.getClipByIndex(0);
            // Repoints the existing clip first; the track is then refilled below with the new file
            // and duration.
            videoClip.changeFilePath(clip.getFilePath());
            EditorController.getInstance().seekTimeline();
            List<MeicamVideoTrack> trackList = new ArrayList<>();
            MeicamVideoTrack mainTrack = new MeicamVideoTrack(0);

            String type;
            long duration;
            // Only media type 2 is treated as video; every other type is an image lasting
            // mVideoLimit.
            if (clip.getMediaType() == 2) {
                duration = EditorController.getInstance().getVideoDuration(videoClip.getFilePath());
                type = "video";
            } else {
                duration = mVideoLimit;
                type = "image";
            }

            mTailorClip = new TailorClip(clip.getFilePath(), mVideoLimit, 0, duration);
            MeicamVideoClip mainClip = new MeicamVideoClip(clip.getFilePath(), type, duration);
            mainClip.setTrimOut(duration);
            mainTrack.getClipInfoList().add(mainClip);
            trackList.add(mainTrack);
            TimelineUtil.fillTrack(EditorController.getInstance().getNvsTimeline(), trackList);
            mTailorView.setTailorClip(mTailorClip);
            mTailorView.setState(1);
            // A new file starts at zero, so the start is reset in the field, the strip, mStartTrim
            // and the preview.
            mNowStartTime = 0;
            mTailorView.seekToPosition(0, mState, 0);
            mStartTrim = 0;
            mTailorView.seekNvsMultiThumbnailStart();
            themePreviewView.updateWindow(ratio);
            themePreviewView.setStartTime(0);
            // Plays the new material from 0 for one window length.
            themePreviewView.playVideo(0, mVideoLimit);
        }

    }
}
