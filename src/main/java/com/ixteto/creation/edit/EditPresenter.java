/*
 * Presenter for a video editing screen: it turns clicks, identified by view id, into calls on the
 * view and into edits on the shared StreamManager timeline. Copy, delete and split are recorded as
 * EditStep snapshots in EditStepManager. It also maps ratio flags to icons, converts adjust-slider
 * progress to and from color values, and applies volume and speed to both the SDK clip and the
 * ClipInfo kept beside it. The view and context are held until release or the ON_DESTROY event
 * clears them. The speed-curve presets must be loaded by opening the speed menu before any preset
 * item is clicked.
 */
package com.ixteto.creation.edit;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixteto.creation.R;
import com.ixteto.creation.bean.ChangeSpeedCurveInfo;
import com.ixteto.creation.edit.data.ClipInfo;
import com.ixteto.creation.edit.editmode.CurveSpeedUtil;
import com.ixteto.creation.edit.manager.EditStep;
import com.ixteto.creation.edit.manager.EditStepManager;
import com.ixteto.creation.edit.manager.EditStepType;
import com.ixteto.creation.edit.manager.StreamManager;
import com.ixteto.creation.utils.CreationConstants;
import com.ixteto.creation.utils.CreationUtils;
import com.ixteto.utils.ViewUtil;
import com.ixteto.utils.IxtetoToastUtil;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;

import java.util.List;

public class EditPresenter implements EditContract.Presenter {

    /**
     * Receives all UI callbacks. It is null after release, so any click or update call made after
     * that would throw on it.
     */
    private EditContract.View mView;
    /**
     * Taken from the view once at construction. The album branch casts it to Activity, so the view
     * must supply an Activity context for that click to work.
     */
    private Context mContext;
    /**
     * Speed-curve presets, filled only when the speed menu item is clicked. The preset branches
     * read indices 0 to 7, so the list is null before that click and must hold at least eight
     * entries.
     */
    private List<ChangeSpeedCurveInfo> changeSpeedCurveInfoList;

    public EditPresenter(EditContract.View view) {
        this.mView = view;
        this.mContext = mView.getContext();
    }

    /**
     * Drops both references so the presenter no longer keeps the screen alive. The null checks do
     * not change the outcome; clearing an already-null field is harmless.
     */
    @Override
    public void release() {
        if (mContext != null) {
            mContext = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * Only fires if this presenter is registered as an observer of the owner's lifecycle, which
     * ties release to that owner's destruction.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        release();
    }

    /**
     * Flag values are 0 or single bits (1, 2, 4, 8, 16). For example, 4 yields the 9:16 icon,
     * while any other value, such as 3, falls back to the same origin icon as 0.
     */
    @Override
    public int getIdFormRatio(int ratio) {
        int resId;
        // ratio flag -> toolbar icon
        switch (ratio) {
            case 0:
                resId = R.drawable.ic_ratio_origin_black;
                break;
            case 1:
                resId = R.drawable.ic_ratio_16_9_black;
                break;
            case 2:
                resId = R.drawable.ic_ratio_1_1_black;
                break;
            case 4:
                resId = R.drawable.ic_ratio_9_16_black;
                break;
            case 8:
                resId = R.drawable.ic_ratio_4_3_black;
                break;
            case 16:
                resId = R.drawable.ic_ratio_3_4_black;
                break;
            default:
                resId = R.drawable.ic_ratio_origin_black;
                break;
        }
        return resId;
    }

    /**
     * A single if-else chain, so only the first matching id is handled; ids that match nothing are
     * ignored.
     */
    @Override
    public void dealWithClick(int id) {
        if (id == R.id.back_v) {
            mView.showBackAlertDialog();
        } else if (id == R.id.screen_size_v) {
            mView.showRatioPopWindow();
        } else if (id == R.id.create_tv) {
            mView.showVideoOutputWindow();
        } else if (id == R.id.menu_add_iv) {
            // Opens the album screen with request code 1, so its result is delivered to the
            // hosting Activity under that code.
            ARouter.getInstance().build("/creation/editAlbumActivity").navigation((Activity) mContext, 1);
        } else if (id == R.id.menu_edit_rl) {
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT);
        } else if (id == R.id.menu_filter_rl) {
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_FILTER);
        } else if (id == R.id.menu_sticker_rl) {
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_STICKER);
        } else if (id == R.id.menu_audio_rl) {
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_MUSIC);
        } else if (id == R.id.menu_subtitle_rl) {
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_SUBTITLE);
        } else if (id == R.id.menu_edit_back_rl) {
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
        } else if (id == R.id.menu_edit_adjust_ll) {
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT_ADJUST);
        } else if (id == R.id.menu_adjust_title_close) {
            // Close discards the pending adjustment before returning to the edit menu, while apply
            // commits it first. Changing the menu before this step could show the edit menu over
            // an unsettled state.
            mView.forgetAdjust();
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT);
        } else if (id == R.id.menu_adjust_title_apply) {
            mView.applyAdjust();
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT);
        } else if (id == R.id.menu_edit_brightness_ll) {//brightness
            // These strings are SDK effect parameter names and are the same keys that
            // updateAdjustMenuValue switches on. Sharpening uses "Amount".
            mView.switchAdjustMenu("Brightness");
        } else if (id == R.id.menu_edit_contrast_ll) {//Contrast
            mView.switchAdjustMenu("Contrast");
        } else if (id == R.id.menu_edit_saturation_ll) {//saturation
            mView.switchAdjustMenu("Saturation");
        } else if (id == R.id.menu_edit_highlight_ll) {//highlight
            mView.switchAdjustMenu("Highlight");
        } else if (id == R.id.menu_edit_shadow_ll) {//shadows
            mView.switchAdjustMenu("Shadow");
        } else if (id == R.id.menu_edit_sharpening_ll) {//sharpening
            mView.switchAdjustMenu("Amount");
        } else if (id == R.id.menu_edit_voice_ll) {
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT_VOICE);
        } else if (id == R.id.menu_edit_voice_close) {
            mView.forgetVoice();
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT);
        } else if (id == R.id.menu_edit_voice_apply) {
            mView.applyVoice();
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT);
        } else if (id == R.id.menu_edit_shift_ll) {
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT_SPEED);
            // Presets are reloaded on every visit to the speed menu, after the menu mode has
            // switched.
            changeSpeedCurveInfoList = CurveSpeedUtil.listSpeedFromJson(mContext);
        } else if (id == R.id.menu_speed_title_close) {
            mView.forgetShift();
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT);
        } else if (id == R.id.menu_speed_title_apply) {
            mView.applyShift();
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_EDIT);
        } else if (id == R.id.menu_edit_speed_common_tv) {//普通模式
            // Both the common and the curve tab revert the current clip info and reset the clip's
            // speed before refreshing the duration. As a result, switching tabs discards any speed
            // set in the other tab.
            StreamManager.INSTANCE.simpleRevertCurInfo();
            CreationUtils.resetShiftWithClip(StreamManager.INSTANCE.getCurVideoClip(),
                    StreamManager.INSTANCE.getCurClipInfo());
            mView.updateDuration();
            mView.updateShiftMod(CreationConstants.MODE_SPEED.MENU_COMMON);
        } else if (id == R.id.menu_edit_speed_curve_tv) {//曲线模式
            StreamManager.INSTANCE.simpleRevertCurInfo();
            CreationUtils.resetShiftWithClip(StreamManager.INSTANCE.getCurVideoClip(),
                    StreamManager.INSTANCE.getCurClipInfo());
            mView.updateDuration();
            mView.updateShiftMod(CreationConstants.MODE_SPEED.MENU_CURVE);
        } else if (id == R.id.menu_edit_speed_none_ll) {//none
            // Choosing "none" resets the shift on the timeline and shows preset 0. Each later
            // preset item maps to a fixed index, from 1 for custom up to 7 for flash.
            StreamManager.INSTANCE.resetShift();
            mView.showEditChangeSpeedCurveView(CreationConstants.MODE_SPEED.MENU_ORIGIN, changeSpeedCurveInfoList.get(0));
            mView.updateShiftMod(CreationConstants.MODE_SPEED.MENU_ORIGIN);
        } else if (id == R.id.menu_edit_speed_custom_ll) {
            mView.showEditChangeSpeedCurveView(CreationConstants.MODE_SPEED.MENU_CUSTOM, changeSpeedCurveInfoList.get(1));
            mView.updateShiftMod(CreationConstants.MODE_SPEED.MENU_CUSTOM);
        } else if (id == R.id.menu_edit_speed_montage_ll) {
            mView.showEditChangeSpeedCurveView(CreationConstants.MODE_SPEED.MENU_MONTAGE, changeSpeedCurveInfoList.get(2));
            mView.updateShiftMod(CreationConstants.MODE_SPEED.MENU_MONTAGE);
        } else if (id == R.id.menu_edit_speed_hero_ll) {//英雄
            mView.showEditChangeSpeedCurveView(CreationConstants.MODE_SPEED.MENU_HERO, changeSpeedCurveInfoList.get(3));
            mView.updateShiftMod(CreationConstants.MODE_SPEED.MENU_HERO);
        } else if (id == R.id.menu_edit_speed_cartridge_ll) {//子弹时间
            mView.showEditChangeSpeedCurveView(CreationConstants.MODE_SPEED.MENU_CARTRIDGE, changeSpeedCurveInfoList.get(4));
            mView.updateShiftMod(CreationConstants.MODE_SPEED.MENU_CARTRIDGE);
        } else if (id == R.id.menu_edit_speed_jump_ll) {
            mView.showEditChangeSpeedCurveView(CreationConstants.MODE_SPEED.MENU_JUMP, changeSpeedCurveInfoList.get(5));
            mView.updateShiftMod(CreationConstants.MODE_SPEED.MENU_JUMP);
        } else if (id == R.id.menu_edit_speed_flash_forward_ll) {
            mView.showEditChangeSpeedCurveView(CreationConstants.MODE_SPEED.MENU_FLASH_FORWARD, changeSpeedCurveInfoList.get(6));
            mView.updateShiftMod(CreationConstants.MODE_SPEED.MENU_FLASH_FORWARD);
        } else if (id == R.id.menu_edit_speed_flash_ll) {
            mView.showEditChangeSpeedCurveView(CreationConstants.MODE_SPEED.MENU_FLASH, changeSpeedCurveInfoList.get(7));
            mView.updateShiftMod(CreationConstants.MODE_SPEED.MENU_FLASH);
        } else if (id == R.id.menu_edit_rollback_play_ll) {
            mView.showRevertView();
        } else if (id == R.id.menu_edit_copy_ll) {
            // Skips rapid repeated taps so one gesture cannot copy the clip twice.
            if (ViewUtil.isFastClick()) {
                return;
            }
            StreamManager.INSTANCE.copyCurClip();
            EditStep step = new EditStep(EditStepType.EDIT_COPY);
            // The step stores a cloned copy of the list as it stands after the edit, so later
            // edits to the live list do not alter the recorded snapshot.
            step.setBakData(CreationUtils.cloneList(StreamManager.INSTANCE.getClipInfoList()));
            EditStepManager.INSTANCE.addStep(step);
            mView.updateData(StreamManager.INSTANCE.getClipInfoList());
            mView.updateThumbnailSequenceView(false);
            mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
        } else if (id == R.id.menu_edit_delete_ll) {
            // On false, only a toast is shown: no step is recorded and the menu stays where it is.
            boolean result = StreamManager.INSTANCE.deleteCurClip();
            if (result) {
                mView.updateData(StreamManager.INSTANCE.getClipInfoList());
                EditStep step = new EditStep(EditStepType.EDIT_DELETE);
                step.setBakData(CreationUtils.cloneList(StreamManager.INSTANCE.getClipInfoList()));
                EditStepManager.INSTANCE.addStep(step);
                mView.updateThumbnailSequenceView(false);
                mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
            } else {
                IxtetoToastUtil.INSTANCE.showShortToast(mContext.getString(R.string.ATCreationToastRemainOneAsset));
            }
        } else if (id == R.id.menu_edit_split_ll) {
            // The view decides whether splitting is allowed. If it is not, nothing happens and no
            // toast is shown.
            if (!mView.canClip()) {
                return;
            }
            // Re-selects the current clip from the playhead position so the split acts on the clip
            // under the playhead rather than a previously selected one.
            StreamManager.INSTANCE.updateCurClipIndex(StreamManager.INSTANCE.getCurrentTimeLinePosition());
            boolean splitRst = StreamManager.INSTANCE.splitCurClip();
            if (splitRst) {
                EditStep step = new EditStep(EditStepType.EDIT_SPLIT);
                step.setBakData(CreationUtils.cloneList(StreamManager.INSTANCE.getClipInfoList()));
                EditStepManager.INSTANCE.addStep(step);
                mView.updateData(StreamManager.INSTANCE.getClipInfoList());
                mView.updateThumbnailSequenceView(false);
                mView.changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL);
                // After a successful split, the time span is hidden at the current position and
                // the view is set so it cannot split again at that position.
                mView.showTimeSpan(false, StreamManager.INSTANCE.getCurrentTimeLinePosition());
                mView.setCanNotSplitState();
            } else {
                IxtetoToastUtil.INSTANCE.showShortToast(mContext.getString(R.string.ATCreationCanNotSplit));
            }
        }
    }

    @Override
    public void updateAdjustMenuValue(ClipInfo clip, String colorParamSubCategory) {
        // Reads the stored value for the category from the clip and converts it to slider
        // progress. An unknown category yields progress 0, but the menu is still switched and
        // updated.
        int value;
        switch (colorParamSubCategory) {
            case "Contrast":
                value = CreationUtils.getProgressByValue(clip.getContrastVal(), colorParamSubCategory);
                break;
            case "Saturation":
                value = CreationUtils.getProgressByValue(clip.getSaturationVal(), colorParamSubCategory);
                break;
            case "Brightness":
                value = CreationUtils.getProgressByValue(clip.getBrightnessVal(), colorParamSubCategory);
                break;
            case "Shadow":
                value = CreationUtils.getProgressByValue(clip.getShadow(), colorParamSubCategory);
                break;
            case "Highlight":
                value = CreationUtils.getProgressByValue(clip.getHighLight(), colorParamSubCategory);
                break;
            case "Amount":
                value = CreationUtils.getProgressByValue(clip.getSharpenVal(), colorParamSubCategory);
                break;
            default:
                value = 0;
                break;
        }
        mView.updateAdjustMenu(colorParamSubCategory, true);
        mView.updateAdjustProgress(value);
    }

    @Override
    public void updateAdjustEffect(NvsVideoFx videoFx, int value, String subEffectName, ClipInfo curClip) {
        // Converts slider progress to the effect's float value. When videoFx is null, neither the
        // effect nor the ClipInfo changes, so the record stays in step with the actual effect.
        float colorVal = CreationUtils.getFloatColorVal(value, subEffectName);
        if (videoFx != null) {
            videoFx.setFloatVal(subEffectName, colorVal);
            CreationUtils.setClipInfoAdjustValue(colorVal, subEffectName, curClip);
            // Seeking the timeline refreshes the preview so the new parameter value becomes
            // visible.
            mView.seekTimeline();
        }
    }

    @Override
    public void updateClipVolume(NvsVideoClip curClip, int progress, ClipInfo curClipInfo) {
        // A linear scale computed in float because of the cast. For example, if the seekbar
        // maximum were 100 and the volume maximum 2, progress 50 would give 1.0. The same gain is
        // applied to the left and right channels.
        float volume = (float) progress * CreationConstants.VIDEO_VOLUME_MAX_VOLUME_VALUE / CreationConstants.VIDEO_VOLUME_MAX_SEEKBAR_VALUE;
        curClipInfo.setVolume(volume);
        curClip.setVolumeGain(volume, volume);
    }

    @Override
    public void updateClipShift(NvsVideoClip videoClip, double progress, ClipInfo clipInfo) {
        // Returns without any change if either object is missing, so the SDK clip and the ClipInfo
        // record are never updated one without the other.
        if (videoClip == null || clipInfo == null) {
            return;
        }
        videoClip.changeSpeed(progress, false);
        // The speed is narrowed from double to float for storage in ClipInfo.
        clipInfo.setSpeed((float) progress);
        // Trim points are read back from the SDK clip after the speed change, so ClipInfo mirrors
        // whatever trims the clip now reports before the duration is refreshed.
        clipInfo.changeTrimIn(videoClip.getTrimIn());
        clipInfo.changeTrimOut(videoClip.getTrimOut());
        mView.updateDuration();
    }
}
