/*
 * Holds one process-wide editing session: a list of ClipInfo records, a timeline built from them,
 * that timeline's first video and audio tracks, and the index of the selected clip. Edits change
 * clipInfoList first. updateTimeLine then hands the list to TimelineData, rebuilds the timeline
 * and copies each clip's timeline in and out points back into the list. Clip lookups use
 * curClipIndex when it is valid and otherwise fall back to the clip under the playhead. A backup
 * copy of one ClipInfo supports reverting an edit, and the remaining methods wrap playback,
 * seeking and asset package installation on the shared streaming context.
 */
package com.ixteto.creation.edit.manager

import com.ixteto.creation.bean.ChangeSpeedCurveInfo
import com.ixteto.creation.bean.TimelineData
import com.ixteto.creation.edit.caption.CaptionBean
import com.ixteto.creation.edit.data.ClipInfo
import com.ixteto.creation.edit.filter.FilterBean
import com.ixteto.creation.edit.sticker.CustomStickerInfo
import com.ixteto.creation.edit.transition.TransitionBean
import com.ixteto.creation.utils.CreationUtils
import com.ixteto.creation.utils.NvAsset
import com.ixteto.creation.utils.TimelineUtil
import com.ixteto.drone.sdk.log.IxtetoLog
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack

/**
 * Holds the editing timeline, its tracks and the clip list.
 */
object StreamManager {

    const val TAG = "StreamManager"
    /**
     * The split checks treat this value as one second, matching their "min is 1s" log message, and
     * use it as the minimum playhead position and the minimum piece length.
     */
    const val NS_TIME_BASE = 1000000L

    /**
     * Created on first access, and caption fade is switched off before any caller receives the
     * context.
     */
    @JvmStatic
    val streamingContext: NvsStreamingContext by lazy {
        val context = NvsStreamingContext.getInstance()
        context.setDefaultCaptionFade(false)
        context
    }

    /**
     * Writes an entry back at curClipIndex when that index is in range, otherwise at the index of
     * the clip under the playhead; a null argument changes nothing. Example: with curClipIndex -1
     * and the playhead inside the third clip, element 2 is replaced.
     */
    private fun setCurClipInfo(clipInfo: ClipInfo?) {
        clipInfo?.let {
            if (curClipIndex < 0 || curClipIndex >= clipInfoList.size) {
                clipInfoList[getCurIndex(getCurrentTimeLinePosition())] = it
            } else {
                clipInfoList[curClipIndex] = it
            }
        }
    }

    /**
     * List index is paired with video track clip index throughout this object, so the list order
     * has to match the clip order on the track.
     */
    var clipInfoList: ArrayList<ClipInfo> = ArrayList()

    var audioTrack: NvsAudioTrack? = null

    var videoTrack: NvsVideoTrack? = null

    /**
     * Assigned only in updateTimeLine; it stays null until a build has run.
     */
    var timeline: NvsTimeline? = null

    // Kotlin callers use both call forms: getTimeline()/getAudioTrack()/getVideoTrack() on the
    // properties and currentTimeLinePosition/timeLineDuration on the functions.
    @JvmName("timelineOf")
    fun getTimeline(): NvsTimeline? = timeline

    @JvmName("audioTrackOf")
    fun getAudioTrack(): NvsAudioTrack? = audioTrack

    @JvmName("videoTrackOf")
    fun getVideoTrack(): NvsVideoTrack? = videoTrack

    /**
     * Asks the streaming context for the playhead on every read; nothing is cached.
     */
    val currentTimeLinePosition: Long
        @JvmName("currentTimeLinePositionOf") get() = getCurrentTimeLinePosition()

    val timeLineDuration: Long
        @JvmName("timeLineDurationOf") get() = getTimeLineDuration()

    /**
     * -1 means no selection. Any index that yields no entry or clip makes the lookups fall back to
     * the clip under the playhead.
     */
    var curClipIndex: Int = -1

    var bakClipInfoList: ArrayList<ClipInfo> = ArrayList()

    /**
     * Copy made by initBakInfo and used by the revert methods; it is null when no backup is held.
     */
    var bakClipInfo: ClipInfo? = null

    /**
     * Set by updateTimeLine from the current clip's fx. Neither field is cleared, so both keep
     * their old values when the new current clip has no matching fx.
     */
    var colorVideoFx: NvsVideoFx? = null

    var sharpenVideoFx: NvsVideoFx? = null

    /**
     * Init list.
     *
     * @param list list
     */
    fun initList(list: ArrayList<ClipInfo>) {
        // Stores the caller's list reference without copying it, so later edits here also change
        // the caller's list.
        clipInfoList = list
    }

    /**
     * An empty list returns at once and leaves the existing timeline and tracks untouched.
     */
    fun updateTimeLine() {
        try {
            if (clipInfoList.isEmpty()) {
                return
            }
            TimelineData.instance().setClipInfoData(clipInfoList)
            timeline = TimelineUtil.createTimeline()
            // When createTimeline yields null, timeline becomes null but videoTrack and audioTrack
            // keep the objects from the previous build.
            timeline ?: return
            videoTrack = timeline!!.getVideoTrackByIndex(0)
            audioTrack = timeline!!.getAudioTrackByIndex(0)
            var sumDuration = 0L
            // Expects the track to hold one clip per list entry, in the same order; a missing clip
            // throws and is caught below.
            clipInfoList.forEachIndexed { index, clipInfo ->
                val clip = videoTrack!!.getClipByIndex(index)
                clipInfo.inPoint = clip.inPoint
                clipInfo.outPoint = clip.outPoint
                // sumDuration adds up trimOut values, and originClipDuration is recorded only
                // while a clip's outPoint equals that running sum. Example: trim-outs of 3 s and 5
                // s give sums of 3 s and 8 s, so the second entry gets 5 s only if its clip ends
                // on the timeline at exactly 8 s.
                sumDuration += clip.trimOut
                if (clip.outPoint == sumDuration) {
                    clipInfoList[index].originClipDuration = clip.trimOut
                }
            }
            // The fx scan uses the current clip, or the clip at position 0 when there is no
            // current clip.
            var curClip = getCurVideoClip()
            if (curClip == null) {
                curClip = getVideoClipByTimeStamp(0)
            }
            if (curClip == null) {
                return
            }
            for (i in 0 until curClip.fxCount) {
                val fx = curClip.getFxByIndex(i) ?: continue
                val fxName = fx.builtinVideoFxName
                if (fxName.isNullOrEmpty()) {
                    continue
                }
                // The loop keeps overwriting, so the last matching fx of each name is the one
                // cached.
                if (fxName == ("BasicImageAdjust")) {
                    colorVideoFx = fx
                } else if (fxName == ("Sharpen")) {
                    sharpenVideoFx = fx
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any exception is logged and swallowed, so the fields can be left partly updated.
            IxtetoLog.w(TAG, "update time line error : ${ex.message}")
        }
    }

    /**
     * Init time line.
     *
     * @param ratio ratio
     */
    fun initTimeLine(ratio: Int) {
        // Example: 4096 × 2160 = 8847360 pixels exceeds the limit, so nothing is stored and no
        // rebuild happens; the previous timeline stays.
        val resolution = CreationUtils.getVideoEditResolution(ratio)
        // Larger than 3840 x 2160 pixels is rejected
        if (resolution.imageWidth * resolution.imageHeight > 8294400) {
            com.ixteto.log.IxtetoLog.e(TAG, "got error length video, width = ${resolution.imageWidth} height = ${resolution.imageHeight}")
            return
        }
        // The resolution and ratio are stored before the rebuild runs.
        TimelineData.instance().setVideoResolution(resolution)
        TimelineData.instance().makeRatio = ratio
        updateTimeLine()
    }

    /**
     * Get Current Time Line Position.
     *
     * @return Position
     */
    fun getCurrentTimeLinePosition(): Long {
        return streamingContext.getTimelineCurrentPosition(timeline)
    }

    /**
     * Gets streaming engine state.
     *
     * @return the streaming engine state
     */
    fun getStreamingEngineState(): Int {
        return streamingContext.streamingEngineState
    }

    /**
     * Whether the streaming engine is playing back.
     *
     * @return true when playing back
     */
    fun isStreamingEnginePlay(): Boolean {
        return getStreamingEngineState() == 3
    }

    /**
     * Play video.
     *
     * @param start start position
     */
    fun playVideo(start: Long) {
        // The end position is the timeline end. Nothing plays when there is no track or no
        // first clip.
        val track = timeline?.getVideoTrackByIndex(0) ?: return

        // firstVideoClip is only a guard: playback does not start on an empty track.
        val firstVideoClip = track.getClipByIndex(0) ?: return
        streamingContext.playbackTimeline(
            timeline,
            start,
            timeline!!.duration,
            1,
            true,
            512
        )
    }

    /**
     * Update video clip.
     *
     * @param trimIn in
     * @param trimOut out
     */
    fun updateVideoClip(trimIn: Long, trimOut: Long) {
        // Passing -1 skips either side. The trim out is applied first and only when it lies beyond
        // the clip's current trimIn. The trim in is applied only when positive, so it cannot be
        // set back to 0 here. Example: trimIn -1, trimOut 5 s and clip trimIn 1 s changes only the
        // out point.
        val clip = getCurVideoClip()
        if (clip != null) {
            if (trimOut != -1L && trimOut > clip.trimIn) {
                clip.changeTrimOutPoint(trimOut, true)
            }
            if (trimIn != -1L && trimIn > 0L) {
                clip.changeTrimInPoint(trimIn, true)
            }
            syncClipInfoList()
        }
    }

    /**
     * Copies the track's in and out points into the entries with the same index and re-derives
     * nothing else.
     */
    fun syncClipInfoList() {
        clipInfoList.forEachIndexed { index, info ->
            val clip = getVideoClipByIndex(index) ?: return@forEachIndexed
            info.inPoint = clip.inPoint
            info.outPoint = clip.outPoint
        }
    }

    /**
     * Stop engine.
     */
    fun stopEngine() {
        streamingContext.stop()
    }

    /**
     * Seek timeline.
     *
     * @param timestamp timestamp
     * @param seekShowMode seekShowMode
     */
    fun seekTimeline(timestamp: Long, seekShowMode: Int) {
        streamingContext.seekTimeline(
            timeline,
            timestamp,
            1,
            seekShowMode
        )
    }

    /**
     * Get Timeline Position From Clip Position.
     *
     * @param timestamp clip timestamp
     * @return TimeLinePos
     */
    fun getTimelinePositionFromClipPosition(timestamp: Long): Long {
        // Always uses the first clip, whichever clip the position belongs to. With no timeline or
        // clip, the timestamp is returned unchanged; otherwise the clip's curve-speed mapping
        // result is offset by that clip's trimIn.
        val clip = timeline?.getVideoTrackByIndex(0)?.getClipByIndex(0) ?: return timestamp
        var inPos =
            clip.GetTimelinePosByClipPosCurvesVariableSpeed(timestamp) + clip.trimIn
        return inPos
    }

    /**
     * Get TimeLine Duration.
     *
     */
    fun getTimeLineDuration(): Long {
        // The !! throws when no timeline has been built.
        return timeline!!.duration
    }

    /**
     * Get Current Fx.
     *
     * @param type Type
     * @return NvsVideoFx
     */
    fun getCurFx(type: String): NvsVideoFx? {
        // The type "Amount" selects Sharpen and any other type selects BasicImageAdjust. The first
        // existing fx of that name is returned, so repeated calls do not stack duplicates. The
        // result is null when there is no current clip.
        val videoClip = getCurVideoClip() ?: return null
        for (i in 0 until videoClip.fxCount) {
            val fx = videoClip.getFxByIndex(i) ?: continue
            val fxName = fx.builtinVideoFxName
            if (fxName.isNullOrEmpty()) {
                continue
            }
            if (fxName == "BasicImageAdjust" && type != "Amount") {
                return fx
            } else if (fxName == "Sharpen" && type == "Amount") {
                return fx
            }
        }
        // Reached only when the clip has no fx of the wanted name; a new one is appended to the
        // clip.
        val fxName: String = if (type != "Amount") {
            "BasicImageAdjust"
        } else {
            "Sharpen"
        }
        return videoClip.appendBuiltinFx(fxName)
    }

    /**
     * Current Clip Info.
     *
     * @return ClipInfo
     */
    fun getCurClipInfo(): ClipInfo =
        if (curClipIndex < clipInfoList.size && curClipIndex >= 0) {
            // An in-range curClipIndex wins. Otherwise the entry for the clip under the playhead
            // is used, which is index 0 when no clip is found there.
            clipInfoList[curClipIndex]
        } else {
            getCurClipInfo(getCurrentTimeLinePosition())
        }

    /**
     * Sums every entry's originClipDuration. Entries that updateTimeLine did not set keep whatever
     * value they already held.
     */
    fun getOriginDuration(): Long {
        var originDuration = 0L
        clipInfoList.forEach {
            originDuration += it.originClipDuration
        }
        return originDuration
    }

    /**
     * Simple revert.
     *
     */
    fun simpleRevertCurInfo() {
        // Restores the backup but keeps it, so the same backup can be applied again; revertCurInfo
        // also clears it. Without a backup nothing changes.
        setCurClipInfo(bakClipInfo)
    }

    /**
     * Revert.
     *
     */
    fun revertCurInfo() {
        setCurClipInfo(bakClipInfo)
        resetBakInfo()
    }

    fun resetBakInfo() {
        if (bakClipInfo != null) {
            bakClipInfo = null
        }
    }

    /**
     * Reset Shift.
     */
    fun resetShift() {
        // Both resets act on the entry from getCurClipInfo; the curve is given null.
        resetShiftSpeed()
        resetShiftCurve(null)
    }

    /**
     * Reset Shift Speed.
     */
    fun resetShiftSpeed() {
        getCurClipInfo().speed = 1.0f
    }

    /**
     * Reset Shift Curve.
     */
    fun resetShiftCurve(curveInfo: ChangeSpeedCurveInfo?) {
        getCurClipInfo().setCurveSpeed(curveInfo)
    }

    /**
     * Init Bak Info.
     */
    fun initBakInfo() {
        // Taken before an edit so the revert methods can put this copy back.
        val curClipInfo = getCurClipInfo().clone()
        bakClipInfo = curClipInfo
        // The fx info gets its own clone, so the backup holds a separate object rather than
        // whatever reference clone() left in it.
        bakClipInfo?.videoClipFxInfo?.let {
            bakClipInfo!!.videoClipFxInfo = it.clone()
        }
    }

    /**
     * Current video clip.
     *
     * @return the NvsVideoClip
     */
    fun getCurVideoClip(): NvsVideoClip? {
        // When curClipIndex yields no clip on the track, for example -1, the clip under the
        // playhead is used instead.
        return if (videoTrack?.getClipByIndex(curClipIndex) == null) {
            getVideoClipByTimeStamp(getCurrentTimeLinePosition())
        } else {
            videoTrack?.getClipByIndex(curClipIndex)
        }
    }

    fun getVideoClipByIndex(index: Int): NvsVideoClip? {
        return videoTrack?.getClipByIndex(index)
    }

    fun getVideoClipByTimeStamp(timestamp: Long): NvsVideoClip? {
        return videoTrack?.getClipByTimelinePosition(timestamp)
    }

    fun getCurClipInfo(timestamp: Long): ClipInfo {
        return clipInfoList[getCurIndex(timestamp)]
    }

    /**
     * Update currentClip Index.
     *
     */
    fun updateCurClipIndex(timestamp: Long) {
        curClipIndex = getCurIndex(timestamp)
    }

    /**
     * Reset currentClip Index.
     *
     */
    fun resetCurClipIndex() {
        curClipIndex = -1
    }

    fun getCurIndex(timestamp: Long): Int {
        // Returns 0 when there is no track or no clip at that position, so callers then act on the
        // first entry.
        return videoTrack?.getClipByTimelinePosition(timestamp)?.index
            ?: 0
    }

    /**
     * Copy Current Clip.
     *
     */
    fun copyCurClip() {
        // The copy is appended at the end of the list, not after the current clip. An out-of-range
        // curClipIndex throws.
        val clone = clipInfoList[curClipIndex].clone()
        clipInfoList.add(clone)
    }

    /**
     * Delete Current Clip.
     *
     * @return Code
     */
    fun deleteCurClip(): Boolean {
        // Refuses to remove the only remaining entry or to act without a valid selection.
        if (clipInfoList.size < 2 || curClipIndex < 0 || curClipIndex >= clipInfoList.size) {
            com.ixteto.log.IxtetoLog.e(TAG, "deleteCurClip got error, curClipIndex = $curClipIndex, listSize = ${clipInfoList.size}")
            return false
        }
        // Only the list changes; the timeline keeps the clip until updateTimeLine runs.
        clipInfoList.removeAt(curClipIndex)
        return true
    }

    /**
     * Split Current Clip.
     *
     * @return Code
     */
    fun splitCurClip(): Boolean {
        // Returns false without changing anything when the split point is too close to the start
        // or to either end of the clip.
        val currentTimeLinePosition = getCurrentTimeLinePosition()
        // A playhead inside the first second of the timeline cannot be a split point.
        if (currentTimeLinePosition < NS_TIME_BASE) {
            com.ixteto.log.IxtetoLog.e(TAG, "splitCurClip min is 1s")
            return false
        }
        // Indexes the list directly, so a valid curClipIndex is required here.
        val clipInfo = clipInfoList[curClipIndex]
        // A non-positive speed is treated as 1.
        var speed: Float = clipInfo.speed
        if (speed <= 0f) {
            speed = 1f
        }
        val currentVideoClip = getCurVideoClip()
        if (currentVideoClip != null) {
            // The playhead offset inside the clip is scaled by speed into source time, then
            // shifted by trimIn. Example: in point 10 s, trimIn 2 s, speed 2 and playhead 13 s
            // give (13 − 10) × 2 = 6 s, so the split is at 8 s of source.
            val curTrimIn: Long = ((currentTimeLinePosition - currentVideoClip.inPoint) * speed).toLong()
            val splitTimeStamp: Long = curTrimIn + currentVideoClip.trimIn
            val curClipInfo = clipInfo.clone()
            // The first half must span at least one second of source, measured from the entry's
            // trimIn.
            if (Math.abs((splitTimeStamp - curClipInfo.trimIn)) < NS_TIME_BASE) {
                com.ixteto.log.IxtetoLog.e(TAG, "splitCurClip min is 1s")
                return false
            }
            curClipInfo.changeTrimOut(splitTimeStamp).apply {
                val splitClipInfo = clipInfo.clone()
                // The second half must likewise end at least one second after the split.
                if (Math.abs((splitTimeStamp - splitClipInfo.trimOut)) < NS_TIME_BASE) {
                    com.ixteto.log.IxtetoLog.e(TAG, "splitCurClip min is 1s")
                    return false
                }
                splitClipInfo.changeTrimIn(splitTimeStamp).apply {
                    // The original entry is removed. Inserting the second half and then the first
                    // half at the same index leaves the halves in order: first, then second.
                    clipInfoList.removeAt(curClipIndex)
                    clipInfoList.add(curClipIndex, splitClipInfo)
                    clipInfoList.add(curClipIndex, curClipInfo)
                }
            }
            return true
        }
        // Without a current clip, nothing changes.
        return false
    }

    /**
     * Sync for all video voice.
     *
     */
    fun setVoiceForAll() {
        // Copies the current entry's volume to every entry, itself included. Only the list
        // changes.
        val curClipInfo = getCurClipInfo()
        clipInfoList.forEach { clipInfo ->
            clipInfo.volume = curClipInfo.volume
        }
    }

    /**
     * Sync for all video adjust.
     *
     */
    fun setAdjustForAll() {
        // Copies only the six adjustment values; all other fields of each entry are left as they
        // are.
        val curClipInfo = getCurClipInfo()
        clipInfoList.forEach { clipInfo ->
            clipInfo.brightnessVal = curClipInfo.brightnessVal
            clipInfo.contrastVal = curClipInfo.contrastVal
            clipInfo.saturationVal = curClipInfo.saturationVal
            clipInfo.highLight = curClipInfo.highLight
            clipInfo.shadow = curClipInfo.shadow
            clipInfo.sharpenVal = curClipInfo.sharpenVal
        }
    }

    /**
     * Add caf sticker to clipinfo list.
     *
     * @param info sticker info
     */
    fun addCafStickerToInfoList(info: CustomStickerInfo) {
        // The installer writes the package id into builder.
        val builder = StringBuilder()
        // Package type 3: animated sticker
        val result = streamingContext.assetPackageManager.installAssetPackage(
            info.targetImagePath,
            info.licPath,
            3,
            true,
            builder
        )

        // 0: installed, 2: already installed
        if (result == 0 ||
            result == 2
        ) {
            // The id is stored only for result 0 or 2; any other result leaves uuid as it was.
            val packageId = builder.toString()
            info.uuid = packageId
        }
    }

    /**
     * Install filter.
     *
     * @param bean filter bean
     */
    fun installFilterRec(bean: FilterBean) {
        val builder = StringBuilder()
        // Package type 0: video fx
        val installResult = streamingContext.assetPackageManager.installAssetPackage(
            bean.materialPath,
            bean.licPath,
            0,
            true,
            builder
        )

        // As with stickers, uuid is updated only on 0 or 2.
        if (installResult == 0 ||
            installResult == 2
        ) {
            val packageId = builder.toString()
            bean.uuid = packageId
        }
        // The result code is logged whether or not the install succeeded.
        IxtetoLog.d(TAG, "install filter res : $bean  code : $installResult")
    }

    /**
     * Install trailer.
     *
     * @param bean trailer
     */
    fun installTrailerRec(bean: NvAsset) {
        val builder = StringBuilder()
        // Uses the same install-and-record pattern as above, with package type 7; failure leaves
        // uuid unchanged.
        val installResult = streamingContext.assetPackageManager.installAssetPackage(
            bean.materialPath,
            bean.licPath,
            7,
            true,
            builder
        )

        if (installResult == 0
            || installResult == 2
        ) {
            val packageId = builder.toString()
            bean.uuid = packageId
        }
    }

    /**
     * Install subtitle.
     *
     * @param bean bean
     */
    fun installSubtitleRec(bean: CaptionBean) {
        val builder = StringBuilder()
        // Uses the same pattern with package type 9; only results 0 and 2 set uuid.
        val installResult = streamingContext.assetPackageManager.installAssetPackage(
            bean.materialPath,
            bean.licPath,
            9,
            true,
            builder
        )
        if (installResult == 0 ||
            installResult == 2
        ) {
            val packageId = builder.toString()
            bean.uuid = packageId
        }
    }

    /**
     * Install transition.
     *
     * @param bean bean
     */
    fun installTransitionRec(bean: TransitionBean) {
        val builder = StringBuilder()
        // Package type 1: video transition
        val installResult = streamingContext.assetPackageManager.installAssetPackage(
            bean.materialPath,
            bean.licPath,
            1,
            true,
            builder
        )
        // Any other result leaves the transition's uuid unchanged.
        if (installResult == 0 ||
            installResult == 2
        ) {
            val packageId = builder.toString()
            bean.uuid = packageId
        }
    }
}
