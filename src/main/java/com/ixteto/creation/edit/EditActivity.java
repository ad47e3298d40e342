/*
 * Runs the video editing screen. It builds a clip list from the album selection or from a saved
 * draft and hands it to the StreamManager singleton, which builds the timeline. That timeline is
 * shown in a VideoFragment and as a thumbnail strip in an NvsTimelineEditor. Clicks go to
 * EditPresenter, which calls back through the EditContract.View methods. changeMenuMod is the
 * central switch: it hides every menu panel, shows the one for the chosen mode, rebinds its
 * listeners and then updates the timeline spans. Each applied edit stores a cloned clip list in
 * EditStepManager; drafts save and onDestroy releases the shared manager singletons.
 */
package com.ixteto.creation.edit;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.content.res.AppCompatResources;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.album.browse.utils.BeautifyHelper;
import com.ixteto.album.gallery.bean.MaterialBean;
import com.ixteto.album.utils.AlbumUtils;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.creation.R;
import com.ixteto.creation.bean.ChangeSpeedCurveInfo;
import com.ixteto.creation.bean.CreateDraftBean;
import com.ixteto.creation.bean.EditBean;
import com.ixteto.creation.databinding.ActivityEditBinding;
import com.ixteto.creation.dialog.BackDialog;
import com.ixteto.creation.dialog.CreateVideoDialog;
import com.ixteto.creation.draft.DraftBean;
import com.ixteto.creation.draft.DraftType;
import com.ixteto.creation.draft.DraftUtils;
import com.ixteto.creation.edit.caption.CaptionBean;
import com.ixteto.creation.edit.caption.CaptionManager;
import com.ixteto.creation.edit.caption.MenuCaptionSelectView;
import com.ixteto.creation.edit.caption.MenuCaptionView;
import com.ixteto.creation.edit.data.BackGroundInfo;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.data.RecordClip;
import com.ixteto.creation.edit.data.RecordClipsInfo;
import com.ixteto.creation.edit.filter.MenuFilterSelectView;
import com.ixteto.creation.edit.fragment.VideoFragment;
import com.ixteto.creation.edit.manager.ConvertFilesHelper;
import com.ixteto.creation.edit.manager.EditStep;
import com.ixteto.creation.edit.manager.EditStepManager;
import com.ixteto.creation.edit.manager.EditStepType;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.edit.manager.VideoFragmentHelper;
import com.ixteto.creation.edit.music.MenuMusicClockView;
import com.ixteto.creation.edit.music.MenuMusicSoundView;
import com.ixteto.creation.edit.music.MenuMusicView;
import com.ixteto.creation.edit.music.MusicManager;
import com.ixteto.creation.edit.sticker.CustomStickerInfo;
import com.ixteto.creation.edit.sticker.MenuStickerSelectView;
import com.ixteto.creation.edit.sticker.MenuStickerView;
import com.ixteto.creation.edit.sticker.StickerManager;
import com.ixteto.creation.edit.transition.MenuTransitionView;
import com.ixteto.creation.edit.transition.TransitionManager;
import com.ixteto.creation.edit.view.ConvertDialog;
import com.ixteto.creation.edit.view.ConvertFailedDialog;
import com.ixteto.creation.edit.view.MenuEditChangeSpeedCurveView;
import com.ixteto.creation.edit.view.NvsTimelineEditor;
import com.ixteto.creation.edit.view.NvsTimelineTimeSpanExt;
import com.ixteto.creation.edit.view.ScreenRatioPopWindow;
import com.ixteto.creation.interfaces.OnRatioChangeListener;
import com.ixteto.creation.interfaces.VideoFragmentListener;
import com.ixteto.creation.utils.AnimationUtil;
import com.ixteto.creation.utils.AssertUtils;
import com.ixteto.creation.utils.CreationConstants;
import com.ixteto.creation.utils.CreationUtils;
import com.ixteto.creation.utils.PathUtils;
import com.ixteto.creation.utils.ScreenUtils;
import com.ixteto.creation.utils.TimelineUtil;
import com.ixteto.log.IxtetoLog;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ARouter finds this screen by this path; onCreate injects ARouter fields before super.onCreate
 * runs. Other screens return here through onActivityResult with request codes 1, 2, 3 and 101.
 */
@Route(path = "/creation/editActivity")
public class EditActivity extends BaseActivity implements EditContract.View, View.OnClickListener {

    private static final String TAG = EditActivity.class.getSimpleName();
    /**
     * Width of the aspect-ratio popup in dp; showRatioPopWindow converts it to pixels with
     * ScreenUtils.dp2px the first time it builds the popup.
     */
    private static final int DEFAULT_RATIO_POP_WIDTH = 318;
    /**
     * Pixel size of the first album item. It is set only on the album path of initData and is
     * copied into a newly created DraftBean so that a later draft load can recompute the ratio.
     */
    private int originWidth;
    private int originHeight;
    private ActivityEditBinding mBinding;
    private EditPresenter mPresenter;
    /**
     * True only while the last scroll position lies strictly between the current clip's in and out
     * points. The presenter reads it through canClip(), and setCanSplitState / setCanNotSplitState
     * keep it in step with the split icon.
     */
    private boolean canClip;
    /**
     * Ratio currently applied to the preview. updateRatio stores defaultRatio here when it is
     * passed 0, so this field is never 0 after a call with 0.
     */
    public int curRatio;
    private VideoFragmentHelper mVideoFragmentHelper;
    private ScreenRatioPopWindow popupWindow;
    /**
     * Mode passed to the most recent changeMenuMod call; changeSpanStatus receives the same value
     * at the end of that call.
     */
    private CreationConstants.MENU_MOD curMod;
    /**
     * Speed mode shown in the speed panel. It changes when the user picks a tab or curve, is
     * copied to preSpeedMod by applyShift, and is restored from preSpeedMod by forgetShift, so
     * closing the panel without applying undoes the selection.
     */
    private CreationConstants.MODE_SPEED curSpeedMod = CreationConstants.MODE_SPEED.MENU_COMMON;
    private CreationConstants.MODE_SPEED preSpeedMod = CreationConstants.MODE_SPEED.MENU_COMMON;
    private NvsMultiThumbnailSequenceView mMultiThumbnailSequenceView;
    /**
     * Gates the scroll listener's seek. It is set false while the streaming engine reports state 3
     * and set true again on any touch of the strip or the editor.
     */
    private boolean mIsSeekTimeline = true;
    /**
     * Raw screen coordinates recorded on ACTION_DOWN. ACTION_UP compares against them to decide
     * whether the gesture was a tap.
     */
    private float preX = 0, preY = 0;
    /**
     * Timeline position of the last tapped clip, with -1 meaning none. changeSpanStatus uses it
     * for MENU_EDIT instead of the playhead, and showTimeSpan resets it to -1 after every use.
     */
    private long clickTimeStamp = -1;
    /**
     * changeMenuLayout copies currentLayoutMode into preLayoutMode before each change.
     * clickNormalScreen can therefore return to the layout that was active before full screen.
     */
    private CreationConstants.MENU_LAYOUT_MOD preLayoutMode = CreationConstants.MENU_LAYOUT_MOD.NORMAL;
    private CreationConstants.MENU_LAYOUT_MOD currentLayoutMode = CreationConstants.MENU_LAYOUT_MOD.NORMAL;
    /**
     * Last checkbox state for applying volume or adjustment to every clip. These fields are
     * written by applyVoice and applyAdjust and restored into the checkboxes when those panels
     * reopen.
     */
    private boolean isVolumeUseToAll = false;
    private boolean isAdjustUseToAll = false;
    private CreateVideoDialog createVideoDialog;
    private BackDialog backDialog;
    /**
     * Conversion helper for the reverse request in progress. It is created anew on each
     * showRevertView call, and updateConvertClip(true) reads the reversed file path from it.
     */
    private ConvertFilesHelper mConvertFiles;
    /**
     * Public because EditHandler, a static nested class, updates and dismisses these dialogs from
     * conversion messages.
     */
    public ConvertDialog convertDialog;
    public ConvertFailedDialog convertFailedDialog;
    /**
     * Adjustment key selected in the adjust panel. Only updateAdjustMenu sets it, to one of the
     * six keys it handles, and the adjust seek bar listener uses it to look up the effect to
     * change.
     */
    private String mCurrentColorType;
    /**
     * Draft loaded from the "draft_data" id. It is null for a fresh edit, which makes getDraftBean
     * create a new DraftBean and makes showBackAlertDialog add a new draft rather than update one.
     */
    private DraftBean mDraftBean;
    int numList;
    int stateNum;


    /**
     * Order matters here. The handler and presenter are created before initData because initData
     * reaches updateRatio, which calls mPresenter.getIdFormRatio. The binding must also be
     * inflated before initData, because updateRatio touches views and replaces the video fragment.
     * The first undo step is recorded last, so its backup is the fully loaded clip list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        mHandler = new EditHandler(this);
        initPresenter();
        mBinding = ActivityEditBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initAssert();
        initData();
        initView();
        // The base undo step is marked EDIT_SPLIT and holds a cloned list, so it is a separate
        // list from the one StreamManager keeps changing.
        EditStep step = new EditStep(EditStepType.EDIT_SPLIT);
        step.setBakData(CreationUtils.cloneList(StreamManager.INSTANCE.getClipInfoList()));
        EditStepManager.INSTANCE.initFirstStep(step);
    }

    /**
     * Copies the bundled "caption" asset folder to "/Caption" under AssertUtils' target root.
     * Success and failure are only logged, so editing goes on even when the copy fails.
     */
    private void initAssert() {
        new AssertUtils(this).copyAssetsToSD("caption", "/Caption").setFileOperateCallback(new AssertUtils.FileOperateCallback() {
            @Override
            public void onSuccess() {
                IxtetoLog.i(TAG, "init local caption success");
            }

            @Override
            public void onFailed(String error) {
                IxtetoLog.i(TAG, "init local caption onFailed : " + error);
            }
        });
    }

    /**
     * The video fragment is created before the thumbnail strip, because the strip's scroll and
     * touch listeners call mVideoFragmentHelper. Splitting starts disabled until a scroll lands
     * inside a clip.
     */
    private void initView() {
        initListener();
        initVideoFragment();
        initThumbnailSequenceView();
        setCanNotSplitState();
    }

    /**
     * Every button below sends its view id to the presenter through onClick. The only handler
     * written inline is the transition marker, which selects the transition at the tapped
     * timestamp before switching to TRANSITION mode so that the panel opens on that transition.
     */
    private void initListener() {
        mBinding.backV.setOnClickListener(this);
        mBinding.screenSizeV.setOnClickListener(this);
        mBinding.createTv.setOnClickListener(this);
        mBinding.menuAddIv.setOnClickListener(this);

        mBinding.menuFirstLevel.menuEditRl.setOnClickListener(this);
        mBinding.menuFirstLevel.menuFilterRl.setOnClickListener(this);
        mBinding.menuFirstLevel.menuStickerRl.setOnClickListener(this);
        mBinding.menuFirstLevel.menuAudioRl.setOnClickListener(this);
        mBinding.menuFirstLevel.menuSubtitleRl.setOnClickListener(this);

        mBinding.menuEditI.menuEditBackRl.setOnClickListener(this);
        mBinding.menuEditI.menuEditAdjustLl.setOnClickListener(this);
        mBinding.menuEditI.menuEditSplitLl.setOnClickListener(this);
        mBinding.menuEditI.menuEditVoiceLl.setOnClickListener(this);
        mBinding.menuEditI.menuEditShiftLl.setOnClickListener(this);
        mBinding.menuEditI.menuEditRollbackPlayLl.setOnClickListener(this);
        mBinding.menuEditI.menuEditCopyLl.setOnClickListener(this);
        mBinding.menuEditI.menuEditDeleteLl.setOnClickListener(this);

        mBinding.menuEditAdjustI.menuAdjustTitleClose.setOnClickListener(this);
        mBinding.menuEditAdjustI.menuAdjustTitleApply.setOnClickListener(this);
        mBinding.menuEditAdjustI.menuEditBrightnessLl.setOnClickListener(this);
        mBinding.menuEditAdjustI.menuEditContrastLl.setOnClickListener(this);
        mBinding.menuEditAdjustI.menuEditSaturationLl.setOnClickListener(this);
        mBinding.menuEditAdjustI.menuEditHighlightLl.setOnClickListener(this);
        mBinding.menuEditAdjustI.menuEditShadowLl.setOnClickListener(this);
        mBinding.menuEditAdjustI.menuEditSharpeningLl.setOnClickListener(this);

        mBinding.menuEditVoiceI.menuEditVoiceClose.setOnClickListener(this);
        mBinding.menuEditVoiceI.menuEditVoiceApply.setOnClickListener(this);
        mBinding.menuEditVoiceI.menuEditVoiceSb.setOnClickListener(this);

        mBinding.menuEditSpeedI.menuSpeedTitleApply.setOnClickListener(this);
        mBinding.menuEditSpeedI.menuSpeedTitleClose.setOnClickListener(this);
        mBinding.menuEditSpeedI.menuEditSpeedCommonTv.setOnClickListener(this);
        mBinding.menuEditSpeedI.menuEditSpeedCurveTv.setOnClickListener(this);
        mBinding.menuEditSpeedI.menuEditSpeedNoneLl.setOnClickListener(this);
        mBinding.menuEditSpeedI.menuEditSpeedCustomLl.setOnClickListener(this);
        mBinding.menuEditSpeedI.menuEditSpeedMontageLl.setOnClickListener(this);
        mBinding.menuEditSpeedI.menuEditSpeedCartridgeLl.setOnClickListener(this);
        mBinding.menuEditSpeedI.menuEditSpeedHeroLl.setOnClickListener(this);
        mBinding.menuEditSpeedI.menuEditSpeedJumpLl.setOnClickListener(this);
        mBinding.menuEditSpeedI.menuEditSpeedFlashForwardLl.setOnClickListener(this);
        mBinding.menuEditSpeedI.menuEditSpeedFlashLl.setOnClickListener(this);

        mBinding.timeLineEditor.setAddInterface(new NvsTimelineEditor.TransitionClickListener() {
            @Override
            public void click(long timeStamp) {
                TransitionManager.INSTANCE.updateCurTransition(timeStamp);
                changeMenuMod(CreationConstants.MENU_MOD.TRANSITION);
            }
        });
    }

    /**
     * Builds the starting clip list. A non-empty album selection is used first: each local path
     * becomes a ClipInfo, and the first item's size sets the default ratio. Otherwise the draft's
     * clip list and stored dimensions are used. The screen finishes if no clip remains. After the
     * timeline is built, the draft's stickers, music and captions are restored into their
     * managers.
     */
    private void initData() {
        curRatio = 0;
        ArrayList<EditBean> files = new ArrayList<>();
        ArrayList<ClipInfo> clipInfoList = new ArrayList<>();
        // A missing extra gives -1, so only ids of 0 or more are looked up.
        long draftId = getIntent().getLongExtra("draft_data", -1);
        if (draftId >= 0) {
            mDraftBean = DraftUtils.getDraftBeanById(draftId);
        }
        ArrayList<MaterialBean> albumBeans = AlbumUtils.getAlbums();
        if (albumBeans == null || albumBeans.size() <= 0) {
            if (mDraftBean != null) {
                clipInfoList.addAll(mDraftBean.getClipInfoList());
                // The ratio is derived from the draft's stored original size. It becomes both the
                // current and the default ratio, and is published to TimelineUtil.originRatio for
                // other timeline code.
                curRatio = BeautifyHelper.matchRadio(mDraftBean.getOriginWidth(), mDraftBean.getOriginHeight());
                defaultRatio = curRatio;
                TimelineUtil.originRatio = defaultRatio;
            }
        } else {
            for (int i = 0; i < albumBeans.size(); i++) {
                EditBean editBean = new EditBean(albumBeans.get(i).getPath(), albumBeans.get(i).getDuration());
                editBean.setData(albumBeans.get(i));
                files.add(editBean);
            }
            if (files.size() < 1) {
                IxtetoLog.e(TAG, "got error data, finish");
                finish();
                return;
            }

            for (EditBean info : files) {
                ClipInfo clipInfo = new ClipInfo();
                // Paths starting with "http" are skipped, so remote items never reach the
                // timeline. If every item is remote, clipInfoList stays empty and the check below
                // finishes the screen.
                if (info.getPath().startsWith("http")) {
                    continue;
                }
                clipInfo.setMediaType(info.getData().getType());
                clipInfo.setFilePath(info.getPath());

                BackGroundInfo backGroundInfo = new BackGroundInfo();
                // Each album clip starts with a BackGroundInfo of type 2, and its origin path
                // equals its file path, so revertFilePath has the original to go back to after a
                // reverse.
                backGroundInfo.setType(2);
                clipInfo.setBackGroundInfo(backGroundInfo);
                clipInfo.setOriginPath(info.getPath());
                clipInfoList.add(clipInfo);
            }
            // Only the first album item decides the default ratio. For example, mixing a portrait
            // first item with landscape later items still gives the portrait ratio.
            originWidth = albumBeans.get(0).getWidth();
            originHeight = albumBeans.get(0).getHeight();
            defaultRatio = BeautifyHelper.matchRadio(originWidth, originHeight);
            curRatio = defaultRatio;
            TimelineUtil.originRatio = defaultRatio;
        }

        // Reached when the album list was empty and there was no draft, or when every album path
        // was remote.
        if (clipInfoList.size() < 1) {
            finish();
            return;
        }

        // The timeline must exist before the draft overlays are restored; each manager receives
        // its backup list and then rebuilds from it.
        updateData(clipInfoList);
        if (mDraftBean != null) {
            StickerManager.INSTANCE.setMBakStickerDataList(mDraftBean.getStickerDataList());
            StickerManager.INSTANCE.reBuildStickerWithBak();

            MusicManager.INSTANCE.setMBakMusicInfoList(mDraftBean.getMusicInfoList());
            MusicManager.INSTANCE.rebuildMusicWithBak();

            CaptionManager.INSTANCE.setMBakSubtitleDataList(mDraftBean.getCaptionDataList());
            CaptionManager.INSTANCE.rebuildCaptionWithBak();
        }
    }

    /**
     * Replaces StreamManager's clip list and rebuilds the timeline, fragment and overlays at the
     * current ratio. applyAdjust and applyVoice call it after copying settings to all clips.
     */
    @Override
    public void updateData(ArrayList<ClipInfo> clipInfoList) {
        StreamManager.INSTANCE.initList(clipInfoList);
        updateRatio(curRatio);
    }

    /**
     * Same as updateData(list), but rebuilds at the given ratio. Passing 0 selects defaultRatio
     * for curRatio.
     */
    public void updateData(ArrayList<ClipInfo> clipInfoList, int ratio) {
        StreamManager.INSTANCE.initList(clipInfoList);
        updateRatio(ratio);
    }


    @Override
    public boolean canClip() {
        return canClip;
    }

    /**
     * The playhead line's start margin is used as the strip's left padding, and the screen width
     * minus that margin as its right padding, so both ends of the sequence can scroll under the
     * line. For example, on a 1080 px screen with a 540 px margin, both paddings are 540. At
     * 0.0002 px per µs, one second of video spans 200 px.
     */
    private void initThumbnailSequenceView() {
        mMultiThumbnailSequenceView = mBinding.timeLineEditor.getMultiThumbnailSequenceView();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.lineIv.getLayoutParams();
        mBinding.timeLineEditor.setSequenceLeftPadding(layoutParams.getMarginStart());
        mBinding.timeLineEditor.setSequenceRightPadding(ScreenUtils.getScreenWidth(this) - layoutParams.getMarginStart());
        mBinding.timeLineEditor.setTimeSpanLeftPadding(layoutParams.getMarginStart());
        mBinding.timeLineEditor.setPixelPerMicrosecond(0.0002);
        mBinding.timeLineEditor.setOnScrollListener(position -> {
            if (!mIsSeekTimeline) {
                return;
            }
            // Scrolling moves the preview to the scroll position. Split is then allowed only
            // strictly inside the current clip: for a clip from 2,000,000 to 5,000,000 µs,
            // position 2,000,000 disables split and 3,000,000 enables it. With no current clip the
            // split state is left unchanged.
            mVideoFragmentHelper.seekTimeLine((position), 4);
            NvsVideoClip curVideoClip = StreamManager.INSTANCE.getCurVideoClip();
            if (curVideoClip != null) {
                long inPoint = curVideoClip.getInPoint();
                long outPoint = curVideoClip.getOutPoint();
                if (position > inPoint && position < outPoint) {
                    setCanSplitState();
                } else {
                    setCanNotSplitState();
                }
            }
        });

        mMultiThumbnailSequenceView.setOnTouchListener(new View.OnTouchListener() {
            float baseValue = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int curAction = event.getAction();
                switch (curAction) {
                    case MotionEvent.ACTION_UP:
                        // A tap is an up within 20 px of the down point on both axes. The tap is
                        // mapped to a timeline position, the clip there is found, and the playhead
                        // and strip snap to that clip's in-point. The clip is then selected and
                        // the edit menu opened. If no clip is found, clickTimeStamp keeps the raw
                        // tapped position.
                        if (Math.abs(event.getRawX() - preX) < 20 && Math.abs(event.getRawY() - preY) < 20) {
                            long timestamp = mMultiThumbnailSequenceView.mapTimelinePosFromX((int) event.getRawX());
                            IxtetoLog.d(TAG, "got click, timestamp = " + timestamp);

                            clickTimeStamp = timestamp;
                            NvsVideoClip videoClipByTimeStamp = StreamManager.INSTANCE.getVideoClipByTimeStamp(timestamp);
                            if (videoClipByTimeStamp == null) {
                                return false;
                            }
                            long CurPlayTime = videoClipByTimeStamp.getInPoint();
                            mVideoFragmentHelper.seekTimeLine(CurPlayTime, 4);
                            multiThumbnailSequenceViewSmooth(CurPlayTime);
                            clickTimeStamp = CurPlayTime;
                            StreamManager.INSTANCE.updateCurClipIndex(CurPlayTime);
                            changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT);
                            return true;
                        } else {
                            return false;
                        }
                    case MotionEvent.ACTION_DOWN:
                        // Any new touch stops playback and turns scroll seeking back on. It also
                        // records the start point for tap detection and clears the pinch base.
                        mIsSeekTimeline = true;
                        mVideoFragmentHelper.stop();
                        preX = event.getRawX();
                        preY = event.getRawY();
                        baseValue = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The first two-finger move stores the finger distance as a base. Later
                        // moves zoom only when the whole-pixel difference from that base is a
                        // multiple of 12. For example, with base 300, a distance of 276
                        // (difference 24) zooms out and 290 (difference 10) is ignored. An equal
                        // distance gives 0, which passes the test but matches neither branch.
                        if (event.getPointerCount() == 2) {
                            float x = event.getX(0) - event.getX(1);
                            float y = event.getY(0) - event.getY(1);
                            float value = (float) Math.sqrt(x * x + y * y);// 计算两点的距离

                            if (baseValue == 0) {
                                baseValue = value;
                            } else {
                                if ((int) Math.abs(baseValue - value) % 12 == 0) {
                                    if (value < baseValue) { // 缩小
                                        // Zooming returns to the first-level menu and rebuilds the
                                        // between-clip controls, because their pixel positions
                                        // depend on the zoom.
                                        changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                                        mBinding.timeLineEditor.ZoomOutSequence();
                                        updateThumbnailSplitView();
                                        return true;
                                    } else if (value > baseValue) { // 放大
                                        changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                                        mBinding.timeLineEditor.ZoomInSequence();
                                        updateThumbnailSplitView();
                                        return true;
                                    }
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // The first build uses the init path, which also attaches the sticker, caption and music
        // span listeners.
        updateThumbnailSequenceView(true);
        if (stateNum == -1 && numList != 1) {
            for (int i = 0; i < numList - 1; i++) {
                mBinding.timeLineEditor.setTimeSpanType("VedioBetweenControl");
                NvsVideoClip videoClipByIndex = StreamManager.INSTANCE.getVideoClipByIndex(i);
                if (videoClipByIndex != null) {
                    long in = videoClipByIndex.getInPoint();
                    long out = videoClipByIndex.getOutPoint();
                    mBinding.timeLineEditor.addBetweenVideoControl(i, in, out);
                }
            }
        }
        // Touching the editor outside the strip also stops playback and re-enables scroll seeking,
        // as ACTION_DOWN does on the strip.
        mBinding.timeLineEditor.setOnViewTouchListener(view -> {
            mIsSeekTimeline = true;
            mVideoFragmentHelper.stop();
        });
    }

    /**
     * Clears canClip and greys the split icon and label; onCreate calls it through initView, and
     * the scroll listener calls it whenever the position is outside the current clip.
     */
    @Override
    public void setCanNotSplitState() {
        canClip = false;
        mBinding.menuEditI.ivSplit.setImageResource(R.drawable.ic_menu_split_grey);
        mBinding.menuEditI.tvSplit.setTextColor(getResources().getColor(R.color.color_B2));
    }

    private void setCanSplitState() {
        canClip = true;
        mBinding.menuEditI.ivSplit.setImageResource(R.drawable.ic_menu_split_black);
        mBinding.menuEditI.tvSplit.setTextColor(getResources().getColor(R.color.color_333333));
    }

    /**
     * Describes every clip on the video track (trim range and timeline range) for the thumbnail
     * strip; null clips are skipped. With isInit false only the strip contents are replaced. With
     * isInit true the editor is initialised and the span listeners are attached once. If
     * StreamManager has no video track, nothing changes.
     */
    @Override
    public void updateThumbnailSequenceView(boolean isInit) {
        IxtetoLog.i(TAG, "updateThumbnailSequenceView start, isInit = " + isInit);
        NvsVideoTrack videoTrack = StreamManager.INSTANCE.getVideoTrack();
        if (videoTrack == null) {
            return;
        }
        int trackClipCount = videoTrack.getClipCount();
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailSequenceDescArray = new ArrayList<>();
        for (int i = 0; i < trackClipCount; i++) {
            NvsVideoClip clip = videoTrack.getClipByIndex(i);
            if (clip == null) {
                continue;
            }
            NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc desc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
            desc.mediaFilePath = clip.getFilePath();

            desc.trimIn = clip.getTrimIn();
            desc.trimOut = clip.getTrimOut();
            desc.inPoint = clip.getInPoint();
            desc.outPoint = clip.getOutPoint();
            // Every clip, image or video, is described with stillImageHint set to false.
            desc.stillImageHint = false;
            thumbnailSequenceDescArray.add(desc);
        }
        if (!isInit) {
            mBinding.timeLineEditor.updateTimelineEditor(thumbnailSequenceDescArray, StreamManager.INSTANCE.getTimeLineDuration());
        } else {
            mBinding.timeLineEditor.initTimelineEditor(thumbnailSequenceDescArray, StreamManager.INSTANCE.getTimeLineDuration());
            // Tapping a sticker span moves the preview's sticker frame onto the current sticker
            // and toggles it. After a drag the preview is re-sought to the current position, but
            // only when the span actually moved.
            mBinding.timeLineEditor.setOnStickerSpanClickListener(new NvsTimelineEditor.OnStickerSpanClickListener() {
                @Override
                public void OnStickerClick(int stickerIndex) {
                    mVideoFragmentHelper.getVideoFragment().updateAnimateStickerCoordinate(StickerManager.INSTANCE.getMCurAnimateSticker());
                    mVideoFragmentHelper.getVideoFragment().changeStickerRectVisible();
                }

                @Override
                public void onMoveEnd(boolean isStickerChanged) {
                    if (isStickerChanged) {
                        mVideoFragmentHelper.getVideoFragment().seekTimeLine(StreamManager.INSTANCE.getCurrentTimeLinePosition(), 4);
                    }
                }
            });

            mBinding.timeLineEditor.setOnCaptionSpanClickListener(new NvsTimelineEditor.OnCaptionSpanClickListener() {
                @Override
                public void OnCaptionClick(int captionIndex) {
                    mVideoFragmentHelper.getVideoFragment().updateCaptionCoordinate(CaptionManager.INSTANCE.getMCurSubtitleObj());
                    mVideoFragmentHelper.getVideoFragment().changeCaptionRectVisible();
                }

                @Override
                public void onMoveEnd(boolean isCaptionChanged) {
                    if (isCaptionChanged) {
                        mVideoFragmentHelper.getVideoFragment().seekTimeLine(StreamManager.INSTANCE.getCurrentTimeLinePosition(), 2);
                    }
                }
            });

            // Music spans ignore taps. After any drag the preview is re-sought, whether or not the
            // music moved.
            mBinding.timeLineEditor.setOnMusicSpanClickListener(new NvsTimelineEditor.OnMusicSpanClickListener() {
                @Override
                public void OnMusicClick(int musicIndex) {
                }

                @Override
                public void onMoveEnd(boolean isMusicChanged) {
                    mVideoFragmentHelper.getVideoFragment().seekTimeLine(StreamManager.INSTANCE.getCurrentTimeLinePosition(), 0);
                }
            });
        }
    }

    /**
     * Registered as a lifecycle observer so the presenter receives this activity's lifecycle
     * callbacks. It must exist before initData, because updateRatio calls getIdFormRatio.
     */
    private void initPresenter() {
        mPresenter = new EditPresenter(this);
        getLifecycle().addObserver(mPresenter);
    }

    /**
     * Creates a new VideoFragment each time it runs and swaps it into video_layout. updateRatio
     * calls this, so every ratio change, conversion and apply-to-all gives EditStepManager, the
     * callbacks and later overlay work a fresh fragment. The bundle passes the title and bottom
     * bar heights, the ratio and play bar visibility for the fragment to use.
     */
    private void initVideoFragment() {
        mVideoFragmentHelper = new VideoFragmentHelper(new VideoFragment());
        mVideoFragmentHelper.initFragmentLoadCompliedListener();

        EditStepManager.INSTANCE.setMVideoFragment(mVideoFragmentHelper.getVideoFragment());
        EditStepManager.INSTANCE.setMEditActivity(this);
        EditStepManager.INSTANCE.setTimelineEditor(mBinding.timeLineEditor);

        Bundle bundle = new Bundle();
        bundle.putInt("titleHeight", mBinding.titleRl.getLayoutParams().height);
        bundle.putInt("bottomHeight", mBinding.buttonRl.getLayoutParams().height);
        bundle.putInt("ratio", curRatio);
        bundle.putBoolean("playBarVisible", true);
        mVideoFragmentHelper.init(bundle);

        getFragmentManager().beginTransaction().replace(R.id.video_layout, mVideoFragmentHelper.getVideoFragment()).commit();

        mVideoFragmentHelper.getVideoFragment().setVideoFragmentCallBack(new VideoFragmentListener() {
            @Override
            public void clickNormalScreen() {
                // Leaving full screen restores the layout that was active before clickFullScreen,
                // which changeMenuLayout stored in preLayoutMode.
                changeMenuLayout(preLayoutMode);
            }

            @Override
            public void clickFullScreen() {
                changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.FULL_SCREEN);
            }

            @Override
            public void playBackEOF(NvsTimeline timeline) {
                IxtetoLog.d(TAG, "playBackEOF");
                // Rewinds to the start only if playback stopped within 40,000 µs (40 ms) of the
                // end. For a 10,000,000 µs timeline, stopping at 9,970,000 leaves 30,000 and
                // rewinds; stopping at 9,900,000 leaves 100,000 and does not.
                if (timeline.getDuration() - StreamManager.INSTANCE.getCurrentTimeLinePosition() <= 40000) {
                    mVideoFragmentHelper.updateCurPlayTime(0);
                    mVideoFragmentHelper.seekTimeLine(0, 0);
                    multiThumbnailSequenceViewSmooth(0);
                }
            }

            @Override
            public void playStopped(NvsTimeline timeline) {
                IxtetoLog.d(TAG, "playStopped");
            }

            @Override
            public void playbackTimelinePosition(NvsTimeline timeline, long timeStamp) {
                IxtetoLog.d(TAG, "playbackTimelinePosition");
                // Scrolls the strip to follow playback; the mapping is done in
                // multiThumbnailSequenceViewSmooth.
                multiThumbnailSequenceViewSmooth(timeStamp);
            }

            @Override
            public void streamingEngineStateChanged(int state) {
                IxtetoLog.d(TAG, "streamingEngineStateChanged");
                // Scroll seeking is off while the engine state is 3 and on for any other state.
                // With it off, the strip scrolls done here during playback do not turn into seeks
                // in the scroll listener.
                mIsSeekTimeline = state != 3;
            }
        });
    }

    /**
     * Ratio derived from the source media in initData; updateRatio applies it when asked for ratio
     * 0.
     */
    public int defaultRatio;

    /**
     * The popup is built once and reused. A ratio change rebuilds the timeline first, then records
     * a SIZE_CHANGE step whose cloned clips carry the chosen ratio in their rotation field.
     * Outside touches dismiss the popup, which is anchored to the ratio button.
     */
    @Override
    public void showRatioPopWindow() {
        if (popupWindow == null) {
            popupWindow = new ScreenRatioPopWindow(this, ScreenUtils.dp2px(this, DEFAULT_RATIO_POP_WIDTH), new OnRatioChangeListener() {
                @Override
                public void onChange(int ratio) {
                    updateRatio(ratio);

                    EditStep step = new EditStep(EditStepType.SIZE_CHANGE);
                    ArrayList<ClipInfo> clips = CreationUtils.cloneList(StreamManager.INSTANCE.getClipInfoList());
                    for (ClipInfo clip : clips) {
                        clip.setRotation(ratio);
                    }
                    step.setBakData(CreationUtils.cloneList(clips));
                    EditStepManager.INSTANCE.addStep(step);
                }
            });
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.showPopupWindow(mBinding.screenSizeV);
    }

    @Override
    public void closeRatioPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismissPopupWindow();
        }
    }

    /**
     * Makes the first updateRatio call show the icon for ratio 0 whatever ratio it receives; every
     * later call shows the icon for its argument.
     */
    private boolean isInitRatio = true;

    /**
     * Ratio 0 selects defaultRatio for curRatio, while StreamManager.initTimeLine receives the
     * argument unchanged. The timeline is rebuilt, a new video fragment is attached, the ratio
     * icon is updated, and resetResource re-adds the overlays to the new timeline.
     */
    @Override
    public void updateRatio(int ratio) {
        if (ratio == 0) {
            curRatio = defaultRatio;
        } else {
            curRatio = ratio;
        }
        StreamManager.INSTANCE.initTimeLine(ratio);
        initVideoFragment();
        if (isInitRatio) {
            mBinding.screenSizeV.setBackground(AppCompatResources.getDrawable(this, mPresenter.getIdFormRatio(0)));
        } else {
            mBinding.screenSizeV.setBackground(AppCompatResources.getDrawable(this, mPresenter.getIdFormRatio(ratio)));
        }
        isInitRatio = false;
        resetResource();
    }

    /**
     * Rebuilds stickers and captions from their backups, resets music and re-applies transitions
     * on the freshly built timeline. The preview then seeks to 0, so any rebuild returns the
     * playhead to the start.
     */
    private void resetResource() {
        StickerManager.INSTANCE.reBuildStickerWithBak();
        MusicManager.INSTANCE.resetMusic();
        TransitionManager.INSTANCE.rebaseTransition();
        CaptionManager.INSTANCE.rebuildCaptionWithBak();
        mVideoFragmentHelper.getVideoFragment().seekTimeLine(0, 4);
    }

    /**
     * Scrolls the strip in proportion to the time. For example, 2,500,000 µs of a 10,000,000 µs
     * timeline on a 2,000 px sequence gives 500 px. With a zero duration, time 0 gives NaN, which
     * Math.round turns into 0.
     */
    private void multiThumbnailSequenceViewSmooth(long CurPlayTime) {
        if (mMultiThumbnailSequenceView != null) {
            int disPlayWidth = Math.round((float) CurPlayTime / (float) StreamManager.INSTANCE.getTimeLineDuration() * mBinding.timeLineEditor.getSequenceWidth());
            mMultiThumbnailSequenceView.smoothScrollTo(disPlayWidth, 0);
        }
    }

    /**
     * Every listener set in initListener ends here; the presenter decides what each view id does.
     */
    @Override
    public void onClick(View v) {
        mPresenter.dealWithClick(v.getId());
    }

    /**
     * Every panel is hidden first so that only the one for the new mode is visible. The selected
     * branch then sets the layout, shows and animates its panel and rebinds that panel's
     * listeners, since each call attaches new listener objects. changeSpanStatus runs last, so
     * trim and overlay spans match the new mode.
     */
    @Override
    public void changeMenuMod(CreationConstants.MENU_MOD menuMod) {
        curMod = menuMod;
        enableAddBtn(false);
        mBinding.menuFirstLevel.menuFirstLl.setVisibility(View.GONE);
        mBinding.menuEditI.menuEditLl.setVisibility(View.GONE);
        mBinding.menuEditAdjustI.menuEditAdjustRl.setVisibility(View.GONE);
        mBinding.menuEditVoiceI.menuEditVoiceRl.setVisibility(View.GONE);
        mBinding.menuEditSpeedI.menuEditSpeedRl.setVisibility(View.GONE);
        mBinding.menuEditSpeedMapV.setVisibility(View.GONE);
        mBinding.menuStickerV.setVisibility(View.GONE);
        mBinding.menuMusicV.setVisibility(View.GONE);
        mBinding.menuSubtitleV.setVisibility(View.GONE);
        mBinding.menuFilterSelectV.setVisibility(View.GONE);
        mBinding.menuMusicSoundV.setVisibility(View.GONE);
        mBinding.menuMusicClockV.setVisibility(View.GONE);
        mBinding.videoTransition.setVisibility(View.GONE);

        if (curMod == CreationConstants.MENU_MOD.MENU_FIRST_LEVEL) {
            enableAddBtn(true);
            changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
            mBinding.menuEditI.menuEditLl.setAnimation(AnimationUtil.moveToViewLocation());
            mBinding.menuFirstLevel.menuFirstLl.setVisibility(View.VISIBLE);
        } else if (curMod == CreationConstants.MENU_MOD.MENU_EDIT) {
            changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
            // Media type 1 disables volume, speed and reverse for the selected clip, and type 2
            // enables them. Any other type leaves whatever enabled state the buttons already had.
            if (StreamManager.INSTANCE.getCurClipInfo().getMediaType() == 1) {
                mBinding.menuEditI.menuEditVoiceLl.setEnabled(false);
                mBinding.menuEditI.menuEditShiftLl.setEnabled(false);
                mBinding.menuEditI.menuEditRollbackPlayLl.setEnabled(false);
            } else if (StreamManager.INSTANCE.getCurClipInfo().getMediaType() == 2) {
                mBinding.menuEditI.menuEditVoiceLl.setEnabled(true);
                mBinding.menuEditI.menuEditShiftLl.setEnabled(true);
                mBinding.menuEditI.menuEditRollbackPlayLl.setEnabled(true);
            }
            AnimationUtil.showGenderSelectorAnimationLinearLayoutNoRebound(mBinding.menuEditI.menuEditLl);
            mBinding.menuEditI.menuEditLl.setVisibility(View.VISIBLE);
        } else if (curMod == CreationConstants.MENU_MOD.MENU_EDIT_ADJUST) {
            changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU);
            AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuEditAdjustI.menuEditAdjustRl);
            // StreamManager backs up the current clip's settings before editing. forgetAdjust can
            // then revert through revertCurInfo, and applyAdjust clears the backup with
            // resetBakInfo.
            StreamManager.INSTANCE.initBakInfo();
            mBinding.menuEditAdjustI.menuEditAdjustRl.setVisibility(View.VISIBLE);
            // The panel opens on Brightness. The presenter reads the clip's value and calls back
            // updateAdjustMenu and updateAdjustProgress, which set mCurrentColorType and the
            // slider.
            mPresenter.updateAdjustMenuValue(StreamManager.INSTANCE.getCurClipInfo(), "Brightness");
            mBinding.menuEditAdjustI.menuEditSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Every progress change, including programmatic setProgress calls, applies the
                    // effect for mCurrentColorType to the current clip; fromUser is not checked.
                    mPresenter.updateAdjustEffect(StreamManager.INSTANCE.getCurFx(mCurrentColorType), progress, mCurrentColorType, StreamManager.INSTANCE.getCurClipInfo());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            mBinding.menuEditAdjustI.useToAllCb.setChecked(isAdjustUseToAll);
        } else if (curMod == CreationConstants.MENU_MOD.MENU_EDIT_VOICE) {
            changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU);
            StreamManager.INSTANCE.initBakInfo();
            AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuEditVoiceI.menuEditVoiceRl);
            mBinding.menuEditVoiceI.menuEditVoiceRl.setVisibility(View.VISIBLE);

            mBinding.menuEditVoiceI.menuEditVoiceSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    mPresenter.updateClipVolume(StreamManager.INSTANCE.getCurVideoClip(), progress, StreamManager.INSTANCE.getCurClipInfo());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Converts the clip volume to a slider position and rounds half up with floor(x +
            // 0.5). A volume equal to VIDEO_VOLUME_MAX_VOLUME_VALUE maps to
            // VIDEO_VOLUME_MAX_SEEKBAR_VALUE. If the position differs from the slider's current
            // one, setProgress fires the listener above, which writes the volume back to the clip.
            int progress = (int) Math.floor(StreamManager.INSTANCE.getCurClipInfo().getVolume() * CreationConstants.VIDEO_VOLUME_MAX_SEEKBAR_VALUE / CreationConstants.VIDEO_VOLUME_MAX_VOLUME_VALUE + 0.5);
            mBinding.menuEditVoiceI.menuEditVoiceSb.setProgress(progress);
            mBinding.menuEditVoiceI.useToAllCb.setChecked(isVolumeUseToAll);
        } else if (curMod == CreationConstants.MENU_MOD.MENU_EDIT_SPEED) {
            changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU);
            StreamManager.INSTANCE.initBakInfo();
            AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuEditSpeedI.menuEditSpeedRl);
            mBinding.menuEditSpeedI.menuEditSpeedRl.setVisibility(View.VISIBLE);
            // Redraws the speed panel for curSpeedMod, so reopening it shows the last chosen tab
            // or curve.
            updateShiftMod(curSpeedMod);
            mBinding.menuEditSpeedI.menuEditSpeedRulerLsv.setOnValueChangeListener(progress -> {
                // Turns the ruler position into a speed multiplier and shows it with an "x"
                // suffix, for example "1.5x". The speed is applied to the current clip. The strip
                // and between-clip controls are then rebuilt, because the clip's timeline length
                // changes.
                double scaleValue = CreationUtils.getScaleVale(progress);
                mBinding.menuEditSpeedI.menuEditSpeedRulerTv.setText(String.format(Locale.getDefault(), "%s%s",CreationUtils.getStringFromDouble(scaleValue), "x"));
                NvsVideoClip clip = StreamManager.INSTANCE.getCurVideoClip();
                ClipInfo clipInfo = StreamManager.INSTANCE.getCurClipInfo();
                if (clip != null) {
                    mPresenter.updateClipShift(clip, scaleValue, clipInfo);
                    updateThumbnailSequenceView(false);
                    updateThumbnailSplitView();
                }
            });
        } else if (curMod == CreationConstants.MENU_MOD.MENU_EDIT_SPEED_MAP) {
            // Opens the curve editor with the current timeline duration. Closing or applying
            // returns to the speed panel and refreshes the duration; only closing plays the exit
            // animation. No backup is taken here, because the speed panel took one when it opened.
            changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU);
            AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuEditSpeedMapV);
            mBinding.menuEditSpeedMapV.setVisibility(View.VISIBLE);
            mBinding.menuEditSpeedMapV.setOriginDuration(StreamManager.INSTANCE.getTimeLineDuration());
            mBinding.menuEditSpeedMapV.setVideoFragmentHelper(mVideoFragmentHelper);
            mBinding.menuEditSpeedMapV.setOnFunctionListener(new MenuEditChangeSpeedCurveView.OnFunctionListener() {

                @Override
                public void onClose() {
                    mBinding.menuEditSpeedMapV.setAnimation(AnimationUtil.moveToViewLocation());
                    mBinding.menuEditSpeedMapV.setVisibility(View.GONE);
                    mBinding.menuEditSpeedI.menuEditSpeedRl.setVisibility(View.VISIBLE);
                    mVideoFragmentHelper.updateDuration();
                }

                @Override
                public void onApply() {
                    mBinding.menuEditSpeedMapV.setVisibility(View.GONE);
                    mBinding.menuEditSpeedI.menuEditSpeedRl.setVisibility(View.VISIBLE);
                    mVideoFragmentHelper.updateDuration();
                }

                @Override
                public void updateThumbnail() {
                    updateThumbnailSequenceView(false);
                    updateThumbnailSplitView();
                }
            });
        } else if (curMod == CreationConstants.MENU_MOD.MENU_STICKER) {
            mVideoFragmentHelper.stop();
            changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
            // With no stickers yet, the selector opens directly with id 1 and the bottom area is
            // enlarged. Otherwise the sticker list panel is shown. In both cases the list panel's
            // listener is rebound below, and its status is refreshed at the end.
            if (StickerManager.INSTANCE.getMStickerDataList().size() == 0) {
                changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU);
                AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuStickerSelectV);
                mBinding.menuStickerV.setVisibility(View.GONE);
                mBinding.menuStickerSelectV.setVisibility(View.VISIBLE);
                mBinding.menuStickerSelectV.initData(EditActivity.this, 1);
                StickerManager.INSTANCE.setMVideoFragment(mVideoFragmentHelper.getVideoFragment());
                mBinding.menuStickerSelectV.setVideoFragment(mVideoFragmentHelper.getVideoFragment());
                mBinding.menuStickerSelectV.setTimelineEditor(mBinding.timeLineEditor);
                mBinding.menuStickerSelectV.setListener(new MenuStickerSelectView.OnEventListener() {
                    @Override
                    public void onDelete() {
                        mBinding.menuStickerV.updateStatus();
                    }

                    @Override
                    public void onBack() {
                        changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
                        mBinding.menuFirstLevel.menuFirstLl.setVisibility(View.VISIBLE);
                        // changeMenuMod hides every panel, so going back to the first level closes
                        // the selector too; the explicit hide and status refresh after it only
                        // keep the sticker list panel current.
                        changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                        mBinding.menuStickerSelectV.setVisibility(View.GONE);
                        mBinding.menuStickerV.updateStatus();
                    }

                    @Override
                    public void Apply(CustomStickerInfo info) {
                        hideStickerSelectView();
                    }
                });
            } else {
                AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuStickerV);
                mBinding.menuStickerV.setVisibility(View.VISIBLE);
            }
            mBinding.menuStickerV.setTimelineEditor(mBinding.timeLineEditor);
            mBinding.menuStickerV.setListener(new MenuStickerView.OnEventListener() {
                @Override
                public void onBack() {
                    mBinding.menuStickerV.setAnimation(AnimationUtil.moveToViewLocation());
                    changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                }

                @Override
                public void onEvent(int stickerId) {
                    showStickerSelectView(stickerId);
                }
            });
            mBinding.menuStickerV.updateStatus();
        } else if (curMod == CreationConstants.MENU_MOD.MENU_MUSIC) {
            mVideoFragmentHelper.stop();
            changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
            // With no music yet, the music picker is opened with request code 2, and
            // onActivityResult either adds the picked music or returns to the first level on
            // cancel. Otherwise the music list panel is shown.
            if (MusicManager.INSTANCE.getMMusicInfoList().size() == 0) {
                ARouter.getInstance().build("/creation/MusicActivity").navigation(EditActivity.this, 2);
            } else {
                AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuMusicV);
                mBinding.menuMusicV.updateStatus();
                mBinding.menuMusicV.setVisibility(View.VISIBLE);
            }
            mBinding.menuMusicV.setTimelineEditor(mBinding.timeLineEditor);
            mBinding.menuMusicV.setListener(new MenuMusicView.OnEventListener() {
                @Override
                public void onBack() {
                    mBinding.menuMusicV.setAnimation(AnimationUtil.moveToViewLocation());
                    changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                }

                @Override
                public void onSound() {
                    showMusicSoundView();
                }

                @Override
                public void onClock() {
                    showMusicClockView();
                }
            });
        } else if (curMod == CreationConstants.MENU_MOD.MENU_SUBTITLE) {
            mVideoFragmentHelper.stop();
            changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
            // The subtitle selector opens directly when there are no captions. Its back button
            // returns to the first level only if captions are still empty after the visit;
            // otherwise it falls back to the caption list panel.
            if (CaptionManager.INSTANCE.getMSubtitleDataList().size() == 0) {
                AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuSubtitleSelectV);
                mBinding.menuSubtitleV.setVisibility(View.GONE);
                mBinding.menuSubtitleSelectV.setVisibility(View.VISIBLE);
                mBinding.menuSubtitleSelectV.initData(EditActivity.this, 1);
                CaptionManager.INSTANCE.setMVideoFragment(mVideoFragmentHelper.getVideoFragment());
                mBinding.menuSubtitleSelectV.setVideoFragment(mVideoFragmentHelper.getVideoFragment());
                mBinding.menuSubtitleSelectV.setTimelineEditor(mBinding.timeLineEditor);
                mBinding.menuSubtitleSelectV.setListener(new MenuCaptionSelectView.OnEventListener() {
                    @Override
                    public void onDelete() {
                        mBinding.menuSubtitleV.updateStatus();
                    }

                    @Override
                    public void onBack() {
                        changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
                        mBinding.menuSubtitleSelectV.setAnimation(AnimationUtil.moveToViewLocation());
                        if (CaptionManager.INSTANCE.getMSubtitleDataList().size() == 0) {
                            mBinding.menuSubtitleV.setVisibility(View.GONE);
                            mBinding.menuFirstLevel.menuFirstLl.setVisibility(View.VISIBLE);
                            changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                        } else {
                            mBinding.menuSubtitleV.setVisibility(View.VISIBLE);
                        }
                        mBinding.menuSubtitleSelectV.setVisibility(View.GONE);
                        mBinding.menuSubtitleV.updateStatus();
                    }

                    @Override
                    public void Apply(CaptionBean info) {
                        hideSubtitleSelectView();
                    }
                });
                mBinding.menuSubtitleSelectV.showSubtitle();
            } else {
                AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuSubtitleV);
                mBinding.menuSubtitleV.updateStatus();
                mBinding.menuSubtitleV.setVisibility(View.VISIBLE);
            }
            mBinding.menuSubtitleV.setTimelineEditor(mBinding.timeLineEditor);
            mBinding.menuSubtitleV.setListener(new MenuCaptionView.OnEventListener() {
                @Override
                public void onBack() {
                    mBinding.menuSubtitleV.setAnimation(AnimationUtil.moveToViewLocation());
                    changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                }

                @Override
                public void onEvent(int stickerId) {
                    showSubtitleSelectView(stickerId);
                }
            });
        } else if (curMod == CreationConstants.MENU_MOD.MENU_FILTER) {
            // Stops playback and backs up the clip settings. The filter panel is then given the
            // current clip's effect info, for the selected item and for its strength slider.
            mVideoFragmentHelper.stop();
            StreamManager.INSTANCE.initBakInfo();
            changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU);
            mBinding.menuFilterSelectV.setCurFxInfo(StreamManager.INSTANCE.getCurClipInfo().getVideoClipFxInfo());
            mBinding.menuFilterSelectV.updateProgress(StreamManager.INSTANCE.getCurClipInfo().getVideoClipFxInfo());
            AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuFilterSelectV);
            mBinding.menuFilterSelectV.setVisibility(View.VISIBLE);
            mBinding.menuFilterSelectV.initData(EditActivity.this);
            mBinding.menuFilterSelectV.setVideoFragment(mVideoFragmentHelper.getVideoFragment());

            mBinding.menuFilterSelectV.setListener(new MenuFilterSelectView.OnEventListener() {
                @Override
                public void onBack() {
                    mBinding.menuFilterSelectV.setAnimation(AnimationUtil.moveToViewLocation());
                    changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
                    changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                }

                @Override
                public void Apply() {
                    changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
                    changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                }
            });
        } else if (curMod == CreationConstants.MENU_MOD.TRANSITION) {
            // Transition mode is entered from the transition marker listener, which has already
            // chosen the current transition in TransitionManager before this runs.
            mVideoFragmentHelper.stop();
            changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU);
            AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.videoTransition);
            mBinding.videoTransition.initData(EditActivity.this);
            mBinding.videoTransition.setVisibility(View.VISIBLE);
            mBinding.videoTransition.setListener(new MenuTransitionView.OnEventListener() {
                @Override
                public void onBack() {
                    mBinding.videoTransition.setAnimation(AnimationUtil.moveToViewLocation());
                    changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
                    changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                }

                @Override
                public void Apply() {
                    changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
                    changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                }
            });
        }

        changeSpanStatus(curMod);
    }

    /**
     * Opens the caption editor for textId in the enlarged layout and gives it the current fragment
     * and timeline editor. Back, apply and delete all return to, or refresh, the caption list
     * panel.
     */
    private void showSubtitleSelectView(int textId) {
        changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU);
        AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuSubtitleSelectV);
        mBinding.menuSubtitleV.setVisibility(View.GONE);
        mBinding.menuSubtitleSelectV.setVisibility(View.VISIBLE);
        mBinding.menuSubtitleSelectV.initData(EditActivity.this, textId);
        CaptionManager.INSTANCE.setMVideoFragment(mVideoFragmentHelper.getVideoFragment());
        mBinding.menuSubtitleSelectV.setVideoFragment(mVideoFragmentHelper.getVideoFragment());
        mBinding.menuSubtitleSelectV.setTimelineEditor(mBinding.timeLineEditor);
        mBinding.menuSubtitleSelectV.setListener(new MenuCaptionSelectView.OnEventListener() {
            @Override
            public void onDelete() {
                mBinding.menuSubtitleV.updateStatus();
            }

            @Override
            public void onBack() {
                hideSubtitleSelectView();
            }

            @Override
            public void Apply(CaptionBean info) {
                hideSubtitleSelectView();
            }
        });
    }

    /**
     * Restores the normal layout and swaps the caption editor back to the caption list, refreshing
     * the list's status.
     */
    private void hideSubtitleSelectView() {
        changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
        mBinding.menuSubtitleSelectV.setAnimation(AnimationUtil.moveToViewLocation());
        mBinding.menuSubtitleV.setVisibility(View.VISIBLE);
        mBinding.menuSubtitleSelectV.setVisibility(View.GONE);
        mBinding.menuSubtitleV.updateStatus();
    }

    /**
     * The presenter calls this after reading a clip value. Because the slider listener does not
     * check fromUser, setting a new position here also re-applies that value to the clip.
     */
    @Override
    public void updateAdjustProgress(int progress) {
        mBinding.menuEditAdjustI.menuEditSeekBar.setProgress(progress);
    }

    /**
     * Greys all six adjustment rows, then highlights the one for colorType and stores it in
     * mCurrentColorType. "Amount" maps to the sharpening row. An unknown key leaves every row grey
     * and keeps the previous mCurrentColorType. colorType must not be null, because a switch on a
     * null String throws NullPointerException.
     */
    @Override
    public void updateAdjustMenu(String colorType, boolean isInit) {
        mBinding.menuEditAdjustI.menuEditBrightnessIv.setImageResource(R.drawable.ic_menu_brightness_grey);
        mBinding.menuEditAdjustI.menuEditContrastIv.setImageResource(R.drawable.ic_menu_contrast_grey);
        mBinding.menuEditAdjustI.menuEditSaturationIv.setImageResource(R.drawable.ic_menu_saturation_grey);
        mBinding.menuEditAdjustI.menuEditHighlightIv.setImageResource(R.drawable.ic_menu_highlight_grey);
        mBinding.menuEditAdjustI.menuEditShadowIv.setImageResource(R.drawable.ic_menu_shadow_grey);
        mBinding.menuEditAdjustI.menuEditSharpeningIv.setImageResource(R.drawable.ic_menu_sharpening_grey);

        mBinding.menuEditAdjustI.menuEditBrightnessTv.setTextColor(getColor(R.color.color_333333));
        mBinding.menuEditAdjustI.menuEditContrastTv.setTextColor(getColor(R.color.color_333333));
        mBinding.menuEditAdjustI.menuEditSaturationTv.setTextColor(getColor(R.color.color_333333));
        mBinding.menuEditAdjustI.menuEditHighlightTv.setTextColor(getColor(R.color.color_333333));
        mBinding.menuEditAdjustI.menuEditShadowTv.setTextColor(getColor(R.color.color_333333));
        mBinding.menuEditAdjustI.menuEditSharpeningTv.setTextColor(getColor(R.color.color_333333));


        switch (colorType) {
            case "Brightness":
                mBinding.menuEditAdjustI.menuEditBrightnessIv.setImageResource(R.drawable.ic_menu_brightness_blue);
                mBinding.menuEditAdjustI.menuEditBrightnessTv.setTextColor(getColor(R.color.color_007AFF));
                mCurrentColorType = "Brightness";
                break;
            case "Contrast":
                mBinding.menuEditAdjustI.menuEditContrastIv.setImageResource(R.drawable.ic_menu_contrast_blue);
                mBinding.menuEditAdjustI.menuEditContrastTv.setTextColor(getColor(R.color.color_007AFF));
                mCurrentColorType = "Contrast";
                break;
            case "Saturation":
                mBinding.menuEditAdjustI.menuEditSaturationIv.setImageResource(R.drawable.ic_menu_saturation_blue);
                mBinding.menuEditAdjustI.menuEditSaturationTv.setTextColor(getColor(R.color.color_007AFF));
                mCurrentColorType = "Saturation";
                break;
            case "Highlight":
                mBinding.menuEditAdjustI.menuEditHighlightIv.setImageResource(R.drawable.ic_menu_highlight_blue);
                mBinding.menuEditAdjustI.menuEditHighlightTv.setTextColor(getColor(R.color.color_007AFF));
                mCurrentColorType = "Highlight";
                break;
            case "Shadow":
                mBinding.menuEditAdjustI.menuEditShadowIv.setImageResource(R.drawable.ic_menu_shadow_blue);
                mBinding.menuEditAdjustI.menuEditShadowTv.setTextColor(getColor(R.color.color_007AFF));
                mCurrentColorType = "Shadow";
                break;
            case "Amount":
                mBinding.menuEditAdjustI.menuEditSharpeningIv.setImageResource(R.drawable.ic_menu_sharpening_blue);
                mBinding.menuEditAdjustI.menuEditSharpeningTv.setTextColor(getColor(R.color.color_007AFF));
                mCurrentColorType = "Amount";
                break;
        }
    }

    /**
     * The presenter both reads the value and re-highlights the menu, through updateAdjustMenu and
     * updateAdjustProgress.
     */
    @Override
    public void switchAdjustMenu(String colorType) {
        mPresenter.updateAdjustMenuValue(StreamManager.INSTANCE.getCurClipInfo(), colorType);
    }

    @Override
    public void seekTimeline() {
        // Redraws the preview frame at the current position only while nothing is playing, so a
        // running playback is not interrupted by a seek.
        if (!StreamManager.INSTANCE.isStreamingEnginePlay()) {
            StreamManager.INSTANCE.seekTimeline(StreamManager.INSTANCE.getCurrentTimeLinePosition(), 2);
        }
    }

    @Override
    public void forgetAdjust() {
        // Reverts the clip settings to the backup taken when the panel opened. The "Amount" and
        // "Brightness" effects are then reset from the reverted clip info, and the frame is
        // redrawn.
        mBinding.menuEditAdjustI.menuEditAdjustRl.setAnimation(AnimationUtil.moveToViewLocation());
        StreamManager.INSTANCE.revertCurInfo();
        CreationUtils.resetFxWithClip(StreamManager.INSTANCE.getCurFx("Amount"), StreamManager.INSTANCE.getCurFx("Brightness"), StreamManager.INSTANCE.getCurClipInfo());
        seekTimeline();
    }

    /**
     * Remembers the checkbox for the next visit. When apply-to-all is checked, the current
     * settings are copied to all clips and the whole timeline is rebuilt through updateData, which
     * also replaces the video fragment and rebuilds the strip. An EDIT_ADJUST undo step is then
     * recorded and the backup cleared.
     */
    @Override
    public void applyAdjust() {
        isAdjustUseToAll = mBinding.menuEditAdjustI.useToAllCb.isChecked();
        if (mBinding.menuEditAdjustI.useToAllCb.isChecked()) {
            StreamManager.INSTANCE.setAdjustForAll();
            updateData(StreamManager.INSTANCE.getClipInfoList());
            updateThumbnailSequenceView(false);
        }
        EditStep step = new EditStep(EditStepType.EDIT_ADJUST);
        step.setBakData(CreationUtils.cloneList(StreamManager.INSTANCE.getClipInfoList()));
        EditStepManager.INSTANCE.addStep(step);
        StreamManager.INSTANCE.resetBakInfo();
    }

    /**
     * Reverts the volume to the backup, pushes it back onto the NvsVideoClip and refreshes the
     * fragment's duration display.
     */
    @Override
    public void forgetVoice() {
        mBinding.menuEditVoiceI.menuEditVoiceRl.setAnimation(AnimationUtil.moveToViewLocation());
        StreamManager.INSTANCE.revertCurInfo();
        CreationUtils.resetVoiceWithClip(StreamManager.INSTANCE.getCurVideoClip(), StreamManager.INSTANCE.getCurClipInfo());
        updateDuration();
    }

    /**
     * Mirrors applyAdjust for volume: the checkbox state is kept, apply-to-all rebuilds the
     * timeline, and an EDIT_VOICE step is recorded before the backup is cleared.
     */
    @Override
    public void applyVoice() {
        isVolumeUseToAll = mBinding.menuEditVoiceI.useToAllCb.isChecked();
        if (mBinding.menuEditVoiceI.useToAllCb.isChecked()) {
            StreamManager.INSTANCE.setVoiceForAll();
            updateData(StreamManager.INSTANCE.getClipInfoList());
            updateThumbnailSequenceView(false);
        }
        EditStep step = new EditStep(EditStepType.EDIT_VOICE);
        step.setBakData(CreationUtils.cloneList(StreamManager.INSTANCE.getClipInfoList()));
        EditStepManager.INSTANCE.addStep(step);
        StreamManager.INSTANCE.resetBakInfo();
    }

    /**
     * Reverts the speed settings and the clip's speed, then rebuilds the duration, strip and
     * between-clip controls, since the clip length goes back to what it was. The speed mode
     * returns to the last applied one.
     */
    @Override
    public void forgetShift() {
        mBinding.menuEditSpeedI.menuEditSpeedRl.setAnimation(AnimationUtil.moveToViewLocation());
        StreamManager.INSTANCE.revertCurInfo();
        CreationUtils.resetShiftWithClip(StreamManager.INSTANCE.getCurVideoClip(), StreamManager.INSTANCE.getCurClipInfo());
        updateDuration();
        updateThumbnailSequenceView(false);
        updateThumbnailSplitView();
        curSpeedMod = preSpeedMod;
    }

    /**
     * Records an EDIT_SHIFT undo step, clears the backup and makes the current speed mode the
     * applied one, so a later forgetShift returns to it.
     */
    @Override
    public void applyShift() {
        EditStep step = new EditStep(EditStepType.EDIT_SHIFT);
        step.setBakData(CreationUtils.cloneList(StreamManager.INSTANCE.getClipInfoList()));
        EditStepManager.INSTANCE.addStep(step);
        StreamManager.INSTANCE.resetBakInfo();
        preSpeedMod = curSpeedMod;
    }

    /**
     * Highlights the chosen speed tab and curve icon. COMMON shows the ruler with the clip's speed
     * label and moves the ruler to the matching position 50 ms later on the ruler's message queue.
     * CURVE shows the curve list and re-highlights the last applied curve. The named curve types
     * show the curve list with that curve highlighted.
     */
    @Override
    public void updateShiftMod(CreationConstants.MODE_SPEED type) {
        curSpeedMod = type;
        updateViewBySpeedType();
        if (type == CreationConstants.MODE_SPEED.MENU_COMMON) {
            mBinding.menuEditSpeedI.menuEditSpeedCommonTv.setTextColor(getColor(R.color.color_007AFF));
            mBinding.menuEditSpeedI.menuEditSpeedCurveTv.setTextColor(getColor(R.color.color_333333));
            mBinding.menuEditSpeedI.menuEditSpeedRulerLl.setVisibility(View.VISIBLE);
            mBinding.menuEditSpeedI.menuEditHsv.setVisibility(View.GONE);
            mBinding.menuEditSpeedI.menuEditSpeedRulerTv.setText(String.format(Locale.getDefault(), "%s%s",CreationUtils.getStringFromDouble(StreamManager.INSTANCE.getCurClipInfo().getSpeed()), "x"));
            mBinding.menuEditSpeedI.menuEditSpeedRulerLsv.postDelayed(() ->
                            mBinding.menuEditSpeedI.menuEditSpeedRulerLsv.setCurrentValue(CreationUtils.getProgressByScale(StreamManager.INSTANCE.getCurClipInfo().getSpeed()))
                    , 50);
        } else if (type == CreationConstants.MODE_SPEED.MENU_CURVE) {
            mBinding.menuEditSpeedI.menuEditSpeedCommonTv.setTextColor(getColor(R.color.color_333333));
            mBinding.menuEditSpeedI.menuEditSpeedCurveTv.setTextColor(getColor(R.color.color_007AFF));
            mBinding.menuEditSpeedI.menuEditSpeedRulerLl.setVisibility(View.GONE);
            mBinding.menuEditSpeedI.menuEditHsv.setVisibility(View.VISIBLE);
            recoverSpeedChooseState();
        } else if (type == CreationConstants.MODE_SPEED.MENU_ORIGIN) {
            mBinding.menuEditSpeedI.menuEditSpeedCommonTv.setTextColor(getColor(R.color.color_333333));
            mBinding.menuEditSpeedI.menuEditSpeedCurveTv.setTextColor(getColor(R.color.color_007AFF));
            mBinding.menuEditSpeedI.menuEditSpeedRulerLl.setVisibility(View.GONE);
            mBinding.menuEditSpeedI.menuEditHsv.setVisibility(View.VISIBLE);
            mBinding.menuEditSpeedI.menuEditSpeedNoneIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedNoneIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (type == CreationConstants.MODE_SPEED.MENU_CUSTOM) {
            mBinding.menuEditSpeedI.menuEditSpeedCommonTv.setTextColor(getColor(R.color.color_333333));
            mBinding.menuEditSpeedI.menuEditSpeedCurveTv.setTextColor(getColor(R.color.color_007AFF));
            mBinding.menuEditSpeedI.menuEditSpeedRulerLl.setVisibility(View.GONE);
            mBinding.menuEditSpeedI.menuEditHsv.setVisibility(View.VISIBLE);
            mBinding.menuEditSpeedI.menuEditSpeedCustomIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedCustomIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (type == CreationConstants.MODE_SPEED.MENU_MONTAGE) {
            mBinding.menuEditSpeedI.menuEditSpeedCommonTv.setTextColor(getColor(R.color.color_333333));
            mBinding.menuEditSpeedI.menuEditSpeedCurveTv.setTextColor(getColor(R.color.color_007AFF));
            mBinding.menuEditSpeedI.menuEditSpeedRulerLl.setVisibility(View.GONE);
            mBinding.menuEditSpeedI.menuEditHsv.setVisibility(View.VISIBLE);
            mBinding.menuEditSpeedI.menuEditSpeedMontageIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedMontageIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (type == CreationConstants.MODE_SPEED.MENU_CARTRIDGE) {
            mBinding.menuEditSpeedI.menuEditSpeedCommonTv.setTextColor(getColor(R.color.color_333333));
            mBinding.menuEditSpeedI.menuEditSpeedCurveTv.setTextColor(getColor(R.color.color_007AFF));
            mBinding.menuEditSpeedI.menuEditSpeedRulerLl.setVisibility(View.GONE);
            mBinding.menuEditSpeedI.menuEditHsv.setVisibility(View.VISIBLE);
            mBinding.menuEditSpeedI.menuEditSpeedCartridgeIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedCartridgeIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (type == CreationConstants.MODE_SPEED.MENU_HERO) {
            mBinding.menuEditSpeedI.menuEditSpeedCommonTv.setTextColor(getColor(R.color.color_333333));
            mBinding.menuEditSpeedI.menuEditSpeedCurveTv.setTextColor(getColor(R.color.color_007AFF));
            mBinding.menuEditSpeedI.menuEditSpeedRulerLl.setVisibility(View.GONE);
            mBinding.menuEditSpeedI.menuEditHsv.setVisibility(View.VISIBLE);
            mBinding.menuEditSpeedI.menuEditSpeedHeroIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedHeroIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (type == CreationConstants.MODE_SPEED.MENU_FLASH_FORWARD) {
            mBinding.menuEditSpeedI.menuEditSpeedCommonTv.setTextColor(getColor(R.color.color_333333));
            mBinding.menuEditSpeedI.menuEditSpeedCurveTv.setTextColor(getColor(R.color.color_007AFF));
            mBinding.menuEditSpeedI.menuEditSpeedRulerLl.setVisibility(View.GONE);
            mBinding.menuEditSpeedI.menuEditHsv.setVisibility(View.VISIBLE);
            mBinding.menuEditSpeedI.menuEditSpeedFlashForwardIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedFlashForwardIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (type == CreationConstants.MODE_SPEED.MENU_FLASH) {
            mBinding.menuEditSpeedI.menuEditSpeedCommonTv.setTextColor(getColor(R.color.color_333333));
            mBinding.menuEditSpeedI.menuEditSpeedCurveTv.setTextColor(getColor(R.color.color_007AFF));
            mBinding.menuEditSpeedI.menuEditSpeedRulerLl.setVisibility(View.GONE);
            mBinding.menuEditSpeedI.menuEditHsv.setVisibility(View.VISIBLE);
            mBinding.menuEditSpeedI.menuEditSpeedFlashIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedFlashIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        }
    }

    /**
     * Re-highlights the icon for the last applied curve. It runs after updateViewBySpeedType has
     * cleared every icon for MENU_CURVE, which has no case there. With MENU_COMMON applied, no
     * icon is highlighted.
     */
    private void recoverSpeedChooseState() {
        if (preSpeedMod == CreationConstants.MODE_SPEED.MENU_ORIGIN) {
            mBinding.menuEditSpeedI.menuEditSpeedNoneIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedNoneIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (preSpeedMod == CreationConstants.MODE_SPEED.MENU_CUSTOM) {
            mBinding.menuEditSpeedI.menuEditSpeedCustomIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedCustomIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (preSpeedMod == CreationConstants.MODE_SPEED.MENU_MONTAGE) {
            mBinding.menuEditSpeedI.menuEditSpeedMontageIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedMontageIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (preSpeedMod == CreationConstants.MODE_SPEED.MENU_HERO) {
            mBinding.menuEditSpeedI.menuEditSpeedHeroIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedHeroIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (preSpeedMod == CreationConstants.MODE_SPEED.MENU_CARTRIDGE) {
            mBinding.menuEditSpeedI.menuEditSpeedCartridgeIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedCartridgeIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (preSpeedMod == CreationConstants.MODE_SPEED.MENU_JUMP) {
            mBinding.menuEditSpeedI.menuEditSpeedJumpIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedJumpIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (preSpeedMod == CreationConstants.MODE_SPEED.MENU_FLASH_FORWARD) {
            mBinding.menuEditSpeedI.menuEditSpeedFlashForwardIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedFlashForwardIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        } else if (preSpeedMod == CreationConstants.MODE_SPEED.MENU_FLASH) {
            mBinding.menuEditSpeedI.menuEditSpeedFlashIv.setImageResource(R.drawable.ic_shift_edit_white);
            mBinding.menuEditSpeedI.menuEditSpeedFlashIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
        }
    }

    /**
     * Passed straight to the video fragment helper, which re-reads the timeline length after
     * speed, trim, volume or clip-count changes.
     */
    @Override
    public void updateDuration() {
        mVideoFragmentHelper.updateDuration();
    }

    @Override
    public void showEditChangeSpeedCurveView(CreationConstants.MODE_SPEED type, ChangeSpeedCurveInfo info) {
        // Resets the clip's speed before anything else. Choosing the curve that is already
        // selected opens the curve editor for it; MENU_ORIGIN stops there because it has no curve
        // to edit. The curve data is set after the editor has been shown, on its message queue.
        // Choosing a different curve selects it and applies info.speed, and the duration and strip
        // are refreshed only if the clip accepted the curve.
        StreamManager.INSTANCE.resetShiftSpeed();
        if (curSpeedMod == type) {
            if (type == CreationConstants.MODE_SPEED.MENU_ORIGIN) {
                return;
            }
            changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT_SPEED_MAP);
            mBinding.menuEditSpeedMapV.post(() -> {
                mBinding.menuEditSpeedMapV.setCurSpeedCurveInfo(info);
                mBinding.menuEditSpeedMapV.updateCurveTimeLine();
            });
        } else {
            curSpeedMod = type;
            updateViewBySpeedType();
            boolean res = false;
            NvsVideoClip videoClip = StreamManager.INSTANCE.getCurVideoClip();
            if (videoClip != null) {
                res = videoClip.changeCurvesVariableSpeed(info.speed, true);
            }
            if (res) {
                mVideoFragmentHelper.updateDuration();
                updateThumbnailSequenceView(false);
                updateThumbnailSplitView();
            }
        }
    }

    /**
     * Resets all eight curve icons to their plain images with no background, then highlights the
     * one for curSpeedMod. Modes with no case, such as MENU_COMMON and MENU_CURVE, leave all of
     * them plain.
     */
    private void updateViewBySpeedType() {
        mBinding.menuEditSpeedI.menuEditSpeedNoneIv.setImageResource(R.drawable.ic_menu_speed_origin_black);
        mBinding.menuEditSpeedI.menuEditSpeedNoneIv.setBackground(null);

        mBinding.menuEditSpeedI.menuEditSpeedCustomIv.setImageResource(R.drawable.ic_menu_speed_custom_black);
        mBinding.menuEditSpeedI.menuEditSpeedCustomIv.setBackground(null);

        mBinding.menuEditSpeedI.menuEditSpeedMontageIv.setImageResource(R.drawable.ic_menu_speed_montage_black);
        mBinding.menuEditSpeedI.menuEditSpeedMontageIv.setBackground(null);

        mBinding.menuEditSpeedI.menuEditSpeedHeroIv.setImageResource(R.drawable.ic_menu_speed_hero_black);
        mBinding.menuEditSpeedI.menuEditSpeedHeroIv.setBackground(null);

        mBinding.menuEditSpeedI.menuEditSpeedCartridgeIv.setImageResource(R.drawable.ic_menu_speed_cartridge_black);
        mBinding.menuEditSpeedI.menuEditSpeedCartridgeIv.setBackground(null);

        mBinding.menuEditSpeedI.menuEditSpeedJumpIv.setImageResource(R.drawable.ic_menu_speed_jump_black);
        mBinding.menuEditSpeedI.menuEditSpeedJumpIv.setBackground(null);

        mBinding.menuEditSpeedI.menuEditSpeedFlashForwardIv.setImageResource(R.drawable.ic_menu_speed_flash_forward_black);
        mBinding.menuEditSpeedI.menuEditSpeedFlashForwardIv.setBackground(null);

        mBinding.menuEditSpeedI.menuEditSpeedFlashIv.setImageResource(R.drawable.ic_menu_speed_flash_black);
        mBinding.menuEditSpeedI.menuEditSpeedFlashIv.setBackground(null);

        switch (curSpeedMod) {
            case MENU_ORIGIN:
                mBinding.menuEditSpeedI.menuEditSpeedNoneIv.setImageResource(R.drawable.ic_shift_edit_white);
                mBinding.menuEditSpeedI.menuEditSpeedNoneIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
                break;
            case MENU_CUSTOM:
                mBinding.menuEditSpeedI.menuEditSpeedCustomIv.setImageResource(R.drawable.ic_shift_edit_white);
                mBinding.menuEditSpeedI.menuEditSpeedCustomIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
                break;
            case MENU_MONTAGE:
                mBinding.menuEditSpeedI.menuEditSpeedMontageIv.setImageResource(R.drawable.ic_shift_edit_white);
                mBinding.menuEditSpeedI.menuEditSpeedMontageIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
                break;
            case MENU_HERO:
                mBinding.menuEditSpeedI.menuEditSpeedHeroIv.setImageResource(R.drawable.ic_shift_edit_white);
                mBinding.menuEditSpeedI.menuEditSpeedHeroIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
                break;
            case MENU_CARTRIDGE:
                mBinding.menuEditSpeedI.menuEditSpeedCartridgeIv.setImageResource(R.drawable.ic_shift_edit_white);
                mBinding.menuEditSpeedI.menuEditSpeedCartridgeIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
                break;
            case MENU_JUMP:
                mBinding.menuEditSpeedI.menuEditSpeedJumpIv.setImageResource(R.drawable.ic_shift_edit_white);
                mBinding.menuEditSpeedI.menuEditSpeedJumpIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
                break;
            case MENU_FLASH_FORWARD:
                mBinding.menuEditSpeedI.menuEditSpeedFlashForwardIv.setImageResource(R.drawable.ic_shift_edit_white);
                mBinding.menuEditSpeedI.menuEditSpeedFlashForwardIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
                break;
            case MENU_FLASH:
                mBinding.menuEditSpeedI.menuEditSpeedFlashIv.setImageResource(R.drawable.ic_shift_edit_white);
                mBinding.menuEditSpeedI.menuEditSpeedFlashIv.setBackgroundResource(R.drawable.bg_menu_shift_curve_btn);
                break;
        }
    }

    public void enableAddBtn(boolean isEnable) {
        mBinding.menuAddIv.setEnabled(true);
        mBinding.menuAddIv.setClickable(true);
        mBinding.menuAddIv.setVisibility(View.VISIBLE);
    }

    /**
     * Records the outgoing mode as preLayoutMode before switching, so a full-screen toggle can
     * return to it. NORMAL uses a 300 dp bottom area with the title shown, and SECOND_MENU a 360
     * dp area with the title hidden. FULL_SCREEN only hides both bars, leaving the sizes from the
     * previous mode for when they reappear. The parameters are written back on every call.
     */
    public void changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD menuLayoutMod) {
        preLayoutMode = currentLayoutMode;
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) mBinding.buttonRl.getLayoutParams();
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) mBinding.lineIv.getLayoutParams();
        RelativeLayout.LayoutParams addMenuParams = (RelativeLayout.LayoutParams) mBinding.menuAddIv.getLayoutParams();
        if (menuLayoutMod == CreationConstants.MENU_LAYOUT_MOD.NORMAL) {
            buttonParams.height = (int) getResources().getDimension(R.dimen.common_300dp);
            lineParams.topMargin = (int) getResources().getDimension(R.dimen.common_33dp);
            mBinding.timeLineEditor.updateThumbnailViewTop((int) getResources().getDimension(R.dimen.common_50dp));
            addMenuParams.topMargin = (int) getResources().getDimension(R.dimen.common_65dp);
            mBinding.titleRl.setVisibility(View.VISIBLE);
            mBinding.buttonRl.setVisibility(View.VISIBLE);
        } else if (menuLayoutMod == CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU) {
            buttonParams.height = (int) getResources().getDimension(R.dimen.common_360dp);
            lineParams.topMargin = (int) getResources().getDimension(R.dimen.common_16dp);
            mBinding.timeLineEditor.updateThumbnailViewTop((int) getResources().getDimension(R.dimen.common_50dp));
            mBinding.titleRl.setVisibility(View.GONE);
            addMenuParams.topMargin = (int) getResources().getDimension(R.dimen.common_46dp);
            mBinding.buttonRl.setVisibility(View.VISIBLE);
        } else if (menuLayoutMod == CreationConstants.MENU_LAYOUT_MOD.FULL_SCREEN) {
            mBinding.titleRl.setVisibility(View.GONE);
            mBinding.buttonRl.setVisibility(View.GONE);
        }
        mBinding.buttonRl.setLayoutParams(buttonParams);
        mBinding.lineIv.setLayoutParams(lineParams);
        mBinding.menuAddIv.setLayoutParams(addMenuParams);
        currentLayoutMode = menuLayoutMod;
    }

    /**
     * Trim-handle span for the selected clip, created in showTimeSpan. initTimeSpanListener
     * attaches to whichever span this field last held.
     */
    private NvsTimelineTimeSpanExt mTimelineTimeSpanExt;

    /**
     * Showing clears every span, selects the clip at timeStamp and covers its in/out range with a
     * trim span. Hiding deselects the clip and restores the between-clip controls. In both cases
     * clickTimeStamp returns to -1, so the next MENU_EDIT uses the playhead unless the user taps a
     * clip again.
     */
    @Override
    public void showTimeSpan(boolean isShow, long timeStamp) {
        if (isShow) {
            mBinding.timeLineEditor.deleteAllTimeSpan();
            mBinding.timeLineEditor.setTimeSpanType("NvsTimelineTimeSpanExt");
            StreamManager.INSTANCE.updateCurClipIndex(timeStamp);
            NvsVideoClip clip = StreamManager.INSTANCE.getCurVideoClip();
            if (clip != null) {
                long in = clip.getInPoint();
                long out = clip.getOutPoint();
                mTimelineTimeSpanExt = mBinding.timeLineEditor.addTimeSpanExt(in, out);
            }
            initTimeSpanListener();
        } else {
            StreamManager.INSTANCE.resetCurClipIndex();
            updateThumbnailSplitView();
        }
        clickTimeStamp = -1;
    }

    /**
     * Adds one control between each pair of neighbouring clips, positioned on the earlier clip's
     * range. For example, three clips give controls at indices 0 and 1, and one clip or an empty
     * list gives none. Each pass also re-attaches the trim listeners to the current trim span, if
     * there is one.
     */
    @Override
    public void updateThumbnailSplitView() {
        mBinding.timeLineEditor.deleteAllTimeSpan();
        mBinding.timeLineEditor.setTimeSpanType("VedioBetweenControl");
        int size = StreamManager.INSTANCE.getClipInfoList().size();
        for (int i = 0; i < size - 1; i++) {
            NvsVideoClip videoClipByIndex = StreamManager.INSTANCE.getVideoClipByIndex(i);
            if (videoClipByIndex != null) {
                long in = videoClipByIndex.getInPoint();
                long out = videoClipByIndex.getOutPoint();
                mBinding.timeLineEditor.addBetweenVideoControl(i, in, out);
                initTimeSpanListener();
            }
        }
    }

    /**
     * Hiding clears the selected sticker, caption and music and hides all three span kinds and the
     * preview's frame. Showing selects the item of the given kind at the playhead and shows only
     * that kind's spans; other mode values do nothing.
     */
    public void showSpan(boolean isShow, CreationConstants.MENU_MOD menuType) {
        if (!isShow) {
            StickerManager.INSTANCE.setMCurAnimateSticker(null);
            mBinding.timeLineEditor.hideStickerSpan();
            mVideoFragmentHelper.getVideoFragment().setDrawRectVisible(View.GONE);

            CaptionManager.INSTANCE.setMCurSubtitleObj(null);
            mBinding.timeLineEditor.hideCaptionSpan();
            mVideoFragmentHelper.getVideoFragment().setDrawRectVisible(View.GONE);

            MusicManager.INSTANCE.setCurAudioClip(null);
            mBinding.timeLineEditor.hideMusicSpan();
        } else {
            if (menuType == CreationConstants.MENU_MOD.MENU_STICKER) {
                StickerManager.INSTANCE.updateCurSticker(StreamManager.INSTANCE.getCurrentTimeLinePosition());
                mBinding.timeLineEditor.showStickerSpan();
                mBinding.menuStickerSelectV.updateStickerBounding();
            } else if (menuType == CreationConstants.MENU_MOD.MENU_SUBTITLE) {
                CaptionManager.INSTANCE.updateCurCaption(StreamManager.INSTANCE.getCurrentTimeLinePosition());
                mBinding.timeLineEditor.showCaptionSpan();
                CaptionManager.INSTANCE.updateCaptionBounding();
            } else if (menuType == CreationConstants.MENU_MOD.MENU_MUSIC) {
                MusicManager.INSTANCE.updateCurrentMusicByPosition(StreamManager.INSTANCE.getCurrentTimeLinePosition());
                mBinding.timeLineEditor.showMusicSpan();
            }
        }
    }

    public NvsTimelineEditor getTimeLineEditor() {
        return mBinding.timeLineEditor;
    }

    public MenuStickerView getStickerView() {
        return mBinding.menuStickerV;
    }

    /**
     * First level, filter, sticker, music and subtitle modes remove the clip trim span. The edit
     * mode adds it at the tapped clip, or at the playhead when no clip was tapped. The edit
     * sub-panels keep whatever trim span is already shown. Only sticker, music and subtitle modes
     * show their overlay spans; every other mode hides them.
     */
    private void changeSpanStatus(CreationConstants.MENU_MOD menuMod) {
        if (menuMod == CreationConstants.MENU_MOD.MENU_FIRST_LEVEL) {
            showTimeSpan(false, 0);
            showSpan(false, menuMod);
        } else if (menuMod == CreationConstants.MENU_MOD.MENU_EDIT) {
            if (clickTimeStamp < 0) {
                showTimeSpan(true, StreamManager.INSTANCE.getCurrentTimeLinePosition());
            } else {
                showTimeSpan(true, clickTimeStamp);
            }
            showSpan(false, menuMod);
        } else if (menuMod == CreationConstants.MENU_MOD.MENU_EDIT_SPEED || menuMod == CreationConstants.MENU_MOD.MENU_EDIT_VOICE || menuMod == CreationConstants.MENU_MOD.MENU_EDIT_ADJUST
                || menuMod == CreationConstants.MENU_MOD.MENU_EDIT_SPEED_MAP) {
            showSpan(false, menuMod);
        } else if (menuMod == CreationConstants.MENU_MOD.MENU_FILTER) {
            showTimeSpan(false, 0);
            showSpan(false, menuMod);
        } else if (menuMod == CreationConstants.MENU_MOD.MENU_STICKER) {
            showTimeSpan(false, 0);
            showSpan(true, menuMod);
        } else if (menuMod == CreationConstants.MENU_MOD.MENU_MUSIC) {
            showTimeSpan(false, 0);
            showSpan(true, menuMod);
        } else if (menuMod == CreationConstants.MENU_MOD.MENU_SUBTITLE) {
            showTimeSpan(false, 0);
            showSpan(true, menuMod);
        }
    }

    /**
     * Does nothing until showTimeSpan has created a trim span. The casts pick which listener
     * overload each lambda targets, since both interfaces fit the same lambda shape. During a
     * drag, the clip's trim values and the strip update live. On release (up true), the playhead
     * is kept inside the clip and the duration refreshed; dragging the first clip's start also
     * moves the strip and span back to a zero start margin.
     */
    public void initTimeSpanListener() {
        if (mTimelineTimeSpanExt == null) {
            return;
        }
        mTimelineTimeSpanExt.setOnChangeListener((NvsTimelineTimeSpanExt.OnTrimInChangeListener) (time, up) -> {
            StreamManager.INSTANCE.getCurClipInfo().changeTrimIn(time);
            StreamManager.INSTANCE.updateVideoClip(time, -1);
            updateThumbnailSequenceView(false);
            if (!up) {
                return;
            }
            if (StreamManager.INSTANCE.getCurClipIndex() == 0) {
                mBinding.timeLineEditor.updateThumbnailStart(0);
                mTimelineTimeSpanExt.updateMarginStart(0);
            }
            keepPlayheadInCurClip();
            mVideoFragmentHelper.updateDuration();
        });
        mTimelineTimeSpanExt.setOnChangeListener((NvsTimelineTimeSpanExt.OnTrimOutChangeListener) (time, up) -> {
            StreamManager.INSTANCE.getCurClipInfo().changeTrimOut(time);
            StreamManager.INSTANCE.updateVideoClip(-1, time);
            updateThumbnailSequenceView(false);
            if (!up) {
                return;
            }
            keepPlayheadInCurClip();
            mVideoFragmentHelper.updateDuration();
        });
    }

    /**
     * After a trim is released the playhead is kept inside the current clip's timeline range,
     * 1000 µs (1 ms) in from whichever bound it crossed.
     */
    private void keepPlayheadInCurClip() {
        // For a clip from 2,000,000 to 5,000,000 µs, a playhead at 5,200,000 moves to 4,999,000
        // and one at 1,500,000 moves to 2,001,000. A playhead already inside the range, or no
        // current clip, causes no seek.
        NvsVideoClip clip = StreamManager.INSTANCE.getCurVideoClip();
        if (clip != null) {
            if (StreamManager.INSTANCE.getCurrentTimeLinePosition() >= clip.getOutPoint()) {
                StreamManager.INSTANCE.seekTimeline(clip.getOutPoint() - 1000, 2);
            } else if (StreamManager.INSTANCE.getCurrentTimeLinePosition() < clip.getInPoint()) {
                StreamManager.INSTANCE.seekTimeline(clip.getInPoint() + 1000, 2);
            }
        }
    }

    /**
     * A clip that is already reversed goes back to its original file immediately, with no
     * conversion. Otherwise the clip's trimmed range is queued for conversion into the convert
     * directory. Progress, completion and failure come back through mHandler as messages.
     * Cancelling the progress dialog stops the conversion and dismisses the dialog from the cancel
     * callback.
     */
    @Override
    public void showRevertView() {
        if (StreamManager.INSTANCE.getCurClipInfo().isConvert()) {
            updateConvertClip(false);
            updateThumbnailSequenceView(false);
            return;
        }

        RecordClipsInfo info = new RecordClipsInfo();
        RecordClip clip = new RecordClip();
        clip.setTrimIn(StreamManager.INSTANCE.getCurClipInfo().getTrimIn());
        clip.setTrimOut(StreamManager.INSTANCE.getCurClipInfo().getTrimOut());
        clip.setFilePath(StreamManager.INSTANCE.getCurClipInfo().getFilePath());

        info.addClip(clip);
        mConvertFiles = new ConvertFilesHelper(this, info, PathUtils.getConvertDir(), mHandler, 1);
        mConvertFiles.sendConvertFileMsg();

        convertDialog = new ConvertDialog.Builder(EditActivity.this).setOnDialogListener(new ConvertDialog.DialogListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                mConvertFiles.cancelConvert(() -> {
                    convertDialog.dismiss();
                });
            }
        }).build();
        convertDialog.show();
    }

    /**
     * Points the current clip at the reversed file, or back to its original path, and stores the
     * flag so the next reverse request takes the other branch. An EDIT_PLAY_BACK undo step is
     * recorded, and the timeline, fragment and overlays are rebuilt at the current ratio. The true
     * case requires mConvertFiles to be the helper that just finished.
     */
    public void updateConvertClip(boolean isConvert) {
        if (isConvert) {
            StreamManager.INSTANCE.getCurClipInfo().setFilePath(mConvertFiles.getReverseClipPath());
        } else {
            StreamManager.INSTANCE.getCurClipInfo().revertFilePath();
        }
        StreamManager.INSTANCE.getCurClipInfo().setConvert(isConvert);

        EditStep step = new EditStep(EditStepType.EDIT_PLAY_BACK);
        step.setBakData(CreationUtils.cloneList(StreamManager.INSTANCE.getClipInfoList()));
        EditStepManager.INSTANCE.addStep(step);

        updateRatio(curRatio);
    }

    /**
     * The failure dialog is built once and reused. Retry dismisses it and starts a new conversion
     * of the current clip through showRevertView.
     */
    public void showRevertFailedDialog() {
        if (convertFailedDialog == null) {
            convertFailedDialog = new ConvertFailedDialog.Builder(EditActivity.this).setOnDialogListener(new ConvertFailedDialog.DialogListener() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    convertFailedDialog.dismiss();
                }

                @Override
                public void retry() {
                    super.retry();
                    convertFailedDialog.dismiss();
                    showRevertView();
                }
            }).build();
        }
        convertFailedDialog.show();
    }

    /**
     * Swaps the music list for the music volume panel in the enlarged layout. Back and apply both
     * go through hideMusicSoundView.
     */
    @Override
    public void showMusicSoundView() {
        changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU);
        mBinding.menuMusicSoundV.updateStatus();
        AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuMusicSoundV);
        mBinding.menuMusicV.setVisibility(View.GONE);
        mBinding.menuMusicSoundV.setVisibility(View.VISIBLE);
        mBinding.menuMusicSoundV.setListener(new MenuMusicSoundView.OnEventListener() {
            @Override
            public void onBack() {
                hideMusicSoundView();
            }

            @Override
            public void Apply() {
                hideMusicSoundView();
            }
        });
    }

    /**
     * Restores the normal layout and puts the music list back in place of the volume panel.
     */
    @Override
    public void hideMusicSoundView() {
        changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
        mBinding.menuMusicSoundV.setAnimation(AnimationUtil.moveToViewLocation());
        mBinding.menuMusicV.setVisibility(View.VISIBLE);
        mBinding.menuMusicSoundV.setVisibility(View.GONE);
    }

    /**
     * Swaps the music list for the music timing panel, which is given the timeline editor. Back
     * and apply both return through hideMusicClockView.
     */
    @Override
    public void showMusicClockView() {
        changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU);
        mBinding.menuMusicClockV.updateView();
        AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuMusicClockV);
        mBinding.menuMusicV.setVisibility(View.GONE);
        mBinding.menuMusicClockV.setVisibility(View.VISIBLE);
        mBinding.menuMusicClockV.setTimelineEditor(mBinding.timeLineEditor);
        mBinding.menuMusicClockV.setListener(new MenuMusicClockView.OnEventListener() {
            @Override
            public void onBack() {
                hideMusicClockView();
            }

            @Override
            public void Apply() {
                hideMusicClockView();
            }
        });
    }

    @Override
    public void hideMusicClockView() {
        changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
        mBinding.menuMusicClockV.setAnimation(AnimationUtil.moveToViewLocation());
        mBinding.menuMusicV.setVisibility(View.VISIBLE);
        mBinding.menuMusicClockV.setVisibility(View.GONE);
    }

    /**
     * Opens the sticker editor for stickerId and gives it the current fragment and timeline
     * editor. StickerManager also receives the fragment, so sticker changes are drawn in the live
     * preview.
     */
    @Override
    public void showStickerSelectView(int stickerId) {
        changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.SECOND_MENU);
        AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuStickerSelectV);
        mBinding.menuStickerV.setVisibility(View.GONE);
        mBinding.menuStickerSelectV.setVisibility(View.VISIBLE);
        mBinding.menuStickerSelectV.initData(EditActivity.this, stickerId);
        StickerManager.INSTANCE.setMVideoFragment(mVideoFragmentHelper.getVideoFragment());
        mBinding.menuStickerSelectV.setVideoFragment(mVideoFragmentHelper.getVideoFragment());
        mBinding.menuStickerSelectV.setTimelineEditor(mBinding.timeLineEditor);
        mBinding.menuStickerSelectV.setListener(new MenuStickerSelectView.OnEventListener() {
            @Override
            public void onDelete() {
                mBinding.menuStickerV.updateStatus();
            }

            @Override
            public void onBack() {
                hideStickerSelectView();
            }

            @Override
            public void Apply(CustomStickerInfo info) {
                hideStickerSelectView();
            }
        });
    }

    /**
     * Restores the normal layout, replaces the sticker editor with the sticker list and refreshes
     * the list's status.
     */
    @Override
    public void hideStickerSelectView() {
        changeMenuLayout(CreationConstants.MENU_LAYOUT_MOD.NORMAL);
        mBinding.menuStickerSelectV.setAnimation(AnimationUtil.moveToViewLocation());
        mBinding.menuStickerV.setVisibility(View.VISIBLE);
        mBinding.menuStickerSelectV.setVisibility(View.GONE);
        mBinding.menuStickerV.updateStatus();
    }

    @Override
    public void showVideoOutputWindow() {
        // A new dialog is built on every call. Commit reads the checked resolution box and turns
        // it into resolution and bitrate grades. It saves the current edit through
        // DraftUtils.addDraftList, then opens the create page with request code 101 and the live
        // window's pixel size. A 102 result from that page finishes this screen.
        createVideoDialog = new CreateVideoDialog.Builder(EditActivity.this).setDialogListener(new CreateVideoDialog.DialogListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                createVideoDialog.dismiss();
            }

            @Override
            public void onCommit() {
                super.onCommit();
                int checkId = createVideoDialog.getCheckBoxId();
                int resolutionGrade = getResolutionGrade(checkId);
                int bitrateGrade = getBitrateGrade(checkId);
                if (getDraftBean() != null) {
                    List<DraftBean> dataList = new ArrayList<>();
                    dataList.add(getDraftBean());
                    DraftUtils.addDraftList(dataList);
                }
                ARouter.getInstance().build("/creation/createPageActivity").withInt("resolutionGrade", resolutionGrade)
                        .withInt("bitrateGrade", bitrateGrade).withInt("videoHeight", mVideoFragmentHelper.getVideoFragment().getLiveWindow().getHeight())
                        .withInt("videoWidth", mVideoFragmentHelper.getVideoFragment().getLiveWindow().getWidth()).navigation(EditActivity.this, 101);
                createVideoDialog.dismiss();
            }

            @Override
            public void changeCheckBox(int id) {
                super.changeCheckBox(id);
                createVideoDialog.setCheckBoxState(id);
            }
        }).build();
        createVideoDialog.show();
    }

    /**
     * Maps the checked box to a resolution grade: 720p gives 2, 1080p gives 3, 4k gives 4, and any
     * other id gives 0.
     */
    public int getResolutionGrade(int id) {
        int result = 0;
        if (id == R.id.checkbox_720p) {
            result = 2;
        } else if (id == R.id.checkbox_1080p) {
            result = 3;
        } else if (id == R.id.checkbox_4k) {
            result = 4;
        }
        return result;
    }

    /**
     * Maps the checked box to a bitrate grade: 720p gives 0, 1080p gives 1, 4k gives 2. Any other
     * id also gives 0, the same as 720p.
     */
    public int getBitrateGrade(int id) {
        int result = 0;
        if (id == R.id.checkbox_720p) {
            result = 0;
        } else if (id == R.id.checkbox_1080p) {
            result = 1;
        } else if (id == R.id.checkbox_4k) {
            result = 2;
        }
        return result;
    }

    @Override
    public void showBackAlertDialog() {
        // Cancel leaves without saving. Commit updates the loaded draft in place when one exists,
        // or adds the current edit as a new draft, before finishing.
        backDialog = new BackDialog.Builder(EditActivity.this).setDialogListener(new BackDialog.DialogListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                backDialog.dismiss();
                finish();
            }

            @Override
            public void onCommit() {
                super.onCommit();
                if (mDraftBean != null) {
                    DraftUtils.updateDraftList(getDraftBean());
                } else {
                    List<DraftBean> dataList = new ArrayList<>();
                    dataList.add(getDraftBean());
                    DraftUtils.addDraftList(dataList);
                }
                backDialog.dismiss();
                finish();
            }
        }).build();
        backDialog.show();
    }

    /**
     * Collects the current file paths, which are reversed files for reversed clips. An existing
     * draft is updated in place with the current time, clips and overlay lists. Otherwise a new
     * EDIT draft is built that uses the current time in milliseconds for its time fields and its
     * text field, and carries the first album item's size. This method always returns a non-null
     * bean.
     */
    private DraftBean getDraftBean() {
        long curTime = System.currentTimeMillis();
        ArrayList<ClipInfo> clipInfoList = StreamManager.INSTANCE.getClipInfoList();
        List<String> filePathList = new ArrayList<>();
        for (ClipInfo info : clipInfoList) {
            filePathList.add(info.getFilePath());
        }
        if (mDraftBean != null) {
            mDraftBean.setUpdateTime(curTime);
            mDraftBean.setFilePathList(filePathList);
            mDraftBean.setClipInfoList(clipInfoList);
            mDraftBean.setStickerDataList(StickerManager.INSTANCE.getMStickerDataList());
            mDraftBean.setMusicInfoList(MusicManager.INSTANCE.getMMusicInfoList());
            mDraftBean.setCaptionDataList(CaptionManager.INSTANCE.getMSubtitleDataList());
            return mDraftBean;
        } else{
            DraftBean draftBean = new DraftBean(DraftType.EDIT, curTime, "" + curTime, filePathList, new CreateDraftBean(),
                    curTime, clipInfoList, StickerManager.INSTANCE.getMStickerDataList(), MusicManager.INSTANCE.getMMusicInfoList(), CaptionManager.INSTANCE.getMSubtitleDataList());
            draftBean.setOriginHeight(originHeight);
            draftBean.setOriginWidth(originWidth);
            return draftBean;
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * destroyed activity in memory. Messages that arrive after the activity has been collected are
     * dropped.
     */
    static class EditHandler extends Handler {
        WeakReference<EditActivity> mWeakReference;

        public EditHandler(EditActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // 1: convert finished, 2: progress update, 3: convert failed
            switch (msg.what) {
                case ConvertFilesHelper.MSG_PROGRESS:
                    // arg1 carries the progress value sent by ConvertFilesHelper.
                    activity.convertDialog.setProgress(msg.arg1);
                    break;
                case ConvertFilesHelper.MSG_FINISHED:
                    // Completion switches the clip to the reversed file, which rebuilds the
                    // timeline, and then refreshes the strip.
                    activity.convertDialog.dismiss();
                    activity.updateConvertClip(true);
                    activity.updateThumbnailSequenceView(false);
                    break;
                case ConvertFilesHelper.MSG_FAILED:
                    activity.convertDialog.dismiss();
                    activity.showRevertFailedDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created at the start of onCreate, before showRevertView can hand it to ConvertFilesHelper.
     */
    private EditHandler mHandler;

    /**
     * Releases the sticker, caption, music, transition and undo singletons, since they hold this
     * screen's editing state and would otherwise carry it into the next session.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StickerManager.INSTANCE.release();
        CaptionManager.INSTANCE.release();
        MusicManager.INSTANCE.release();
        TransitionManager.INSTANCE.release();
        EditStepManager.INSTANCE.release();
    }

    @Override
    public void onBackPressed() {
        // While the preview is full screen, back leaves full screen through the fragment's own
        // toggle; otherwise it asks whether to save a draft.
        if (mVideoFragmentHelper.getVideoFragment().isFullScreen()) {
            mVideoFragmentHelper.getVideoFragment().performClickFullScreen();
        } else {
            showBackAlertDialog();
        }
    }

    /**
     * Request 1 appends the returned media: each item is appended to the video track, its in/out
     * points are copied into a new ClipInfo, and the ClipInfo is added to the live clip list. The
     * duration, strip and between-clip controls are then rebuilt. A 102 from request 101 finishes.
     * Request 2 adds music, or returns to the first level on cancel when no music exists. Request
     * 3 replaces music.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<EditBean> files = new ArrayList<>();
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    files.addAll(data.getParcelableArrayListExtra("edit_path_list"));
                }
                ArrayList<ClipInfo> clipInfoList = StreamManager.INSTANCE.getClipInfoList();
                if (clipInfoList.size() < 1) {
                    IxtetoLog.e(TAG, "got error data, finish");
                    finish();
                    return;
                }

                ArrayList<ClipInfo> addClipInfoList = new ArrayList<>();
                for (EditBean info : files) {
                    ClipInfo clipInfo = new ClipInfo();
                    clipInfo.setMediaType(info.getData().getType());
                    clipInfo.setFilePath(info.getPath());
                    clipInfo.setOriginPath(info.getPath());
                    // Without a video track the new clip is listed but not appended, and its in
                    // and out points keep their defaults.
                    if (StreamManager.INSTANCE.getVideoTrack() != null) {
                        NvsVideoClip clip = StreamManager.INSTANCE.getVideoTrack().appendClip(info.getPath());
                        clipInfo.setInPoint(clip.getInPoint());
                        clipInfo.setOutPoint(clip.getOutPoint());
                    }
                    addClipInfoList.add(clipInfo);
                }
                clipInfoList.addAll(addClipInfoList);
                updateDuration();
                updateThumbnailSequenceView(false);
                int size = StreamManager.INSTANCE.getClipInfoList().size();
                mBinding.timeLineEditor.deleteAllTimeSpan();
                for (int i = 0; i < size - 1; i++) {
                    initTimeSpanListener();
                    mBinding.timeLineEditor.setTimeSpanType("VedioBetweenControl");
                    NvsVideoClip videoClipByIndex = StreamManager.INSTANCE.getVideoClipByIndex(i);
                    if (videoClipByIndex != null) {
                        long in = videoClipByIndex.getInPoint();
                        long out = videoClipByIndex.getOutPoint();
                        mBinding.timeLineEditor.addBetweenVideoControl(i, in, out);
                    }
                }
            }
        } else if (requestCode == 101 && resultCode == 102) {
            finish();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            mBinding.menuMusicV.addMusic();
            if (mBinding.menuMusicV.getVisibility() != View.VISIBLE) {
                AnimationUtil.showGenderSelectorAnimationRelativeLayoutNoRebound(mBinding.menuMusicV);
                mBinding.menuMusicV.updateStatus();
                mBinding.menuMusicV.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            mBinding.menuMusicV.replaceMusic();
        } else if (requestCode == 2 && resultCode == RESULT_CANCELED) {
            // Cancelling the first music pick leaves no music to show, so the first-level menu is
            // restored.
            if (MusicManager.INSTANCE.getMMusicInfoList().size() == 0) {
                mBinding.menuFirstLevel.menuFirstLl.setVisibility(View.VISIBLE);
                AnimationUtil.showGenderSelectorAnimationLinearLayoutNoRebound(mBinding.menuFirstLevel.menuFirstLl);
                changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Fixed values returned to BaseActivity: this screen never changes orientation, and it reports
     * the event and page names below.
     */
    @Override
    public boolean needChangeOrientation() {
        return false;
    }

    @Override
    public String eventName() {
        return "sky_creation_event";
    }

    @Override
    public String pageName() {
        return "create";
    }
}
