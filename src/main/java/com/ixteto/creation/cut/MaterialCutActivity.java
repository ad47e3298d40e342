/*
 * Runs the template cut editor. It builds an NvsTimeline from the selected template data, either
 * for a new project or restored from a saved draft. It appends a 3 s black tail that carries a
 * compound caption and previews the result in ThemePreviewView, above a horizontal strip of shots.
 * Tapping a shot either seeks to its start or opens CreationReplaceActivity, and onActivityResult
 * writes the returned file and trim back into the clip at the same index. The filter and credits
 * panels edit mVideoClipFxInfo and the compound caption in place, and changePostion maps the
 * caption's vertices into view coordinates for the draw rect. Leaving either saves a DraftBean
 * through DraftUtils or passes it on to the export page.
 */
package com.ixteto.creation.cut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.component.base.BaseActivity;
import com.ixteto.creation.R;
import com.ixteto.creation.adapter.ItemDecoration;
import com.ixteto.creation.adapter.MaterialCutAdapter;
import com.ixteto.creation.bean.AssetItem;
import com.ixteto.creation.bean.AssetLevelBean;
import com.ixteto.creation.bean.CreateDraftBean;
import com.ixteto.creation.bean.MiMoLocalData;
import com.ixteto.creation.bean.ParseJsonFile;
import com.ixteto.creation.bean.ShotVideoInfo;
import com.ixteto.creation.bean.TemplateClip;
import com.ixteto.creation.bean.TimelineData;
import com.ixteto.creation.dialog.BackDialog;
import com.ixteto.creation.dialog.CreateVideoDialog;
import com.ixteto.creation.draft.DraftBean;
import com.ixteto.creation.draft.DraftType;
import com.ixteto.creation.draft.DraftUtils;
import com.ixteto.creation.edit.caption.CaptionInfo;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.data.CompoundCaptionInfo;
import com.ixteto.creation.edit.filter.FilterBean;
import com.ixteto.creation.edit.filter.VideoClipFxInfo;
import com.ixteto.creation.edit.music.bean.MusicInfo;
import com.ixteto.creation.edit.sticker.StickerInfo;
import com.ixteto.creation.preview.ThemePreviewView;
import com.ixteto.creation.replace.CreationReplaceActivity;
import com.ixteto.personal.util.CountryUtil;
import com.ixteto.creation.utils.EditorController;
import com.ixteto.creation.utils.CreationUtils;
import com.ixteto.creation.utils.MimoUtils;
import com.ixteto.creation.utils.NvAsset;
import com.ixteto.creation.utils.NvAssetManager;
import com.ixteto.creation.utils.NvMiMoContext;
import com.ixteto.creation.utils.PathNameUtil;
import com.ixteto.creation.utils.TimelineUtil;
import com.ixteto.creation.view.MaterialCreditsView;
import com.ixteto.creation.view.MaterialCutView;
import com.ixteto.creation.view.MaterialFontView;
import com.ixteto.log.IxtetoLog;
import com.ixteto.utils.IxtetoDirPathUtils;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineCompoundCaption;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialCutActivity extends BaseActivity implements MaterialCutContract.View {
    private MaterialCreditsView materialCreditsView;
    private MaterialCutView mFilterView;
    private MaterialFontView materialFontView;
    private TextView generate;
    private MaterialCutPresenter mPresenter;
    private ImageView back;
    private RecyclerView recyclerView;
    private MaterialCutAdapter materialCutAdapter;
    /**
     * The code treats index i in this list, strip item i and clip i of video track 0 as the same
     * shot, so trims, replacements and seeks all share one index.
     */
    private List<ShotVideoInfo> mShotVideoInfos = new ArrayList<>();
    private MiMoLocalData miMoLocalData;
    /**
     * The edited timeline: track 0 holds the template clips and, while credits are on, one extra
     * 3000000-long black tail clip at the end.
     */
    private NvsTimeline mBeforeTimeLine;
    private ThemePreviewView themePreviewView;
    private CreateVideoDialog createVideoDialog;
    /**
     * Aspect code that is 1 for new projects and restored from the draft otherwise; it is fed to
     * the preview window, setDefaultAspectRatio, the replace screen and the saved draft.
     */
    private int ratio = 0;
    private RelativeLayout butlayout, toplayout;
    /**
     * Asset type code passed to the reserved filter search in initAssetfilterData.
     */
    private int mAssetType = 2;
    /**
     * Asset type code used for both the local and the reserved compound caption searches.
     */
    private int mCaptionStyleType = 16;
    private NvAssetManager mAssetManager;
    private String mTemplateId;
    /**
     * Caption added from the credits list by applyCaption; it is null until a style is picked and
     * is cleared again when the placeholder entry is chosen.
     */
    private NvsTimelineCompoundCaption mAddComCaption;
    /**
     * Request code for the replace screen, matched in onActivityResult.
     */
    private final int REQUEST_CODE = 1000;
    /**
     * Result code the replace screen must return for its replacement to be applied.
     */
    private final int RESULT_CODE = 1001;
    /**
     * Filter id and intensity for the whole timeline; the filter panel's commit and cancel both
     * store it back into TimelineData.
     */
    protected VideoClipFxInfo mVideoClipFxInfo;
    private long trimIn = 0;
    protected int mSelectedPos = 0;
    /**
     * Index 0 is a placeholder with a null asset meaning no credits; the other entries are
     * installed caption packages, and the indexes match the credits view positions.
     */
    private ArrayList<AssetItem> mComCaptionStyleList = new ArrayList<>();
    private ArrayList<CompoundCaptionInfo> mCaptionDataListClone;
    private ArrayList<NvAsset> mHttpCaptionStyleList = new ArrayList<>();
    private DraftBean bean;
    private BackDialog backDialog;
    private boolean isfromMine = false;
    /**
     * Built-in subtitle placed over the tail by addIxtetoSubtitle; wherever both this and
     * mAddComCaption are set, the code prefers mAddComCaption.
     */
    private NvsTimelineCompoundCaption defaultCaption;
    /**
     * Package id of the caption most recently added to the timeline.
     */
    private String uuid;
    /**
     * Helper timeline holding a single black.png clip; getClip creates it on first use and
     * onDestroy removes it from the streaming context.
     */
    private NvsTimeline mBlackTimeline;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter, the views and then the data are set up in that order, because initData
        // reads the views found by initView.
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_material_cut);
        initPresenter();
        initView();
        initData();
        // initData finishes the activity when no timeline could be built; the listeners are then
        // skipped, since they dereference mBeforeTimeLine and materialCutAdapter.
        if (mBeforeTimeLine == null) {
            return;
        }
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the replace screen, so the template
        // video info is reset before the timeline is used again.
        resetTemplateData();
    }

    private void resetTemplateData() {
        // Does nothing when no template data is selected.
        MiMoLocalData localData = NvMiMoContext.getInstance().getSelectedMimoData();
        if (localData == null) {
            return;
        }
        localData.resetTemplateVideoInfo();
    }

    private void initPresenter() {
        mPresenter = new MaterialCutPresenter(this);
        // The presenter is registered as a lifecycle observer so it follows this activity's
        // lifecycle events.
        getLifecycle().addObserver(mPresenter);
    }

    private void initView() {
        back = findViewById(R.id.back);
        generate = findViewById(R.id.tv_next);
        themePreviewView = findViewById(R.id.theme_view);
        recyclerView = findViewById(R.id.recycler_view);
        toplayout = findViewById(R.id.toplayout);
        mFilterView = findViewById(R.id.menu_filter_select);
        materialCreditsView = findViewById(R.id.menu_credits_select);
        materialFontView = findViewById(R.id.menu_font_select);
        butlayout = findViewById(R.id.butlayout);


    }

    /**
     * Precondition: initData has already created materialCutAdapter and mBeforeTimeLine.
     */
    private void initListener() {
        mFilterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        materialCreditsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        materialFontView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBackAlertDialog();
            }
        });

        generate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the preview engine before the export dialog opens, so playback is not
                // running underneath it.
                themePreviewView.stopEngine();
                showCreationDialog();
            }
        });

        findViewById(R.id.menu_filter_rl).setOnClickListener(v -> {
            toplayout.setVisibility(View.GONE);
            mFilterView.setVisibility(View.VISIBLE);
        });

        // Opens the credits panel, highlights the last strip item and, when a caption exists,
        // refreshes its draw rect and seeks to the tail start; for example, a duration of 20000000
        // seeks to 17000000.
        findViewById(R.id.menu_filter_lost).setOnClickListener(v -> {
            toplayout.setVisibility(View.GONE);
            materialCreditsView.setVisibility(View.VISIBLE);
            materialCutAdapter.setItemSelectedPos(materialCutAdapter.getItemCount() - 1);
            if (mAddComCaption != null) {
                changePostion();
                materialCreditsView.setSelectedPos(getPostion());
                themePreviewView.seekTimeline(mBeforeTimeLine.getDuration() - 3000000, 2);
            }
        });

        // Keeps the strip highlight in step with playback; when playback succeeds, the adapter's
        // setmSelectLost is called.
        themePreviewView.setOnPlayProgressChangeListener(new ThemePreviewView.OnPlayProgressChangeListener() {
            @Override
            public void onPlayProgressChanged(long templatePlayTime) {
                materialCutAdapter.setmSelectedPos(templatePlayTime);
            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
            }

            @Override
            public void onPlaySuccess() {
                materialCutAdapter.setmSelectLost();
            }
        });

        // A strip tap scrolls to the item, then the adapter decides between opening the replace
        // screen and just selecting and seeking.
        materialCutAdapter.setOnItemClickListener((view, position) -> {
            recyclerView.scrollToPosition(position);
            if (materialCutAdapter.getNextActivity(position)) {
                // The shot index doubles as the clip index on track 0; when there is no clip at
                // that index, the tap is ignored.
                NvsVideoClip clip = EditorController.getInstance().getVideoClipByIndex(0, position);
                if (clip == null) return;
                Intent intent = new Intent(MaterialCutActivity.this, CreationReplaceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("videoPath", clip.getFilePath());
                bundle.putInt("postion", position);
                // videoLimit is the clip's span on the timeline; for example, in 2000000 and out
                // 5000000 give 3000000.
                bundle.putLong("videoLimit", clip.getOutPoint() - clip.getInPoint());
                long clipTrimIn = clip.getTrimIn();
                long startTrim = 0;
                int videoType = 0;
                // A clip whose video type is not 0 is sent as type 1 with startTrim 0. Otherwise
                // its current trim-in is passed so the replace screen starts from it.
                if (clip.getVideoType() != 0) {
                    videoType = 1;
                } else {
                    startTrim = clipTrimIn;
                }
                bundle.putInt("template.ratio", ratio);
                bundle.putInt("videoType", videoType);
                bundle.putLong("startTrim", startTrim);
                intent.putExtras(bundle);
                // The result comes back in onActivityResult with the same position, which repClip
                // uses.
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                materialCutAdapter.setItemSelectedPos(position);
                long selectedtrimIn = 0;
                // The seek time is the sum of the speed-adjusted durations of all earlier shots;
                // for example, durations 2000000 and 3000000 put shot 2 at 5000000.
                for (int i = 0; i < position; i++) {
                    ShotVideoInfo shotVideoInfo = materialCutAdapter.getData().get(i);
                    selectedtrimIn = selectedtrimIn + shotVideoInfo.getDurationBySpeed();
                }

                themePreviewView.seekTimeline(selectedtrimIn, 0);
                themePreviewView.updatePlayProgress(mBeforeTimeLine, selectedtrimIn);

            }
        });


        // Confirming in the font editor writes the text into caption index selectedPos, hides the
        // draw rect and the keyboard, and returns to the credits panel.
        materialFontView.setOnClickView(new MaterialFontView.FilterOnClickView() {

            @Override
            public void commit(int selectedPos, String mTtitle) {
                if (mAddComCaption != null) {
                    mAddComCaption.setText(selectedPos, mTtitle);
                    themePreviewView.getDrawRect().setVisibility(View.GONE);
                    toplayout.setVisibility(View.GONE);
                    mFilterView.setVisibility(View.GONE);
                    materialCreditsView.setVisibility(View.VISIBLE);
                    materialFontView.setVisibility(View.GONE);
                    materialFontView.hideInputMethod();
                }

            }
        });

        // Each keystroke updates the caption text live and seeks to the tail start so the preview
        // shows the change.
        materialFontView.setmCreditsListener(new MaterialFontView.OnTextChangeListener() {

            @Override
            public void onTextChanged(int selectedPos, CharSequence title) {

                if (mAddComCaption != null) {
                    mAddComCaption.setText(selectedPos, title.toString());
                    themePreviewView.attachTimeline(mBeforeTimeLine);
                    themePreviewView.updatePlayProgress(mBeforeTimeLine, mBeforeTimeLine.getDuration() - 3000000);
                    themePreviewView.seekTimeline(mBeforeTimeLine.getDuration() - 3000000, 2);
                }
            }
        });

        // When the preview reports a tapped caption index, that caption's current text is loaded
        // into the font editor.
        themePreviewView.setmCompoundCaptionListener(new ThemePreviewView.OnCompoundCaptionListener() {
            @Override
            public void onCaptionIndex(int selectedIndex) {
                if (mAddComCaption != null) {

                    String caption = mAddComCaption.getText(selectedIndex);
                    materialFontView.setEditText(selectedIndex, caption);
                }

            }

        });

        // Commit and cancel both only close the panel; the caption choice already applied to the
        // timeline stays as it is.
        materialCreditsView.setOnClickView(new MaterialCreditsView.CreditsOnClickView() {

            @Override
            public void commit() {
                themePreviewView.getDrawRect().setVisibility(View.GONE);
                materialCreditsView.setVisibility(View.GONE);
                toplayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void cancel() {
                themePreviewView.getDrawRect().setVisibility(View.GONE);
                materialCreditsView.setVisibility(View.GONE);
                toplayout.setVisibility(View.VISIBLE);

            }
        });

        materialCreditsView.setFilterListener(new MaterialCreditsView.OnCreditsListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the placeholder entry, so the active caption and the black tail
                // are both removed and both caption fields are cleared.
                if (position == 0) {
                    if (mAddComCaption != null || defaultCaption != null) {
                        NvsTimelineCompoundCaption compoundCaption = mAddComCaption == null ? defaultCaption : mAddComCaption;
                        remoteCaption(compoundCaption);
                        mAddComCaption = null;
                        defaultCaption = null;
                    }
                } else {
                    // This keeps exactly one tail: a tail is appended only when no caption exists.
                    // Otherwise the existing caption is removed and its tail is reused for the new
                    // one.
                    if (mAddComCaption == null) {
                        if (defaultCaption == null) {
                            NvsVideoTrack track = mBeforeTimeLine.getVideoTrackByIndex(0);
                            track.appendClip(getClip().getFilePath(), 0, 3000000);
                        } else {
                            NvsTimelineCompoundCaption compoundCaption = mAddComCaption == null ? defaultCaption : mAddComCaption;
                            mBeforeTimeLine.removeCompoundCaption(compoundCaption);
                        }

                    } else {
                        NvsTimelineCompoundCaption compoundCaption = mAddComCaption == null ? defaultCaption : mAddComCaption;
                        mBeforeTimeLine.removeCompoundCaption(compoundCaption);
                    }
                    materialCutAdapter.setmSelectLast();
                    // Lookups in mComCaptionStyleList rely on the credits view positions matching
                    // this list's indexes.
                    AssetItem item = mComCaptionStyleList.get(position);
                    if (item == null) {
                        return;
                    }
                    NvAsset asset = item.getAsset();
                    if (asset == null) {
                        return;
                    }

                    // The new style is added over the last 3000000 of the timeline, the preview is
                    // reattached so the edit is picked up, and playback is positioned at the tail
                    // start.
                    applyCaption(asset.uuid);
                    themePreviewView.getDrawRect().setVisibility(View.GONE);
                    themePreviewView.attachTimeline(mBeforeTimeLine);
                    themePreviewView.updatePlayProgress(mBeforeTimeLine, mBeforeTimeLine.getDuration() - 3000000);
                    themePreviewView.seekTimeline(mBeforeTimeLine.getDuration() - 3000000, 2);
                }

            }

            @Override
            public void onItemEditClick(View view, int position) {
                // Editing is offered only for a real style with an applied caption; it loads
                // caption 0's text and opens the keyboard.
                if (position != 0 && mAddComCaption != null) {
                    changePostion();
                    themePreviewView.getDrawRect().setVisibility(View.VISIBLE);
                    materialFontView.setVisibility(View.VISIBLE);
                    toplayout.setVisibility(View.GONE);
                    mFilterView.setVisibility(View.GONE);
                    materialCreditsView.setVisibility(View.GONE);
                    materialFontView.setEditText(0, mAddComCaption.getText(0));
                    materialFontView.setInput();
                }
            }
        });

        mFilterView.setOnClickView(new MaterialCutView.FilterOnClickView() {

            @Override
            public void commit() {
                toplayout.setVisibility(View.VISIBLE);
                mFilterView.setVisibility(View.GONE);
                // Cancel stores the info exactly as commit does, so filter changes made in the
                // panel are kept either way.
                TimelineData.instance().setVideoClipFxData(mVideoClipFxInfo);
            }

            @Override
            public void cannal() {
                toplayout.setVisibility(View.VISIBLE);
                mFilterView.setVisibility(View.GONE);
                TimelineData.instance().setVideoClipFxData(mVideoClipFxInfo);
            }

            @Override
            public void close() {
                // Clearing the fx id and rebuilding removes the filter; playback restarts from 0
                // unless the engine is already playing.
                mVideoClipFxInfo.setFxId(null);
                onFilterChanged(mBeforeTimeLine, mVideoClipFxInfo);
                if (NvsStreamingContext.getInstance().getStreamingEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    themePreviewView.playVideo(0, themePreviewView.getDuration());
                }
            }
        });

        mFilterView.setFilterListener(new MaterialCutView.OnFilterListener() {
            @Override
            public void onIntensity(int value) {
                // The slider's 0 to 100 value is scaled to 0 to 1; for example, 75 becomes 0.75.
                float fxIntensity = value / 100f;
                mVideoClipFxInfo.setFxIntensity(fxIntensity);
                updateFxIntensity(fxIntensity);
                if (NvsStreamingContext.getInstance().getStreamingEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    // When paused, seeking to the current position redraws the frame with the new
                    // intensity.
                    themePreviewView.seekTimeline(NvsStreamingContext.getInstance().getTimelineCurrentPosition(mBeforeTimeLine), 0);

                }

            }

            @Override
            public void onItmeClick(View view, int position, FilterBean bean) {
                int count = mFilterView.getGroups().size();
                // Out-of-range positions are ignored.
                if (position < 0 || position >= count) {
                    return;
                }
                // A non-empty "intensity" entry in the view's type map sets both the slider and
                // the fx (for example, "60" gives 0.6); otherwise the default is 100 and 1f.
                if (mFilterView.getTypeMap().get("intensity") != null && !"".equals(mFilterView.getTypeMap().get("intensity"))) {
                    mFilterView.setIntensitySeekBarProgress(Integer.parseInt(mFilterView.getTypeMap().get("intensity")));
                    float fxIntensity = Integer.parseInt(mFilterView.getTypeMap().get("intensity")) / 100f;
                    mVideoClipFxInfo.setFxIntensity(fxIntensity);
                } else {
                    mFilterView.setIntensitySeekBarProgress(100);
                    mVideoClipFxInfo.setFxIntensity(1f);
                }
                String id = bean.getUuid();
                mVideoClipFxInfo.setFxId(id);
                // The filter is rebuilt from mVideoClipFxInfo, then the timeline plays from the
                // start unless it is already playing.
                onFilterChanged(mBeforeTimeLine, mVideoClipFxInfo);
                if (NvsStreamingContext.getInstance().getStreamingEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    themePreviewView.playVideo(0, themePreviewView.getDuration());
                }

            }

            @Override
            public void onMoreFilter() {
            }

        });
    }

    /**
     * Precondition: the last clip on track 0 is the black tail, since it is removed together with
     * the caption. The preview is then reset to time 0.
     */
    private void remoteCaption(NvsTimelineCompoundCaption compoundCaption) {
        mBeforeTimeLine.removeCompoundCaption(compoundCaption);
        NvsVideoTrack track = mBeforeTimeLine.getVideoTrackByIndex(0);
        track.removeClip(track.getClipCount() - 1, true);
        themePreviewView.seekTimeline(0, 0);
        themePreviewView.attachTimeline(mBeforeTimeLine);
        themePreviewView.updatePlayProgress(mBeforeTimeLine, 0);

    }

    /**
     * Selects strip item position and seeks to its start using the same cumulative duration sum as
     * a strip tap.
     */
    private void selectItem(int position) {
        materialCutAdapter.setItemSelectedPos(position);
        long selectedtrimIn = 0;
        for (int i = 0; i < position; i++) {
            ShotVideoInfo shotVideoInfo = materialCutAdapter.getData().get(i);
            selectedtrimIn = selectedtrimIn + shotVideoInfo.getDurationBySpeed();
        }
        themePreviewView.seekTimeline(selectedtrimIn, 0);
        themePreviewView.updatePlayProgress(mBeforeTimeLine, selectedtrimIn);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            isfromMine = intent.getBooleanExtra("from", false);
            // A draft is reopened when the "from" extra is true; its template id, ratio and
            // selected template data come from the parcelled DraftBean.
            if (isfromMine) {
                bean = intent.getParcelableExtra("draft_data");
                mTemplateId = bean.getMTemplateClips().getmTemplateId();
                ratio = bean.getMTemplateClips().getRatio();
                MiMoLocalData localData = bean.getMTemplateClips().getData();
                // The shared NvMiMoContext is created when missing, before the selected data is
                // stored in it.
                if (NvMiMoContext.getInstance() == null) {
                    NvMiMoContext.init(getContext());
                }
                NvMiMoContext.getInstance().setSelectedMimoData(localData);
                // The resolution must be in TimelineData before createTimeline runs, because
                // createTimeline returns null without it.
                TimelineData.instance().setVideoResolution(CreationUtils.getVideoEditResolution(1));
                TimelineData.instance().setMakeRatio(1);
                mVideoClipFxInfo = initClipFxInfo();
                mBeforeTimeLine = createTimeline();

            } else {
                // A new project takes the template id from the intent and ratio 1, and relies on
                // TimelineData already holding a resolution.
                mTemplateId = intent.getStringExtra("template.id");
                ratio = 1;
                mBeforeTimeLine = createTimeline();
                mVideoClipFxInfo = initClipFxInfo();
            }
        }


        if (mBeforeTimeLine == null) {
            finish();
            return;
        }
        // The template layout must be rebuilt before addIxtetoSubtitle. That way the black tail and
        // the default caption land after the template clips rather than before them.
        MimoUtils.rebuildTimelineByTemplate(mBeforeTimeLine);
        addIxtetoSubtitle();
        // Registering the timeline lets EditorController.getVideoClipByIndex resolve clips on it
        // throughout this screen.
        EditorController.getInstance().setNvsTimeline(mBeforeTimeLine);

        NvsVideoResolution resolution = mBeforeTimeLine.getVideoRes();
        TimelineData.instance().setVideoResolution(resolution);
        TimelineData.instance().setClipInfoData(getClipInfoList(mBeforeTimeLine));
        TimelineData.instance().setMakeRatio(ratio);
        themePreviewView.updateWindow(ratio);
        themePreviewView.updateThemeModelView(mBeforeTimeLine, 0);
        // The strip adapter is created here, so initListener can only run after initData.
        materialCutAdapter = new MaterialCutAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemDecoration(0, 20));
        recyclerView.setAdapter(materialCutAdapter);
        miMoLocalData = NvMiMoContext.getInstance().getSelectedMimoData();
        mShotVideoInfos = miMoLocalData.getTotalShotVideoInfos();
        materialCutAdapter.setNewData(mShotVideoInfos);
        materialCutAdapter.setItemSelectedPos(0);
        initAssetfilterData();
        initAssetCaptionData();
        float fxIntensity = mVideoClipFxInfo.getFxIntensity();
        // The slider shows the stored intensity as a percentage; for example, 0.8 shows as 80.
        mFilterView.setIntensitySeekBarProgress((int) (fxIntensity * 100));
        if (isfromMine) {
            // A saved non-empty fx id restores the filter, its intensity and the selected filter
            // entry.
            if (bean.getMTemplateClips().getFxid() != null && !"".equals(bean.getMTemplateClips().getFxid())) {
                mVideoClipFxInfo.setFxId(bean.getMTemplateClips().getFxid());
                mVideoClipFxInfo.setFxIntensity(bean.getMTemplateClips().getIntensity());
                mFilterView.setIntensitySeekBarProgress((int) (bean.getMTemplateClips().getIntensity() * 100));
                onFilterChanged(mBeforeTimeLine, mVideoClipFxInfo);
                mFilterView.setSelectedPos(bean.getMTemplateClips().getFilename());
            }
            // Restoring saved credits follows the same order as a new pick: the default caption's
            // 3 s black tail is reused (or a tail appended when there is none), then the caption
            // is added over it, then the saved texts are written back by caption index.
            if (bean.getMTemplateClips().getUuid() != null && !"".equals(bean.getMTemplateClips().getUuid())) {
                if (defaultCaption != null) {
                    mBeforeTimeLine.removeCompoundCaption(defaultCaption);
                } else {
                    mBeforeTimeLine.getVideoTrackByIndex(0).appendClip(getClip().getFilePath(), 0, 3000000);
                }
                applyCaption(bean.getMTemplateClips().getUuid());
                // Saved texts are written back by caption index; the saved list must not be longer
                // than the caption's text slots.
                if (mAddComCaption != null) {
                    List<String> filetitel = bean.getMTemplateClips().getFiletitel();
                    for (int i = 0; i < filetitel.size(); i++) {
                        mAddComCaption.setText(i, filetitel.get(i));
                    }
                }
                materialCreditsView.setSelectedPos(getPostion());
                themePreviewView.getDrawRect().setVisibility(View.GONE);
                themePreviewView.attachTimeline(mBeforeTimeLine);
            }

            // Each clip's trim is moved by the difference from its saved value; for example, a
            // current trim of 1000000 and a saved one of 1500000 move it by 500000. The saved list
            // is read at every shot index.
            for (int i = 0; i < mShotVideoInfos.size(); i++) {
                NvsVideoClip clip = EditorController.getInstance().getVideoClipByIndex(0, i);
                if (clip != null) {
                    clip.moveTrimPoint(bean.getMTemplateClips().getTramsin().get(i) - clip.getTrimIn());
                }
            }
            // A reopened draft starts playing from the beginning.
            themePreviewView.playVideo(0, themePreviewView.getDuration());
        }

    }

    private void initAssetfilterData() {
        mAssetManager = getNvAssetManager();
        // Searches reserved filter assets and hands the manager to the filter view, which reads
        // its list from it.
        mAssetManager.searchReservedAssets(mAssetType, "filter");
        mFilterView.setmAssetManager(mAssetManager);
    }

    private void initAssetCaptionData() {
        // The searches run before the style list is built, and the built list is then handed to
        // the credits view.
        mAssetManager = getNvAssetManager();
        mAssetManager.searchLocalAssets(mCaptionStyleType);
        mAssetManager.searchReservedAssets(mCaptionStyleType, "compoundcaption");
        initCompoundCaptionStyleList();
        materialCreditsView.setmFilterDataArrayList(mComCaptionStyleList);
        mCaptionDataListClone = TimelineData.instance().cloneCompoundCaptionData();
    }

    protected VideoClipFxInfo initClipFxInfo() {
        // Reuses the filter info already held in TimelineData, or starts with a new one.
        VideoClipFxInfo clipFxInfo = TimelineData.instance().getVideoClipFxData();
        if (clipFxInfo == null) {
            clipFxInfo = new VideoClipFxInfo();
        }
        return clipFxInfo;
    }

    protected void onFilterChanged(NvsTimeline timeline, VideoClipFxInfo fxInfo) {
        // TimelineUtil rebuilds the timeline's filter from fxInfo.
        TimelineUtil.buildTimelineFilter(timeline, fxInfo);
    }

    /**
     * Returns null when TimelineData has no resolution or EditorController cannot create the
     * timeline.
     */
    private NvsTimeline createTimeline() {
        NvsVideoResolution videoEditRes = TimelineData.instance().getVideoResolution();
        if (videoEditRes == null) {
            return null;
        }

        NvsTimeline timeline = EditorController.getInstance().newTimeline(videoEditRes);
        if (timeline == null) {
            return null;
        }

        return timeline;
    }


    /**
     * Builds the black helper timeline on first call; callers only use the returned clip's file
     * path to append a black tail to mBeforeTimeLine.
     */
    private NvsVideoClip getClip() {
        if (mBlackTimeline == null) {
            mBlackTimeline = createTimeline();
            NvsVideoTrack track = mBlackTimeline.appendVideoTrack();
            String path = IxtetoDirPathUtils.getAlbumPath() + "/black.png";
            track.appendClip(path);
        }
        return mBlackTimeline.getVideoTrackByIndex(0).getClipByIndex(0);
    }

    /**
     * Produces one ClipInfo per clip on every video track, in track order, carrying only the file
     * path.
     */
    private ArrayList<ClipInfo> getClipInfoList(NvsTimeline timeline) {
        ArrayList<ClipInfo> clipInfoArrayList = new ArrayList<>();

        int videoTrackCount = timeline.videoTrackCount();
        for (int trackIndex = 0; trackIndex < videoTrackCount; ++trackIndex) {
            NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(trackIndex);
            int videoClipCount = videoTrack.getClipCount();

            for (int clipIndex = 0; clipIndex < videoClipCount; ++clipIndex) {
                NvsVideoClip videoClip = videoTrack.getClipByIndex(clipIndex);
                ClipInfo clipInfo = new ClipInfo();
                clipInfo.setFilePath(videoClip.getFilePath());
                clipInfoArrayList.add(clipInfo);
            }
        }

        return clipInfoArrayList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // Whatever the result, the timeline is reattached to the preview and the editor
            // controller and sought to 0 before any replacement is applied.
            themePreviewView.attachTimeline(mBeforeTimeLine);
            EditorController.getInstance().setNvsTimeline(mBeforeTimeLine);
            EditorController.getInstance().seekTimeline(0);
            // Only RESULT_CODE with data applies a replacement; cancel, OK and other codes leave
            // the clips as they are.
            if (resultCode != Activity.RESULT_CANCELED && resultCode != Activity.RESULT_OK
                    && resultCode == RESULT_CODE && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    TemplateClip clip = bundle.getParcelable("clip_data");
                    long starTrim = bundle.getLong("intentTrim", 0);
                    int postion = bundle.getInt("postion", 0);
                    repClip(clip, postion, starTrim);
                    selectItem(postion);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Moves the trim by the difference to starTrim (for example, trim 2000000 and starTrim 3500000
     * move it by 1500000), then swaps the file when a clip was returned and updates the shot info
     * and the strip.
     */
    public void repClip(TemplateClip clip, int postion, long starTrim) {
        NvsVideoClip videoclip = EditorController.getInstance().getVideoClipByIndex(0, postion);
        if (videoclip != null) {
            long trimIn = starTrim - videoclip.getTrimIn();
            videoclip.moveTrimPoint(trimIn);
            if (clip != null) {
                videoclip.changeFilePath(clip.getFilePath());
                mShotVideoInfos.get(postion).setVideoClipPath(clip.getFilePath());
                materialCutAdapter.setNewData(mShotVideoInfos);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the preview whenever the activity leaves the foreground.
        themePreviewView.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back pauses the preview and asks whether to save a draft instead of closing at once.
        themePreviewView.onPause();
        showBackAlertDialog();

    }

    @Override
    protected void onDestroy() {
        if (mBlackTimeline != null) {
            // The black helper timeline is owned by this activity, so it is removed from the
            // streaming context here.
            NvsStreamingContext.getInstance().removeTimeline(mBlackTimeline);
        }
        super.onDestroy();
    }

    /**
     * Export dialog: on commit, the checked option sets the resolution and bitrate grades, and the
     * draft is sent to the export page before this screen finishes.
     */
    public void showCreationDialog() {
        createVideoDialog = new CreateVideoDialog.Builder(MaterialCutActivity.this)
                .setDialogListener(new CreateVideoDialog.DialogListener() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        createVideoDialog.dismiss();
                    }

                    @Override
                    public void onCommit() {
                        super.onCommit();
                        int checkBoxState = createVideoDialog.getCheckBoxId();
                        int resolutionGrade = getResolutionGrade(checkBoxState);
                        int bitrateGrade = getBitrateGrade(checkBoxState);

                        DraftBean draftBean = getDraftBean();
                      // Passes the timeline duration and the live window's current pixel size
                      // along with the draft.
                      ARouter.getInstance()
                                .build("/creation/createPageActivity")
                                .withInt("resolutionGrade", resolutionGrade)
                                .withInt("bitrateGrade", bitrateGrade)
                                .withLong("duration", mBeforeTimeLine.getDuration())
                                .withInt("videoHeight", themePreviewView.getmLiveWindow().getHeight())
                                .withInt("videoWidth", themePreviewView.getmLiveWindow().getWidth())
                                .withParcelable("draftBean", draftBean)
                                .navigation();
                        createVideoDialog.dismiss();
                        // Unlike the back dialog, the export path leaves TimelineData's shared
                        // state as it is.
                        finish();
                    }

                    @Override
                    public void changeCheckBox(int id) {
                        super.changeCheckBox(id);
                        createVideoDialog.setCheckBoxState(id);
                    }
                }).build();

        createVideoDialog.show();
    }

    public int getResolutionGrade(int checkBoxState) {
        // 720p, 1080p and 4k map to 2, 3 and 4; any other id gives 0.
        int resolutionGrade = 0;
        if (checkBoxState == R.id.checkbox_720p) {
            resolutionGrade = 2;
        } else if (checkBoxState == R.id.checkbox_1080p) {
            resolutionGrade = 3;
        } else if (checkBoxState == R.id.checkbox_4k) {
            resolutionGrade = 4;
        }

        return resolutionGrade;
    }

    public int getBitrateGrade(int checkBoxState) {
        // 720p, 1080p and 4k map to 0, 1 and 2; any other id gives 0.
        int bitrateGrade = 0;
        if (checkBoxState == R.id.checkbox_720p) {
            bitrateGrade = 0;
        } else if (checkBoxState == R.id.checkbox_1080p) {
            bitrateGrade = 1;
        } else if (checkBoxState == R.id.checkbox_4k) {
            bitrateGrade = 2;
        }

        return bitrateGrade;
    }

    public NvAssetManager getNvAssetManager() {
        // Takes the shared asset manager, or initializes one when none exists, and caches it in
        // mAssetManager.
        synchronized (NvAssetManager.class) {
            if (mAssetManager == null) {
                mAssetManager = NvAssetManager.sharedInstance();
                if (mAssetManager == null) {
                    mAssetManager = NvAssetManager.init(this);
                }
            }
        }

        return mAssetManager;
    }


    /**
     * Applies the intensity to each named built-in fx on every clip of track 0, skipping fx
     * without a built-in name.
     */
    private void updateFxIntensity(float fxIntensity) {
        if (mBeforeTimeLine == null) {
            return;
        }
        NvsVideoTrack track = mBeforeTimeLine.getVideoTrackByIndex(0);
        if (track == null) {
            return;
        }
        for (int i = 0; i < track.getClipCount(); ++i) {
            NvsVideoClip clip = track.getClipByIndex(i);
            if (clip == null) {
                continue;
            }
            int videoFxCount = clip.getFxCount();
            for (int j = 0; j < videoFxCount; ++j) {
                NvsVideoFx fx = clip.getFxByIndex(j);
                if (fx == null) {
                    continue;
                }
                String name = fx.getBuiltinVideoFxName();
                if (name == null) {
                    continue;
                }
                // These adjustment fx are left at their own intensity, so only filter fx follow
                // the slider.
                if (!name.equals("BasicImageAdjust") && !name.equals("Sharpen")
                        && !name.equals("Vignette") && !name.equals("Tint")
                        && !name.equals("Noise") && !name.equals("Transform 2D")) {
                    fx.setFilterIntensity(fxIntensity);
                }
            }
        }
    }

    /**
     * Rebuilds the credits style list from the bundled compoundcaption/info.json, keeping only the
     * packages that install.
     */
    private void initCompoundCaptionStyleList() {
        mComCaptionStyleList.clear();
        ArrayList<ParseJsonFile.FxJsonFileInfo.JsonFileInfo> fileInfos =
                ParseJsonFile.readBundleFxJsonFile(this, "compoundcaption" + "/info.json");
        // The placeholder with a null asset always takes index 0, which credits position 0 and
        // getPostion rely on.
        AssetItem defalutAssetItem = new AssetItem();
        defalutAssetItem.setAsset(null);
        defalutAssetItem.setAssetMode(2);
        mComCaptionStyleList.add(defalutAssetItem);
        if (fileInfos != null) {
            for (ParseJsonFile.FxJsonFileInfo.JsonFileInfo fileInfo : fileInfos) {
                NvAsset asset = new NvAsset();
                asset.uuid = fileInfo.getFxPackageId();
                // The display name follows the device locale.
                if (CountryUtil.isZh(this)) {
                    asset.name = fileInfo.getName_Zh();
                } else {
                    asset.name = fileInfo.getName();
                }
                asset.aspectRatio = Integer.parseInt(fileInfo.getFitRatio());
                asset.coverUrl = "file:///android_asset/compoundcaption/" + fileInfo.getImageName();
                asset.fxFileName = fileInfo.getFxFileName();
                asset.setLicPath("assets:/compoundcaption/" + asset.uuid + ".lic");
                // Entries with an empty package id are skipped.
                if (TextUtils.isEmpty(asset.uuid)) {
                    continue;
                }

                // Without a file name in the JSON, the name is taken from the local directory
                // path.
                if (asset.fxFileName == null) {
                    asset.fxFileName = PathNameUtil.getPathNameWithSuffix(asset.localDirPath);
                }
                String filePath = asset.localDirPath;
                if (TextUtils.isEmpty(asset.localDirPath)) {
                    filePath = "assets:/compoundcaption/" + asset.fxFileName;
                }
                StringBuilder assetId = new StringBuilder();
                // Entries whose package fails to install are left out, so list positions count
                // installed packages only.
                if (!installCaptionPackage(filePath, asset.getLicPath(), assetId)) {
                    continue;
                }
                // The installed id returned by the package manager replaces the JSON id, so
                // getPostion compares against what the caption reports.
                asset.uuid = assetId.toString();
                AssetItem item = new AssetItem();
                item.setAsset(asset);
                item.setAssetMode(2);
                mComCaptionStyleList.add(item);

            }
        }

    }

    /**
     * Installs the built-in subtitle package, appends a 3000000-long black tail, and adds the
     * default caption over exactly that tail.
     */
    private void addIxtetoSubtitle() {

        String subtitleId = "9C3D7B02-7662-4E29-967C-CA9772A3F75E";
        String fxPackageFileName = subtitleId + ".1.compoundcaption";
        String fxpackageLic = subtitleId + ".lic";
        String fxpackageCoverImage = subtitleId + ".webp";
        NvAsset asset = new NvAsset();
        asset.uuid = subtitleId;
        asset.name = "DefaultSubtitle";
        asset.aspectRatio = 127;
        asset.coverUrl = "file:///android_asset/subtitle/" + subtitleId + "/" + fxpackageCoverImage;
        asset.fxFileName = subtitleId + ".1.compoundcaption";
        asset.setLicPath("file:///android_asset/subtitle/" + subtitleId + "/" + fxpackageLic);
        String filePath = "file:///android_asset/subtitle/" + subtitleId + "/" + fxPackageFileName;
        StringBuilder assetId = new StringBuilder();
        // On install failure, neither the tail nor the caption is added, so defaultCaption stays
        // null.
        if (!installCaptionPackage(filePath, asset.getLicPath(), assetId)) {
            IxtetoLog.w("MaterialCut", "install subtitle error !!!!");
            return;
        }

        asset.uuid = assetId.toString();
        AssetItem item = new AssetItem();
        item.setAsset(asset);
        item.setAssetMode(2);
        uuid = asset.uuid;
        NvsVideoTrack track = mBeforeTimeLine.getVideoTrackByIndex(0);
        track.appendClip(getClip().getFilePath(), 0, 3000000);
        // For example, a 15000000 template becomes 18000000 long, and the caption starts at
        // 15000000 and lasts 3000000.
        defaultCaption = mBeforeTimeLine.addCompoundCaption(mBeforeTimeLine.getDuration() - 3000000, 3000000, uuid);
    }

    /**
     * On success, the package manager writes the installed package id into assetId.
     */
    private boolean installCaptionPackage(String resPath, String licPath, StringBuilder assetId) {
        // package type 7: compound caption
        int result = NvsStreamingContext.getInstance().getAssetPackageManager()
                .installAssetPackage(resPath, licPath, 7, true, assetId);
        IxtetoLog.d("MaterialCut", "install asset compound caption : " + result);
        // accept a fresh install (0) or an already installed package (2)
        if (result == 0 || result == 2) {
            return true;
        }

        return false;
    }

    private ArrayList<NvAsset> getAssetsDataList(int assetMode) {
        return mAssetManager.getUsableAssets(assetMode, 1663, 0);
    }

    private void applyCaption(String assetId) {
        // Precondition: a tail is already present, because the caption is placed over the last
        // 3000000 of the timeline.
        uuid = assetId;
        mAddComCaption = mBeforeTimeLine.addCompoundCaption(mBeforeTimeLine.getDuration() - 3000000, 3000000, assetId);
        changePostion();

    }

    /**
     * Maps the caption's bounding box and each inner caption's vertices to view coordinates,
     * shifts them by the live window's offset, and hands them to the draw rect.
     */
    private void changePostion() {
        float offset = 0;
        // For a wide ratio the offset is the window's X, otherwise its Y; for example, ratio 1
        // gives 0.5625, so Y is used.
        if (setDefaultAspectRatio(ratio) > 1)
            offset = themePreviewView.getmLiveWindow().getX();
        else
            offset = themePreviewView.getmLiveWindow().getY();
        if (mAddComCaption != null) {

            List<PointF> assetViewVerticesList = getAssetViewVerticesList(false, mAddComCaption.getCompoundBoundingVertices(2));
            for (int i = 0; i < assetViewVerticesList.size(); i++) {
                PointF point = assetViewVerticesList.get(i);
                if (setDefaultAspectRatio(ratio) > 1)
                    point.x = point.x + offset;
                else
                    point.y = point.y + offset;
            }
            List<List<PointF>> captionList = getCaptionList(mAddComCaption);
            for (int i = 0; i < captionList.size(); i++) {
                List<PointF> captionIndexVertices = captionList.get(i);
                for (int j = 0; j < captionIndexVertices.size(); j++) {
                    PointF captionPipData = captionIndexVertices.get(j);
                    if (setDefaultAspectRatio(ratio) > 1)
                        captionPipData.x = captionPipData.x + offset;
                    else
                        captionPipData.y = captionPipData.y + offset;
                }
            }

            // The new level bean goes to the head of captionVertices, and its tag is attached to
            // the caption under "key_level".
            AssetLevelBean assetLevel = new AssetLevelBean(assetViewVerticesList);
            captionVertices.add(0, assetLevel);
            mAddComCaption.setAttachment("key_level", assetLevel.getTag());
            themePreviewView.getDrawRect().setMuteVisible(false);
            updateDrawRectPosition(assetViewVerticesList, 4, assetLevel.getTag(), captionList);
        }
    }

    /**
     * Level beans for caption boxes, newest first; entries are matched by tag.
     */
    List<AssetLevelBean> captionVertices = new ArrayList<>();

    /**
     * Acts only for mode 4: it draws the compound rect, then updates the data of the first bean
     * whose tag matches.
     */
    private void updateDrawRectPosition(List<PointF> verticesList, int assetMode, String tag, List<List<PointF>> captionVertices) {
        if (assetMode == 4) {
            themePreviewView.getDrawRect().setCompoundDrawRect(verticesList, captionVertices, assetMode);
            for (AssetLevelBean assetLevelBean : this.captionVertices) {
                if (TextUtils.equals(assetLevelBean.getTag(), tag)) {
                    assetLevelBean.setData(verticesList);
                    return;
                }
            }
        }

    }

    /**
     * Returns one vertex list per inner caption, in caption index order, or an empty list for a
     * null caption.
     */
    private List<List<PointF>> getCaptionList(NvsTimelineCompoundCaption compoundCaption) {
        List<List<PointF>> assetViewVerticesArrayList = new ArrayList<>();
        if (compoundCaption != null) {
            int captionCount = compoundCaption.getCaptionCount();

            for (int pos = 0; pos < captionCount; pos++) {
                assetViewVerticesArrayList.add(getAssetViewVerticesList(false, compoundCaption.getCaptionBoundingVertices(pos, 0)));
            }
        }
        return assetViewVerticesArrayList;
    }

    /**
     * Maps each canonical point through the live window; with leftIsExchange the order is reversed
     * by swapping 0 with 3 and 1 with 2.
     */
    private List<PointF> getAssetViewVerticesList(boolean leftIsExchange, List<PointF> templateVertices) {
        List<PointF> assetViewVerticesList = new ArrayList<>();
        for (int i = 0; i < templateVertices.size(); i++) {
            PointF assetViewPoint = templateVertices.get(i);
            PointF mapCanonicalPoint = themePreviewView.getmLiveWindow().mapCanonicalToView(assetViewPoint);
            assetViewVerticesList.add(mapCanonicalPoint);

        }
        if (leftIsExchange) {
            Collections.swap(assetViewVerticesList, 0, 3);
            Collections.swap(assetViewVerticesList, 1, 2);
        }
        return assetViewVerticesList;
    }


    private String checkTouchAttachment(List<AssetLevelBean> vertices, Point screenTouchPos) {
        String tag = "";


        if (vertices != null && vertices.size() > 0) {
            AssetLevelBean assetLevelBean = vertices.get(0);
            assetLevelBean.getData();
            tag = assetLevelBean.getTag();
            return tag;
        } else {
            return tag;
        }

    }

    /**
     * Finds the credits list index of the active caption's package, starting at 1 to skip the null
     * placeholder, and falls back to 1 when there is no match. Callers must ensure mAddComCaption
     * is non-null.
     */
    public int getPostion() {
        int pos = 1;
        for (int i = 1; i < mComCaptionStyleList.size(); i++) {
            AssetItem item = mComCaptionStyleList.get(i);
            if (item.getAsset().uuid.equals(mAddComCaption.getCaptionStylePackageId())) {
                pos = i;
                break;
            }

        }
        return pos;
    }

    public void showBackAlertDialog() {
        BackDialog.Builder builder = new BackDialog.Builder(this);
        // Both choices clear TimelineData's resolution, clips, filter and ratio before finishing;
        // commit saves the draft first.
        builder.setDialogListener(new BackDialog.DialogListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                TimelineData.instance().setVideoResolution(null);
                TimelineData.instance().setClipInfoData(null);
                TimelineData.instance().setVideoClipFxData(null);
                TimelineData.instance().setMakeRatio(0);
                backDialog.dismiss();
                finish();
            }

            @Override
            public void onCommit() {
                super.onCommit();
                DraftBean draftBean = getDraftBean();
                // A reopened draft is updated in place; otherwise a new one-element list is added.
                if (isfromMine) {
                    DraftUtils.updateDraftList(draftBean);
                } else {
                    List<DraftBean> draftList = new ArrayList<>();
                    draftList.add(draftBean);
                    DraftUtils.addDraftList(draftList);
                }
                TimelineData.instance().setVideoResolution(null);
                TimelineData.instance().setClipInfoData(null);
                TimelineData.instance().setVideoClipFxData(null);
                TimelineData.instance().setMakeRatio(0);
                backDialog.dismiss();
                finish();
            }
        });
        backDialog = builder.build();
        backDialog.show();
    }

    /**
     * Snapshots the edit: shot paths, template data, ratio, filter, caption texts and trims. A
     * reopened draft's bean is refilled, otherwise a new creation draft is built.
     */
    public DraftBean getDraftBean() {
        DraftBean draftBean = null;
        List<String> filePathList = new ArrayList<>();
        List<ShotVideoInfo> shotVideoInfoList = NvMiMoContext.getInstance().getSelectedMimoData().getTotalShotVideoInfos();

        for (ShotVideoInfo shotVideoInfo :
                shotVideoInfoList) {
            filePathList.add(shotVideoInfo.getVideoClipPath());
        }
        long currenttime = System.currentTimeMillis();
        CreateDraftBean createDraftBean = new CreateDraftBean();
        createDraftBean.setType("cut");
        createDraftBean.setTime(System.currentTimeMillis());
        createDraftBean.setData(NvMiMoContext.getInstance().getSelectedMimoData());
        createDraftBean.setmTemplateId(mTemplateId);
        createDraftBean.setRatio(ratio);
        createDraftBean.setFxid(mVideoClipFxInfo.getFxId());
        // The caption package id and each caption's text are saved by index, preferring
        // mAddComCaption over the default caption.
        if (mAddComCaption != null || defaultCaption != null) {
            NvsTimelineCompoundCaption nvsTimelineCompoundCaption = mAddComCaption == null ? defaultCaption : mAddComCaption;
            List<String> filetitel = new ArrayList<>();
            nvsTimelineCompoundCaption.getCaptionStylePackageId();
            createDraftBean.setUuid(nvsTimelineCompoundCaption.getCaptionStylePackageId());
            for (int i = 0; i < nvsTimelineCompoundCaption.getCaptionCount(); i++) {
                filetitel.add(nvsTimelineCompoundCaption.getText(i));
            }
            createDraftBean.setFiletitel(filetitel);

        }
        List<Long> tramsins = new ArrayList<>();

        // Trim-ins are saved by shot index; shots without a clip are skipped, so the list can be
        // shorter than mShotVideoInfos.
        for (int i = 0; i < mShotVideoInfos.size(); i++) {
            NvsVideoClip clip = EditorController.getInstance().getVideoClipByIndex(0, i);
            if (clip != null) {
                tramsins.add(clip.getTrimIn());
            }
        }
        createDraftBean.setTramsin(tramsins);
        createDraftBean.setFilename(mFilterView.getTypeMap().get("name"));
        createDraftBean.setFiletype(mFilterView.getTypeMap().get("type"));
        // The percentage string from the filter view is stored as a fraction; for example, "80"
        // becomes 0.8.
        createDraftBean.setIntensity((float) (Integer.parseInt(mFilterView.getTypeMap().get("intensity"))) / 100);

        if (isfromMine) {
            bean.setMTemplateClips(createDraftBean);
            bean.setUpdateTime(currenttime);
            bean.setFilePathList(filePathList);
            draftBean = bean;
        } else {
            // A new draft uses the current time as its id string and starts with empty clip,
            // sticker, music and caption lists.
            draftBean = new DraftBean(DraftType.CREATION, currenttime, currenttime + "",
                    filePathList, createDraftBean, currenttime, new ArrayList<ClipInfo>(),
                    new ArrayList<StickerInfo>(), new ArrayList<MusicInfo>(), new ArrayList<CaptionInfo>());
        }
        return draftBean;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean needChangeOrientation() {
        return false;
    }

    /**
     * Returns a width-to-height value for an aspect code; for example, 4 gives 1.7777778 and 1
     * gives 0.5625, and unknown codes give 1f. changePostion compares the result with 1.
     */
    public float setDefaultAspectRatio(int assetAspectRatio) {

        float aspectRatio = 1f;
        if (assetAspectRatio == 1) {
            aspectRatio = 0.5625f;
        } else if (assetAspectRatio == 2) {
            aspectRatio = 1.0f;
        } else if (assetAspectRatio == 4) {
            aspectRatio = 1.7777778f;
        } else if (assetAspectRatio == 8) {
            aspectRatio = 0.75f;
        } else if (assetAspectRatio == 16) {
            aspectRatio = 1.3333334f;
        } else if (assetAspectRatio == 32) {
            aspectRatio = 0.5f;
        } else if (assetAspectRatio == 64) {
            aspectRatio = 2.0f;
        } else if (assetAspectRatio == 128) {
            aspectRatio = 0.41841003f;
        } else if (assetAspectRatio == 256) {
            aspectRatio = 0.39215687f;
        } else if (assetAspectRatio == 512) {
            aspectRatio = 0.42857143f;
        } else if (assetAspectRatio == 1024) {
            aspectRatio = 2.3333333f;
        }
        return aspectRatio;
    }


}
