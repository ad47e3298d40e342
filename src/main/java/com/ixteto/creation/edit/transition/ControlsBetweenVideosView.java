/*
 * Draws the marker that sits between two clips on a timeline. It has an add button whose icon
 * shows whether TransitionManager already holds a transition for this slot, and a tap on it
 * reports the slot index to a ViewClickListener. Beyond that, the view holds timeline geometry
 * that other code sets and reads back: in and out points, pixels per microsecond, total width,
 * origin edges and the last raw touch X. It also keeps the thumbnail sequence view whose start
 * margin updateThumbnailStart moves. Construction order matters: the index is stored before init
 * reads the transition map with it.
 */
package com.ixteto.creation.edit.transition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.ViewBetweenVideoBinding;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;

public class ControlsBetweenVideosView extends RelativeLayout {

    public ViewClickListener viewClickListenerInterface;
    NvsMultiThumbnailSequenceView multiThumbnailSequenceView;
    /**
     * Slot this marker belongs to. It is both the key into TransitionManager's transition map and
     * the value passed to ViewClickListener.click.
     */
    private int index = 0;
    private ViewBetweenVideoBinding mBinding;
    private LinearLayout mSequenceLinearLayout;
    private RelativeLayout mTimeSpanRelativeLayout;
    private OnMarginChangeListener mMarginChangeListener;
    private float prevRawX = 0;
    private long mInPoint = 0;
    private long mOutPoint = 0;
    private double mPixelPerMicrosecond = 0;
    private int mTotalWidth = 0;
    /**
     * Fixed at 1,000,000 with no setter, and exposed only through getMinDraggedTimeSpanDuration.
     * The matching pixel value is kept separately in minDraggedTimeSpanPixel, which stays 0 until
     * setMinDraggedTimeSpanPixel is called.
     */
    private final long minDraggedTimeSpanDuration = 1000000;
    private int minDraggedTimeSpanPixel = 0;
    private int originLeft = 0;
    private int originRight = 0;
    private int mLeftHandleWidth = 0;

    public ControlsBetweenVideosView(Context context, int index) {
        super(context);
        // Must be assigned before init, because init looks this slot up in the transition map.
        // With the order swapped, every marker would look up slot 0.
        this.index = index;
        init(context);
        initListener();
    }

    private void initListener() {
        mBinding.addControl.setOnClickListener(view -> {
            // There is no null check here, so setAddInterface has to be called before the button
            // can be tapped.
            viewClickListenerInterface.click(index);
        });
    }

    public void setAddInterface(ViewClickListener viewClickListenerInterface) {
        this.viewClickListenerInterface = viewClickListenerInterface;
    }

    public void setMultiThumbnailSequenceView(NvsMultiThumbnailSequenceView multiThumbnailSequenceView) {
        this.multiThumbnailSequenceView = multiThumbnailSequenceView;

    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_between_video, this);
        mBinding = ViewBetweenVideoBinding.bind(view);
        // Reads the width declared in the layout, not a measured one. It is a pixel count only
        // when the XML fixes it, and a negative constant for match_parent or wrap_content.
        mLeftHandleWidth = mBinding.videoBetweenFl.getLayoutParams().width;
        // The icon is chosen here from whether the map holds an entry for this slot. Within this
        // class, only this constructor-time lookup sets it.
        TransitionInfo transitionInfo = TransitionManager.INSTANCE.getTransitionInfoMap().get(index);
        if (transitionInfo == null) {
            mBinding.addControl.setImageResource(R.drawable.ic_edit_add_transition);
        } else {
            mBinding.addControl.setImageResource(R.drawable.ic_transition_added);
        }
    }

    public long getInPoint() {
        return mInPoint;
    }

    public void setInPoint(long inPoint) {
        mInPoint = inPoint;
    }

    public long getOutPoint() {
        return mOutPoint;
    }

    public void setOutPoint(long outPoint) {
        mOutPoint = outPoint;
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        mPixelPerMicrosecond = pixelPerMicrosecond;
    }

    public int getLeftHandleWidth() {
        return mLeftHandleWidth;
    }

    public void setMarginChangeListener(OnMarginChangeListener marginChangeListener) {
        mMarginChangeListener = marginChangeListener;
    }

    public void setTotalWidth(int totalWidth) {
        mTotalWidth = totalWidth;
    }

    public void updateThumbnailStart(int start) {
        // Requires setMultiThumbnailSequenceView to have been called and that view to sit in a
        // RelativeLayout, because its layout params are cast to RelativeLayout.LayoutParams.
        // Setting the params again is what makes the new start margin take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) multiThumbnailSequenceView.getLayoutParams();
        layoutParams.setMarginStart(start);
        multiThumbnailSequenceView.setLayoutParams(layoutParams);
    }

    public float getPrevRawX() {
        return prevRawX;
    }

    public void setPrevRawX(float prevRawX) {
        this.prevRawX = prevRawX;
    }

    /**
     * Reports new left and right edge values. This class stores the listener through
     * setMarginChangeListener but does not invoke it itself.
     */
    public interface OnMarginChangeListener {
        void onChange(int left, int right);
    }

    public ViewBetweenVideoBinding getmBinding() {
        return mBinding;
    }

    public void setmBinding(ViewBetweenVideoBinding mBinding) {
        this.mBinding = mBinding;
    }

    public LinearLayout getmSequenceLinearLayout() {
        return mSequenceLinearLayout;
    }

    public void setmSequenceLinearLayout(LinearLayout mSequenceLinearLayout) {
        this.mSequenceLinearLayout = mSequenceLinearLayout;
    }

    public RelativeLayout getmTimeSpanRelativeLayout() {
        return mTimeSpanRelativeLayout;
    }

    public void setmTimeSpanRelativeLayout(RelativeLayout mTimeSpanRelativeLayout) {
        this.mTimeSpanRelativeLayout = mTimeSpanRelativeLayout;
    }

    /**
     * The m-prefixed accessors read and write the same fields as getInPoint, setInPoint,
     * getOutPoint, setOutPoint, setPixelPerMicrosecond and setTotalWidth, so either form reaches
     * the same state.
     */
    public long getmInPoint() {
        return mInPoint;
    }

    public void setmInPoint(long mInPoint) {
        this.mInPoint = mInPoint;
    }

    public long getmOutPoint() {
        return mOutPoint;
    }

    public void setmOutPoint(long mOutPoint) {
        this.mOutPoint = mOutPoint;
    }

    public double getmPixelPerMicrosecond() {
        return mPixelPerMicrosecond;
    }

    public void setmPixelPerMicrosecond(double mPixelPerMicrosecond) {
        this.mPixelPerMicrosecond = mPixelPerMicrosecond;
    }

    public int getmTotalWidth() {
        return mTotalWidth;
    }

    public void setmTotalWidth(int mTotalWidth) {
        this.mTotalWidth = mTotalWidth;
    }

    public long getMinDraggedTimeSpanDuration() {
        return minDraggedTimeSpanDuration;
    }

    public int getMinDraggedTimeSpanPixel() {
        return minDraggedTimeSpanPixel;
    }

    public void setMinDraggedTimeSpanPixel(int minDraggedTimeSpanPixel) {
        this.minDraggedTimeSpanPixel = minDraggedTimeSpanPixel;
    }

    public int getOriginLeft() {
        return originLeft;
    }

    public void setOriginLeft(int originLeft) {
        this.originLeft = originLeft;
    }

    public int getOriginRight() {
        return originRight;
    }

    public void setOriginRight(int originRight) {
        this.originRight = originRight;
    }

    public int getmLeftHandleWidth() {
        return mLeftHandleWidth;
    }

    public void setmLeftHandleWidth(int mLeftHandleWidth) {
        this.mLeftHandleWidth = mLeftHandleWidth;
    }


    public NvsMultiThumbnailSequenceView getMultiThumbnailSequenceView() {
        return multiThumbnailSequenceView;
    }

    public interface ViewClickListener {
        void click(int index);
    }
}
