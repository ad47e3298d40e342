/*
 * Beat menu for the current music track. updateView copies the track's file path, trim range, beat
 * flag and title into the waveform view, toggle and label, and it also saves the beat flag.
 * Toggling the switch writes the flag straight to the current MusicInfo and the waveform. Close
 * restores the saved flag, while apply records a MUSIC_BEAT edit step, informs the listener and
 * redraws the timeline's music span. updateView must run before the menu is shown, or close writes
 * back the default false.
 */
package com.ixteto.creation.edit.music;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.MenuMusicClockBinding;
import com.ixteto.creation.edit.manager.EditStep;
import com.ixteto.creation.edit.manager.EditStepManager;
import com.ixteto.creation.edit.manager.EditStepType;
import com.ixteto.creation.edit.music.bean.MusicInfo;
import com.ixteto.creation.edit.view.NvsTimelineEditor;
import com.ixteto.creation.utils.CreationUtils;

public class MenuMusicClockView extends RelativeLayout {
    private MenuMusicClockBinding mBinding;
    private OnEventListener mListener;
    /**
     * Beat flag of the current track as of the last updateView call; close writes it back.
     */
    private boolean preNeedBeat;
    /**
     * Optional; when null, apply skips the timeline redraw.
     */
    private NvsTimelineEditor timelineEditor;

    public MenuMusicClockView(Context context) {
        this(context, null);
    }

    public MenuMusicClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuMusicClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initListener();
    }

    public void setTimelineEditor(NvsTimelineEditor timelineEditor) {
        this.timelineEditor = timelineEditor;
    }

    private void initListener() {
        mBinding.menuClockSoundClose.setOnClickListener(v -> {
            // 关闭恢复状态
            MusicManager.INSTANCE.getCurrentMusicInfo().setNeedBeat(preNeedBeat);
            if (mListener != null)
                mListener.onBack();
        });
        mBinding.menuClockSoundApply.setOnClickListener(v -> {
            // 应用
            EditStep step = new EditStep(EditStepType.MUSIC_BEAT);
            // The step's backup data is what CreationUtils.cloneMusicList returns at apply time,
            // which already includes the toggle's edits.
            step.setBakData(CreationUtils.cloneMusicList(MusicManager.INSTANCE.getMMusicInfoList()));
            EditStepManager.INSTANCE.addStep(step);
            if (mListener != null)
                mListener.Apply();
            if (timelineEditor != null) {
                timelineEditor.showMusicSpan();
            }
        });
        mBinding.menuClockSoundTb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 节拍是否显示
            MusicManager.INSTANCE.getCurrentMusicInfo().setNeedBeat(isChecked);
            mBinding.waveNwv.setNeedBeat(isChecked);
        });
    }

    private void initView(Context context) {
        mBinding = MenuMusicClockBinding.bind(inflate(context, R.layout.menu_music_clock, this));
    }

    public void updateView() {
        MusicInfo musicInfo = MusicManager.INSTANCE.getCurrentMusicInfo();
        // With no current track, the views keep their previous contents and the saved flag is left
        // unchanged.
        if (musicInfo != null) {
            preNeedBeat = musicInfo.isNeedBeat();

            mBinding.waveNwv.setAudioFilePath(musicInfo.getFilePath());
            mBinding.waveNwv.setTrimIn(musicInfo.getTrimIn());
            mBinding.waveNwv.setTrimOut(musicInfo.getTrimOut());
            mBinding.waveNwv.setNeedBeat(musicInfo.isNeedBeat());
            // If this changes the checked state, the toggle listener fires and writes the same
            // value back to the track and the waveform.
            mBinding.menuClockSoundTb.setChecked(preNeedBeat);
            mBinding.songNameTv.setText(musicInfo.getTitle());
        }
    }


    public void setListener(OnEventListener listener) {
        this.mListener = listener;
    }

    public interface OnEventListener {
        void onBack();

        void Apply();
    }
}
