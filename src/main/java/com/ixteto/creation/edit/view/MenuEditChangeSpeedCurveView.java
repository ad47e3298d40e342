/*
 * A panel for editing a video clip's speed curve through a bezier point view. Each curve edit is
 * pushed to the current clip through StreamManager, which changes the clip's duration, the
 * duration label and the thumbnails, and the preview seeks to the edited spot. Apply saves the
 * curve onto the clip info and clears StreamManager's backup. Close brings back the original curve
 * and the backup. setVideoFragmentHelper and setCurSpeedCurveInfo must be called before any button
 * or curve event, because those handlers use mVideoHelper and curSpeedCurveInfo.
 */
package com.ixteto.creation.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixteto.creation.R;
import com.ixteto.creation.bean.ChangeSpeedCurveInfo;
import com.ixteto.creation.databinding.MenuEditSpeedMapBinding;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.edit.manager.VideoFragmentHelper;
import com.ixteto.creation.utils.CreationUtils;
import com.ixteto.log.IxtetoLog;

import java.util.List;

public class MenuEditChangeSpeedCurveView extends RelativeLayout {
    private static final String TAG = "MenuEditChangeSpeedCurveView";
    private MenuEditSpeedMapBinding mBinding;
    /**
     * -1 means no point is selected; the add/delete button passes it to addOrDeletePoint.
     */
    private int currSelected = -1;
    private OnFunctionListener onFunctionListener;
    private ChangeSpeedCurveInfo curSpeedCurveInfo;
    private VideoFragmentHelper mVideoHelper;
    /**
     * True while the last curve gesture was a playhead seek rather than a speed change; onActionUp
     * reads it and then clears it.
     */
    private boolean seekCurveTimeline = false;

    public MenuEditChangeSpeedCurveView(Context context) {
        this(context,null);
    }

    public MenuEditChangeSpeedCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    protected void initView(Context context){
        View mView = inflate(context, R.layout.menu_edit_speed_map,this);
        mBinding = MenuEditSpeedMapBinding.bind(mView);
    }

    protected void initListener(){
        mBinding.menuSpeedMapTitleApply.setOnClickListener(v -> {
            IxtetoLog.d(TAG,"apply curve");
            saveChangeSpeed();
            // The curve is saved onto the clip info before the backup is dropped, so Apply keeps
            // the edited curve.
            StreamManager.INSTANCE.resetBakInfo();
            seekTimeline(0);
            if (null != onFunctionListener) {
                onFunctionListener.onApply();
            }
        });

        mBinding.menuSpeedMapTitleClose.setOnClickListener(v -> {
            IxtetoLog.d(TAG,"forget curve");
            // The speed is set back to the original first, so the later reapply and the view
            // refresh both use the original curve.
            curSpeedCurveInfo.speed = curSpeedCurveInfo.speedOriginal;
            StreamManager.INSTANCE.revertCurInfo();
            StreamManager.INSTANCE.resetShiftCurve(curSpeedCurveInfo);
            changeSpeedForCurve(curSpeedCurveInfo.speedOriginal);
            updateCurveTimeLine();
            seekTimeline(0);
            if (null != onFunctionListener) {
                onFunctionListener.onClose();
            }
        });

        mBinding.menuEditSpeedCustomMapResetTv.setOnClickListener(v -> {
            IxtetoLog.d(TAG,"reset curve");
            // Only the working speed is reset; StreamManager's backup is untouched, so Close can
            // still revert and Apply can still commit.
            curSpeedCurveInfo.speed = curSpeedCurveInfo.speedOriginal;
            updateCurveTimeLine();
            seekTimeline(0);
        });

        mBinding.menuEditSpeedCustomMapDeleteTv.setOnClickListener(v -> {
            IxtetoLog.d(TAG,"add/delete curve");
            // With no selection the view adds a point; with a selected point it deletes it,
            // matching the label set in onSelectedPoint.
            mBinding.menuEditSpeedCustomMapBsv.addOrDeletePoint(currSelected);
            StreamManager.INSTANCE.stopEngine();
        });

        mBinding.menuEditSpeedCustomMapBsv.setOnBezierListener(new NvBezierSpeedView.OnBezierListener() {
            @Override
            public void onSpeedChanged(String speed,long pos) {
                seekCurveTimeline = false;
                changeSpeedForCurve(speed);
                seekTimeline(pos);
            }

            @Override
            public void onSelectedPoint(int index) {
                currSelected = index;
                List<NvBezierSpeedView.BzPoint> list = mBinding.menuEditSpeedCustomMapBsv.getList();
                if (index != -1) {
                    // The first and last points are the curve's ends and cannot be deleted. With
                    // four points, index 0 or 3 makes the button unclickable, while index 1 or 2
                    // leaves it clickable.
                    mBinding.menuEditSpeedCustomMapDeleteTv.setClickable((index == 0 || index == list.size() -1) ? false : true);
                    mBinding.menuEditSpeedCustomMapDeleteTv.setText(getResources().getString(R.string.ATCreationSpeedDeletePoint));
                } else {
                    mBinding.menuEditSpeedCustomMapDeleteTv.setClickable(true);
                    mBinding.menuEditSpeedCustomMapDeleteTv.setText(getResources().getString(R.string.ATCreationSpeedAddPoint));
                }
            }

            @Override
            public void seekPosition(long pos) {
                seekCurveTimeline = true;
                seekTimeline(pos);
            }

            @Override
            public void onActionDown() {
                IxtetoLog.d(TAG,"onActionDown");
            }

            @Override
            public void onActionUp(long pos) {
                IxtetoLog.d(TAG,"onActionUp = " + pos);
                // When the engine is not playing, play from the released clip position converted
                // to timeline time. When it is playing and the gesture was not a seek, restart
                // from 0.
                if (!StreamManager.INSTANCE.isStreamingEnginePlay()) {
                    pos = StreamManager.INSTANCE.getTimelinePositionFromClipPosition(pos);
                    StreamManager.INSTANCE.playVideo(pos);
                } else {
                    if (!seekCurveTimeline) StreamManager.INSTANCE.playVideo(0);
                }
                seekCurveTimeline = false;
            }

            @Override
            public void onSelectPoint() {
                IxtetoLog.d(TAG,"onSelectPoint");
                StreamManager.INSTANCE.stopEngine();
            }
        });
    }

    public void setCurSpeedCurveInfo(ChangeSpeedCurveInfo info) {
        this.curSpeedCurveInfo = info;
        // Loads both the working curve and the original curve into the bezier view.
        mBinding.menuEditSpeedCustomMapBsv.setSpeedPoint(info.speed);
        mBinding.menuEditSpeedCustomMapBsv.setSpeedOriginal(info.speedOriginal);
    }

    public void setOriginDuration(long duration) {
        mBinding.menuEditSpeedCustomMapOriginTv.setText(CreationUtils.formatTimeWithUs(duration));
    }

    public void setOnFunctionListener(OnFunctionListener listener) {
        this.onFunctionListener = listener;
    }

    public void changeSpeedForCurve(String speed) {
        // The speed is stored only if the clip accepts the curve, but the duration, result label
        // and thumbnails are refreshed either way.
        if (StreamManager.INSTANCE.getCurVideoClip().changeCurvesVariableSpeed(speed, true)) {
            this.curSpeedCurveInfo.speed = speed;
        }
        mVideoHelper.updateDuration();
        mBinding.menuEditSpeedCustomMapResultTv.setText(CreationUtils.formatTimeWithUs(StreamManager.INSTANCE.getTimeLineDuration()));
        if (null != onFunctionListener) {
            onFunctionListener.updateThumbnail();
        }
    }

    public void updateCurveTimeLine() {
        changeSpeedForCurve(curSpeedCurveInfo.speed);
        setCurSpeedCurveInfo(curSpeedCurveInfo);
        // The view's span is trimOut minus trimIn; for example, trimIn 1,000,000 and trimOut
        // 4,000,000 give 3,000,000.
        mBinding.menuEditSpeedCustomMapBsv.setDuring(StreamManager.INSTANCE.getCurVideoClip().getTrimOut() - StreamManager.INSTANCE.getCurVideoClip().getTrimIn());
    }

    public void setVideoFragmentHelper(VideoFragmentHelper videoFragmentHelper) {
        this.mVideoHelper = videoFragmentHelper;
    }

    private void saveChangeSpeed() {
        StreamManager.INSTANCE.getCurClipInfo().setCurveSpeed(curSpeedCurveInfo);
    }

    private void seekTimeline(long pos) {
        // pos is relative to the clip, so it is turned into timeline time before both the time
        // display and the seek use it.
        pos = StreamManager.INSTANCE.getTimelinePositionFromClipPosition(pos);
        mVideoHelper.updateCurPlayTime(pos);
        StreamManager.INSTANCE.seekTimeline(pos, 4);
    }

    public interface OnFunctionListener {
        void onClose();
        void onApply();
        void updateThumbnail();
    }
}
