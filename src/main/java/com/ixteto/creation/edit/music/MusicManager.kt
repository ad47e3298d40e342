/*
 * Keeps the music clips on the timeline's audio track in step with a list of MusicInfo records
 * holding each clip's points, trims, fades and volume. The two lists are paired by index, and
 * curAudioClip marks the selection that edit methods map to its MusicInfo through that index.
 * Adding a song appends one clip and one record; replace, trim change and delete edit the records
 * and then rebuild the whole track. Add, replace, trim update and delete each record an EditStep
 * carrying the info list after the change.
 */
package com.ixteto.creation.edit.music

import com.ixteto.creation.edit.manager.EditStep
import com.ixteto.creation.edit.manager.EditStepManager
import com.ixteto.creation.edit.manager.EditStepType
import com.ixteto.creation.edit.manager.StreamManager
import com.ixteto.creation.edit.music.bean.MusicBean
import com.ixteto.creation.edit.music.bean.MusicInfo
import com.ixteto.creation.utils.CreationUtils
import com.ixteto.log.IxtetoLog
import com.ixteto.meishe.service.CreativeMaterialManager
import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsTimelineCaption

object MusicManager {
    const val TAG = "MusicManager"

    var selectedMusicBean : MusicBean? = null
    /**
     * Selected clip; must be null or an element of mMusicClipList, since its MusicInfo is found by
     * its index in that list.
     */
    var curAudioClip : NvsAudioClip? = null
    var onlineMusicList : ArrayList<MusicBean> = arrayListOf()
    /**
     * Index i here describes clip i of mMusicClipList.
     */
    var mMusicInfoList : ArrayList<MusicInfo> = arrayListOf()
    /**
     * Backup of the info list, read here only by rebuildMusicWithBak.
     */
    var mBakMusicInfoList : ArrayList<MusicInfo> = arrayListOf()
    var mMusicClipList : ArrayList<NvsAudioClip> = arrayListOf()

    /**
     * 默认音频淡入淡出时长，为0
     */
    private const val DEFAULT_FADE_DURATION = 0L

    /**
     * 开启淡入淡出时的时长，1s（单位为微秒）
     */
    private const val FADE_DURATION = (1 * 1000 * 1000).toLong()

    /**
     * Runs once, on first access to the object, turning each material entry into a MusicBean; when
     * the material data is null the online list stays empty.
     */
    init {
        // 先清空在线歌曲列表
        onlineMusicList.clear()
        val curMusicList = CreativeMaterialManager.getInstance().musicData
        curMusicList?.let { musicBeanList ->
            for (item in musicBeanList) {
                val curBean = MusicBean().apply {
                    albumPath = item.thumbnail_url
                    songPath = item.materialPath
                    singer = item.singer
                    duration = item.duration
                    songName = item.name
                    size = item.material_size
                }
                onlineMusicList.add(curBean)
            }
        }
    }

    // 添加歌曲到音频轨
    fun addMusic(musicBean: MusicBean, listener: OnEventListener?) {
        val curMusicInfo = MusicInfo().apply {
            title = musicBean.songName
            artist = musicBean.singer
            duration = musicBean.duration
            filePath = musicBean.songPath
            imagePath = musicBean.albumPath
            originalInPoint = StreamManager.getCurrentTimeLinePosition()
            inPoint = StreamManager.getCurrentTimeLinePosition()
            // The song duration is scaled by 1000 and the clip is clamped to the timeline end.
            // Example: duration 30000, playhead 5_000_000, timeline 20_000_000 gives outPoint
            // min(35_000_000, 20_000_000) = 20_000_000.
            outPoint = minOf(musicBean.duration * 1000 + inPoint, StreamManager.timeline!!.duration)
            originalOutPoint = outPoint
            fadeInDuration = DEFAULT_FADE_DURATION
            fadeOutDuration = DEFAULT_FADE_DURATION
            originalTrimIn = 0
            trimIn = originalTrimIn
            // With trimIn at 0, trimOut is the clip's span on the timeline, 15_000_000 in the
            // example above.
            originalTrimOut = outPoint - inPoint
            trimOut = originalTrimOut
        }

        val curAudioClip = StreamManager.getAudioTrack()?.addClip(
            curMusicInfo.filePath, curMusicInfo.inPoint, curMusicInfo.trimIn, curMusicInfo.trimOut)
        // On failure nothing has been added to either list and no step is recorded, so the pairing
        // holds.
        if (curAudioClip == null) {
            IxtetoLog.e(TAG, "add music failed")
            return
        }
        curAudioClip.apply {
            fadeInDuration = curMusicInfo.fadeInDuration
            fadeOutDuration = curMusicInfo.fadeOutDuration
            setVolumeGain(curMusicInfo.volume, curMusicInfo.volume)
        }

        // The new clip becomes the selection, so later volume and fade calls act on it.
        MusicManager.curAudioClip = curAudioClip
        mMusicClipList.add(curAudioClip)
        mMusicInfoList.add(curMusicInfo)
        listener?.addTimeSpan()

        // 同步操作列表
        val step = EditStep(EditStepType.MUSIC_ADD).also {
            // The step holds the info list as it stands after this add.
            it.bakData = CreationUtils.cloneMusicList(mMusicInfoList)
        }
        EditStepManager.addStep(step)
    }

    // 替换当前选中的歌曲，修改outpoint，trimIn，trimOut
    fun replaceMusic(musicBean: MusicBean, listener: OnEventListener) {
        val curIndex: Int
        if (MusicManager.curAudioClip != null) {
            // Precondition: curAudioClip is in mMusicClipList.
            curIndex = mMusicClipList.indexOf(curAudioClip)
            // inPoint, volume and fades are kept; only the song and its out point and trims are
            // reset to start from the existing inPoint.
            mMusicInfoList[curIndex].let { curMusicInfo ->
                curMusicInfo.apply {
                    title = musicBean.songName
                    artist = musicBean.singer
                    duration = musicBean.duration
                    filePath = musicBean.songPath
                    imagePath = musicBean.albumPath
                    outPoint = minOf(musicBean.duration * 1000 + inPoint, StreamManager.timeline!!.duration)
                    originalOutPoint = outPoint
                    originalTrimIn = 0
                    trimIn = originalTrimIn
                    originalTrimOut = outPoint - inPoint
                    trimOut = originalTrimOut
                }
            }
        } else {
            IxtetoLog.e(TAG, "replaceMusic has no audio clip selected")
            return
        }

        // 重新解析音频轨数据并获取cliplist
        rebaseMusic()
        // Clip objects fetched before the rebuild are discarded, so the selection is taken again
        // at the same index.
        curAudioClip = mMusicClipList[curIndex]
        listener.updateTimeSpan()

        // 同步操作列表
        val step = EditStep(EditStepType.MUSIC_REPLACE).also {
            it.bakData = CreationUtils.cloneMusicList(mMusicInfoList)
        }
        EditStepManager.addStep(step)
    }

    fun updateInOrOut(info : MusicInfo) {
        val curIndex: Int
        if (MusicManager.curAudioClip != null) {
            curIndex = mMusicClipList.indexOf(curAudioClip)
            info.apply {
                // Makes the trimmed source length equal the span on the timeline. Example: inPoint
                // 2_000_000, outPoint 5_000_000, trimIn 1_000_000 gives trimOut 4_000_000. The
                // change only reaches the track if info is an entry of mMusicInfoList, because
                // rebaseMusic reads from that list.
                trimOut = outPoint - inPoint + trimIn
            }
        } else {
            IxtetoLog.e(TAG, "replaceMusic has no audio clip selected")
            return
        }

        // 重新解析音频轨数据并获取cliplist
        rebaseMusic()
        curAudioClip = mMusicClipList[curIndex]

        // 同步操作列表
        val step = EditStep(EditStepType.MUSIC_REPLACE).also {
            it.bakData = CreationUtils.cloneMusicList(mMusicInfoList)
        }
        EditStepManager.addStep(step)
    }

    // 删除当前选中的歌曲
    fun deleteMusic(listener: OnEventListener) {
        val curIndex: Int
        if (MusicManager.curAudioClip != null) {
            curIndex = mMusicClipList.indexOf(curAudioClip)
            // Only the record is removed here; the rebuild then leaves its clip off the track.
            mMusicInfoList.removeAt(curIndex)
        } else {
            IxtetoLog.e(TAG, "replaceMusic has no audio clip selected")
            return
        }

        // 重新解析音频轨数据并获取cliplist
        rebaseMusic()
        // The removed clip no longer exists, so nothing stays selected.
        curAudioClip = null
        listener.updateTimeSpan()

        // 同步操作列表
        val step = EditStep(EditStepType.MUSIC_DELETE).also {
            it.bakData = CreationUtils.cloneMusicList(mMusicInfoList)
        }
        EditStepManager.addStep(step)
    }

    // 重新解析音频轨数据获取cliplist, 之前获取的MusicClip不能使用，需重新获取
    private fun rebaseMusic() {
        // Clears the track and re-adds one clip per record in list order, reapplying fades and
        // volume from the record.
        StreamManager.getAudioTrack()?.removeAllClips()
        mMusicClipList.clear()
        mMusicInfoList.map { curInfo ->
            val curAudioClip = StreamManager.getAudioTrack()?.addClip(
                curInfo.filePath, curInfo.inPoint, curInfo.trimIn, curInfo.trimOut)
            if (curAudioClip != null) {
                mMusicClipList.add(curAudioClip)
                curAudioClip.apply {
                    fadeInDuration = curInfo.fadeInDuration
                    fadeOutDuration = curInfo.fadeOutDuration
                    setVolumeGain(curInfo.volume, curInfo.volume)
                }
            } else {
                IxtetoLog.e(TAG, "[rebaseMusic] got rebase audioTrack failed, path = ${curInfo.filePath}")
            }
        }
    }

    // 设置当前音频的音量
    fun updateMusicVolume(volume: Float) {
        if (MusicManager.curAudioClip != null) {
            // The same gain is used for both channels and stored in the record so rebuilds keep
            // it; no edit step is recorded.
            curAudioClip!!.setVolumeGain(volume, volume)
            val curIndex = mMusicClipList.indexOf(MusicManager.curAudioClip)
            mMusicInfoList[curIndex].volume = volume
        }
    }

    // 开关当前音频的淡入
    fun updateMusicFadeIn(isOn: Boolean) {
        if (MusicManager.curAudioClip != null) {
            val fadeInDuration: Long
            // On gives a 1 s fade (FADE_DURATION, in microseconds); off gives 0.
            if (isOn) {
                fadeInDuration = FADE_DURATION
            } else {
                fadeInDuration = DEFAULT_FADE_DURATION
            }
            curAudioClip!!.fadeInDuration = fadeInDuration
            val curIndex = mMusicClipList.indexOf(MusicManager.curAudioClip)
            // Stored in the record so rebaseMusic and resetMusic reapply it.
            mMusicInfoList[curIndex].fadeInDuration = fadeInDuration
        }
    }

    // 开关当前音频的淡出
    fun updateMusicFadeOut(isOn: Boolean) {
        if (MusicManager.curAudioClip != null) {
            val fadeOutDuration: Long
            // Same rule as the fade-in: 1 s when on, 0 when off.
            if (isOn) {
                fadeOutDuration = FADE_DURATION
            } else {
                fadeOutDuration = DEFAULT_FADE_DURATION
            }
            curAudioClip!!.fadeOutDuration = fadeOutDuration
            val curIndex = mMusicClipList.indexOf(MusicManager.curAudioClip)
            mMusicInfoList[curIndex].fadeOutDuration = fadeOutDuration
        }
    }

    // 根据之前备份的MusicInfoList重新构建musicClipList
    fun rebuildMusicWithBak() {
        // Every clip is about to be replaced, so the old selection cannot stay valid.
        curAudioClip = null
        // The info list is replaced with a new list built from the backup, not filled in place.
        mMusicInfoList = CreationUtils.cloneMusicList(mBakMusicInfoList) as ArrayList<MusicInfo>
        mMusicClipList.clear()

        StreamManager.getAudioTrack()?.removeAllClips()
        mMusicInfoList.retainAll { curInfo ->
            val curAudioClip = StreamManager.getAudioTrack()?.addClip(
                curInfo.filePath, curInfo.inPoint, curInfo.trimIn, curInfo.trimOut)
            if (curAudioClip != null) {
                curAudioClip.apply {
                    fadeInDuration = curInfo.fadeInDuration
                    fadeOutDuration = curInfo.fadeOutDuration
                    setVolumeGain(curInfo.volume, curInfo.volume)
                }
                mMusicClipList.add(curAudioClip)
                true
            } else {
                IxtetoLog.e(TAG, "add music failed")
                // A failed add drops its info entry, so the two lists stay paired by index.
                false
            }
        }
    }

    // 获得当前选中音频对应的MusicInfo
    fun getCurrentMusicInfo(): MusicInfo? {
        if (MusicManager.curAudioClip != null) {
            // Same index lookup as the other methods; precondition: curAudioClip is in
            // mMusicClipList.
            val ret = mMusicClipList.indexOf(MusicManager.curAudioClip)
            return mMusicInfoList[ret]
        } else {
            return null
        }
    }

    // 根据index更新currentAudioClip
    fun updateCurrentMusicByIndex(index: Int) {
        // An index outside the clip list leaves the selection unchanged.
        if (index < 0 || index >= mMusicClipList.size) return
        curAudioClip = mMusicClipList[index]
    }

    // 根据位置更新currentAudioClip
    fun updateCurrentMusicByPosition(position: Long) {
        // Asks the track for the clip at that timeline position; the selection becomes null when
        // there is no audio track.
        curAudioClip = StreamManager.getAudioTrack()?.getClipByTimelinePosition(position)
    }

    // 根据当前currentAudioClip获得index
    fun getCurIndex(): Int {
        val ret: Int
        if (MusicManager.curAudioClip != null) {
            // Gives -1 when there is no selection, and indexOf also gives -1 when the clip is not
            // in the list.
            ret = mMusicClipList.indexOf(MusicManager.curAudioClip)
            return ret
        } else {
            return -1
        }
    }

    // 重新构建音频轨
    fun resetMusic() {
        // Rebuilds the track from the current records without recording an edit step.
        curAudioClip = null
        mMusicClipList.clear()
        StreamManager.getAudioTrack()?.removeAllClips()
        IxtetoLog.d(TAG, "rebuild music : ${mMusicInfoList.size}")
        mMusicInfoList.map { curInfo ->
            val curAudioClip = StreamManager.getAudioTrack()?.addClip(
                curInfo.filePath, curInfo.inPoint, curInfo.trimIn, curInfo.trimOut)
            if (curAudioClip != null) {
                curAudioClip.apply {
                    fadeInDuration = curInfo.fadeInDuration
                    fadeOutDuration = curInfo.fadeOutDuration
                    setVolumeGain(curInfo.volume, curInfo.volume)
                }
                mMusicClipList.add(curAudioClip)
            }
        }
    }

    /**
     * Clears the selection and both paired lists; onlineMusicList, the backup list and the clips
     * on the audio track are left as they are.
     */
    fun release() {
        selectedMusicBean = null
        curAudioClip = null
        mMusicInfoList.clear()
        mMusicClipList.clear()
    }

    /**
     * Callbacks from the edit methods: addMusic calls addTimeSpan, while replaceMusic and
     * deleteMusic call updateTimeSpan.
     */
    interface OnEventListener {
        fun addTimeSpan()
        fun updateTimeSpan()
        fun deleteTimeSpan(curCaption: NvsTimelineCaption)
    }

    /**
     * Empty defaults let a caller override only the callbacks it needs.
     */
    abstract class EventListener : OnEventListener {
        override fun addTimeSpan() {
        }
        override fun updateTimeSpan() {
        }
        override fun deleteTimeSpan(curCaption: NvsTimelineCaption) {
        }
    }
}
