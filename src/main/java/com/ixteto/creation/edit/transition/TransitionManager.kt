/*
 * Groups transition materials by subtype when the object is first used, then applies, edits and
 * removes packaged transitions on the stream manager's video track. curIndex, set by
 * updateCurTransition, picks the clip index that addTransition, updateTransitionDuration,
 * removeTransition and getCurrentInfo act on, so it must be set before they are called.
 * transitionMap holds the SDK transition objects and transitionInfoMap holds their settings, both
 * keyed by clip index and changed together. cloneData takes a snapshot of the settings, and
 * rebaseTransition applies that snapshot to the track again.
 */
package com.ixteto.creation.edit.transition

import com.ixteto.creation.edit.manager.StreamManager
import com.ixteto.log.IxtetoLog
import com.ixteto.meishe.service.CreativeMaterialManager
import com.meicam.sdk.NvsVideoTransition

object TransitionManager {
    const val TAG = "TransitionManager"

    /**
     * Settings for each clip index; entries are added and removed together with transitionMap.
     */
    var transitionInfoMap = HashMap<Int, TransitionInfo>()
    var transitionMap = HashMap<Int,NvsVideoTransition>()
    /**
     * Written by cloneData and read back by rebaseTransition.
     */
    var bakTransitionInfoMap = HashMap<Int, TransitionInfo>()

    /**
     * While this is negative, the single-index edit methods log an error and return.
     */
    var curIndex = -1
    var transitionSourceList = ArrayList<TransitionGroup>()

    init {
        transitionSourceList.clear()

        // Consecutive materials with the same subtype go into one group
        var type = ""
        var group: TransitionGroup? = null
        val data = CreativeMaterialManager.getInstance().getTransitionData()
        data?.let {
            it.forEachIndexed { index, item ->
                if (type != item.subtype) {
                    group = TransitionGroup(item.type)
                    group!!.groupName = item.subtype
                    type = item.subtype

                    group?.let { item ->
                        transitionSourceList.add(item)
                    }
                }
                val transition = TransitionBean(item.type)
                transition.name = item.name
                transition.subType = item.subtype
                transition.uuid = item.uuid
                transition.thumbnailUrl = item.thumbnail_url
                transition.materialPath = item.materialPath
                transition.licPath = item.licPath
                group?.dataList?.add(transition)

                // Each material is registered with the stream manager as it is read.
                StreamManager.installTransitionRec(transition)
            }
        }
    }

    fun addTransition(info: TransitionInfo, listener: OnEventListener) {

        if (curIndex < 0) {
            IxtetoLog.e(TAG, "addTransition cur < 0")
            return
        }

        // If this returns null, neither map changes and the listener is not notified.
        val transition = StreamManager.getVideoTrack()!!.setPackagedTransition(curIndex, info.transitionId)
        if (transition == null) {
            IxtetoLog.e(TAG, "addTransition failed")
            return
        }

        transition.setVideoTransitionDuration(info.transitionInterval, 0)
        transitionMap[curIndex] = transition

        // Replaces any entry already stored for this index.
        val transitionInfo = info.copySelf()
        transitionInfoMap[curIndex] = transitionInfo

        listener.updateTimeSpan()
    }

    /**
     * Copies the current index's settings to every clip. If the current index has no settings, it
     * clears every clip's transition and both maps instead.
     */
    fun add2AllTransition(listener: OnEventListener) {
        if (StreamManager.getVideoTrack() == null) {
            IxtetoLog.e(TAG, "addTransition failed videoTrack is null")
            return
        }

        val count = StreamManager.getVideoTrack()!!.clipCount
        val info = transitionInfoMap[curIndex]
        if (info == null) {
            for (i in 0 until count) {
                // This is the same call removeTransition makes, repeated for clip indexes 0
                // through count - 1.
                StreamManager.getVideoTrack()!!.setPackagedTransition(i, "")

                transitionMap.clear()
                transitionInfoMap.clear()
            }
        } else {
            // With three clips the loop writes indexes 0, 1 and 2 into both maps. A null
            // transition stops it part way, so the earlier indexes stay updated and updateTimeSpan
            // is skipped.
            for (i in 0 until count) {
                val transition = StreamManager.getVideoTrack()!!.setPackagedTransition(i, info.transitionId)
                if (transition == null) {
                    IxtetoLog.e(TAG, "addTransition failed")
                    return
                }

                transition.setVideoTransitionDuration(info.transitionInterval, 0)
                transitionMap[i] = transition

                val transitionInfo = info.copySelf()
                transitionInfoMap[i] = transitionInfo
            }
        }
        listener.updateTimeSpan()
    }

    /**
     * Changes only the current index's duration. It does nothing if either map lacks that index,
     * and it does not notify the listener.
     */
    fun updateTransitionDuration(duration: Long) {
        val index = curIndex
        if (index < 0) {
            IxtetoLog.e(TAG, "addTransition cur < 0")
            return
        }

        val transition = transitionMap[index]
        val info = transitionInfoMap[curIndex]
        if (transition != null && info != null) {
            info.transitionInterval = duration
            transition.setVideoTransitionDuration(info.transitionInterval, 0)
        }
    }

    fun removeTransition(listener: OnEventListener) {

        if (curIndex < 0) {
            IxtetoLog.e(TAG, "removeTransition cur < 0")
            return
        }
        StreamManager.getVideoTrack()!!.setPackagedTransition(curIndex, "")

        // After removal, getCurrentInfo returns null for this index.
        transitionMap.remove(curIndex)
        transitionInfoMap.remove(curIndex)

        listener.updateTimeSpan()
    }

    fun cloneData(){
        // The map and its TransitionInfo values are copied.
        bakTransitionInfoMap = HashMap(transitionInfoMap.mapValues { it.value.copySelf() })
    }

    /**
     * Only indexes in the snapshot are set on the track, so other clips keep whatever transition
     * they already have. An entry whose transition fails to apply stays in transitionInfoMap but
     * gets no transitionMap entry. The listener is not notified.
     */
    fun rebaseTransition(){
        transitionInfoMap = HashMap(bakTransitionInfoMap)
        transitionMap.clear()

        for ((index, info) in transitionInfoMap) {

            if (StreamManager.getVideoTrack() != null){
                val transition = StreamManager.getVideoTrack()!!.setPackagedTransition(index, info.transitionId)
                if (transition != null) {
                    transition.setVideoTransitionDuration(info.transitionInterval, 0)
                    transitionMap[index] = transition
                    val transitionInfo = info.copySelf()
                    // This overwrites a key that already exists, which changes no map structure,
                    // so the running iteration is not disturbed.
                    transitionInfoMap[index] = transitionInfo
                }
            }
        }
    }

    fun updateCurTransition(position: Long) {
        // The position is narrowed to Int and not checked against the clip count.
        curIndex = position.toInt()
    }

    fun getCurrentInfo():TransitionInfo?{
        return transitionInfoMap[curIndex]
    }

    /**
     * Only the maps and the index are reset; transitions already set on the video track remain.
     */
    fun release() {
        curIndex = 0
        transitionMap.clear()
        transitionInfoMap.clear()
        bakTransitionInfoMap.clear()
    }

    /**
     * Callers implement this to refresh timing after transitions on the track are added or
     * removed.
     */
    public interface OnEventListener {
        fun updateTimeSpan()
    }
}
