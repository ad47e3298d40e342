/*
 * Top-level music menu of the editor. Add and replace open MusicActivity through ARouter with
 * request codes 0x02 and 0x03. After a pick, addMusic or replaceMusic reads the bean that
 * MusicActivity stored as MusicManager's selected music. It passes that bean to MusicManager with
 * a callback that redraws the timeline's music span. The sound and beat items only forward to the
 * OnEventListener, while delete goes straight to MusicManager. After each delete, add or replace,
 * updateStatus greys out the items that need an existing track.
 */
package com.ixteto.creation.edit.music;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.creation.R;
import com.ixteto.creation.databinding.MenuMusicBinding;
import com.ixteto.creation.edit.music.bean.MusicBean;
import com.ixteto.creation.edit.view.NvsTimelineEditor;
import com.ixteto.log.IxtetoLog;

public class MenuMusicView extends RelativeLayout {
    private static final String TAG = "MenuStickerView";
    private MenuMusicBinding mBinding;
    private OnEventListener mListener;
    /**
     * Used for resources and cast to Activity for navigation, so the add and replace items need
     * the view to be created with an Activity context.
     */
    private Context mContext;
    private NvsTimelineEditor timelineEditor;

    public MenuMusicView(Context context) {
        this(context, null);
    }

    public MenuMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
        initListener();
    }

    protected void initView(Context context) {
        mBinding = MenuMusicBinding.bind(inflate(context, R.layout.menu_music, this));
    }

    protected void initListener() {
        mBinding.menuMusicBackRl.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBack();
            }
        });
        mBinding.menuMusicAddLl.setOnClickListener(v -> {
            // The request code tells the result handler whether the pick is a new track (0x02) or
            // a replacement (0x03); MusicActivity returns RESULT_OK only after a pick.
            ARouter.getInstance().build("/creation/MusicActivity").navigation((Activity) mContext, 0x02);
        });
        mBinding.menuMusicReplaceLl.setOnClickListener(v -> {
            ARouter.getInstance().build("/creation/MusicActivity").navigation((Activity) mContext, 0x03);
        });
        mBinding.menuMusicVoiceLl.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSound();
            }
        });
        mBinding.menuMusicMeterLl.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClock();
            }
        });
        mBinding.menuMusicDeleteLl.setOnClickListener(v -> {
            // The timeline is redrawn from MusicManager's updateTimeSpan callback; the super call
            // keeps the base EventListener behaviour.
            MusicManager.INSTANCE.deleteMusic(new MusicManager.EventListener() {
                @Override
                public void updateTimeSpan() {
                    super.updateTimeSpan();
                    // update timeline
                    timelineEditor.showMusicSpan();
                }
            });
            // Runs right after deleteMusic returns, so the menu greys out as soon as the list
            // becomes empty.
            updateStatus();
        });
    }

    public void updateStatus() {
        // Enabled means at least one music item exists. With an empty list, for example after
        // deleting the only track, replace, sound, beat and delete are disabled, while add and
        // back are never touched here.
        boolean enable = MusicManager.INSTANCE.getMMusicInfoList().size() > 0;
        switchMenuEnable(enable);
    }

    public void switchMenuEnable(boolean enable) {
        // Both clickable and enabled are set, and the icons and label colors are swapped
        // explicitly below to match.
        mBinding.menuMusicReplaceLl.setClickable(enable);
        mBinding.menuMusicReplaceLl.setEnabled(enable);
        mBinding.menuMusicVoiceLl.setClickable(enable);
        mBinding.menuMusicVoiceLl.setEnabled(enable);
        mBinding.menuMusicMeterLl.setClickable(enable);
        mBinding.menuMusicMeterLl.setEnabled(enable);
        mBinding.menuMusicDeleteLl.setClickable(enable);
        mBinding.menuMusicDeleteLl.setEnabled(enable);
        if (enable) {
            mBinding.menuMusicReplaceIv.setImageResource(R.drawable.ic_second_menu_replace_black);
            mBinding.menuMusicReplaceTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mBinding.menuMusicVoiceIv.setImageResource(R.drawable.ic_second_menu_voice_black);
            mBinding.menuMusicVoiceTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mBinding.menuMusicMeterIv.setImageResource(R.drawable.ic_second_menu_meter_black);
            mBinding.menuMusicMeterTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            mBinding.menuMusicDeleteIv.setImageResource(R.drawable.ic_second_menu_delete_black);
            mBinding.menuMusicDeleteTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            mBinding.menuMusicReplaceIv.setImageResource(R.drawable.ic_second_menu_replace_grey);
            mBinding.menuMusicReplaceTv.setTextColor(mContext.getResources().getColor(R.color.color_B2));
            mBinding.menuMusicVoiceIv.setImageResource(R.drawable.ic_second_menu_voice_grey);
            mBinding.menuMusicVoiceTv.setTextColor(mContext.getResources().getColor(R.color.color_B2));
            mBinding.menuMusicMeterIv.setImageResource(R.drawable.ic_second_menu_meter_grey);
            mBinding.menuMusicMeterTv.setTextColor(mContext.getResources().getColor(R.color.color_B2));
            mBinding.menuMusicDeleteIv.setImageResource(R.drawable.ic_second_menu_delete_grey);
            mBinding.menuMusicDeleteTv.setTextColor(mContext.getResources().getColor(R.color.color_B2));
        }
    }

    public void addMusic() {
        IxtetoLog.i(TAG, "addMusic");
        // Null when nothing has been selected, for example if MusicActivity was left with back.
        // The add is then skipped, but the menu state is still refreshed.
        MusicBean musicBean = MusicManager.INSTANCE.getSelectedMusicBean();
        if (musicBean != null) {
            MusicManager.INSTANCE.addMusic(musicBean, new MusicManager.EventListener() {
                @Override
                public void addTimeSpan() {
                    super.addTimeSpan();
                    // update timeline
                    if (timelineEditor != null)
                        timelineEditor.showMusicSpan();
                }
            });
        }
        updateStatus();
    }

    public void replaceMusic() {
        IxtetoLog.i(TAG, "replaceMusic");
        MusicBean musicBean = MusicManager.INSTANCE.getSelectedMusicBean();
        if (musicBean != null) {
            // Same flow as addMusic, except that MusicManager reports through updateTimeSpan
            // instead of addTimeSpan.
            MusicManager.INSTANCE.replaceMusic(musicBean, new MusicManager.EventListener() {
                @Override
                public void updateTimeSpan() {
                    super.updateTimeSpan();
                    // update timeline
                    if (timelineEditor != null)
                        timelineEditor.showMusicSpan();
                }
            });
        }
        updateStatus();
    }

    public void setListener(OnEventListener listener) {
        this.mListener = listener;
    }

    public void setTimelineEditor(NvsTimelineEditor timelineEditor) {
        this.timelineEditor = timelineEditor;
    }

    public interface OnEventListener {
        void onBack();

        void onSound();

        void onClock();
    }
}
