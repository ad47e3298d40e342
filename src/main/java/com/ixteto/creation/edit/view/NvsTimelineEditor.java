/*
 * A scrollable timeline editor that stacks a thumbnail strip, a time ruler, a layer of time-span
 * views, and sticker, caption and music track views, and keeps them all lined up horizontally.
 * Times are in microseconds and are turned into pixels by one shared scale, mPixelPerMicrosecond,
 * which every width, margin and zoom step uses. Scrolling the thumbnail strip drives scrollTo on
 * every other layer and reports the timeline time under the left padding. Padding, scale and
 * time-span type must be set before initTimelineEditor, which rebuilds the children; span and
 * track methods need the thumbnail strip it adds. Callbacks from the track views are passed on to
 * listeners set through the setters.
 */
package com.ixteto.creation.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixteto.creation.R;
import com.ixteto.creation.edit.caption.CaptionManager;
import com.ixteto.creation.edit.caption.CaptionSpanView;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.edit.music.MusicManager;
import com.ixteto.creation.edit.music.MusicSpanView;
import com.ixteto.creation.edit.sticker.StickerManager;
import com.ixteto.creation.edit.sticker.StickerSpanView;
import com.ixteto.creation.edit.transition.ControlsBetweenVideosView;
import com.ixteto.creation.utils.ScreenUtils;
import com.ixteto.log.IxtetoLog;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsVideoClip;

import java.util.ArrayList;

public class NvsTimelineEditor extends RelativeLayout {
    private static final String TAG = "NvsTimelineEditor";

    private final Context mContext;
    private NvsMultiThumbnailSequenceView mMultiThumbnailSequenceView;
    private LinearLayout mSequenceLinearLayout;
    private RelativeLayout mTimeSpanRelativeLayout;
    private LinearLayout mTimeLineLL;
    private StickerSpanView stickerSpanView;
    private CaptionSpanView captionSpanView;
    private MusicSpanView musicSpanView;
    private TimelineView timelineView;
    /**
     * Scale used to turn microseconds into pixels. init sets it so that 20 seconds fill the screen
     * width. For example, a 1080 px screen gives 1080 / 20 = 54 px per second, which is 5.4e-5 px
     * per microsecond.
     */
    private double mPixelPerMicrosecond = 0;
    /**
     * Zoom-in bound: the starting scale times 1.25^5, about 3.05 times. It is recomputed by init,
     * setPixelPerMicrosecond and getMaxPixelPerMicrosecond.
     */
    private double mMaxPixelPerMicrosecond = 0;
    /**
     * Zoom-out bound: the starting scale times 0.8^5, about 0.33 times. Only init and
     * getMinPixelPerMicrosecond change it.
     */
    private double mMinPixelPerMicrosecond = 0;
    private long mTimelineDuration = 0;
    /**
     * Half the screen width in pixels. The scroll listener uses twice this value as the right edge
     * of the visible window.
     */
    private int mScreenCentral = 0;
    /**
     * On the first zoom, the scale is read back from the thumbnail view. Later zooms multiply the
     * cached value by the zoom factor.
     */
    private boolean isFirstUpdate;

    private int mSequenceLeftPadding = 0;
    private int mSequenceRightPadding = 0;
    private int mTimeSpanLeftPadding = 0;
    /**
     * Selects which span factory works. addTimeSpanExt and updateTimelineSpanExt need
     * "NvsTimelineTimeSpanExt", and addBetweenVideoControl needs "VedioBetweenControl". The
     * default matches neither, so both factories return null until setTimeSpanType is called.
     */
    private String mTimeSpanType = "NvsTimelineTimeSpan";
    /**
     * Spans in this list are attached or detached on each scroll depending on visibility, resized
     * on each zoom, and cleared by deleteAllTimeSpan.
     */
    private ArrayList<NvsTimelineTimeSpan> mTimelineTimeSpanArray;
    private OnViewTouchListener mOnViewTouchListener;
    /**
     * The span made by the last addTimeSpanExt call. updateSequence resizes it, and
     * updateTimelineSpanExt dereferences it without a check, so it must be set before that call.
     */
    private NvsTimelineTimeSpanExt nvsTimelineTimeSpanExt;
    public TransitionClickListener transitionClickListenerInterface;
    private OnStickerSpanClickListener onStickerSpanClickListener;
    private OnCaptionSpanClickListener onCaptionSpanClickListener;
    private OnMusicSpanClickListener onMusicSpanClickListener;


    /**
     * Creates every child view but attaches none of them to this layout. initTimelineEditor,
     * addTimeLine and the show*Span methods attach them later.
     */
    public NvsTimelineEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        isFirstUpdate = true;
        mContext = context;
        mTimeSpanRelativeLayout = new RelativeLayout(mContext);
        mSequenceLinearLayout = new LinearLayout(mContext);
        mSequenceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTimeLineLL = new LinearLayout(mContext);
        mTimeLineLL.setOrientation(LinearLayout.HORIZONTAL);
        timelineView = new TimelineView(mContext);
        mMultiThumbnailSequenceView = new NvsMultiThumbnailSequenceView(mContext);
        stickerSpanView = new StickerSpanView(mContext);
        captionSpanView = new CaptionSpanView(context);
        musicSpanView = new MusicSpanView(context);
        // init must run first because it sets the default scale, zoom bounds, screen centre and
        // span list that later calls rely on.
        init();
        initListener();
    }

    private OnScrollChangeListener mScrollChangeListener;

    public void setOnScrollListener(OnScrollChangeListener onScrollListener) {
        this.mScrollChangeListener = onScrollListener;
    }

    /**
     * Wires each track view's callbacks to the matching listener. Item clicks and move-end go to
     * that track's listener, and touch-down goes to mOnViewTouchListener with the track view as
     * the argument. While a listener is null, its events are dropped.
     */
    private void initListener() {
        stickerSpanView.setListener(new StickerSpanView.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (onStickerSpanClickListener != null) {
                    onStickerSpanClickListener.OnStickerClick(position);
                }
            }

            @Override
            public void onHandMove(boolean isShow) {
                if (onStickerSpanClickListener != null) {
                    onStickerSpanClickListener.onMoveEnd(isShow);
                }
            }

            @Override
            public void onTouchDown() {
                if (mOnViewTouchListener != null) {
                    mOnViewTouchListener.onTouch(stickerSpanView);
                }
            }
        });

        captionSpanView.setListener(new CaptionSpanView.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (onCaptionSpanClickListener != null) {
                    onCaptionSpanClickListener.OnCaptionClick(position);
                }
            }

            @Override
            public void onHandMove(boolean isShow) {
                if (onCaptionSpanClickListener != null) {
                    onCaptionSpanClickListener.onMoveEnd(isShow);
                }
            }

            @Override
            public void onTouchDown() {
                if (mOnViewTouchListener != null) {
                    mOnViewTouchListener.onTouch(captionSpanView);
                }
            }
        });

        musicSpanView.setListener(new MusicSpanView.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (onMusicSpanClickListener != null) {
                    onMusicSpanClickListener.OnMusicClick(position);
                }
            }

            @Override
            public void onHandMove(boolean isShow) {
                if (onMusicSpanClickListener != null) {
                    onMusicSpanClickListener.onMoveEnd(isShow);
                }
            }

            @Override
            public void onTouchDown() {
                if (mOnViewTouchListener != null) {
                    mOnViewTouchListener.onTouch(musicSpanView);
                }
            }
        });
    }

    public void setOnMusicSpanClickListener(OnMusicSpanClickListener listener) {
        onMusicSpanClickListener = listener;
    }

    public void setOnStickerSpanClickListener(OnStickerSpanClickListener listener) {
        onStickerSpanClickListener = listener;
    }

    public void setOnCaptionSpanClickListener(OnCaptionSpanClickListener listener) {
        onCaptionSpanClickListener = listener;
    }

    /**
     * Call this before initTimelineEditor, because only that method and zoom steps push the scale
     * to the thumbnail view.
     */
    public void setPixelPerMicrosecond(double value) {
        mPixelPerMicrosecond = value;
        // The zoom-in bound follows the starting scale set here: five 1.25x steps above it.
        mMaxPixelPerMicrosecond = mPixelPerMicrosecond * (Math.pow(1 / 0.8, 5));
    }

    /**
     * This padding becomes the thumbnail strip's start padding. It is also the x position used for
     * zoom anchoring and for reporting the scroll time.
     */
    public void setSequenceLeftPadding(int leftValue) {
        mSequenceLeftPadding = leftValue;
    }

    public void setSequenceRightPadding(int rightValue) {
        mSequenceRightPadding = rightValue;
    }

    /**
     * Sets the width of the blank spacer placed before the ruler. The span layer's spacer is this
     * width minus the span handle width.
     */
    public void setTimeSpanLeftPadding(int leftValue) {
        mTimeSpanLeftPadding = leftValue;
    }

    public void setTimeSpanType(String type) {
        mTimeSpanType = type;
    }

    /**
     * An empty descriptor list returns at once and leaves the current layout as it is. Otherwise
     * every child is removed and every layer's scroll is reset to 0 so the rebuilt views start
     * aligned. Adding the thumbnail strip first makes later children draw above it.
     */
    public void initTimelineEditor(ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailSequenceDescArray, long timelineDuration) {
        if (thumbnailSequenceDescArray.size() == 0) {
            return;
        }

        mTimelineDuration = timelineDuration;
        removeAllLayout();
        mSequenceLinearLayout.scrollTo(0, 0);
        mTimeLineLL.scrollTo(0, 0);
        stickerSpanView.scrollTo(0, 0);
        captionSpanView.scrollTo(0, 0);
        musicSpanView.scrollTo(0, 0);
        mMultiThumbnailSequenceView.setThumbnailSequenceDescArray(thumbnailSequenceDescArray);
        // The thumbnail strip is 60dp high and sits 50dp from the top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.common_60dp));
        layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_50dp);
        addView(mMultiThumbnailSequenceView, layoutParams);
        mMultiThumbnailSequenceView.setPixelPerMicrosecond(mPixelPerMicrosecond);
        mMultiThumbnailSequenceView.setStartPadding(mSequenceLeftPadding);
        mMultiThumbnailSequenceView.setEndPadding(mSequenceRightPadding);
        mMultiThumbnailSequenceView.setThumbnailAspectRatio(1f);
        mMultiThumbnailSequenceView.setThumbnailImageFillMode(1);
        mMultiThumbnailSequenceView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Reads the timeline time at x = mSequenceLeftPadding, clamps negative values to 0, and
        // reports it. It then copies scrollX to every other layer so they move with the
        // thumbnails.
        mMultiThumbnailSequenceView.setOnScrollChangeListenser((nvsMultiThumbnailSequenceView, scrollX, scrollY) -> {
            long startTime = nvsMultiThumbnailSequenceView.mapTimelinePosFromX(mSequenceLeftPadding);
            if (mScrollChangeListener != null)
                mScrollChangeListener.onScrollX(startTime <= 0 ? 0 : startTime);
            mSequenceLinearLayout.scrollTo(scrollX, 0);
            mTimeLineLL.scrollTo(scrollX, 0);
            stickerSpanView.scrollTo(scrollX, 0);
            captionSpanView.scrollTo(scrollX, 0);
            musicSpanView.scrollTo(scrollX, 0);
            // A span stays attached only while it overlaps the window between the time at x = 0
            // and the time at x = 2 * mScreenCentral. For example, with a window from 2s to 22s, a
            // span from 1s to 2s is hidden because outPoint ≤ 2s, and a span from 22s to 25s is
            // hidden because inPoint ≥ 22s. Checking getParent first prevents a double add or a
            // needless remove.
            int nTimeSpanNum = mTimelineTimeSpanArray.size();
            for (int i = 0; i < nTimeSpanNum; ++i) {
                NvsTimelineTimeSpan timelineTimeSpan = mTimelineTimeSpanArray.get(i);
                boolean isShow = true;
                long inPoint = timelineTimeSpan.getInPoint();
                long outPoint = timelineTimeSpan.getOutPoint();
                if (outPoint <= mMultiThumbnailSequenceView.mapTimelinePosFromX(0)) {
                    isShow = false;
                }

                if (inPoint >= mMultiThumbnailSequenceView.mapTimelinePosFromX(mScreenCentral * 2)) {
                    isShow = false;
                }

                if (isShow) {
                    if (timelineTimeSpan.getParent() == null) {
                        mTimeSpanRelativeLayout.addView(timelineTimeSpan);
                    }
                } else {
                    if (timelineTimeSpan.getParent() != null) {
                        mTimeSpanRelativeLayout.removeView(timelineTimeSpan);
                    }
                }

            }
        });
        addTimeLine();
    }

    /**
     * Keeps the existing views and listeners. It only swaps the descriptors and duration and
     * rebuilds the ruler. An empty list is logged and ignored.
     */
    public void updateTimelineEditor(ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailSequenceDescArray, long timelineDuration) {
        if (thumbnailSequenceDescArray.size() == 0) {
            IxtetoLog.e(TAG, "updateTimelineEditor got desc is empty");
            return;
        }
        mTimelineDuration = timelineDuration;
        mMultiThumbnailSequenceView.setThumbnailSequenceDescArray(thumbnailSequenceDescArray);
        updateTimeLine();
    }

    /**
     * Moves the thumbnail strip, and places the span layer 2dp above it. Each step is skipped
     * while its view is not attached, because its layout params are then null. The span layer
     * lives in a LinearLayout, which explains the cast.
     */
    public void updateThumbnailViewTop(int top) {
        RelativeLayout.LayoutParams spanParams = (RelativeLayout.LayoutParams) mMultiThumbnailSequenceView.getLayoutParams();
        if (spanParams != null) {
            spanParams.topMargin = top;
            mMultiThumbnailSequenceView.setLayoutParams(spanParams);
        }

        LinearLayout.LayoutParams spanParams1 = (LinearLayout.LayoutParams) mTimeSpanRelativeLayout.getLayoutParams();
        if (spanParams1 != null) {
            spanParams1.topMargin = top - mContext.getResources().getDimensionPixelSize(R.dimen.common_2dp);
            mTimeSpanRelativeLayout.setLayoutParams(spanParams1);
        }
    }

    /**
     * The layout params are used without a null check, so the thumbnail strip must already be
     * added by initTimelineEditor. The span views' margin-change listeners call this method.
     */
    public void updateThumbnailStart(int start) {
        RelativeLayout.LayoutParams spanParams = (RelativeLayout.LayoutParams) mMultiThumbnailSequenceView.getLayoutParams();
        spanParams.setMarginStart(start);
        mMultiThumbnailSequenceView.setLayoutParams(spanParams);
    }

    /**
     * Removing the ruler row's children detaches timelineView, so the getParent guard in
     * addTimeLine lets it rebuild with the current scale and duration.
     */
    private void updateTimeLine() {
        mTimeLineLL.removeAllViews();
        removeView(mTimeLineLL);
        addTimeLine();
    }

    /**
     * The guard makes repeated calls a no-op while the ruler is attached. The row is a spacer of
     * mTimeSpanLeftPadding pixels followed by the ruler.
     */
    private void addTimeLine() {
        if (timelineView.getParent() != null) {
            return;
        }

        LinearLayout.LayoutParams lineLinearLayoutParams = new LinearLayout.LayoutParams(mTimeSpanLeftPadding, ViewGroup.LayoutParams.MATCH_PARENT);
        View lineView = new View(mContext);
        mTimeLineLL.addView(lineView, lineLinearLayoutParams);

        RelativeLayout.LayoutParams leftRelativeParams = new RelativeLayout.LayoutParams(calculateTimeLineWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        leftRelativeParams.topMargin = ScreenUtils.dp2px(mContext, 8);
        // Converts the scale to whole pixels per second by truncation, so 5.4e-5 px per
        // microsecond gives 54. A scale of 0 falls back to 200.
        timelineView.setPixelPerSecond(mPixelPerMicrosecond == 0 ? 200 :(int) (mPixelPerMicrosecond * 1E06));
        timelineView.setDuration(mTimelineDuration);
        mTimeLineLL.addView(timelineView, leftRelativeParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mTimeLineLL, layoutParams);
    }

    /**
     * Converts the duration in seconds to a width at a fixed 200 px per second, plus 2dp. A
     * fraction of 0.05s or less is dropped, and anything more rounds up. For example, 10.03s gives
     * 2000 px plus 2dp, and 10.2s gives 2200 px plus 2dp.
     */
    private int calculateTimeLineWidth() {
        double second = mTimelineDuration / 1E06;
        int intValue = (int) second;
        if (Math.abs(second - intValue) <= 0.05) {
            return intValue * 200 + ScreenUtils.dp2px(mContext, 2);
        }
        return (int) Math.ceil(second) * 200 + ScreenUtils.dp2px(mContext, 2);
    }

    /**
     * Returns null when the range is negative or empty, or when the span type is not
     * "VedioBetweenControl". outPoint is clamped to the timeline duration. Its click callback
     * passes the time to transitionClickListenerInterface, if one is set.
     */
    public ControlsBetweenVideosView addBetweenVideoControl(int position, long inPoint, long outPoint) {
        if (inPoint < 0 || outPoint < 0 || inPoint >= outPoint) {
            return null;
        }

        if (mTimeSpanType.compareTo("VedioBetweenControl") != 0)
            return null;

        if (outPoint > mTimelineDuration)
            outPoint = mTimelineDuration;

        ControlsBetweenVideosView betweenVideosView = new ControlsBetweenVideosView(mContext, position);
        betweenVideosView.setAddInterface(time -> {
            if (transitionClickListenerInterface != null) {
                transitionClickListenerInterface.click(time);
            }
        });
        betweenVideosView.setMultiThumbnailSequenceView(mMultiThumbnailSequenceView);
        betweenVideosView.setInPoint(inPoint);
        betweenVideosView.setOutPoint(outPoint);
        betweenVideosView.setPixelPerMicrosecond(mPixelPerMicrosecond);
        int timeSpanHandleWidth = betweenVideosView.getLeftHandleWidth();
        int sequenceWidth = getSequenceWidth();
        int totalWidth = sequenceWidth + timeSpanHandleWidth;
        betweenVideosView.setTotalWidth(totalWidth);

        // Builds the span container only on the first call. Later calls return at once, so the
        // handle width from the first call sets the spacer width.
        addTimeSpanLayout(timeSpanHandleWidth);

        // The width is the span length in pixels plus 1.5 handle widths, rounded. For example,
        // from 2s to 4s at 54 px/s with a 20 px handle: floor(108 + 30 + 0.5) = 138. The left
        // margin is 108, less 1dp, and the right margin fills the rest of totalWidth.
        int timeSpanWidth = (int) Math.floor((outPoint - inPoint) * mPixelPerMicrosecond + 1.5 * timeSpanHandleWidth + 0.5);
        int timeSpanLeftMargin = (int) Math.floor(inPoint * mPixelPerMicrosecond + 0.5);
        int dpInt = mContext.getResources().getDimensionPixelSize(R.dimen.common_1dp);
        RelativeLayout.LayoutParams betweenVideosViewParams = new RelativeLayout.LayoutParams(timeSpanWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        betweenVideosViewParams.setMargins(timeSpanLeftMargin - dpInt, -1, totalWidth - (timeSpanWidth + timeSpanLeftMargin), 0);
        betweenVideosView.setLayoutParams(betweenVideosViewParams);

        // When the span's margin changes, the thumbnail strip's start margin is shifted to match.
        betweenVideosView.setMarginChangeListener((start, top) -> updateThumbnailStart(start));

        mTimeSpanRelativeLayout.addView(betweenVideosView);
        return betweenVideosView;
    }

    public void setAddInterface(TransitionClickListener listener) {
        transitionClickListenerInterface = listener;
    }

    /**
     * Follows the same rules as addBetweenVideoControl but reserves two full handle widths and
     * checks for "NvsTimelineTimeSpanExt". Each call adds another view, but only the newest is
     * kept for zoom updates.
     */
    public NvsTimelineTimeSpanExt addTimeSpanExt(long inPoint, long outPoint) {
        if (inPoint < 0 || outPoint < 0 || inPoint >= outPoint) {
            return null;
        }
        if (mTimeSpanType.compareTo("NvsTimelineTimeSpanExt") != 0)
            return null;
        if (outPoint > mTimelineDuration)
            outPoint = mTimelineDuration;
        NvsTimelineTimeSpanExt timeSpan = new NvsTimelineTimeSpanExt(mContext);
        timeSpan.setMultiThumbnailSequenceView(mMultiThumbnailSequenceView);
        timeSpan.setInPoint(inPoint);
        timeSpan.setOutPoint(outPoint);
        timeSpan.setPixelPerMicrosecond(mPixelPerMicrosecond);
        int timeSpanHandleWidth = timeSpan.getLeftHandleWidth();
        int sequenceWidth = getSequenceWidth();
        int totalWidth = sequenceWidth + timeSpanHandleWidth * 2;
        timeSpan.setTotalWidth(totalWidth);

        addTimeSpanLayout(timeSpanHandleWidth);

        // Example: from 2s to 4s at 54 px/s with a 20 px handle, the width is floor(108 + 40 +
        // 0.5) = 148 and the left margin is 108. The right margin is totalWidth − 256.
        int timeSpanWidth = (int) Math.floor((outPoint - inPoint) * mPixelPerMicrosecond + 2 * timeSpanHandleWidth + 0.5);
        int timeSpanLeftMargin = (int) Math.floor(inPoint * mPixelPerMicrosecond + 0.5);
        RelativeLayout.LayoutParams spanParams = new RelativeLayout.LayoutParams(timeSpanWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        spanParams.setMargins(timeSpanLeftMargin, -1, totalWidth - (timeSpanWidth + timeSpanLeftMargin), 0);
        timeSpan.setLayoutParams(spanParams);

        timeSpan.setMarginChangeListener((start, top) -> updateThumbnailStart(start));
        mTimeSpanRelativeLayout.addView(timeSpan);
        nvsTimelineTimeSpanExt = timeSpan;
        return timeSpan;
    }


    /**
     * The first call attaches the track view, 120dp down, with a width of the sequence, two item
     * widths and one screen width, and installs its listeners. Every call realigns it with the
     * thumbnail scroll and shows it.
     */
    public void showStickerSpan() {

        if (stickerSpanView.getParent() == null) {
            int itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_item_left_width);
            int sequenceWidth = getSequenceWidth();
            int totalWidth = sequenceWidth + itemWidth * 2;
            RelativeLayout.LayoutParams spanParams = new RelativeLayout.LayoutParams(totalWidth + ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT);
            spanParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_120dp);
            addView(stickerSpanView, spanParams);
            //同步滚动
            stickerSpanView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // The track drives the thumbnail strip only while StickerManager holds stickers.
                // Once the track scrolls itself, its start padding goes back to the full offset.
                if (StickerManager.INSTANCE.getMStickerDataList().size() > 0) {
                    mMultiThumbnailSequenceView.scrollTo(scrollX, scrollY);
                    stickerSpanView.setPaddingStart(mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_offset));
                }

            });

            // Returns false so the event still reaches the view's own handling. This listener only
            // reports the touch.
            stickerSpanView.setOnTouchListener((v, event) -> {
                if (mOnViewTouchListener != null) {
                    mOnViewTouchListener.onTouch(v);
                }
                return false;
            });
        }
        // The two scrollTo targets differ, so the second call always changes scrollX. That makes
        // the scroll-change listener above run at least once. The view ends at the thumbnail
        // scroll minus one pixel.
        stickerSpanView.setPaddingStart(mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_offset) - mMultiThumbnailSequenceView.getScrollX());
        stickerSpanView.scrollTo(mMultiThumbnailSequenceView.getScrollX() + 1, 0);
        stickerSpanView.scrollTo(mMultiThumbnailSequenceView.getScrollX() - 1, 0);
        stickerSpanView.updateUI();
        if (stickerSpanView.getVisibility() != View.VISIBLE) {
            stickerSpanView.setVisibility(VISIBLE);
        }
    }

    /**
     * GONE keeps the view attached, so the next showStickerSpan skips setup and only realigns.
     */
    public void hideStickerSpan() {
        stickerSpanView.setVisibility(GONE);
    }

    /**
     * Works like showStickerSpan, except no touch listener is set here. Touches arrive only
     * through onTouchDown, wired in initListener.
     */
    public void showCaptionSpan() {

        if (captionSpanView.getParent() == null) {
            int itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_item_left_width);
            int sequenceWidth = getSequenceWidth();
            int totalWidth = sequenceWidth + itemWidth * 2;
            RelativeLayout.LayoutParams spanParams = new RelativeLayout.LayoutParams(totalWidth + ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT);
            spanParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_120dp);
            addView(captionSpanView, spanParams);
            //同步滚动
            captionSpanView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (CaptionManager.INSTANCE.getMSubtitleDataList().size() > 0) {
                    mMultiThumbnailSequenceView.scrollTo(scrollX, scrollY);
                    captionSpanView.setPaddingStart(mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_offset));
                }
            });
        }

        captionSpanView.setPaddingStart(mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_offset) - mMultiThumbnailSequenceView.getScrollX());
        captionSpanView.scrollTo(mMultiThumbnailSequenceView.getScrollX() + 1, 0);
        captionSpanView.scrollTo(mMultiThumbnailSequenceView.getScrollX() - 1, 0);
        captionSpanView.updateUI();
        if (captionSpanView.getVisibility() != View.VISIBLE) {
            captionSpanView.setVisibility(VISIBLE);
        }
    }

    public void hideCaptionSpan() {
        captionSpanView.setVisibility(GONE);
    }

    /**
     * Works like showStickerSpan. The difference is in the scroll listener: the start padding is
     * reset on every scroll, even when MusicManager holds no music.
     */
    public void showMusicSpan() {

        if (musicSpanView.getParent() == null) {
            int itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_item_left_width);
            int sequenceWidth = getSequenceWidth();
            int totalWidth = sequenceWidth + itemWidth * 2;
            RelativeLayout.LayoutParams spanParams = new RelativeLayout.LayoutParams(totalWidth + ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT);
            spanParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_120dp);
            addView(musicSpanView, spanParams);
            //同步滚动
            musicSpanView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (MusicManager.INSTANCE.getMMusicInfoList().size() > 0) {
                    mMultiThumbnailSequenceView.scrollTo(scrollX, scrollY);
                }
                musicSpanView.setPaddingStart(mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_offset));
            });

            musicSpanView.setOnTouchListener((v, event) -> {
                if (mOnViewTouchListener != null) {
                    mOnViewTouchListener.onTouch(v);
                }
                return false;
            });
        }
        musicSpanView.setPaddingStart(mContext.getResources().getDimensionPixelSize(R.dimen.sticker_span_offset) - mMultiThumbnailSequenceView.getScrollX());
        musicSpanView.scrollTo(mMultiThumbnailSequenceView.getScrollX() + 1, 0);
        musicSpanView.scrollTo(mMultiThumbnailSequenceView.getScrollX() - 1, 0);
        musicSpanView.updateUI();
        if (musicSpanView.getVisibility() != View.VISIBLE) {
            musicSpanView.setVisibility(VISIBLE);
        }
    }

    /**
     * scrollToCur runs before the view is hidden.
     */
    public void hideMusicSpan() {
        musicSpanView.scrollToCur();
        musicSpanView.setVisibility(GONE);
    }


    /**
     * The bound is checked before the step, so a call made just below the bound still applies the
     * full 1.25 factor.
     */
    public void ZoomInSequence() {
        if (mPixelPerMicrosecond > mMaxPixelPerMicrosecond) {
            return;
        }
        updateSequence(1.25);
    }

    /**
     * The limit here is whatever mMaxPixelPerMicrosecond was last set to, by init,
     * setPixelPerMicrosecond or getMaxPixelPerMicrosecond.
     */
    public void ZoomInSequence(double size) {
        if (mPixelPerMicrosecond > mMaxPixelPerMicrosecond) {
            return;
        }
        updateSequence(size);
    }

    /**
     * Recomputes the bound from the current scale, so calling this after zooming moves the zoom-in
     * limit along with it.
     */
    public double getMaxPixelPerMicrosecond() {
        mMaxPixelPerMicrosecond = mPixelPerMicrosecond * (Math.pow(1 / 0.8, 5));
        return mMaxPixelPerMicrosecond;
    }

    /**
     * Recomputes the zoom-out bound from the current scale. This is the only place besides init
     * that updates it.
     */
    public double getMinPixelPerMicrosecond() {
        mMinPixelPerMicrosecond = mPixelPerMicrosecond * (Math.pow(0.8, 5));
        return mMinPixelPerMicrosecond;
    }

    /**
     * The bound is checked before shrinking by 0.8, so a call made just above the bound still
     * applies the full step.
     */
    public void ZoomOutSequence() {
        if (mPixelPerMicrosecond < mMinPixelPerMicrosecond) {
            return;
        }
        updateSequence(0.8);
    }

    public void ZoomOutSequence(double size) {
        if (mPixelPerMicrosecond < mMinPixelPerMicrosecond) {
            return;
        }
        updateSequence(size);
    }

    /**
     * Scales the thumbnail strip about x = mSequenceLeftPadding. It then refreshes the duration
     * from StreamManager and rebuilds the ruler at the new scale. If the span layer has no layout
     * params because it is not attached, the method returns before the thumbnail scale and spans
     * are updated.
     */
    private void updateSequence(double zoomRate) {
        int anchorTime = mSequenceLeftPadding;
        mMultiThumbnailSequenceView.scaleWithAnchor(zoomRate, anchorTime);
        if (isFirstUpdate) {
            mPixelPerMicrosecond = mMultiThumbnailSequenceView.getPixelPerMicrosecond();
            isFirstUpdate = false;
        } else {
            mPixelPerMicrosecond = mPixelPerMicrosecond * zoomRate;
        }
        mTimelineDuration = StreamManager.INSTANCE.getTimeLineDuration();

        int sequenceWidth = getSequenceWidth();
        updateTimeLine();
        LinearLayout.LayoutParams timeSpanLayoutParams = (LinearLayout.LayoutParams) mTimeSpanRelativeLayout.getLayoutParams();
        if (timeSpanLayoutParams == null) {
            return;
        }
        mMultiThumbnailSequenceView.setPixelPerMicrosecond(mPixelPerMicrosecond);
        if (nvsTimelineTimeSpanExt != null) {
            nvsTimelineTimeSpanExt.setPixelPerMicrosecond(mPixelPerMicrosecond);
            nvsTimelineTimeSpanExt.updateTimeSpanExt(sequenceWidth);
            updateTimelineSpanExt();
            // The container width becomes two handle widths plus the sequence width. The loop
            // below then adds each listed span's width to it.
            timeSpanLayoutParams.width = nvsTimelineTimeSpanExt.getLeftHandleWidth() * 2 + sequenceWidth;
            mTimeSpanRelativeLayout.setLayoutParams(timeSpanLayoutParams);
        }
        int nTimeSpanNum = mTimelineTimeSpanArray.size();
        for (int i = 0; i < nTimeSpanNum; ++i) {
            NvsTimelineTimeSpan timelineTimeSpan = mTimelineTimeSpanArray.get(i);
            long inPoint = timelineTimeSpan.getInPoint();
            long outPoint = timelineTimeSpan.getOutPoint();
            double width = (outPoint - inPoint) * mPixelPerMicrosecond;
            double leftMargin = inPoint * mPixelPerMicrosecond;
            timelineTimeSpan.setTotalWidth(sequenceWidth);
            timelineTimeSpan.setPixelPerMicrosecond(mPixelPerMicrosecond);

            // Widths and margins are rounded to the nearest pixel. For example, from 1s to 3s at
            // 67.5 px/s, the width is floor(135 + 0.5) = 135 and the left margin is floor(67.5 +
            // 0.5) = 68.
            int timeSpanWidth = (int) Math.floor(width + 0.5);
            int timeSpanLeftMargin = (int) Math.floor(leftMargin + 0.5);

            RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) timelineTimeSpan.getLayoutParams();
            leftParams.width = timeSpanWidth;
            leftParams.setMargins(timeSpanLeftMargin, 0, sequenceWidth - (timeSpanWidth + timeSpanLeftMargin), 0);
            timelineTimeSpan.setLayoutParams(leftParams);
            timeSpanLayoutParams.width = timeSpanLayoutParams.width + leftParams.width;
        }
        mTimeSpanRelativeLayout.setLayoutParams(timeSpanLayoutParams);
    }

    /**
     * Finds the clip at the current playback position and divides its in and out points by its
     * speed, treating a non-positive speed as 1. For example, an in point of 4,000,000 at speed 2
     * gives 2,000,000. It then lays out nvsTimelineTimeSpanExt the same way as addTimeSpanExt and
     * makes it the span layer's only child. addTimeSpanExt must have run first.
     */
    public void updateTimelineSpanExt() {
        StreamManager.INSTANCE.updateCurClipIndex(StreamManager.INSTANCE.getCurrentTimeLinePosition());
        NvsVideoClip lastVideoClip = StreamManager.INSTANCE.getCurVideoClip();
        double speed = lastVideoClip.getSpeed();
        if (speed <= 0) {
            speed = 1;
        }
        long inPoint = (long) (lastVideoClip.getInPoint() / speed);
        long outPoint = (long) (lastVideoClip.getOutPoint() / speed);

        if (inPoint < 0 || outPoint < 0 || inPoint >= outPoint) {
            return;
        }
        if (mTimeSpanType.compareTo("NvsTimelineTimeSpanExt") != 0)
            return;
        if (outPoint > mTimelineDuration)
            outPoint = mTimelineDuration;
        nvsTimelineTimeSpanExt.setMultiThumbnailSequenceView(mMultiThumbnailSequenceView);
        nvsTimelineTimeSpanExt.setInPoint(inPoint);
        nvsTimelineTimeSpanExt.setOutPoint(outPoint);
        nvsTimelineTimeSpanExt.setPixelPerMicrosecond(mPixelPerMicrosecond);
        int timeSpanHandleWidth = nvsTimelineTimeSpanExt.getLeftHandleWidth();
        int sequenceWidth = getSequenceWidth();
        int totalWidth = sequenceWidth + timeSpanHandleWidth * 2;
        nvsTimelineTimeSpanExt.setTotalWidth(totalWidth);

        addTimeSpanLayout(timeSpanHandleWidth);

        int timeSpanWidth = (int) Math.floor((outPoint - inPoint) * mPixelPerMicrosecond + 2 * timeSpanHandleWidth + 0.5);
        int timeSpanLeftMargin = (int) Math.floor(inPoint * mPixelPerMicrosecond + 0.5);
        RelativeLayout.LayoutParams spanParams = new RelativeLayout.LayoutParams(timeSpanWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        spanParams.setMargins(timeSpanLeftMargin, -1, totalWidth - (timeSpanWidth + timeSpanLeftMargin), 0);
        nvsTimelineTimeSpanExt.setLayoutParams(spanParams);

        nvsTimelineTimeSpanExt.setMarginChangeListener((start, top) -> {
            updateThumbnailStart(start);
        });
        mTimeSpanRelativeLayout.removeAllViews();
        mTimeSpanRelativeLayout.addView(nvsTimelineTimeSpanExt);
    }

    /**
     * Returns the duration times the scale, rounded. For example, 30,000,000 µs × 5.4e-5 gives
     * 1620 px.
     */
    public int getSequenceWidth() {
        return (int) Math.floor(mTimelineDuration * mPixelPerMicrosecond + 0.5);
    }

    public NvsMultiThumbnailSequenceView getMultiThumbnailSequenceView() {
        return mMultiThumbnailSequenceView;
    }

    /**
     * Clearing mSequenceLinearLayout also detaches the span layer, so addTimeSpanLayout can re-add
     * it without a parent conflict.
     */
    public void deleteAllTimeSpan() {
        if (mTimeSpanRelativeLayout.getChildCount() > 0) {
            mTimeSpanRelativeLayout.removeAllViews();
        }
        if (mTimelineTimeSpanArray.size() > 0) {
            mTimelineTimeSpanArray.clear();
        }
        if (mSequenceLinearLayout.getParent() != null) {
            mSequenceLinearLayout.removeAllViews();
            removeView(mSequenceLinearLayout);
        }
    }

    /**
     * The spacer is mTimeSpanLeftPadding minus the handle width, so the left handle sits just
     * before time zero. For example, a padding of 540 with a 20 px handle gives a 520 px spacer.
     * The container is never narrower than the original duration's width, plus two handles.
     */
    private void addTimeSpanLayout(int timeSpanHandleWidth) {
        if (mSequenceLinearLayout.getParent() != null) {
            return;
        }

        addPadding(mTimeSpanLeftPadding - timeSpanHandleWidth);
        int sequenceWidth = getSequenceWidth();
        int originWidth = (int) Math.floor(StreamManager.INSTANCE.getOriginDuration() * mPixelPerMicrosecond + 0.5);
        if (sequenceWidth < originWidth) {
            sequenceWidth = originWidth;
        }
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(sequenceWidth + timeSpanHandleWidth * 2, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_48dp);
        mSequenceLinearLayout.addView(mTimeSpanRelativeLayout, linearLayoutParams);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mSequenceLinearLayout, rlp);
    }

    /**
     * deleteAllTimeSpan runs first so the span layer is detached before the rows are emptied. The
     * final removeAllViews also detaches the thumbnail strip and track views, so the show*Span
     * methods will attach them again and reinstall their listeners.
     */
    private void removeAllLayout() {
        deleteAllTimeSpan();
        int nTimelineTimeSpanViewCount = mSequenceLinearLayout.getChildCount();
        if (nTimelineTimeSpanViewCount > 0) {
            mSequenceLinearLayout.removeAllViews();
        }

        nTimelineTimeSpanViewCount = mTimeLineLL.getChildCount();
        if (nTimelineTimeSpanViewCount > 0) {
            mTimeLineLL.removeAllViews();
        }

        nTimelineTimeSpanViewCount = getChildCount();
        if (nTimelineTimeSpanViewCount > 0) {
            removeAllViews();
        }
    }

    /**
     * Sets the scale so the screen width covers 20 seconds. Both zoom bounds are derived from that
     * starting scale.
     */
    private void init() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        mPixelPerMicrosecond = screenWidth / 20 / 1E06;
        mMaxPixelPerMicrosecond = mPixelPerMicrosecond * (Math.pow(1 / 0.8, 5));
        mMinPixelPerMicrosecond = mPixelPerMicrosecond * (Math.pow(0.8, 5));
        mScreenCentral = (int) Math.floor(screenWidth / 2 + 0.5);
        mTimelineTimeSpanArray = new ArrayList<>();
    }

    /**
     * Adds an empty View as a fixed-width spacer in the span row.
     */
    private void addPadding(int padding) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(padding, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = new View(mContext);
        mSequenceLinearLayout.addView(view, layoutParams);
    }

    public void setOnViewTouchListener(OnViewTouchListener listener) {
        mOnViewTouchListener = listener;
    }

    /**
     * Receives the track view that was touched.
     */
    public interface OnViewTouchListener {
        void onTouch(View v);
    }

    /**
     * Receives the time passed up by a ControlsBetweenVideosView click.
     */
    public interface TransitionClickListener {
        void click(long time);
    }

    public interface OnStickerSpanClickListener {
        void OnStickerClick(int position);

        void onMoveEnd(boolean isShow);
    }

    public interface OnMusicSpanClickListener {
        void OnMusicClick(int position);

        void onMoveEnd(boolean isShow);
    }

    public interface OnCaptionSpanClickListener {
        void OnCaptionClick(int position);

        void onMoveEnd(boolean isShow);
    }

    public interface onClickEventListener {
        void onClick(long position);
    }

    /**
     * Receives a timeline time in microseconds at the left padding, clamped so it is never
     * negative.
     */
    public interface OnScrollChangeListener {
        void onScrollX(long scrollX);
    }
}
