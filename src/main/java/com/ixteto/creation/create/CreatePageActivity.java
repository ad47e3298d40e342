/*
 * Compiles the editing timeline into a new mp4, shows compile progress, and then previews the
 * result. onCreate injects the routed extras, sizes the preview view and asks the presenter to
 * start creation; hasStartCreation picks the timeline and output file and starts the compile.
 * Compile callbacks drive the screen. On finish it shows success, saves a draft and the file to
 * the album, builds a preview timeline from the output and posts LOAD_PREVIEW_PIC; on failure it
 * offers a retry. Playback commands go through CreatePageHandler, and hasFinished tracks whether
 * the next play restarts from zero.
 */
package com.ixteto.creation.create;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.atracker.IxtetoTracker;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.component.localbroardcast.BroadcastManager;
import com.ixteto.component.localbroardcast.LocalBroadCastAction;
import com.ixteto.creation.R;
import com.ixteto.creation.bean.TimelineData;
import com.ixteto.creation.databinding.ActivityCreatePageBinding;
import com.ixteto.creation.draft.DraftBean;
import com.ixteto.creation.draft.DraftUtils;
import com.ixteto.creation.edit.EditActivity;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.utils.EditorController;
import com.ixteto.creation.utils.TimelineUtil;
import com.ixteto.utils.IxtetoDirPathUtils;
import com.ixteto.utils.SystemAlbum;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoTrack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Route(path = "/creation/createPageActivity")
public class CreatePageActivity extends BaseActivity implements CreatePageView {
    private NvsTimeline mCreateTimeline;
    /**
     * Obtained from StreamManager rather than created here, so the callbacks set on it are cleared
     * in onDestroy.
     */
    private final NvsStreamingContext mStreamingContext = StreamManager.getStreamingContext();
    private CreatePagePresenter mPresenter;
    private ActivityCreatePageBinding mBinding;
    private String filePath;
    /**
     * True after playback reaches the end; the next play tap then replays from 0 instead of
     * resuming.
     */
    private boolean hasFinished = false;
    private boolean hasCreated = false;
    /**
     * Length of the preview timeline, used as the playback end; it is set by initData.
     */
    private long mDuration;
    private long mCurrentTime;
    /**
     * Message codes handled by CreatePageHandler.
     */
    public static final int LOAD_PREVIEW_PIC = 1;
    public static final int PLAY_VIDEO = 2;
    public static final int PAUSE_VIDEO = 3;
    public static final int REPLAY_VIDEO = 4;

    //视频分辨率
    @Autowired()
    public int resolutionGrade;
    //视频码率等级
    @Autowired()
    public int bitrateGrade;

    //视频高度
    @Autowired()
    public int videoHeight;
    //视频宽度
    @Autowired()
    public int videoWidth;

    /**
     * When non-zero, the compile uses EditorController's timeline from 0 to this value; when 0, it
     * uses StreamManager's timeline and that timeline's own duration.
     */
    @Autowired()
    public long duration;
    /**
     * Added to the draft list after a successful compile; when null, no draft is added.
     */
    @Autowired()
    public DraftBean draftBean;

    private CreatePageHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs first so the autowired sizes and grades are set before the layout code
        // below reads them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        mBinding = ActivityCreatePageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mPresenter = new CreatePagePresenter(this);
        mHandler = new CreatePageHandler(this);
        mPresenter.setListener();
        mPresenter.setCallBack();
        ViewGroup.LayoutParams layoutParams = mBinding.videoLayout.getLayoutParams();
        // The preview view is sized to the autowired width and height from the route.
        layoutParams.width = videoWidth;
        layoutParams.height = videoHeight;
        mBinding.videoLayout.setLayoutParams(layoutParams);
        mBinding.videoLayout.setFillMode(1);
        mBinding.finishTv.setVisibility(View.GONE);


        // Compiling starts as soon as the screen opens.
        mPresenter.startCreation();

    }

    @Override
    public boolean needChangeOrientation() {
        return false;
    }

    @Override
    public String pageName() {
        return "create_output";
    }


    /**
     * Static, with only a weak reference, so queued messages do not keep a finished activity
     * alive; messages that arrive after it is collected are dropped.
     */
    @SuppressLint("HandlerLeak")
    public static class CreatePageHandler extends Handler {
        WeakReference<CreatePageActivity> mWeakreference;

        public CreatePageHandler(CreatePageActivity mActivity) {
            this.mWeakreference = new WeakReference<>(mActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            CreatePageActivity activity = mWeakreference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case LOAD_PREVIEW_PIC:
                    //加载预览图片
                    activity.mBinding.icPlay.setVisibility(View.VISIBLE);
                    // Attaches the preview timeline to the view and seeks to position 1, so a
                    // still frame shows behind the play icon.
                    activity.mStreamingContext.connectTimelineWithLiveWindow(activity.mCreateTimeline, activity.mBinding.videoLayout);
                    activity.mStreamingContext.seekTimeline(activity.mCreateTimeline, 1, 1, 0);
                    break;
                case PLAY_VIDEO:
                    // Resumes from wherever playback stopped and plays up to mDuration.
                    activity.mCurrentTime = activity.mStreamingContext.getTimelineCurrentPosition(activity.mCreateTimeline);
                    activity.mStreamingContext.playbackTimeline(activity.mCreateTimeline, activity.mCurrentTime, activity.mDuration, 1, true, 40);
                    break;
                case PAUSE_VIDEO:
                    if (!activity.mStreamingContext.isPlaybackPaused()) {
                        activity.mStreamingContext.pausePlayback();
                    }
                    break;
                case REPLAY_VIDEO:
                    // Starts again from 0 after EOF.
                    activity.mStreamingContext.playbackTimeline(activity.mCreateTimeline, 0, activity.mDuration, 1, true, 40);
                    break;
            }
        }
    }


    /**
     * Must run after getCreateTimeLine; if no preview timeline exists, mDuration keeps its old
     * value.
     */
    public void initData() {//初始化
        hasFinished = false;
        if (mCreateTimeline != null) {
            mDuration = mCreateTimeline.getDuration();
        }
    }

    @Override
    public void setCreateCallBack() {//获取渲染进度
        //生成视频
        mStreamingContext.setCompileCallback(new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
                // Progress is shown both as text and on the bar; for example, 42 shows "42%".
                mBinding.progressTv.setText(progress + "%");
                mBinding.createProgressbar.setProgress(progress);
            }

            @Override
            public void onCompileFinished(NvsTimeline timeline) {
                mPresenter.showSuccessHint();
                mPresenter.setBottomTvShare();
                // The preview timeline is built before initData reads its duration and before the
                // handler connects it to the view.
                getCreateTimeLine();
                initData();
                Message message = Message.obtain();
                message.what = LOAD_PREVIEW_PIC;
                mHandler.sendMessage(message);
                BroadcastManager.INSTANCE.sendBroadcast(CreatePageActivity.this, LocalBroadCastAction.Album.CREATION_IS_COMPLETE);
                //通知更新相册文件
                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                // Turns the bottom text into a retry button that starts a new compile.
                mPresenter.showFailHint();
                mPresenter.setBottomTvRecreate();
            }
        });

        mStreamingContext.setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {
            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

            }

            @Override
            public void onPlaybackStopped(NvsTimeline nvsTimeline) {

            }

            @Override
            public void onPlaybackEOF(NvsTimeline nvsTimeline) {
                // Shows the play icon again and marks the end, so the next tap replays from 0.
                mBinding.icPlay.setVisibility(View.VISIBLE);
                hasFinished = true;
                mCurrentTime = 0;
            }
        });
    }

    /**
     * Builds a new timeline whose first video track holds only the compiled file. If that track is
     * missing, it falls back to StreamManager's shared timeline; if createTimeline returns null,
     * the field stays null.
     */
    public void getCreateTimeLine() {//生成用于全屏预览的时间线对象
        mCreateTimeline = TimelineUtil.createTimeline();

        if (mCreateTimeline != null) {
            NvsVideoTrack videoTrack = mCreateTimeline.getVideoTrackByIndex(0);
            if (videoTrack != null) {
                videoTrack.removeAllClips();
                videoTrack.appendClip(filePath);
            } else {
                mCreateTimeline = StreamManager.INSTANCE.getTimeline();
            }
        }
    }


    @Override
    public void backToEdit() {//退出创建页面
        // Closes the screen without setting a result.
        mBinding.backV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void setBottomTvRecreate() {//设置底部提示为重新创建
        mBinding.bottomTv.setText(R.string.ATCreationRetryGenerate);
        mBinding.bottomTv.setVisibility(View.VISIBLE);
        mBinding.bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.startCreation();
            }
        });
    }

    @Override
    public void setBottomTvShare() {//设置底部提示为分享
        mBinding.bottomTv.setText(R.string.ATCreationShare);
        mBinding.bottomTv.setVisibility(View.VISIBLE);
        mBinding.bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentShare = new Intent(Intent.ACTION_SEND);

                //将视频文件转化为Uri，高版本使用FileProvider
                Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(CreatePageActivity.this, getPackageName() + ".fileProvider",
                        new File(filePath)) : Uri.fromFile(new File(filePath));

                intentShare.putExtra(Intent.EXTRA_STREAM, uri);
                intentShare.setType("video/*");

                // The chooser is shown with an empty title.
                startActivity(Intent.createChooser(intentShare, ""));
            }
        });
    }

    @Override
    public void hideAllHint() {//隐藏所有提示
        mBinding.bottomTv.setVisibility(View.GONE);
        mBinding.resultImg.setVisibility(View.GONE);
        mBinding.createProgressbar.setVisibility(View.GONE);
        mBinding.progressTv.setVisibility(View.GONE);
        mBinding.tvResultHint.setVisibility(View.GONE);
        mBinding.creatingHint.setText(R.string.ATCreationDontLockTip);

    }

    @Override
    public void setPlayIconListener() {
        mBinding.icPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same play logic as a tap on the video view, but with no pause branch.
                if (hasFinished) {
                    Message message = Message.obtain();
                    message.what = REPLAY_VIDEO;
                    mHandler.sendMessage(message);
                    mBinding.icPlay.setVisibility(View.GONE);
                    hasFinished = false;
                } else {
                    Message message = Message.obtain();
                    message.what = PLAY_VIDEO;
                    mHandler.sendMessage(message);
                    mBinding.icPlay.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setFinishTvListener() {
        mBinding.finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreatePageActivity.this, EditActivity.class);
                // Returns result code 102 to the caller; the intent names EditActivity but is not
                // started here.
                setResult(102, intent);
                finish();
            }
        });
    }

    @Override
    public void setVideoLayoutListener() {
        mBinding.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap toggles playback. When paused or stopped it replays after EOF or otherwise
                // resumes; when playing it pauses.
                if (mStreamingContext.isPlaybackPaused()
                        || mStreamingContext.getStreamingEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    if (hasFinished) {
                        Message message = Message.obtain();
                        message.what = REPLAY_VIDEO;
                        mHandler.sendMessage(message);
                        mBinding.icPlay.setVisibility(View.GONE);
                        hasFinished = false;
                    } else {
                        Message message = Message.obtain();
                        message.what = PLAY_VIDEO;
                        mHandler.sendMessage(message);
                        mBinding.icPlay.setVisibility(View.GONE);
                    }
                } else {
                    Message message = Message.obtain();
                    message.what = PAUSE_VIDEO;
                    mHandler.sendMessage(message);
                    mBinding.icPlay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initProgressBar() {//初始化渲染进度条
        mBinding.createTv.setText(R.string.ATCreationGenerating);
        mBinding.createProgressbar.setProgress(0);
        mBinding.progressTv.setText("0%");
        // Shows the bar and percent only when they are hidden, since hideAllHint hides both after
        // a failure.
        if (mBinding.createProgressbar.getVisibility() != View.VISIBLE) {
            mBinding.createProgressbar.setVisibility(View.VISIBLE);
            mBinding.progressTv.setVisibility(View.VISIBLE);
        }
    }

    public String getNewFilePath() {
        // Uses a random UUID name, so each retry writes a new file instead of overwriting the
        // previous output.
        return IxtetoDirPathUtils.getSkyPath() + UUID.randomUUID() + ".mp4";
    }

    @Override
    public Boolean hasStartCreation() {
        // The new path is stored before compiling because the finish callback, album save, media
        // scan and share all read filePath.
        filePath = getNewFilePath();

        hasCreated = false;
        // The duration extra picks which timeline is compiled; both branches pass the same
        // resolution and bitrate grades.
        if (duration != 0) {
            hasCreated = mStreamingContext.compileTimeline(EditorController.getInstance().getNvsTimeline(), 0, duration, filePath, resolutionGrade, bitrateGrade, 0);
        } else {
            hasCreated = mStreamingContext.compileTimeline(StreamManager.INSTANCE.getTimeline(), 0, StreamManager.INSTANCE.getTimeLineDuration(), filePath, resolutionGrade, bitrateGrade, 0);
        }

        // Returns whether the compile started; completion or failure arrives later through the
        // compile callback.
        return hasCreated;
    }

    @Override
    public void showFailHint() {//生成失败提示
        IxtetoTracker.get().trackStatus(this, eventName(), "create_output_failure");
        // hideAllHint also hides the progress views and resets the hint text before the failure
        // views are shown.
        this.hideAllHint();
        mBinding.resultImg.setImageResource(R.drawable.icon_revert_failed);
        mBinding.tvResultHint.setText(R.string.ATCreationFailTip);
        mBinding.resultImg.setVisibility(View.VISIBLE);
        mBinding.tvResultHint.setVisibility(View.VISIBLE);
        mBinding.createTv.setText(R.string.ATCreationGenerating);

    }

    @Override
    public String eventName() {
        return "sky_creation_event";
    }

    @Override
    public void showSuccessHint() {//生成成功提示
        IxtetoTracker.get().trackStatus(this, eventName(), "create_output_success");
        this.hideAllHint();
        mBinding.progressTv.setVisibility(View.GONE);
        mBinding.createProgressbar.setVisibility(View.GONE);
        mBinding.creatingHint.setText(R.string.ATCreationSavedTip);
        mBinding.createTv.setText(R.string.ATCreationGenerateSuccess);
        mBinding.finishTv.setVisibility(View.VISIBLE);
        // The draft and album save run only on success, after the screen has switched to its
        // finished state.
        addDraft();
        SystemAlbum.saveToAlbum(filePath, CreatePageActivity.this, null);
    }

    /**
     * Draft errors are printed and swallowed so the success screen still shows. Without a
     * draftBean extra no draft is added.
     */
    private void addDraft() {
        if (draftBean == null) {
            return;
        }
        try {
            List<DraftBean> draftBeans = new ArrayList<>();
            draftBeans.add(draftBean);
            DraftUtils.addDraftList(draftBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A compile still running is stopped when the screen is destroyed.
        if (mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_COMPILE) {
            mStreamingContext.stop();
        }
        // Detaching both callbacks keeps the shared context from calling into this activity after
        // it is gone.
        mStreamingContext.setCompileCallback(null);
        mStreamingContext.setPlaybackCallback(null);
        mStreamingContext.pausePlayback();

        // Clears the shared TimelineData fields and sets the ratio to 0, so later screens do not
        // see this session's values.
        TimelineData.instance().setVideoResolution(null);
        TimelineData.instance().setClipInfoData(null);
        TimelineData.instance().setVideoClipFxData(null);
        TimelineData.instance().setMakeRatio(0);

        EditorController.getInstance().destroyAuxiliaryStreamingContext();
    }
}
