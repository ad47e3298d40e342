/*
 * Keeps the animated stickers on the shared timeline in step with two parallel lists:
 * mStickerAnimateList holds the timeline sticker objects and mStickerDataList holds a StickerInfo
 * snapshot for each, at the same index. A sticker is identified by its zValue truncated to Int,
 * which each add or copy sets one above the highest on the timeline, and getAnimateStickerIndex
 * uses that value to find the matching snapshot. Each add, copy, replace and delete edits the
 * timeline, updates the lists, seeks the video view, notifies the OnEventListener and records an
 * EditStep holding a clone of the data list. cloneData saves a backup, and reBuildStickerWithBak
 * later rebuilds every timeline sticker from it.
 */
package com.ixteto.creation.edit.sticker

import android.view.View
import com.ixteto.creation.edit.fragment.VideoFragment
import com.ixteto.creation.edit.manager.EditStep
import com.ixteto.creation.edit.manager.EditStepManager
import com.ixteto.creation.edit.manager.EditStepType
import com.ixteto.creation.edit.manager.StreamManager
import com.ixteto.creation.utils.CreationUtils
import com.ixteto.log.IxtetoLog
import com.ixteto.meishe.service.CreativeMaterialManager
import com.meicam.sdk.NvsTimelineAnimatedSticker

object StickerManager {

    const val TAG = "StickerManager"

    /**
     * The selected sticker; null means nothing is selected, which makes updateStickerBounding hide
     * the edit rectangle.
     */
    var mCurAnimateSticker: NvsTimelineAnimatedSticker? = null

    /**
     * Non-null only while addCustomAnimatorSticker sets up a new sticker; it is reset to null
     * before that method returns.
     */
    var mAddAnimateSticker: NvsTimelineAnimatedSticker? = null

    // 保存的动画贴纸顺序
    var mStickerAnimateList: ArrayList<NvsTimelineAnimatedSticker> = arrayListOf()

    // 保存的动画贴纸数据
    var mStickerDataList: ArrayList<StickerInfo> = arrayListOf()

    // 备份的动画贴纸数据
    var mBakStickerDataList: ArrayList<StickerInfo> = arrayListOf()

    /**
     * Set from outside; while it is null, seeks and overlay updates do nothing.
     */
    var mVideoFragment: VideoFragment? = null

    /**
     * Default length of a new sticker, 4,000,000 timeline units, shortened when the playhead is
     * near the end.
     */
    const val mStickerDuration = 4 * 1000000L

    /**
     * Picker groups, filled once by init and left untouched by release.
     */
    var stickerData: StickerData? = StickerData()

    /**
     * Runs once, on first access to the object; if the material manager returns null, stickerData
     * keeps no groups, otherwise every material goes into one group.
     */
    init {
        // 初始化贴纸数据
        val stickerList = CreativeMaterialManager.getInstance().getStickerData()
        if (stickerList != null) {
            val stickerGroup = StickerGroup("类型")
            val stickerInfoList = ArrayList<CustomStickerInfo>()
            stickerGroup.items = stickerInfoList
            stickerData!!.groups.add(stickerGroup)
            for (index in stickerList.withIndex()) {
                val stickerInfo = CustomStickerInfo()
                stickerInfo.uuid = index.value.uuid
                stickerInfo.imagePath = index.value.thumbnail_url
                stickerInfo.targetImagePath = index.value.materialPath
                stickerInfo.licPath = index.value.licPath
                stickerInfoList.add(stickerInfo)
                // Each entry is also registered with StreamManager as it is built.
                StreamManager.addCafStickerToInfoList(stickerInfo)
            }
        }
    }

    fun addCustomAnimatorSticker(imageData: CustomStickerInfo, onEventListener: OnEventListener) {
        IxtetoLog.i(TAG, "addCustomAnimatorSticker")
        // Taken before the sticker is added, so the new sticker lands one above all existing ones.
        val zValue = getCurAnimateStickerZVal()
        val inPoint: Long = StreamManager.currentTimeLinePosition
        // The second argument of addCustomAnimatedSticker is a duration (copyCurSticker passes
        // outPoint - inPoint). Example: timeline length 10,000,000 with the playhead at 8,000,000
        // gives 12,000,000, which is past the end, so the duration becomes 2,000,000; at 3,000,000
        // it stays 4,000,000.
        val outPoint = if ((inPoint + mStickerDuration) > StreamManager.timeLineDuration) {
            StreamManager.timeLineDuration - inPoint
        } else {
            mStickerDuration
        }
        mAddAnimateSticker = StreamManager.timeline!!.addCustomAnimatedSticker(inPoint, outPoint, imageData.uuid, imageData.targetImagePath)
        if (mAddAnimateSticker == null) {
            IxtetoLog.e(TAG, "addCustomAnimateSticker got null, return")
            return
        }
        mAddAnimateSticker!!.zValue = zValue
        mCurAnimateSticker = mAddAnimateSticker
        mStickerAnimateList.add(mAddAnimateSticker!!)
        mAddAnimateSticker = null
        seek(inPoint)
        // 添加数据
        onEventListener.addTimeSpan(true, imageData.imagePath)
        // The snapshot is taken after zValue is set, so animateStickerZVal matches what
        // getAnimateStickerIndex looks up later.
        val info = saveStickerInfo(mCurAnimateSticker!!)
        info.isCustomSticker = true
        info.customImagePath = imageData.imagePath
        info.targetImagePath = imageData.targetImagePath
        mStickerDataList.add(info)
        // 进入贴纸编辑
        updateStickerBounding()
        // 添加数据步骤
        val editStep = EditStep(EditStepType.STICKER_ADD)
        // The step stores the list as it is after the change, cloned so later edits do not alter
        // it.
        editStep.bakData = CreationUtils.cloneList(mStickerDataList)
        EditStepManager.addStep(editStep)
    }

    /**
     * 只删除当前的贴纸
     */
    fun deleteCurCustomAnimatorSticker(onEventListener: OnEventListener) {
        IxtetoLog.i(TAG, "deleteCurCustomAnimatorSticker")
        mCurAnimateSticker?: kotlin.run {
            IxtetoLog.e(TAG, "got mAddAnimateSticker == null, ignore")
            return
        }
        // Truncated to Int in the same way as saveStickerInfo, so the lookup compares like with
        // like.
        val zValue = mCurAnimateSticker!!.zValue.toInt()
        // 找到当前贴纸的index
        val curStickerIndex = getAnimateStickerIndex(zValue)
        // When no snapshot matches, both lists are left unchanged, but the sticker is still
        // removed from the listener and the timeline below.
        if (curStickerIndex >= 0) {
            // 删除当前贴纸的数据
            mStickerDataList.removeAt(curStickerIndex)
            mStickerAnimateList.removeAt(curStickerIndex)
        }
        onEventListener.deleteTimeSpan(mCurAnimateSticker!!)
        StreamManager.timeline!!.removeAnimatedSticker(mCurAnimateSticker!!)
        // Nothing is selected after a delete, so updateStickerBounding hides the rectangle.
        mCurAnimateSticker = null

        seek(StreamManager.currentTimeLinePosition)
        updateStickerBounding()
        // 添加数据步骤
        val editStep = EditStep(EditStepType.STICKER_DELETE)
        editStep.bakData = CreationUtils.cloneList(mStickerDataList)
        EditStepManager.addStep(editStep)
    }

    fun copyCurSticker(onEventListener: OnEventListener) {
        IxtetoLog.i(TAG, "copyCurSticker start")
        if (mCurAnimateSticker == null) {
            IxtetoLog.e(TAG, "copyCurSticker mCurAnimateSticker is null")
            return
        }
        // Returns without copying if the selected sticker has no snapshot.
        val stickerInfo = getCurStickerInfo() ?: return
        val zValue = getCurAnimateStickerZVal()
        val inPoint: Long = StreamManager.currentTimeLinePosition
        // The copy takes the original's in and out points, not the playhead, and goes on top with
        // the new zValue; scale, translation and rotation come from the snapshot, so it starts out
        // drawn over the original.
        val copySticker = StreamManager.timeline!!.addCustomAnimatedSticker(
            stickerInfo.inPoint,
            stickerInfo.outPoint - stickerInfo.inPoint,
            stickerInfo.id,
            stickerInfo.targetImagePath
        )
        if (null != copySticker) {
            mStickerAnimateList.add(copySticker)
        }else {
            IxtetoLog.e(TAG, "addCustomAnimateSticker got null, return")
            return
        }
        copySticker.zValue = zValue
        copySticker.scale = stickerInfo.scaleFactor
        copySticker.translation = stickerInfo.translation
        copySticker.rotationZ = stickerInfo.rotation
        seek(inPoint)
        onEventListener.addTimeSpan(true, stickerInfo.customImagePath)
        // The copy is not selected; mCurAnimateSticker still points at the original.
        val info = saveStickerInfo(copySticker)
        info.isCustomSticker = true
        info.customImagePath = stickerInfo.customImagePath
        info.targetImagePath = stickerInfo.targetImagePath
        mStickerDataList.add(info)
        // 添加数据步骤
        val editStep = EditStep(EditStepType.STICKER_COPY)
        editStep.bakData = CreationUtils.cloneList(mStickerDataList)
        EditStepManager.addStep(editStep)
    }

    fun replaceSticker(imageData: CustomStickerInfo, onEventListener: OnEventListener) {
        IxtetoLog.i(TAG, "replaceSticker start")
        if (mCurAnimateSticker == null) {
            IxtetoLog.e(TAG, "replaceSticker mCurAnimateSticker is null")
            return
        }
        val stickerInfo = getCurStickerInfo()?: return
        val inPoint: Long = StreamManager.currentTimeLinePosition
        // 先进行删除这个贴纸
        val index = mStickerAnimateList.indexOf(mCurAnimateSticker)
        StreamManager.timeline!!.removeAnimatedSticker(mCurAnimateSticker!!)
        // 添加一个动画贴纸
        val newSticker = StreamManager.timeline!!.addCustomAnimatedSticker(stickerInfo.inPoint,
            stickerInfo.outPoint - stickerInfo.inPoint, imageData.uuid, imageData.targetImagePath)
        if (newSticker == null) {
            IxtetoLog.e(TAG, "addCustomAnimateSticker got null, return")
            return
        }
        mCurAnimateSticker = newSticker
        mStickerAnimateList[index] = mCurAnimateSticker!!
        // Keeping the old zValue means the existing snapshot, edited in place below, still matches
        // this sticker.
        mCurAnimateSticker!!.zValue = stickerInfo.animateStickerZVal.toFloat()
        mCurAnimateSticker!!.scale = stickerInfo.scaleFactor
        mCurAnimateSticker!!.translation = stickerInfo.translation
        mCurAnimateSticker!!.rotationZ = stickerInfo.rotation

        stickerInfo.customImagePath = imageData.imagePath
        stickerInfo.targetImagePath = imageData.targetImagePath
        stickerInfo.id = imageData.uuid

        seek(inPoint)
        onEventListener.updateTimeSpan()
        updateStickerBounding()
        // 添加数据步骤
        val editStep = EditStep(EditStepType.STICKER_REPLACE)
        editStep.bakData = CreationUtils.cloneList(mStickerDataList)
        EditStepManager.addStep(editStep)
    }

    fun updateCurSticker(stickerAnimate: NvsTimelineAnimatedSticker) {
        mCurAnimateSticker = stickerAnimate
    }

    /**
     * Selects the first sticker the timeline reports at timestamp; if there is none, it falls back
     * to the first listed sticker, and with an empty list the selection is left as it was.
     */
    fun updateCurSticker(timestamp: Long) {
        if (StreamManager.timeline != null) {
            val stickerAnimList = StreamManager.timeline!!.getAnimatedStickersByTimelinePosition(timestamp)
            if (stickerAnimList.size > 0) {
                mCurAnimateSticker = stickerAnimList[0]
            } else {
                if (mStickerAnimateList.size > 0) {
                    mCurAnimateSticker = mStickerAnimateList[0]
                }
            }
        }
    }

    /**
     * False when there is no timeline as well as when no sticker covers timestamp.
     */
    fun hasStickerOnCur(timestamp: Long): Boolean {
        return StreamManager.timeline != null && StreamManager.timeline!!.getAnimatedStickersByTimelinePosition(timestamp).size > 0
    }

    /**
     * 更新当前选中的index
     */
    fun updateCurStickerByIndex(index: Int) {
        // Out-of-range indices, including -1, are ignored and leave the selection unchanged.
        if (index in mStickerAnimateList.indices) {
            mCurAnimateSticker = mStickerAnimateList[index]
        }
    }

    /**
     * Returns null when nothing is selected or no snapshot has the selected sticker's zValue.
     */
    fun getCurStickerInfo(): StickerInfo? {
        mCurAnimateSticker?.let {
            val zValue = it.zValue.toInt()
            // 找到当前贴纸的index
            val curStickerIndex = getAnimateStickerIndex(zValue)
            if (curStickerIndex < mStickerDataList.size && curStickerIndex >= 0) {
                return mStickerDataList[curStickerIndex]
            }
        }
        return null
    }

    /**
     * Returns 0 when nothing is selected and -1 when the selected sticker has no snapshot, so
     * callers cannot tell "none" from "first".
     */
    fun getCurStickerIndex(): Int {
        mCurAnimateSticker?: kotlin.run {
            return 0
        }
        // 找到当前贴纸的index
        return getAnimateStickerIndex(mCurAnimateSticker!!.zValue.toInt())
    }

    /**
     * 获取比时间线上最大zValue大1的值
     */
    private fun getCurAnimateStickerZVal(): Float {
        // Walks every timeline sticker; starting at 0 means an empty timeline yields 1 and
        // negative zValues never count. Stickers at 1, 2 and 3 yield 4.
        var curStickerAnimate = StreamManager.timeline!!.firstAnimatedSticker
        var zValue = 0F
        while (curStickerAnimate != null) {
            val curZValue = curStickerAnimate.zValue
            if (curZValue > zValue) {
                zValue = curZValue
            }
            curStickerAnimate = StreamManager.timeline!!.getNextAnimatedSticker(curStickerAnimate)
        }
        return zValue + 1F
    }

    /**
     * Linear scan that returns the first snapshot with this zValue, or -1.
     */
    fun getAnimateStickerIndex(curZValue: Int) : Int {
        for (index in mStickerDataList.indices) {
            if (curZValue == mStickerDataList[index].animateStickerZVal) {
                return index
            }
        }
        return -1
    }

    /**
     * Copies the sticker's current placement and timing; zValue is truncated to Int here and used
     * as the sticker's key.
     */
    private fun saveStickerInfo(stickerAnimate: NvsTimelineAnimatedSticker): StickerInfo {
        return StickerInfo().apply {
            inPoint = stickerAnimate.inPoint
            outPoint = stickerAnimate.outPoint
            horizFlip = stickerAnimate.horizontalFlip
            translation = stickerAnimate.translation
            rotation = stickerAnimate.rotationZ
            scaleFactor = stickerAnimate.scale
            id = stickerAnimate.animatedStickerPackageId
            animateStickerZVal = stickerAnimate.zValue.toInt()
        }
    }

    /**
     * 备份数据
     */
    fun cloneData() {
        // The StickerInfo objects are cloned, so in-place edits such as replaceSticker do not
        // show up in the backup.
        mBakStickerDataList = ArrayList(CreationUtils.cloneList(mStickerDataList))
    }

    fun reBuildStickerWithBak() {
        // The selected sticker's zValue is kept so the same sticker can be selected again after
        // the rebuild.
        val zValue:Int?
        zValue = if (mCurAnimateSticker != null) {
            mCurAnimateSticker!!.zValue.toInt()
        } else {
            null
        }
        mCurAnimateSticker = null
        mStickerDataList = ArrayList(CreationUtils.cloneList(mBakStickerDataList))
        // Removes every sticker on the timeline, including any not held in mStickerAnimateList.
        while (StreamManager.timeline!!.firstAnimatedSticker != null) {
            StreamManager.timeline!!.removeAnimatedSticker(StreamManager.timeline!!.firstAnimatedSticker)
        }
        mStickerAnimateList.clear()
        // With an empty backup the timeline is left with no stickers and the overlay is hidden.
        if (mStickerDataList.size < 1) {
            seek(StreamManager.currentTimeLinePosition)
            updateStickerBounding()
            return
        }
        // Re-adding in backup order restores index alignment between the two lists, and each
        // zValue comes from its snapshot.
        for (info in mStickerDataList) {
            val stickerAnimate = StreamManager.timeline!!.addCustomAnimatedSticker(info.inPoint, info.outPoint - info.inPoint, info.id, info.targetImagePath)
            stickerAnimate.scale = info.scaleFactor
            stickerAnimate.translation = info.translation
            stickerAnimate.rotationZ = info.rotation
            stickerAnimate.zValue = info.animateStickerZVal.toFloat()
            mStickerAnimateList.add(stickerAnimate)
            if (zValue != null && zValue == info.animateStickerZVal) {
                mCurAnimateSticker = stickerAnimate
            }
        }
        // If the previously selected sticker is not in the backup, the first sticker on the
        // timeline is selected instead.
        if (mCurAnimateSticker == null) {
            mCurAnimateSticker = StreamManager.timeline!!.firstAnimatedSticker
        }

        seek(StreamManager.currentTimeLinePosition)
        updateStickerBounding()
    }

    /**
     * Clears the lists and references only; stickers already on the timeline and stickerData are
     * kept.
     */
    fun release() {
        mStickerAnimateList.clear()
        mStickerDataList.clear()
        mBakStickerDataList.clear()
        mCurAnimateSticker = null
        mAddAnimateSticker = null
        mVideoFragment = null
    }

    private fun seek(time: Long) {
        mVideoFragment?.seekTimeLine(time, 4)
    }

    private fun updateStickerBounding() {
        mVideoFragment?.setEditMode(1)
        mVideoFragment?.updateAnimateStickerCoordinate(mCurAnimateSticker)
        // 还有标识音量的图标
        updateStickerMuteVisible()
        if (mCurAnimateSticker == null) {
            mVideoFragment?.setDrawRectVisible(View.GONE)
        } else {
            mVideoFragment?.changeStickerRectVisible()
        }
    }

    /**
     * Clears the selection and hides the rectangle without touching the lists or the timeline.
     */
    fun exitStickerMode() {
        mCurAnimateSticker = null
        mVideoFragment?.setEditMode(-1)
        mVideoFragment?.setDrawRectVisible(View.GONE)
    }

    /**
     * Runs only while a sticker is selected; mute controls appear for stickers with audio, and the
     * index is 0 when the left gain is above 0, else 1, with the right channel not checked.
     */
    private fun updateStickerMuteVisible() {
        mCurAnimateSticker?.let {
            val hasSticker = it.hasAudio()
            mVideoFragment?.setMuteVisible(hasSticker)
            if (hasSticker) {
                val volumeGain = it.volumeGain.leftVolume
                mVideoFragment?.setStickerMuteIndex(if (volumeGain > 0) 0 else 1)
            }
        }
    }

    /**
     * Empty defaults so a caller can override only the callbacks it needs.
     */
    abstract class EventListener : OnEventListener {
        override fun updateTimeSpan() {
        }

        override fun addTimeSpan(isCustom: Boolean, imgPath: String) {
        }

        override fun deleteTimeSpan(curSticker: NvsTimelineAnimatedSticker) {
        }
    }

    interface OnEventListener {
        fun updateTimeSpan()
        fun addTimeSpan(isCustom: Boolean, imgPath: String)
        fun deleteTimeSpan(curSticker: NvsTimelineAnimatedSticker)
    }
}
