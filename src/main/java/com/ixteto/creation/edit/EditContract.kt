/*
 * Defines the contract between the edit screen and its presenter. The View side lists UI
 * operations the presenter can drive: panels for stickers, music, ratio, speed curve, volume and
 * adjust settings, plus timeline and thumbnail refreshes. The Presenter side lists operations that
 * change an NvsVideoClip or NvsVideoFx and carry the new value into the matching ClipInfo. Model
 * is an empty marker interface.
 */
package com.ixteto.creation.edit

import com.ixteto.creation.IBasePresenter
import com.ixteto.creation.IBaseView
import com.ixteto.creation.bean.ChangeSpeedCurveInfo
import com.ixteto.creation.edit.data.ClipInfo
import com.ixteto.creation.utils.CreationConstants
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx

interface EditContract {
    interface View : IBaseView {
        fun showStickerSelectView(type: Int)
        fun hideStickerSelectView()
        fun showMusicSoundView()
        fun showMusicClockView()
        fun hideMusicSoundView()
        fun hideMusicClockView()
        fun showBackAlertDialog()
        fun showRatioPopWindow()
        fun closeRatioPopWindow()
        fun updateRatio(ratio: Int)
        fun canClip(): Boolean
        fun seekTimeline()
        fun applyShift()
        fun forgetShift()
        /**
         * clipInfo is nullable, so implementations must handle opening the speed-curve view with
         * no curve data.
         */
        fun showEditChangeSpeedCurveView(modeSpeed: CreationConstants.MODE_SPEED, clipInfo: ChangeSpeedCurveInfo?)
        fun setCanNotSplitState()
        fun updateDuration()
        fun updateShiftMod(modeSpeed: CreationConstants.MODE_SPEED)
        fun showRevertView()
        fun applyVoice()
        fun forgetVoice()
        fun updateThumbnailSplitView()
        fun showTimeSpan(isShow: Boolean, timeStamp: Long)
        fun showVideoOutputWindow()
        fun finish()
        fun updateAdjustMenu(adjustType: String, isShow: Boolean)
        fun switchAdjustMenu(adjustType: String)
        fun updateAdjustProgress(progress: Int)
        fun forgetAdjust()
        fun applyAdjust()
        fun updateThumbnailSequenceView(isUpdateList: Boolean)
        fun updateData(resultList: ArrayList<ClipInfo>)
        fun changeMenuMod(menuMod: CreationConstants.MENU_MOD)
    }

    interface Model
    interface Presenter : IBasePresenter {
        /**
         * Each clip-changing method takes both the SDK clip or effect and the ClipInfo, so an
         * implementation can keep the two in step.
         */
        fun updateAdjustEffect(videoFx: NvsVideoFx, progress: Int, adjustType: String, clipInfo: ClipInfo)
        fun getIdFormRatio(ratio: Int): Int
        fun updateClipShift(videoClip: NvsVideoClip, speed: Double, clipInfo: ClipInfo)
        fun updateClipVolume(videoClip: NvsVideoClip, volume: Int, clipInfo: ClipInfo)
        fun updateAdjustMenuValue(clipInfo: ClipInfo, apply: String)
        fun dealWithClick(index: Int)
    }
}
