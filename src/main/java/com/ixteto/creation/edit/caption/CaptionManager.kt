/*
 * Keeps the captions on the editing timeline in step with a list of saved caption data, and
 * records every change as an undo step. Each timeline caption object is matched to its data entry
 * by its zValue, read as an integer. Each new caption gets a zValue one above the highest on the
 * timeline, so that value works as the caption's key. mSubtitleObjList and mSubtitleDataList get
 * entries together, and deletion removes the same index from both. To restore a state,
 * mBakSubtitleDataList is filled first, then rebuildCaptionWithBak removes every timeline caption
 * and recreates them from that data.
 */
package com.ixteto.creation.edit.caption

import android.view.View
import com.ixteto.creation.edit.fragment.VideoFragment
import com.ixteto.creation.edit.manager.EditStep
import com.ixteto.creation.edit.manager.EditStepManager
import com.ixteto.creation.edit.manager.EditStepType
import com.ixteto.creation.edit.manager.StreamManager
import com.ixteto.creation.utils.CreationUtils
import com.ixteto.log.IxtetoLog
import com.ixteto.meishe.bean.CreativeMaterialMaterialsBean
import com.ixteto.meishe.service.CreativeMaterialManager
import com.meicam.sdk.NvsTimelineCaption

object CaptionManager {
    const val TAG = "SubtitleManager"
    /**
     * Default length of a new caption, in the timeline's time units. addSubtitle shortens it when
     * less time than this remains before the timeline ends.
     */
    const val SUBTITLE_DURATION: Long = 3000000

    /**
     * When this is null, the add methods create a new caption instead of changing an existing one.
     */
    var mCurSubtitleObj: NvsTimelineCaption? = null //当前正在编辑的字幕 NvsTimelineCaption字幕对象
    var mVideoFragment: VideoFragment? = null
    /**
     * Kept in the same order as mSubtitleDataList, so an index found by getCaptionIndex in the
     * data list also points at the matching object here.
     */
    val mSubtitleObjList = arrayListOf<NvsTimelineCaption>()
    var mSubtitleDataList = arrayListOf<CaptionInfo>() // 字幕数据列表
    var mBakSubtitleDataList = arrayListOf<CaptionInfo>() // 备份字幕数据列表

    /**
     * Built once in init, and release does not clear it.
     */
    var captionData: CaptionData? = CaptionData(0)

    /**
     * Runs once, on first use of the object, and fills captionData with the style groups shown for
     * picking.
     */
    init {
        val subtitleData: MutableList<CreativeMaterialMaterialsBean> = CreativeMaterialManager.getInstance().subtitleData
            ?: mutableListOf()
        val captionSupportList = CaptionLocal.values()
        for (item in captionSupportList) {
            val bean = CreativeMaterialMaterialsBean()
            bean.subtype = item.groupName
            bean.name = item.captionNameZh
            bean.uuid = item.packageId
            bean.materialPath = item.filePath
            bean.licPath = item.licPath
            bean.thumbnail_url = item.picPath
            // Local styles are appended after the remote ones, in the list returned by
            // CreativeMaterialManager.
            subtitleData.add(bean)
        }
        var captionBeanList: ArrayList<CaptionBean>? = null
        var groupName = ""
        // Only neighbouring items with the same subtype share a group. For example, subtypes A, A,
        // B, A give three groups: A with two items, B with one, and A with one.
        for ((index, value) in subtitleData.withIndex()) {
            if (groupName != value.subtype) {
                captionBeanList = arrayListOf()
                //转为字幕组信息
                val captionGroup = CaptionGroup(value.type)
                captionGroup.typeName = value.subtype
                //将此组添加到字幕组列表
                captionGroup.beanList = captionBeanList;
                groupName = value.subtype

                captionData?.groups?.add(captionGroup)
            }
            //转为字幕信息
            val captionBean = CaptionBean(value.type)
            captionBean.uuid = value.uuid
            captionBean.thumbnailPath = value.thumbnail_url
            captionBean.licPath = value.licPath
            captionBean.materialPath = value.materialPath
            captionBeanList?.add(captionBean)
            // Each style is installed as soon as it is read, so it can be applied later by its
            // uuid.
            StreamManager.installSubtitleRec(captionBean)
        }
    }

    /**
     * 添加新字幕-内部
     */
    private fun addSubtitle(info: CaptionInfo, listener: OnEventListener) {
        IxtetoLog.i(TAG, "addSubtitle")
        // 创建新的zValue
        val zValue = getCurCaptionZVal()
        val curTimeLinePosition = StreamManager.getCurrentTimeLinePosition()
        // Example: if the timeline lasts 10000000 and the playhead is at 8500000, the caption gets
        // 1500000 instead of 3000000.
        val duration = if (SUBTITLE_DURATION > StreamManager.getTimeLineDuration() - curTimeLinePosition) {
            StreamManager.getTimeLineDuration() - curTimeLinePosition
        } else {
            SUBTITLE_DURATION
        }
        // 添加字幕
        val subtitleObj = StreamManager.getTimeline()!!.addCaption(
            info.text,
            curTimeLinePosition,
            duration,
            info.captionStyleUuid
        )
        // When the add fails, nothing is stored and no undo step is recorded.
        if (subtitleObj == null) {
            IxtetoLog.e(TAG, "add caption failed")
            return
        }
        if (!info.uuid.isNullOrEmpty()) {    //需要应用渲染器来使用此字幕
            IxtetoLog.d(TAG, "caption apply renderer")
            subtitleObj.applyModularCaptionRenderer(info.uuid)
        }
        subtitleObj.zValue = zValue
        mCurSubtitleObj = subtitleObj
        mSubtitleObjList.add(subtitleObj)

        //定位到默认字幕时长的开始位置
        seek(curTimeLinePosition)

        //更新字幕中timeSpan的文字
        listener.addTimeSpan(info.text)

        //保存字幕数据信息
        val subtitleInfo = saveSubtitleInfo(mCurSubtitleObj!!)
        subtitleInfo.thumbnailPath = info.thumbnailPath
        subtitleInfo.materialPath = info.materialPath
        subtitleInfo.richWordUuid = info.richWordUuid
        mSubtitleDataList.add(subtitleInfo)
        updateCaptionBounding()
        // 添加撤销恢复步骤
        val step = EditStep(EditStepType.CAPTION_ADD)
        // Each step stores a full copy of the data list after the change, not just the changed
        // entry.
        step.bakData = CreationUtils.cloneSubtitleList(mSubtitleDataList)
        EditStepManager.addStep(step)
    }

    /**
     * 添加字幕文本，seek 定位到当前位置
     */
    fun addCaptionText(text: String, listener: OnEventListener) {
        // With nothing selected, the text becomes a new caption at the playhead. Otherwise, it
        // replaces the text of the selected caption.
        if (null == mCurSubtitleObj) { //添加新字幕，这里需要对应一个zval
            val info = CaptionInfo()
            info.text = text
            addSubtitle(info, listener)
        } else {
            mCurSubtitleObj!!.text = text

            //记录字幕数据信息，同步更新字体字符串
            getCurCaptionInfo()?.text = text
            seek(StreamManager.getCurrentTimeLinePosition())
            updateCaptionBounding()
            // 添加撤销恢复步骤
            val step = EditStep(EditStepType.CAPTION_EDIT)
            step.bakData = CreationUtils.cloneSubtitleList(mSubtitleDataList)
            EditStepManager.addStep(step)
        }
    }

    /**
     * Applies a renderer style. With nothing selected, it first creates a caption with the given
     * text at the playhead. Otherwise, it keeps the selected caption's text and restyles it.
     */
    fun addCaptionRender(text: String, bean: CaptionBean, listener: OnEventListener) {
        if (null == mCurSubtitleObj) { //添加新字幕，这里需要对应一个zval
            val info = CaptionInfo()
            info.text = text
            info.materialPath = bean.materialPath
            info.richWordUuid = bean.uuid
            info.thumbnailPath = bean.thumbnailPath
            addSubtitle(info, listener)
        } else {
            mCurSubtitleObj!!.applyModularCaptionRenderer(bean.uuid)

            //记录字幕数据信息，同步更新
            val info = mSubtitleDataList[getCaptionIndex(mCurSubtitleObj!!.zValue.toInt())]
            info.materialPath = bean.materialPath
            info.richWordUuid = bean.uuid
            info.thumbnailPath = bean.thumbnailPath
            seek(StreamManager.getCurrentTimeLinePosition())
            updateCaptionBounding()
            // 添加撤销恢复步骤
            val step = EditStep(EditStepType.CAPTION_REPLACE)
            step.bakData = CreationUtils.cloneSubtitleList(mSubtitleDataList)
            EditStepManager.addStep(step)
        }
    }

    //替换字幕样式 修改字幕内容
    fun replaceCaption(
        text: String, bean: CaptionBean, listener: OnEventListener
    ) {
        // Does nothing when no caption is selected.
        val obj = mCurSubtitleObj ?: return
        obj.text = text
        obj.applyModularCaptionRenderer(bean.uuid)
        //记录字幕数据信息，同步更新
        val info = mSubtitleDataList[getCaptionIndex(obj.zValue.toInt())]
        info.materialPath =  bean.materialPath
        info.richWordUuid = bean.uuid
        info.thumbnailPath = bean.thumbnailPath
        info.text = text

        listener.updateTimeSpan()
        seek(StreamManager.getCurrentTimeLinePosition())
        updateCaptionBounding()
        // 添加撤销恢复步骤
        val step = EditStep(EditStepType.CAPTION_REPLACE)
        step.bakData = CreationUtils.cloneSubtitleList(mSubtitleDataList)
        EditStepManager.addStep(step)

    }

    /**
     * 复制当前字幕
     */
    fun copyCurCaption(listener: OnEventListener) {
        IxtetoLog.i(TAG, "copyCurCaption start")
        if (null == mCurSubtitleObj) {
            IxtetoLog.w(TAG, "copyCurCaption, mCurSubtitleObj is null, return")
            return
        }
        //保存当前字幕信息
        val curCaptionInfo = getCurCaptionInfo() ?: return
        // 创建新的zValue
        val zValue = getCurCaptionZVal()
        val curTimeLinePosition = StreamManager.getCurrentTimeLinePosition()
        // 添加新字幕
        val subtitleObj = StreamManager.getTimeline()!!.addCaption(
            curCaptionInfo.text,
            curCaptionInfo.inPoint,
            curCaptionInfo.outPoint - curCaptionInfo.inPoint,
            curCaptionInfo.captionStyleUuid
        )
        if (subtitleObj == null) {
            IxtetoLog.e(TAG, "copy caption failed, return")
            return
        }
        if (curCaptionInfo.uuid != "") {
            IxtetoLog.d(TAG, "caption apply renderer")
            subtitleObj.applyModularCaptionRenderer(curCaptionInfo.uuid)
        }
        mSubtitleObjList.add(subtitleObj)

        // The copy gets a zValue above all others, so it draws on top of the source and has its
        // own key.
        subtitleObj.zValue = zValue
        subtitleObj.anchorPoint = curCaptionInfo.anchor
        subtitleObj.backgroundRadius = curCaptionInfo.captionBackgroundRadius
        //Scale
        subtitleObj.scaleX = curCaptionInfo.scaleFactorX
        subtitleObj.scaleY = curCaptionInfo.scaleFactorY
        //旋转角度
        subtitleObj.rotationZ = curCaptionInfo.rotation
        //不透明度
        subtitleObj.opacity = curCaptionInfo.opacity
        //平移操作
        subtitleObj.captionTranslation = curCaptionInfo.translation
        subtitleObj.fontFamily = curCaptionInfo.captionFont

        //定位到默认字幕时长的开始位置
        seek(curTimeLinePosition)

        //更新字幕中
        listener.updateTimeSpan()

        //记录字幕数据信息
        val info = curCaptionInfo.clone()
        // Selection stays on the source caption, and the bounding box is not refreshed here.
        info.captionZVal = subtitleObj.zValue.toInt()
        mSubtitleDataList.add(info)
        // 添加撤销恢复步骤
        val step = EditStep(EditStepType.CAPTION_COPY)
        step.bakData = CreationUtils.cloneSubtitleList(mSubtitleDataList)
        EditStepManager.addStep(step)
    }

    /**
     * 删除当前字幕
     *
     */
    fun deleteCurCaption(listener: OnEventListener) {
        IxtetoLog.i(TAG, "deleteCurCaption start")
        if (null == mCurSubtitleObj) {
            IxtetoLog.w(TAG, "deleteCurCaption, mCurSubtitleObj is null, return")
            return
        }
        val curZVal: Int = mCurSubtitleObj!!.zValue.toInt()
        // 删除相对应字幕数据
        val captionIndex = getCaptionIndex(curZVal)
        // When no data entry matches, both lists stay as they are, but the caption is still
        // removed from the timeline below.
        if (captionIndex >= 0) {
            mSubtitleDataList.removeAt(captionIndex)
            mSubtitleObjList.removeAt(captionIndex)
        }
        //删除对应TimeSpan控件
        listener.deleteTimeSpan(mCurSubtitleObj!!)

        // 删除字幕
        StreamManager.getTimeline()!!.removeCaption(mCurSubtitleObj)
        // Clearing the selection makes updateCaptionBounding hide the rectangle.
        mCurSubtitleObj = null
        seek(StreamManager.getCurrentTimeLinePosition())
        updateCaptionBounding()
        // 添加撤销恢复步骤
        val step = EditStep(EditStepType.CAPTION_DELETE)
        step.bakData = CreationUtils.cloneSubtitleList(mSubtitleDataList)
        EditStepManager.addStep(step)
    }

    /**
     * 保存字幕信息
     */
    private fun saveSubtitleInfo(subtitleObj: NvsTimelineCaption): CaptionInfo {
        val subtitleInfo = CaptionInfo()
        subtitleInfo.text = subtitleObj.text
        subtitleInfo.inPoint = subtitleObj.inPoint
        subtitleInfo.outPoint = subtitleObj.outPoint
        subtitleInfo.captionZVal = subtitleObj.zValue.toInt()

        subtitleInfo.anchor = subtitleObj.anchorPoint
        // The background colour is stored as its string form.
        subtitleInfo.captionBackground = subtitleObj.backgroundColor.toString()
        subtitleInfo.captionBackgroundRadius = subtitleObj.backgroundRadius
        //Scale
        subtitleInfo.scaleFactorX = subtitleObj.scaleX
        subtitleInfo.scaleFactorY = subtitleObj.scaleY
        //旋转角度
        subtitleInfo.rotation = subtitleObj.rotationZ
        //不透明度
        subtitleInfo.opacity = subtitleObj.opacity
        //平移操作
        subtitleInfo.translation = subtitleObj.captionTranslation
        subtitleInfo.captionFont = subtitleObj.fontFamily

        return subtitleInfo
    }

    /**
     * Refreshes the overlay in VideoFragment for the current selection, and does nothing when no
     * fragment is attached.
     */
    fun updateCaptionBounding() {
        mVideoFragment?.setEditMode(0)
        mVideoFragment?.updateCaptionCoordinate(mCurSubtitleObj)
        if (mCurSubtitleObj == null) {
            mVideoFragment?.setDrawRectVisible(View.GONE)
        } else {
            mVideoFragment?.changeCaptionRectVisible()
        }
    }

    /**
     * 重建字幕 根据新的数据来初始化字幕
     */
    fun rebuildCaptionWithBak() {
        // 找到当前编辑的字幕的zVal，重建之后根据这个zVal再设置成当前编辑字幕
        val curZVal: Int? = mCurSubtitleObj?.zValue?.toInt()
        mCurSubtitleObj = null
        // A new list holding the same item objects as the backup, so changes to an item through
        // either list show in both.
        mSubtitleDataList = ArrayList(mBakSubtitleDataList)
        // 清除所有字幕
        while (StreamManager.getTimeline()!!.firstCaption != null) {
            val subtitleObj = StreamManager.getTimeline()!!.firstCaption
            StreamManager.getTimeline()!!.removeCaption(subtitleObj)
        }
        mSubtitleObjList.clear()
        if (mSubtitleDataList.size < 1) {
            IxtetoLog.i(TAG, "no caption need rebuild, return")
            seek(StreamManager.getCurrentTimeLinePosition())
            updateCaptionBounding()
            return
        }
        // 重建所有字幕
        mSubtitleDataList.forEach {
            // 添加字幕
            val subtitleObj = StreamManager.getTimeline()!!.addCaption(
                it.text,
                it.inPoint,
                it.outPoint - it.inPoint,
                it.captionStyleUuid
            )
            if (subtitleObj == null) {
                IxtetoLog.e(TAG, "add caption error")
                // A failed add skips only this entry, and the loop goes on with the rest.
                return@forEach
            }
            if (it.uuid != "") {
                IxtetoLog.d(TAG, "caption apply renderer")
                subtitleObj.applyModularCaptionRenderer(it.uuid)
            }
            // Restoring the stored zValue keeps each rebuilt object matched to its data entry.
            subtitleObj.zValue = it.captionZVal.toFloat()
            subtitleObj.anchorPoint = it.anchor
            subtitleObj.backgroundRadius = it.captionBackgroundRadius
            //Scale
            subtitleObj.scaleX = it.scaleFactorX
            subtitleObj.scaleY = it.scaleFactorY
            //旋转角度
            subtitleObj.rotationZ = it.rotation
            //不透明度
            subtitleObj.opacity = it.opacity
            //平移操作
            subtitleObj.captionTranslation = it.translation
            subtitleObj.fontFamily = it.captionFont
            mSubtitleObjList.add(subtitleObj)
            if (curZVal == it.captionZVal) {
                mCurSubtitleObj = subtitleObj
            }
        }

        // When the old selection is gone, or nothing was selected, the first caption on the
        // timeline becomes current, which may still be null.
        if (mCurSubtitleObj == null) {
            mCurSubtitleObj = StreamManager.getTimeline()!!.firstCaption
        }
        seek(StreamManager.getCurrentTimeLinePosition())
        updateCaptionBounding()
    }

    /**
     * Makes the backup that rebuildCaptionWithBak later restores.
     */
    fun cloneData() {
        // Each item is cloned, so later changes to items through the working list do not show in
        // the backup.
        mBakSubtitleDataList = mSubtitleDataList.mapTo(ArrayList()) { it.clone() }
    }

    /**
     * 当前正在编辑的字幕的数据信息
     */
    fun getCurCaptionInfo(): CaptionInfo? {
        if (null != mCurSubtitleObj) {
            val captionIndex = getCaptionIndex(mCurSubtitleObj!!.zValue.toInt())
            if (captionIndex < mSubtitleDataList.size && captionIndex >= 0) {
                return mSubtitleDataList[captionIndex]
            }
        }
        return null
    }

    /**
     * 设置当前编辑对象
     */
    fun updateCaption(captionObj: NvsTimelineCaption) {
        mCurSubtitleObj = captionObj
    }

    /**
     * An index out of range is ignored, and the selection stays as it was.
     */
    fun updateCurCaptionByIndex(index: Int) {
        if (index >= 0 && index < mSubtitleObjList.size) {
            mCurSubtitleObj = mSubtitleObjList[index]
        }
    }

    /**
     * 更新当前字幕
     */
    fun updateCurCaption(time: Long) {
        if (StreamManager.getTimeline() != null) {
            //修改字幕
            val caption = StreamManager.getTimeline()!!.getCaptionsByTimelinePosition(time)
            if (caption.size > 0) {
                mCurSubtitleObj = caption[0]
            } else {
                if (mSubtitleObjList.size > 0) {
                    mCurSubtitleObj = mSubtitleObjList[0]
                }
            }
        }
    }

    /**
     * 获取当前字幕在图层中的位置
     */
    fun getCurCaptionIndex(): Int {
        if (null == mCurSubtitleObj) { return 0 }
        return getCaptionIndex(mCurSubtitleObj!!.zValue.toInt())
    }

    /**
     * Scans every timeline caption for the highest zValue, starting from 0. For example, zValues 1
     * and 3 give 4, and an empty timeline gives 1.
     */
    private fun getCurCaptionZVal(): Float {
        var captionObj = StreamManager.getTimeline()!!.firstCaption
        var zVal = 0f
        while (captionObj != null) {
            if (captionObj.zValue > zVal) {
                zVal = captionObj.zValue
            }

            captionObj = StreamManager.getTimeline()!!.getNextCaption(captionObj)
        }
        return zVal + 1
    }

    /**
     * Linear search that returns the first data entry with this zValue, or -1 when none matches.
     */
    fun getCaptionIndex(curZValue: Int): Int {
        val count: Int = mSubtitleDataList.size

        for (i in 0 until count) {
            if (curZValue == mSubtitleDataList[i].captionZVal) {
                return i
            }
        }

        return -1
    }

    /**
     * Does nothing when no VideoFragment is attached.
     */
    private fun seek(time: Long) {
        mVideoFragment?.run {
            seekTimeLine(time, 2)
        }
    }

    /**
     * Drops the fragment, the selection and all lists. Captions already on the timeline are left
     * in place.
     */
    fun release(){
        mVideoFragment = null
        mCurSubtitleObj = null
        mSubtitleDataList.clear()
        mSubtitleObjList.clear()
        mBakSubtitleDataList.clear()
    }

    interface OnEventListener {
        fun addTimeSpan(content: String)

        fun deleteTimeSpan(curCaption: NvsTimelineCaption)

        fun updateTimeSpan()
    }

    /**
     * Gives empty bodies for every callback, so callers override only the ones they need.
     */
    abstract class EventListener : OnEventListener {
        override fun addTimeSpan(content: String) {}

        override fun deleteTimeSpan(curCaption: NvsTimelineCaption) {}

        override fun updateTimeSpan() {}
    }
}
