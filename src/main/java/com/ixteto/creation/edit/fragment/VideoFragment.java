/*
 * Connects the preview views to the one streaming context held by StreamManager. onCreateView sets
 * up click, seek and DrawRect gesture handlers. onViewCreated sizes the live window, registers the
 * engine callbacks, connects the timeline and may start playback. Engine callbacks update the time
 * label, seek bar and play button, and are passed on to the VideoFragmentListener. One field holds
 * the selected caption or sticker. Its bounding box is mapped from canonical to view coordinates
 * for DrawRect, and DrawRect's drags and scales are mapped back and applied to it. setTimeline,
 * setAutoPlay and the load listener are read in onViewCreated, so they must be set before the view
 * is created to take effect at start.
 */
package com.ixteto.creation.edit.fragment;

import android.app.Fragment;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ixteto.creation.databinding.FragmentVideoBinding;
import com.ixteto.creation.edit.caption.CaptionManager;
import com.ixteto.creation.edit.manager.EditStepManager;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.edit.sticker.StickerManager;
import com.ixteto.creation.edit.view.DrawRect;
import com.ixteto.creation.interfaces.AssetEditListener;
import com.ixteto.creation.interfaces.OnFragmentLoadCompleteListener;
import com.ixteto.creation.interfaces.VideoFragmentListener;
import com.ixteto.creation.utils.AspectRatio;
import com.ixteto.creation.utils.CreationUtils;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineAnimatedSticker;
import com.meicam.sdk.NvsTimelineCaption;
import com.meicam.sdk.NvsTimelineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The free editor's preview: the live window sized to the timeline's ratio between the title and bottom
 * bars, play/pause, a seek bar with times, full screen, undo/redo, and the frame round the selected caption
 * or sticker (tap to select, drag to move, corner to scale or delete).
 */
public class VideoFragment extends Fragment {
    /**
     * Of these values, only EDIT_MODE_NONE changes behaviour here: it clears the selection and
     * hides the frame.
     */
    public static final int EDIT_MODE_NONE = -1;
    public static final int EDIT_MODE_CAPTION = 0;
    public static final int EDIT_MODE_STICKER = 1;

    private FragmentVideoBinding binding;
    private NvsTimeline timeline;
    private boolean autoPlay;
    private boolean fullScreen;
    private int editMode = EDIT_MODE_NONE;
    /**
     * The caption or sticker that the frame follows. While it is null, no frame is drawn and drags
     * are ignored.
     */
    private NvsTimelineItem selected;
    private int stickerMuteIndex;
    private OnFragmentLoadCompleteListener loadCompleteListener;
    private VideoFragmentListener fragmentListener;
    private AssetEditListener assetEditListener;
    /** The fragment whose callbacks the shared engine holds. */
    private static VideoFragment callbackOwner;

    private NvsStreamingContext context() {
        return StreamManager.getStreamingContext();
    }

    public void setTimeline(NvsTimeline timeline) {
        this.timeline = timeline;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setFragmentLoadFinisedListener(OnFragmentLoadCompleteListener listener) {
        loadCompleteListener = listener;
    }

    public void setVideoFragmentCallBack(VideoFragmentListener listener) {
        fragmentListener = listener;
    }

    public void setAssetEditListener(AssetEditListener listener) {
        assetEditListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoBinding.inflate(inflater, container, false);
        binding.playImage.setOnClickListener(v -> {
            // Tapping toggles playback. While the engine is playing, it stops. Otherwise playback
            // resumes from the current position, or from 0 once the playhead has reached the end
            // (for example, at 10 s of a 10 s timeline).
            if (context().getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                stopEngine();
            } else if (timeline != null) {
                long pos = context().getTimelineCurrentPosition(timeline);
                context().playbackTimeline(timeline, pos >= timeline.getDuration() ? 0 : pos, timeline.getDuration(), 1, true, 0);
            }
        });
        binding.fullScreenIv.setOnClickListener(v -> performClickFullScreen());
        // Undo steps back only when EditStepManager has a previous step, and both buttons are
        // refreshed either way; redo below works the same way forward.
        binding.preStepIv.setOnClickListener(v -> {
            if (EditStepManager.INSTANCE.hasPreStep()) EditStepManager.INSTANCE.moveToPreStep();
            updateStepView();
        });
        binding.nextStepIv.setOnClickListener(v -> {
            if (EditStepManager.INSTANCE.hasNextStep()) EditStepManager.INSTANCE.moveToNextStep();
            updateStepView();
        });
        // The bar works in percent of the timeline's duration.
        binding.seekBar.setMax(100);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && timeline != null) {
                    // Converts percent to a timeline position. With a duration of 12 000 000,
                    // progress 25 seeks to 12 000 000 * 25 / 100 = 3 000 000; multiplying before
                    // dividing keeps the precision. The fromUser check stops the setProgress calls
                    // made during playback from seeking again.
                    seekTimeLine(timeline.getDuration() * progress / 100, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // For DrawRect gestures, a tap goes to the asset listener to pick an item, drags and
        // scales are applied here to the selection, and delete is left to the listener.
        binding.drawRect.setOnTouchListener(new DrawRect.OnTouchListener() {
            @Override
            public void onTap(PointF point) {
                if (assetEditListener != null) assetEditListener.onAssetSelected(point);
            }

            @Override
            public void onDrag(PointF from, PointF to) {
                moveSelected(from, to);
            }

            @Override
            public void onScale(float factor) {
                scaleSelected(factor);
            }

            @Override
            public void onDelete() {
                if (assetEditListener != null) assetEditListener.onAssetDelete();
            }
        });
        // The frame stays hidden until a caption or sticker is selected and made visible.
        binding.drawRect.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window is sized before the timeline is connected to it, and the callbacks are
        // registered before autoplay starts, so that the first position and state updates reach
        // this fragment.
        setLiveWindowSize();
        setCallbacks();
        connectTimelineWithLiveWindow();
        updateTotalDurationText();
        updateStepView();
        if (loadCompleteListener != null) loadCompleteListener.onLoadFinished();
        if (autoPlay && timeline != null) {
            context().playbackTimeline(timeline, 0, timeline.getDuration(), 1, true, 0);
        }
    }

    /** Fits the window to the timeline's ratio in the space left by the title and bottom bars. */
    private void setLiveWindowSize() {
        Bundle args = getArguments();
        // Missing arguments count as 0, and negative heights are clamped to 0.
        int titleHeight = args == null ? 0 : Math.max(0, args.getInt("titleHeight"));
        int bottomHeight = args == null ? 0 : Math.max(0, args.getInt("bottomHeight"));
        // The play bar shows unless the arguments set playBarVisible to false. Its visibility is
        // set here first because the height calculation below reads it.
        binding.playBarLayout.setVisibility(args == null || args.getBoolean("playBarVisible", true) ? View.VISIBLE : View.GONE);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The window and the play bar below it share what the bars leave (the whole screen in full screen).
        int playBarHeight = binding.playBarLayout.getVisibility() == View.VISIBLE ? binding.playBarLayout.getLayoutParams().height : 0;
        // Clamped to at least 1 px so the fit below never works with a zero or negative height.
        // Example: a 2340 px screen with a 200 px title, a 400 px bottom bar and a 150 px play bar
        // leaves 1590 px; in full screen it leaves 2190 px.
        int areaHeight = Math.max(1, screenHeight - (fullScreen ? 0 : titleHeight + bottomHeight) - playBarHeight);
        float ratio;
        // The timeline's own resolution takes precedence. The "ratio" argument is used only when
        // there is no timeline or its height is 0, and an absent or 0 argument means 16:9.
        if (timeline != null && timeline.getVideoRes().imageHeight > 0) {
            ratio = (float) timeline.getVideoRes().imageWidth / timeline.getVideoRes().imageHeight;
        } else {
            int r = args == null ? 0 : args.getInt("ratio");
            ratio = r == 0 ? 16f / 9f : AspectRatioHolder.ratioOf(r);
        }
        // Fits the width first. At 16:9, a 1080 px width gives 607 px of height. A 9:16 timeline
        // would need 1920 px; if the area is only 1590 px, the height becomes 1590 and the width
        // 1590 * 0.5625 = 894.
        int width = screenWidth;
        int height = (int) (width / ratio);
        if (height > areaHeight) {
            height = areaHeight;
            width = (int) (height * ratio);
        }
        ViewGroup.LayoutParams lp = binding.liveWindow.getLayoutParams();
        lp.width = width;
        lp.height = height;
        binding.liveWindow.setLayoutParams(lp);
        // Preserve-aspect fit letterboxes any rounding difference between the view size and the
        // video.
        binding.liveWindow.setFillMode(NvsLiveWindow.FILLMODE_PRESERVEASPECTFIT);
    }

    /** AspectRatio values to width / height. */
    private static final class AspectRatioHolder {
        /**
         * Returns the ratio of the first AspectRatio constant with a matching value and a positive
         * ratio. An unknown value falls back to 16:9, the same as the caller's 0 case.
         */
        static float ratioOf(int value) {
            for (AspectRatio ratio : AspectRatio.values()) {
                if (ratio.value == value && ratio.ratio > 0) return ratio.ratio;
            }
            return 16f / 9f;
        }
    }

    private void setCallbacks() {
        // Records this instance as the owner before registering, so that onDestroyView on an older
        // fragment can see its callbacks were replaced and leave the new ones in place.
        callbackOwner = this;
        context().setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {
            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline t) {
            }

            @Override
            public void onPlaybackStopped(NvsTimeline t) {
                if (fragmentListener != null) fragmentListener.playStopped(t);
            }

            @Override
            public void onPlaybackEOF(NvsTimeline t) {
                if (fragmentListener != null) fragmentListener.playBackEOF(t);
            }
        });
        // Receives playback positions, moves the time label and seek bar, then passes the position
        // on to the listener.
        context().setPlaybackCallback2((t, position) -> {
            updateCurPlayTime(position);
            if (fragmentListener != null) fragmentListener.playbackTimelinePosition(t, position);
        });
        context().setStreamingEngineCallback(new NvsStreamingContext.StreamingEngineCallback() {
            @Override
            public void onStreamingEngineStateChanged(int state) {
                if (binding != null) {
                    // The play button's selected state shows whether the engine is in playback.
                    // binding is checked because it is null once the view has been destroyed.
                    binding.playImage.setSelected(state == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK);
                }
                if (fragmentListener != null) fragmentListener.streamingEngineStateChanged(state);
            }

            @Override
            public void onFirstVideoFramePresented(NvsTimeline t) {
            }
        });
    }

    /**
     * Does nothing until both the view and a timeline exist; call it again after setTimeline if
     * the view is already live.
     */
    public void connectTimelineWithLiveWindow() {
        if (binding != null && timeline != null) {
            context().connectTimelineWithLiveWindow(timeline, binding.liveWindow);
        }
    }

    public void seekTimeLine(long position, int flags) {
        if (timeline == null) return;
        context().seekTimeline(timeline, position, 1, flags);
        // Reads the position back from the engine instead of using the requested value, then
        // redraws the frame so it follows the seek.
        updateCurPlayTime(context().getTimelineCurrentPosition(timeline));
        refreshDrawRect();
    }

    public void updateCurPlayTime(long position) {
        if (binding == null || timeline == null) return;
        binding.currentPlayTimeTv.setText(CreationUtils.formatTimeStrWithUs(position));
        long duration = timeline.getDuration();
        // Gives percent of the duration; for example, 4 500 000 of 12 000 000 gives 37 after
        // integer division. A zero duration shows 0 instead of dividing by zero.
        binding.seekBar.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
    }

    public void updateTotalDurationText() {
        if (binding != null && timeline != null) {
            binding.totalDurationTv.setText(CreationUtils.formatTimeStrWithUs(timeline.getDuration()));
        }
    }

    public void stopEngine() {
        context().stop();
    }

    public View getLiveWindow() {
        return binding == null ? null : binding.liveWindow;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void performClickFullScreen() {
        // Toggles the flag first, so the size calculation leaves out the title and bottom bar
        // heights in full screen. The listener is then told the new state.
        fullScreen = !fullScreen;
        if (binding != null) setLiveWindowSize();
        if (fragmentListener != null) {
            if (fullScreen) fragmentListener.clickFullScreen();
            else fragmentListener.clickNormalScreen();
        }
    }

    /** Undo and redo show whether there is a step to go to. */
    public void updateStepView() {
        if (binding == null) return;
        binding.preStepIv.setEnabled(EditStepManager.INSTANCE.hasPreStep());
        // Buttons with no step to go to are also dimmed to 40% opacity.
        binding.preStepIv.setAlpha(EditStepManager.INSTANCE.hasPreStep() ? 1f : 0.4f);
        binding.nextStepIv.setEnabled(EditStepManager.INSTANCE.hasNextStep());
        binding.nextStepIv.setAlpha(EditStepManager.INSTANCE.hasNextStep() ? 1f : 0.4f);
    }

    /** 0: captions are edited on the preview, 1: stickers, -1: nothing. */
    public void setEditMode(int mode) {
        editMode = mode;
        // Clearing the mode also drops the selection, so later drags do nothing until an item is
        // set again.
        if (mode == EDIT_MODE_NONE) {
            selected = null;
            setDrawRectVisible(View.GONE);
        }
    }

    public void setDrawRectVisible(int visibility) {
        if (binding != null) binding.drawRect.setVisibility(visibility);
    }

    public void setMuteVisible(boolean visible) {
        if (binding != null) binding.drawRect.setMuteVisible(visible);
    }

    public void setStickerMuteIndex(int index) {
        stickerMuteIndex = index;
    }

    /**
     * Makes the caption the selection and redraws its frame. Visibility is left to
     * changeCaptionRectVisible.
     */
    public void updateCaptionCoordinate(NvsTimelineCaption caption) {
        selected = caption;
        refreshDrawRect();
    }

    public void updateAnimateStickerCoordinate(NvsTimelineAnimatedSticker sticker) {
        selected = sticker;
        refreshDrawRect();
    }

    /** The frame shows while the selected item is on screen at the playhead. */
    private void changeRectVisible() {
        if (timeline == null || selected == null) {
            setDrawRectVisible(View.GONE);
            return;
        }
        long pos = context().getTimelineCurrentPosition(timeline);
        // The frame is visible while the playhead is in [inPoint, outPoint). At exactly outPoint
        // the item has ended, and the frame hides.
        setDrawRectVisible(pos >= selected.getInPoint() && pos < selected.getOutPoint() ? View.VISIBLE : View.GONE);
    }

    public void changeCaptionRectVisible() {
        changeRectVisible();
    }

    public void changeStickerRectVisible() {
        changeRectVisible();
    }

    private void refreshDrawRect() {
        if (binding == null) return;
        if (selected == null) {
            binding.drawRect.setDrawRect(null);
            return;
        }
        List<PointF> list = new ArrayList<>();
        // The vertices are in the engine's canonical coordinates. Each is mapped into live-window
        // view coordinates, then shifted by the window's left and top to get the coordinates
        // DrawRect works in; toCanonical undoes this shift.
        for (PointF p : selected.getBoundingRectangleVertices()) {
            list.add(binding.liveWindow.mapCanonicalToView(p));
        }
        for (PointF p : list) {
            p.x += binding.liveWindow.getLeft();
            p.y += binding.liveWindow.getTop();
        }
        binding.drawRect.setDrawRect(list);
    }

    /**
     * Does the reverse of refreshDrawRect: it removes the window's offset, then maps the view
     * point back to canonical coordinates.
     */
    private PointF toCanonical(PointF viewPoint) {
        return binding.liveWindow.mapViewToCanonical(new PointF(viewPoint.x - binding.liveWindow.getLeft(),
                viewPoint.y - binding.liveWindow.getTop()));
    }

    /**
     * Tests against the axis-aligned box around the vertices, so a tap just past a corner of a
     * rotated item still counts. With an empty vertex list the bounds stay inverted, and no point
     * is inside.
     */
    private static boolean inside(List<PointF> box, PointF p) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (PointF v : box) {
            minX = Math.min(minX, v.x);
            maxX = Math.max(maxX, v.x);
            minY = Math.min(minY, v.y);
            maxY = Math.max(maxY, v.y);
        }
        return p.x >= minX && p.x <= maxX && p.y >= minY && p.y <= maxY;
    }

    /** Makes the caption under the tapped point (frame coordinates) the current one. */
    public void selectCaptionByHandClick(PointF point) {
        if (timeline == null || binding == null) return;
        PointF p = toCanonical(point);
        // Only captions shown at the current playhead are tried, in the order the timeline returns
        // them. The first one whose box contains the tap is handed to CaptionManager, and a tap on
        // nothing leaves the selection unchanged.
        for (NvsTimelineCaption caption : timeline.getCaptionsByTimelinePosition(context().getTimelineCurrentPosition(timeline))) {
            if (inside(caption.getBoundingRectangleVertices(), p)) {
                CaptionManager.INSTANCE.updateCaption(caption);
                return;
            }
        }
    }

    /** Makes the sticker under the tapped point (frame coordinates) the current one. */
    public void selectAnimateStickerByHandClick(PointF point) {
        if (timeline == null || binding == null) return;
        PointF p = toCanonical(point);
        for (NvsTimelineAnimatedSticker sticker : timeline.getAnimatedStickersByTimelinePosition(context().getTimelineCurrentPosition(timeline))) {
            if (inside(sticker.getBoundingRectangleVertices(), p)) {
                StickerManager.INSTANCE.updateCurSticker(sticker);
                return;
            }
        }
    }

    private void moveSelected(PointF from, PointF to) {
        if (selected == null) return;
        // Both points are converted so the move is in canonical units: the item's translation
        // grows by b minus a.
        PointF a = toCanonical(from), b = toCanonical(to);
        if (selected instanceof NvsTimelineCaption) {
            NvsTimelineCaption caption = (NvsTimelineCaption) selected;
            PointF t = caption.getCaptionTranslation();
            caption.setCaptionTranslation(new PointF(t.x + b.x - a.x, t.y + b.y - a.y));
        } else if (selected instanceof NvsTimelineAnimatedSticker) {
            NvsTimelineAnimatedSticker sticker = (NvsTimelineAnimatedSticker) selected;
            PointF t = sticker.getTranslation();
            sticker.setTranslation(new PointF(t.x + b.x - a.x, t.y + b.y - a.y));
        }
        refreshDrawRect();
        if (assetEditListener != null) assetEditListener.onAssetTranslation();
    }

    private void scaleSelected(float factor) {
        // Multiplies the current scale by the factor, so gestures compound: 1.2 followed by 1.2
        // gives 1.44. With no caption or sticker selected, it returns before redrawing or
        // notifying.
        if (selected instanceof NvsTimelineCaption) {
            NvsTimelineCaption caption = (NvsTimelineCaption) selected;
            caption.setScaleX(caption.getScaleX() * factor);
            caption.setScaleY(caption.getScaleY() * factor);
        } else if (selected instanceof NvsTimelineAnimatedSticker) {
            NvsTimelineAnimatedSticker sticker = (NvsTimelineAnimatedSticker) selected;
            sticker.setScale(sticker.getScale() * factor);
        } else {
            return;
        }
        refreshDrawRect();
        if (assetEditListener != null) assetEditListener.onAssetScale();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer fragment (a ratio change swaps one in before this one goes) keeps its own callbacks.
        if (callbackOwner == this) {
            callbackOwner = null;
            // Removes all three callbacks registered in setCallbacks.
            context().setPlaybackCallback(null);
            context().setPlaybackCallback2(null);
            context().setStreamingEngineCallback(null);
        }
        // Cleared last; after this, the public methods that touch views find it null and skip
        // their view updates.
        binding = null;
    }
}
