/*
 * Volume and fade menu for the current music track. updateStatus saves the track's volume and fade
 * flags and shows them on the seek bar and two toggles. Moving the bar or a toggle then writes
 * each change straight to MusicManager. Close writes the saved values back, while apply records a
 * MUSIC_VOICE edit step with the music list and informs the listener, so updateStatus has to run
 * before each opening.
 */
package com.ixteto.creation.edit.music;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixteto.creation.R;
import com.ixteto.creation.databinding.MenuMusicSoundBinding;
import com.ixteto.creation.edit.manager.EditStep;
import com.ixteto.creation.edit.manager.EditStepManager;
import com.ixteto.creation.edit.manager.EditStepType;
import com.ixteto.creation.edit.music.bean.MusicInfo;
import com.ixteto.creation.utils.CreationUtils;

public class MenuMusicSoundView extends RelativeLayout {
    private static final String TAG = "MenuMusicSoundView";
    /**
     * Seek-bar steps per unit of volume: progress 50 is volume 1.0 and progress 25 is volume 0.5.
     */
    private static final int DEFAULT_OFFSET = 50;
    private MenuMusicSoundBinding mBinding;
    /**
     * A fade counts as on when its duration is above zero; only that flag is saved, not the
     * duration.
     */
    private boolean preFadeIn;
    private boolean preFadeOut;
    private float preVolume;
    /**
     * True only while updateStatus sets the seek bar, so the progress callback this causes is
     * ignored.
     */
    private boolean isUpdatingStatus;
    private OnEventListener mListener;

    public MenuMusicSoundView(Context context) {
        this(context, null);
    }

    public MenuMusicSoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuMusicSoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initListener();
    }

    private void initListener() {
        mBinding.menuMusicSoundClose.setOnClickListener(v -> {
            // 恢复原有状态
            MusicManager.INSTANCE.updateMusicVolume(preVolume);
            MusicManager.INSTANCE.updateMusicFadeIn(preFadeIn);
            MusicManager.INSTANCE.updateMusicFadeOut(preFadeOut);

            if (mListener != null)
                mListener.onBack();
        });
        mBinding.menuMusicSoundApply.setOnClickListener(v -> {
            // 应用
            EditStep step = new EditStep(EditStepType.MUSIC_VOICE);
            step.setBakData(CreationUtils.cloneMusicList(MusicManager.INSTANCE.getMMusicInfoList()));
            EditStepManager.INSTANCE.addStep(step);
            if (mListener != null)
                mListener.Apply();
        });
        mBinding.menuMusicSoundSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The setProgress call in updateStatus does not write the volume back.
                if (isUpdatingStatus) return;
                // For example, progress 36 gives 36 / 50.0 = 0.72.
                float volume = progress / (DEFAULT_OFFSET * 1.0f);// 进度/50 即音量
                MusicManager.INSTANCE.updateMusicVolume(volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // These listeners have no guard, so when setChecked in updateStatus flips a toggle,
        // updateMusicFadeIn or updateMusicFadeOut is called with the value the track already has.
        mBinding.menuSoundFadeInTb.setOnCheckedChangeListener((buttonView, isChecked) -> MusicManager.INSTANCE.updateMusicFadeIn(isChecked));
        mBinding.menuSoundFadeOutTb.setOnCheckedChangeListener((buttonView, isChecked) -> MusicManager.INSTANCE.updateMusicFadeOut(isChecked));
    }

    private void initView(Context context) {
        mBinding = MenuMusicSoundBinding.bind(inflate(context, R.layout.menu_music_sound, this));
    }

    public void updateStatus() {
        MusicInfo musicInfo = MusicManager.INSTANCE.getCurrentMusicInfo();
        // Without a current track, the saved fields keep their earlier values, and close would
        // write those back.
        if (musicInfo == null) return;
        // 更新淡入淡出按钮状态，保存原始状态
        preFadeIn = musicInfo.getFadeInDuration() > 0;
        preFadeOut = musicInfo.getFadeOutDuration() > 0;
        preVolume = musicInfo.getVolume();
        mBinding.menuSoundFadeInTb.setChecked(preFadeIn);
        mBinding.menuSoundFadeOutTb.setChecked(preFadeOut);
        // The cast truncates: volume 0.73 gives 36.5, shown as 36. The volume itself is left as is.
        isUpdatingStatus = true;
        mBinding.menuMusicSoundSb.setProgress((int) (preVolume * DEFAULT_OFFSET));// 音量*50 即进度
        isUpdatingStatus = false;
    }


    public void setListener(OnEventListener listener) {
        this.mListener = listener;
    }

    public interface OnEventListener {
        void onBack();

        void Apply();
    }

}
