/*
 * A draggable trim span drawn over a clip's thumbnail track, with a handle at each end. Dragging a
 * handle turns the pixel movement into time using mPixelPerMicrosecond and maps clip positions to
 * timeline positions using the current clip's speed or speed curve. It then resizes or shifts
 * itself and stores the new trim point in clip time. During a drag each move reports the trim
 * point with finished=false, and release or cancel reports it once more with finished=true. The
 * clip comes from StreamManager.INSTANCE, and the scale and total width must be set before a drag
 * so the conversions and bounds mean anything.
 */
package com.ixteto.creation.edit.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.ViewTimeSpaExtBinding;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.utils.CreationUtils;
import com.ixteto.log.IxtetoLog;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsVideoClip;

public class NvsTimelineTimeSpanExt extends RelativeLayout {
    private static final String TAG = "NvsTimelineTimeSpanExt";
    private ViewTimeSpaExtBinding mBinding;
    /**
     * Holds the raw x of the previous touch event, so each MOVE applies only the change since the
     * last event, not the change since the drag began.
     */
    private float prevRawX = 0;
    private long mTrimInPoint = 0;
    private long mTrimOutPoint = 0;
    private double mPixelPerMicrosecond = 0;
    private int mTotalWidth = 0;
    /**
     * The shortest span a drag may leave, one second in microseconds; a move that would bring the
     * ends closer is undone.
     */
    private final long minDraggedTimeSpanDuration = 1000000L;
    private int minDraggedTimeSpanPixel = 0;
    /**
     * Edges in parent coordinates, copied from getLeft()/getRight() on ACTION_DOWN and then
     * shifted by left()/right(); they are the working position during a drag and are only
     * refreshed from the layout on the next DOWN.
     */
    private int originLeft = 0;
    private int originRight = 0;
    private int mLeftHandleWidth = 0;

    private OnTrimInChangeListener mOnTrimInChangeListener;
    private OnTrimOutChangeListener mOnTrimOutChangeListener;
    private OnMarginChangeListener mMarginChangeListener;

    NvsMultiThumbnailSequenceView multiThumbnailSequenceView;

    public NvsTimelineTimeSpanExt(Context context) {
        super(context);
        init(context);
        initListener();
    }

    private void init(Context context){
        View mRootView = LayoutInflater.from(context).inflate(R.layout.view_time_spa_ext, this);
        mBinding = ViewTimeSpaExtBinding.bind(mRootView);

        // Taken from the layout params rather than the measured width, so it is known before the
        // first layout pass; both handles are assumed to be this wide.
        mLeftHandleWidth = mBinding.leftHandleRl.getLayoutParams().width;
    }

    private void initListener(){
        mBinding.leftHandleRl.setOnTouchListener((v, event) -> {
            // Recomputed on every event so a zoom change between drags takes effect.
            minDraggedTimeSpanPixel = CreationUtils.getPixelByTime(minDraggedTimeSpanDuration, mPixelPerMicrosecond);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps a scrolling parent from taking the gesture while a handle is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);

                    originLeft = getLeft();
                    originRight = getRight();
                    prevRawX = (int)event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    float rawX = event.getRawX();
                    // Rounds the delta to the nearest pixel. For example, prevRawX 100 and rawX
                    // 100.7 give floor(1.2) = 1. A change under half a pixel gives 0 and is
                    // skipped, but prevRawX still advances, so that fraction is dropped.
                    int diffX = (int)Math.floor(rawX - prevRawX + 0.5);
                    prevRawX = rawX;
                    if (diffX != 0) {
                        leftHandleMove(diffX);
                        setTrimInCallback(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // UP and CANCEL both end the drag and report finished=true with the last stored
                // value, even when no move was accepted.
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    setTrimInCallback(true);
                default:
                    break;
            }

            return true;
        });

        mBinding.rightHandleRl.setOnTouchListener((v, event) -> {
            // Same conversion done inline. At 0.0001 px/µs this gives floor(100 + 0.5) = 100 px.
            minDraggedTimeSpanPixel = (int) Math.floor(mPixelPerMicrosecond * minDraggedTimeSpanDuration + 0.5f);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);

                    originLeft = getLeft();
                    originRight = getRight();
                    prevRawX = (int)event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Unlike the left handle, the raw x is cut to a whole pixel here before the
                    // delta is taken.
                    float rawX = (int)event.getRawX();
                    int diffX = (int) Math.floor(rawX - prevRawX + 0.5);
                    prevRawX = rawX;

                    if (diffX != 0) {
                        rightHandleMove(diffX);
                        setTrimOutCallback(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    setTrimOutCallback(true);
                default:
                    break;
            }
            return true;
        });
    }

    public void updateTimeSpanExt(int itemWidth) {
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        // Adds room for both handles, each counted at the left handle's width.
        params.width = itemWidth + getLeftHandleWidth() * 2;
        setLayoutParams(params);

        // Also caps how far right() may push the right edge.
        mTotalWidth = itemWidth + getLeftHandleWidth() * 2;
    }

    public void setMultiThumbnailSequenceView(NvsMultiThumbnailSequenceView view) {
        multiThumbnailSequenceView = view;
    }

    public long getInPoint() {
        return mTrimInPoint;
    }

    public void setInPoint(long point) {
        mTrimInPoint = point;
    }

    public long getOutPoint() {
        return mTrimOutPoint;
    }

    public void setOutPoint(long point) {
        mTrimOutPoint = point;
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        mPixelPerMicrosecond = pixelPerMicrosecond;
    }

    public int getLeftHandleWidth() {
        return mLeftHandleWidth;
    }

    public void setTotalWidth(int totalWidth) {
        mTotalWidth = totalWidth;
    }

    public void setOnChangeListener(OnTrimInChangeListener listener){
        mOnTrimInChangeListener = listener;
    }

    public void setOnChangeListener(OnTrimOutChangeListener listener){
        mOnTrimOutChangeListener = listener;
    }

    public void setMarginChangeListener(OnMarginChangeListener listener){
        mMarginChangeListener = listener;
    }

    /**
     * Moves the right edge by diff, then keeps it no further right than mTotalWidth and no closer
     * to the left edge than two handles. When the minimum-span pixels exceed two handle widths
     * they are added too. With 30 px handles and a 100 px minimum the edge stays at least 160 px
     * from the left; with a 40 px minimum it stays 60 px away.
     */
    private void right(int diff){
        originRight += diff;

        if (originRight >= mTotalWidth) originRight = mTotalWidth;

        if (originRight < originLeft + mLeftHandleWidth * 2 + (minDraggedTimeSpanPixel > mLeftHandleWidth * 2 ? minDraggedTimeSpanPixel : 0)) {
            originRight = originLeft + mLeftHandleWidth * 2 + (minDraggedTimeSpanPixel > mLeftHandleWidth * 2 ? minDraggedTimeSpanPixel : 0);
        }
    }

    private void left(int diff){
        originLeft += diff;

        if (originLeft < 0) originLeft = 0;

        // Here the minimum-span pixels are added only when above 50, not when above two handle
        // widths as in right().
        if (originLeft > originRight - mLeftHandleWidth * 2 - (minDraggedTimeSpanPixel > 50 ? minDraggedTimeSpanPixel : 0)) {
            originLeft = originRight - mLeftHandleWidth * 2 - (minDraggedTimeSpanPixel > 50 ? minDraggedTimeSpanPixel : 0);
        }
    }

    /**
     * Maps a clip position to timeline time. A non-blank speed-curve string takes priority and
     * uses the SDK curve mapping; otherwise a constant speed divides. For example, speed 2 and
     * 3,000,001 µs give floor(1,500,000.5) = 1,500,000.
     */
    private long getFinalTimeLinePoint(NvsVideoClip videoClip, long originPoint){
        long timelinePoint = originPoint;

        String curveStr = videoClip.getClipVariableSpeedCurvesString();
        if (!TextUtils.isEmpty(curveStr) && !TextUtils.isEmpty(curveStr.trim())) {
            timelinePoint = videoClip.GetTimelinePosByClipPosCurvesVariableSpeed(originPoint);
        } else if (videoClip.getSpeed() != 1) {
            timelinePoint = (long) Math.floor(originPoint / (videoClip.getSpeed() + 0.0d));
        }

        return timelinePoint;
    }

    /**
     * Inverse of getFinalTimeLinePoint; at constant speed 2, 1,500,000 µs maps back to 3,000,000.
     */
    private long getFinalClipPoint(NvsVideoClip videoClip, long originPoint){
        long clipPoint = originPoint;

        String curveStr = videoClip.getClipVariableSpeedCurvesString();
        if (!TextUtils.isEmpty(curveStr) && !TextUtils.isEmpty(curveStr.trim())) {
            clipPoint = videoClip.GetClipPosByTimelinePosCurvesVariableSpeed(originPoint);
        } else if (videoClip.getSpeed() != 1) {
            clipPoint = (long) Math.floor(originPoint * (videoClip.getSpeed() + 0.0d));
        }

        return clipPoint;
    }

    /**
     * @param moveWidth px
     */
    private void leftHandleMove(int moveWidth){
        // Runs before the clip check, so originLeft moves even when no clip is found.
        left(moveWidth);

        NvsVideoClip curVideoClip = StreamManager.INSTANCE.getCurVideoClip();
        if (curVideoClip == null) {
            IxtetoLog.e(TAG, "[leftHandleMove] got clip null, return");
            return;
        }

        // Both trim bounds are in timeline time, so the pixel delta converted with the timeline
        // scale can be added directly.
        long inPoint = getFinalTimeLinePoint(curVideoClip, curVideoClip.getTrimIn());
        long outPoint = getFinalTimeLinePoint(curVideoClip, curVideoClip.getTrimOut());

        long timeStamp = CreationUtils.getTimeStampByPixel(moveWidth, mPixelPerMicrosecond) + inPoint;

        if (timeStamp < 0) {
            // out of bound
            timeStamp = 0;
        } else {
            // normal situation
            long diffTime = outPoint - timeStamp;
            // Undoing the delta restores the current trim-in, so the span keeps at least one
            // second. The layout is left alone, but originLeft has already moved.
            if (diffTime <= minDraggedTimeSpanDuration) {
                timeStamp -= CreationUtils.getTimeStampByPixel(moveWidth, mPixelPerMicrosecond);
            } else {
                RelativeLayout.LayoutParams params = (LayoutParams)getLayoutParams();
                // Width comes from the remaining duration plus both handles, not from the edge
                // fields.
                params.width = CreationUtils.getPixelByTime(diffTime, mPixelPerMicrosecond) + mLeftHandleWidth * 2;
                // Only the first clip moves its left margin; the listener gets the margin less the
                // pixel offset of the clip's timeline in-point.
                if (StreamManager.INSTANCE.getCurClipIndex() == 0){
                    params.setMargins(originLeft, -1, 0, 0);

                    if (mMarginChangeListener != null) {
                        mMarginChangeListener.onChange(originLeft - CreationUtils.getPixelByTime(curVideoClip.getInPoint(), mPixelPerMicrosecond), 0);
                    }
                }
                setLayoutParams(params);
            }
        }

        // Stored in clip time, which is what the trim-in listener receives.
        mTrimInPoint = getFinalClipPoint(curVideoClip, timeStamp);
    }

    /**
     * @param moveWidth px
     */
    private void rightHandleMove(int moveWidth){
        NvsVideoClip curVideoClip = StreamManager.INSTANCE.getCurVideoClip();
        ClipInfo curClipInfo = StreamManager.INSTANCE.getCurClipInfo();
        if (curVideoClip == null || curClipInfo == null) {
            IxtetoLog.e(TAG, "[leftHandleMove] got clip null, return");
            return;
        }

        long inPoint = getFinalTimeLinePoint(curVideoClip, curVideoClip.getTrimIn());
        long outPoint = getFinalTimeLinePoint(curVideoClip, curVideoClip.getTrimOut());

        long timeStamp;
        // A saved trim-out greater than 0 starts from the trimmed out point mapped to timeline
        // time; otherwise the clip's timeline out point is used.
        if (curClipInfo.getTrimOut() > 0) {
            timeStamp = CreationUtils.getTimeStampByPixel(moveWidth, mPixelPerMicrosecond) + outPoint;
        } else {
            timeStamp = CreationUtils.getTimeStampByPixel(moveWidth, mPixelPerMicrosecond) + curVideoClip.getOutPoint();
        }

        // Past the original clip length the value is clamped without any relayout.
        if (timeStamp > curClipInfo.getOriginClipDuration()) {
            // out of bound
            timeStamp = curClipInfo.getOriginClipDuration();
        } else {
            // normal situation
            long diffTime = timeStamp - inPoint;
            if (diffTime <= minDraggedTimeSpanDuration) {
                timeStamp -= CreationUtils.getTimeStampByPixel(moveWidth, mPixelPerMicrosecond);
            } else {
                // The edge moves only when the move is accepted, unlike the left handle, which
                // moves before any check.
                right(moveWidth);
                RelativeLayout.LayoutParams params = (LayoutParams)getLayoutParams();
                params.width = CreationUtils.getPixelByTime(diffTime, mPixelPerMicrosecond) + mLeftHandleWidth * 2;
                // Re-applying originLeft keeps the left edge in place while the width changes.
                params.setMargins(originLeft, -1, 0, 0);
                setLayoutParams(params);
            }
        }

        mTrimOutPoint = getFinalClipPoint(curVideoClip, timeStamp);
    }

    private void setTrimInCallback(boolean finished){
        if (mOnTrimInChangeListener != null) {
            mOnTrimInChangeListener.onChange(mTrimInPoint, finished);
        }
    }

    private void setTrimOutCallback(boolean finished){
        if (mOnTrimOutChangeListener != null) {
            mOnTrimOutChangeListener.onChange(mTrimOutPoint, finished);
        }
    }

    public void updateMarginStart(int leftMargin) {
        RelativeLayout.LayoutParams params = (LayoutParams)getLayoutParams();
        params.leftMargin = leftMargin;
        setLayoutParams(params);
    }

    public interface OnTrimInChangeListener{
        void onChange(long trimIn, boolean finished);
    }

    public interface OnTrimOutChangeListener{
        void onChange(long trimOut, boolean finished);
    }

    public interface OnMarginChangeListener{
        void onChange(int margin, int extra);
    }
}
