/*
 * Keeps a linear undo/redo history of edit steps and replays them onto the edit activity, the
 * video fragment and the sticker, caption and music managers. addStep appends a step and drops any
 * redo tail. moveToPreStep and moveToNextStep move curStepIndex and pass the steps they reach to
 * dealWithStep, which restores the state held in a step's bakData for that step's type only. The
 * history and view references are shared singleton state. initFirstStep must run first: index 0 is
 * never undone, and its bakData is the clip list that clip-type steps fall back to.
 */
package com.ixteto.creation.edit.manager

import com.ixteto.creation.edit.EditActivity
import com.ixteto.creation.edit.caption.CaptionInfo
import com.ixteto.creation.edit.caption.CaptionManager
import com.ixteto.creation.edit.data.ClipInfo
import com.ixteto.creation.edit.fragment.VideoFragment
import com.ixteto.creation.edit.music.MusicManager
import com.ixteto.creation.edit.music.bean.MusicInfo
import com.ixteto.creation.edit.sticker.StickerInfo
import com.ixteto.creation.edit.sticker.StickerManager
import com.ixteto.creation.edit.view.NvsTimelineEditor
import com.ixteto.creation.utils.CreationConstants
import com.ixteto.creation.utils.CreationUtils
import com.ixteto.creation.utils.TimelineUtil
import com.ixteto.log.IxtetoLog
import java.util.LinkedList

object EditStepManager {

    const val TAG = "StepManager"
    /**
     * Both view references are set from outside and only ever called through ?., so a replay with
     * them unset still updates the managers and the stream but refreshes no UI.
     */
    var mVideoFragment: VideoFragment? = null
    var mEditActivity: EditActivity? = null
    var timelineEditor: NvsTimelineEditor? = null
    val editStepList = LinkedList<EditStep>()
    /**
     * -1 means an empty history; otherwise it is the index of the step whose state is currently
     * applied.
     */
    var curStepIndex = -1

    fun hasPreStep(): Boolean {
        // Index 0 is the initial step, so undo is allowed only down to 0, never past it.
        return curStepIndex > 0
    }

    fun hasNextStep(): Boolean {
        if (editStepList.size < 1) return false
        // With 3 steps, index 1 gives true and index 2 gives false; an empty list gives false even
        // at index -1.
        return curStepIndex < editStepList.size - 1
    }

    fun moveToNextStep() {
        if (!hasNextStep()) {
            IxtetoLog.e(TAG, "moveToNextStep, has no next step")
            return
        }
        // Redo advances first, then applies the reached step's own snapshot, with the menu reset
        // allowed.
        val nextStep = editStepList[++curStepIndex]
        dealWithStep(nextStep, true)
        updateStepIcon()
    }

    fun moveToPreStep() {
        if (!hasPreStep()) {
            IxtetoLog.e(TAG, "moveToPreStep, has no pre step")
            return
        }

        // The search starts two below the current index because the step at curStepIndex - 1
        // becomes current and is applied afterwards anyway. The type is read before the decrement,
        // since it is the type being undone.
        val preResourceStep: EditStep? = getPreStep(curStepIndex - 2, editStepList[curStepIndex].editStepType)

        val resourceType: EditStepType = editStepList[curStepIndex].editStepType
        val step = editStepList[--curStepIndex]
        // Example: the history is [init, STICKER_ADD a, FILTER b, STICKER_ADD c] at index 3. Undo
        // finds a at index 1 and restores the stickers from it, then applies b and leaves the
        // index at 2. The second call comes last, so the new current step's state wins where both
        // touch the same data.
        if (preResourceStep != null) {
            dealWithStep(preResourceStep, true)
            dealWithStep(step, true)
        } else
        // in these cases preStep is null
        {
            // No earlier step of the undone type exists, so a step carrying only that type is
            // applied. If it has no bakData, clip types fall back to the first step's list and
            // sticker, caption and music types clear their lists. The menu is left alone when the
            // current step is reapplied.
            dealWithStep(EditStep(resourceType), true)
            dealWithStep(step, false)
        }
        updateStepIcon()
    }

    /**
     * Returns null when curIndex is out of range or no step of the type exists. The loop stops at
     * the first match, so the match with the largest index at or below curIndex is returned.
     */
    private fun getPreStep(curIndex: Int, type: EditStepType): EditStep? {
        var step: EditStep? = null
        if (curIndex < 0 || curIndex >= editStepList.size) {
            return step
        }
        for (index in curIndex downTo 0) {
            if (editStepList[index].editStepType == type) {
                step = editStepList[index]
                break
            }
        }
        return step
    }

    /**
     * Each branch restores only the domain of its step type. couldChangeMod lets a caller stop the
     * menu from returning to first level.
     */
    private fun dealWithStep(editStep: EditStep, couldChangeMod : Boolean) {
        var onEditList : ArrayList<ClipInfo>
        when (editStep.editStepType) {
            EditStepType.SIZE_CHANGE -> {
                // A null bakData makes this branch read the first step's bakData, which must then
                // be an ArrayList<ClipInfo>, or the cast throws.
                onEditList = if (editStep.bakData != null) {
                    editStep.bakData as ArrayList<ClipInfo>
                } else {
                    editStepList.first.bakData as ArrayList<ClipInfo>
                }
                // The list passed on is the one returned by cloneList, not the stored snapshot.
                val clonedList = CreationUtils.cloneList(onEditList) as ArrayList<ClipInfo>
                // clonedList[0] means an empty snapshot list throws here.
                mEditActivity?.updateData(clonedList, clonedList[0].rotation)
                mEditActivity?.updateThumbnailSequenceView(false)
                mEditActivity?.updateThumbnailSplitView()
                if (couldChangeMod) mEditActivity?.changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL)
            }

            EditStepType.EDIT_SPLIT,
            EditStepType.EDIT_PLAY_BACK,
            EditStepType.EDIT_COPY,
            EditStepType.EDIT_DELETE -> {
                onEditList = if (editStep.bakData != null) {
                    editStep.bakData as ArrayList<ClipInfo>
                } else {
                    editStepList.first.bakData as ArrayList<ClipInfo>
                }
                val clonedList = CreationUtils.cloneList(onEditList) as ArrayList<ClipInfo>
                mEditActivity?.updateData(clonedList)
                mEditActivity?.updateThumbnailSequenceView(false)
                mEditActivity?.updateThumbnailSplitView()
                if (couldChangeMod) mEditActivity?.changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL)
            }

            EditStepType.EDIT_ADJUST -> {
                onEditList = if (editStep.bakData != null) {
                    editStep.bakData as ArrayList<ClipInfo>
                } else {
                    editStepList.first.bakData as ArrayList<ClipInfo>
                }
                val clonedList = CreationUtils.cloneList(onEditList) as ArrayList<ClipInfo>
                // Adjust steps only reapply the sharpen and colour fx to each clip and seek to the
                // start; updateData and the thumbnail views are not called.
                clonedList.forEach { clipInfo ->
                    CreationUtils.resetFxWithClip(
                        StreamManager.sharpenVideoFx,
                        StreamManager.colorVideoFx,
                        clipInfo
                    )
                }
                mVideoFragment?.seekTimeLine(0L, 0)
            }

            EditStepType.EDIT_VOICE -> {
                onEditList = if (editStep.bakData != null) {
                    editStep.bakData as ArrayList<ClipInfo>
                } else {
                    editStepList.first.bakData as ArrayList<ClipInfo>
                }
                val clonedList = CreationUtils.cloneList(onEditList) as ArrayList<ClipInfo>
                // Snapshot clip i is paired with track clip i. If videoTrack is null, null is
                // passed for every clip.
                clonedList.forEachIndexed { index, clip ->
                    CreationUtils.resetVoiceWithClip(
                        StreamManager.videoTrack?.getClipByIndex(index),
                        clip
                    )
                }
                mEditActivity?.updateThumbnailSequenceView(false)
                mEditActivity?.updateThumbnailSplitView()
                mVideoFragment?.seekTimeLine(0L, 0)
            }

            EditStepType.EDIT_SHIFT -> {
                onEditList = if (editStep.bakData != null) {
                    editStep.bakData as ArrayList<ClipInfo>
                } else {
                    editStepList.first.bakData as ArrayList<ClipInfo>
                }
                val cloneList = CreationUtils.cloneList(onEditList) as ArrayList<ClipInfo>
                cloneList.forEachIndexed { index, clip ->
                    CreationUtils.resetShiftWithClip(StreamManager.videoTrack?.getClipByIndex(index), clip)
                }
                // Shift changes clip durations, so the total duration text is refreshed before the
                // thumbnails.
                mVideoFragment?.updateTotalDurationText()
                mEditActivity?.updateThumbnailSequenceView(false)
                mEditActivity?.updateThumbnailSplitView()
                mVideoFragment?.seekTimeLine(0L, 0)
            }

            EditStepType.FILTER -> {
                // Filter data is read from the stored entry at each index. A null videoClipFxInfo
                // strips all fx from that track clip; otherwise the filter is rebuilt from it.
                if (editStep.bakData is ArrayList<*>) {
                    onEditList = editStep.bakData as ArrayList<ClipInfo>
                    val cloneList = CreationUtils.cloneList(onEditList) as ArrayList<ClipInfo>
                    cloneList.forEachIndexed { index, clip ->
                        val clonedClip = onEditList[index]
                        if (clonedClip.videoClipFxInfo == null) {
                            //reset filter : perhaps has no filter
                            TimelineUtil.removeAllVideoFx(StreamManager.getVideoClipByIndex(index))
                        } else {
                            TimelineUtil.buildClipFilter(
                                StreamManager.getVideoClipByIndex(index),
                                clonedClip,
                                clonedClip.videoClipFxInfo
                            )
                        }
                    }
                } else // bak data is not a list
                {
                    // Without a filter list, fx are removed from as many track clips as the first
                    // step's list has entries.
                    onEditList = editStepList.first.bakData as ArrayList<ClipInfo>
                    val cloneList = CreationUtils.cloneList(onEditList) as ArrayList<ClipInfo>
                    cloneList.forEachIndexed { index, clip ->
                        TimelineUtil.removeAllVideoFx(StreamManager.getVideoClipByIndex(index))
                    }
                }
                mVideoFragment?.seekTimeLine(0L, 0)
            }

            EditStepType.STICKER_ADD,
            EditStepType.STICKER_COPY,
            EditStepType.STICKER_REPLACE,
            EditStepType.STICKER_DELETE -> {
                // The manager's backup list is replaced only when bakData is a non-empty list
                // whose first element is a StickerInfo. A null, non-list, empty or other-typed
                // bakData clears it, so the rebuild that follows removes all stickers.
                if (editStep.bakData is ArrayList<*>) {
                    if ((editStep.bakData as ArrayList<*>).size > 0) {
                        if ((editStep.bakData as ArrayList<*>)[0] is StickerInfo) {
                            StickerManager.mBakStickerDataList =
                                CreationUtils.cloneList(editStep.bakData as ArrayList<StickerInfo>) as ArrayList<StickerInfo>
                        } else {
                            StickerManager.mBakStickerDataList.clear()
                        }
                    } else {
                        StickerManager.mBakStickerDataList.clear()
                    }
                } else {
                    StickerManager.mBakStickerDataList.clear()
                }
                StickerManager.reBuildStickerWithBak()
                mEditActivity?.timeLineEditor?.showStickerSpan()
                mEditActivity?.stickerView?.updateStatus()
                // Unlike the clip branches, this seeks to the current timeline position instead of
                // 0.
                mVideoFragment?.seekTimeLine(StreamManager.currentTimeLinePosition, 4)
            }

            EditStepType.CAPTION_ADD,
            EditStepType.CAPTION_COPY,
            EditStepType.CAPTION_REPLACE,
            EditStepType.CAPTION_EDIT,
            EditStepType.CAPTION_DELETE -> {
                // Same rule as for stickers: only a non-empty list starting with a CaptionInfo is
                // kept, and anything else clears the captions before the rebuild.
                if (editStep.bakData is ArrayList<*>) {
                    if ((editStep.bakData as ArrayList<*>).size > 0) {
                        if ((editStep.bakData as ArrayList<*>)[0] is CaptionInfo) {
                            CaptionManager.mBakSubtitleDataList =
                                CreationUtils.cloneSubtitleList(editStep.bakData as ArrayList<CaptionInfo>) as ArrayList<CaptionInfo>
                        } else {
                            CaptionManager.mBakSubtitleDataList.clear()
                        }
                    } else {
                        CaptionManager.mBakSubtitleDataList.clear()
                    }
                } else {
                    CaptionManager.mBakSubtitleDataList.clear()
                }

                CaptionManager.rebuildCaptionWithBak()
                if (couldChangeMod) mEditActivity?.changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL)
            }

            EditStepType.MUSIC_ADD,
            EditStepType.MUSIC_BEAT,
            EditStepType.MUSIC_REPLACE,
            EditStepType.MUSIC_DELETE,
            EditStepType.MUSIC_VOICE -> {
                // Same rule again: only a non-empty list starting with a MusicInfo is kept, and
                // anything else clears the music before the rebuild.
                if (editStep.bakData is ArrayList<*>) {
                    if ((editStep.bakData as ArrayList<*>).size > 0) {
                        if ((editStep.bakData as ArrayList<*>)[0] is MusicInfo) {
                            MusicManager.mBakMusicInfoList =
                                CreationUtils.cloneMusicList(editStep.bakData as ArrayList<MusicInfo>) as ArrayList<MusicInfo>
                        } else {
                            MusicManager.mBakMusicInfoList.clear()
                        }
                    } else {
                        MusicManager.mBakMusicInfoList.clear()
                    }
                } else {
                    MusicManager.mBakMusicInfoList.clear()
                }
                MusicManager.rebuildMusicWithBak()
                if (couldChangeMod) mEditActivity?.changeMenuMod(CreationConstants.MENU_MOD.MENU_FIRST_LEVEL)
            }

            else -> {
                IxtetoLog.e(TAG, "got error step type")
            }
        }
    }

    fun addStep(editStep: EditStep) {
        // curStepIndex at or past the list size means the history is inconsistent, so the step is
        // dropped.
        if (curStepIndex >= editStepList.size) {
            IxtetoLog.e(TAG, "addStep, error index")
            return
        }
        // Adding after an undo discards the redo tail. For example, with 5 steps at index 2,
        // indexes 4 and 3 are removed, the new step lands at index 3 and the size is 4. At -1
        // nothing is removed.
        if (curStepIndex != editStepList.size - 1 && curStepIndex >= 0) {
            for (i in editStepList.size - 1 downTo curStepIndex + 1) {
                editStepList.removeAt(i)
            }
        }
        editStepList.addLast(editStep)
        curStepIndex = editStepList.size - 1
        updateStepIcon()
    }

    fun initFirstStep(editStep: EditStep) {
        // This is the same as addStep. Called on an empty history, it places the step at index 0.
        addStep(editStep)
    }

    private fun updateStepIcon() {
        mVideoFragment?.updateStepView()
    }

    fun release() {
        // This resets the history to its empty state, so the next initFirstStep starts again at
        // index 0.
        editStepList.clear()
        curStepIndex = -1
        mVideoFragment = null
        mEditActivity = null
        timelineEditor = null
    }

}
