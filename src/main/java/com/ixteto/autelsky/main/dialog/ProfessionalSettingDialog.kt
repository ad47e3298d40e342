/*
 * Shows the professional camera settings in a dialog. One set of rows covers photo format and
 * resolution, the other covers video resolution, frame rate, file format, encoder and HDR. The
 * presenter loads the supported options and calls onLoadConfig, which rebuilds every option row
 * and tags it with its enum. Clicks store the choice in a current* field, update the row's
 * right-hand text and send the matching setter to the presenter. Current values come first from
 * the drone's cached camera state and then from presenter replies, which reselect rows through the
 * select and set helpers. binding is null after onDestroyView, so most callbacks reach views
 * through null-safe calls.
 */
package com.ixteto.autelsky.main.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.DialogProfessionalSettingBinding
import com.ixteto.autelsky.main.presenter.ProfessionParameterPresenter
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.camera.data.HdrVideoRevolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.view.CommonSettingItemView
import com.ixteto.ui.view.SettingItemView

/**
 * cameraMode 0 hides the four video rows, and any other value hides the two photo rows. Only
 * WorkModeEnum.P keeps the HDR resolution list, and listener is told each time a video resolution
 * and fps pair is reported as set.
 */
class ProfessionalSettingDialog(
    private val cameraMode: Int,
    private val mWorkMode: WorkModeEnum = WorkModeEnum.UNKNOWN,
    val listener: FpsChangedListener? = null
) : BaseDialogFragment(), ProfessionParameterPresenter.ProfessionParameterView {

    private val TAG = "SelfieSettingDialog"
    private var binding: DialogProfessionalSettingBinding? = null
    /**
     * Maps each photo format and photo resolution to its row, so the select helpers can mark
     * exactly one row as selected.
     */
    private val picTypeItem = hashMapOf<PicTypeEnum, CommonSettingItemView>()
    private val picResolutionItem = hashMapOf<PicResolutionEnum, CommonSettingItemView>()
    /**
     * Video rows in the order they were built; each row's tag holds its enum, which selectItem
     * casts back.
     */
    private val resolutionViews = arrayListOf<CommonSettingItemView>()
    private val videoTypeViews = arrayListOf<CommonSettingItemView>()
    private val videoEncoderView = arrayListOf<CommonSettingItemView>()
    private val mPresenter = ProfessionParameterPresenter(this)
    /**
     * Copy of the supported video resolutions, searched by onVideoConfig to turn a reported
     * resolution string back into an enum.
     */
    private val videoResolution = arrayListOf<VideoResolutionEnum>()
    private var currentPicType: PicTypeEnum? = null
    private var currentPicResolution: PicResolutionEnum? = null
    private var currentResolution: VideoResolutionEnum? = null
    private var currentType: VideoTypeEnum? = null
    private var currentEncoder: VideoEncoderEnum? = null
    /**
     * Stays 0 until a config reply or a pick sets it; choosing a resolution whose fpsList lacks
     * this value replaces it.
     */
    private var currentFps = 0
    /**
     * Null unless the work mode is P, and while null onSetVideoResolutionAndFps skips the HDR
     * query.
     */
    private var hdrVideoResolution: ArrayList<HdrVideoRevolutionEnum>? = null
    private var mHdrEnable: Boolean = false

    /**
     * Shared by all photo format rows, it reads the enum from the clicked row's tag, closes the
     * open list, reselects rows and sends the format.
     */
    private val onPicTypeListener = View.OnClickListener {
        val pte = it.tag as PicTypeEnum
        currentPicType = pte
        settingClick(binding!!.civTakePhotoFormat)
        selectPicTypeView()
        mPresenter.setPicType(pte)
    }

    /**
     * Also sets cleanAELock on the shared DronePointModel before sending the new photo resolution.
     */
    private val onPicRotationListener = View.OnClickListener {
        currentPicResolution = it.tag as PicResolutionEnum
        settingClick(binding!!.civPictureResolution)
        selectPicRotationView()
        DronePointModel.model(this@ProfessionalSettingDialog).cleanAELock.value = true
        mPresenter.setPicResolution(currentPicResolution!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL, R.style.DialogFragmentStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DialogProfessionalSettingBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.bg_f2f2f6_r6,
                null
            )
        )
        // The tracked screen name depends on cameraMode.
        IxtetoTracker.get().trackScreen(activity, "sky_fly_event", if (cameraMode == 0) "fly_camera_setting_pro_video" else "fly_camera_setting_pro_photo")
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            if (cameraMode == 0) {
                civVideoResolution.visibility = View.GONE
                civVideoFrame.visibility = View.GONE
                civVideoCode.visibility = View.GONE
                civVideoFormat.visibility = View.GONE
            } else {
                civTakePhotoFormat.visibility = View.GONE
                civPictureResolution.visibility = View.GONE
            }
            ivDelete.setOnClickListener {
                dismiss()
            }
            civPictureResolution.setItemViewClickListener {
                IxtetoTracker.get().trackClick(activity, "sky_fly_event", "fly_camera_setting_pro_video_resolution_x")
                settingClick(civPictureResolution)
            }

            civVideoResolution.setItemViewClickListener {
                IxtetoTracker.get().trackClick(activity, "sky_fly_event", "fly_camera_setting_pro_photo_x")
                settingClick(civVideoResolution)
            }

            civVideoFrame.setItemViewClickListener {
                videoFrame(it)
            }

            civTakePhotoFormat.setItemViewClickListener {
                settingClick(civTakePhotoFormat)
            }

            civVideoFormat.setItemViewClickListener {
                settingClick(civVideoFormat)
            }

            civVideoCode.setItemViewClickListener {
                settingClick(civVideoCode)
            }
            // mHdrEnable holds the last HDR state reported for the selected resolution and fps, or
            // sent from this switch, so a switch already matching it sends nothing. Toggling needs
            // currentResolution to be set first.
            civHdr.setOnSwitchListener { _, checked ->
                if (mHdrEnable == checked) {
                    return@setOnSwitchListener
                }
                val resolution = currentResolution ?: return@setOnSwitchListener
                mPresenter.setHdrEnable(checked, resolution, currentFps)
                mHdrEnable = checked
            }
        }
        // Runs after the click and switch listeners are attached, so replies that arrive later
        // find them in place.
        queryParams()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released here; presenter callbacks arriving afterwards find binding null and return or
        // skip.
        binding = null
    }

    override fun onLoadConfig(
        picRes: ArrayList<PicResolutionEnum>,
        picTypes: ArrayList<PicTypeEnum>,
        videoRes: ArrayList<VideoResolutionEnum>,
        hdrVideoRes: ArrayList<HdrVideoRevolutionEnum>,
        videoTypes: ArrayList<VideoTypeEnum>,
        videoEncoders: ArrayList<VideoEncoderEnum>
    ) {
        // The view may already be destroyed when the presenter replies.
        if (binding == null) return
        binding?.civTakePhotoFormat?.clearOptions()
        binding?.civPictureResolution?.clearOptions()
        binding?.civVideoCode?.clearOptions()
        binding?.civVideoFormat?.clearOptions()
        binding?.civVideoResolution?.clearOptions()
        binding?.civVideoFrame?.showScrollerPickerHorView(false)

        // Rows from an earlier load are dropped, so a repeated load doesn't leave stale rows in
        // the select helpers.
        picTypeItem.clear()
        picResolutionItem.clear()
        resolutionViews.clear()
        videoTypeViews.clear()
        videoEncoderView.clear()

        hdrVideoResolution = if (mWorkMode == WorkModeEnum.P) hdrVideoRes else null

        picTypes.forEach { pte ->
            val view =
                requireContext().commonItemView(pte.value.replace("DNG", "RAW")).apply {
                    tag = pte
                    setOnClickListener(onPicTypeListener)
                }
            binding?.civTakePhotoFormat?.addOptions(view)
            picTypeItem[pte] = view
        }

        picRes.forEach { pre ->
            val view = requireContext().commonItemView(
                pre.value + "(${pre.proportion})",
                true,
                getIconByProportion(pre.proportion),
                getSelectIconByProportion(pre.proportion)
            ).apply {
                tag = pre
                setOnClickListener(onPicRotationListener)
            }
            binding?.civPictureResolution?.addOptions(view)
            picResolutionItem[pre] = view
        }

        // Keeps the list in step with the rows built below.
        videoResolution.clear()
        videoResolution.addAll(videoRes)
        videoRes.forEach { vre ->
            val view =
                requireContext().commonItemView("${vre.resolution}(${vre.value})").apply {
                    tag = vre
                    setOnClickListener {
                        closeOptions(binding!!.civVideoResolution)
                        val vre = it.tag as VideoResolutionEnum
                        selectItem<VideoResolutionEnum>(resolutionViews) { it == vre }
                        currentResolution = vre
                        // For example, with currentFps 60 and an fpsList of [24, 30], indexOf
                        // returns -1, so currentFps becomes 30, the last entry. This needs a
                        // non-empty fpsList.
                        if (vre.fpsList.indexOf(currentFps) == -1) {
                            currentFps = vre.fpsList.last()
                            binding?.civVideoFrame?.setRightDesc("${currentFps}FPS")
                        }
                        binding?.civVideoResolution?.setRightDesc("${vre.resolution}(${vre.value})")
                        DronePointModel.model(this@ProfessionalSettingDialog)
                            .cleanAELock.value = true
                        mPresenter.setVideoResolutionAndFps(vre, currentFps)
                        // The frame picker was built from the old resolution's fpsList, so it is
                        // closed.
                        binding?.civVideoFrame?.let { closeOptions(it) }
                    }
                }
            binding?.civVideoResolution?.addOptions(view)
            resolutionViews.add(view)
        }

        videoTypes.forEach { vte ->
            val view = requireContext().commonItemView(vte.value).apply {
                tag = vte
                setOnClickListener {
                    closeOptions(binding!!.civVideoFormat)
                    val vte = it.tag as VideoTypeEnum
                    selectItem<VideoTypeEnum>(videoTypeViews) { it == vte }
                    currentType = vte
                    binding!!.civVideoFormat.setRightDesc(vte.value)
                    mPresenter.setVideoType(vte)
                }
            }
            binding!!.civVideoFormat.addOptions(view)
            videoTypeViews.add(view)
        }

        videoEncoders.forEach { vee ->
            val view = requireContext().commonItemView(vee.value).apply {
                tag = vee
                setOnClickListener {
                    closeOptions(binding!!.civVideoCode)
                    val vee = it.tag as VideoEncoderEnum
                    selectItem<VideoEncoderEnum>(videoEncoderView) { it == vee }
                    currentEncoder = vee
                    binding!!.civVideoCode.setRightDesc(vee.value)
                    mPresenter.setVideoEncoder(vee)
                }
            }
            binding!!.civVideoCode.addOptions(view)
            videoEncoderView.add(view)
        }

        // Seeds the rows from the cached camera state. Recording settings are applied only when
        // photo settings exist, and the encoder configuration only when recording settings exist.
        DroneProxy.get().getDrone()?.let {
            it.getCamera()?.let { camera ->
                camera.getCameraState()?.run {
                    photoTakingSettings?.let {
                        onPhotoTakingSettings(it)
                        recordingSettings?.let {
                            onRecordSetting(it)
                            videoEncoderConfiguration?.let { onVideoConfig(it) }
                        }
                    }

                }
            }
        }
        // Fresh queries follow; their replies come back through the callbacks below and overwrite
        // the cached values.
        mPresenter.queryTakePhotoSetting()
        mPresenter.getRecordConfig()
        mPresenter.getVideoConfig()

        // When a resolution is already known, this starts the HDR lookup for it.
        currentResolution?.run {
            onSetVideoResolutionAndFps(this, currentFps)
        }
    }

    override fun onLoadHdrSetting(
        enable: Boolean,
        resolution: VideoResolutionEnum,
        fps: Int
    ) {
        // The switch shows only a reply for the resolution and fps currently selected. A reply for
        // another pair is ignored.
        if (currentResolution == resolution && currentFps == fps) {
            mHdrEnable = enable
            // mHdrEnable is updated first, so if this call fires the switch listener, that
            // listener sees a match and sends nothing back.
            binding?.civHdr?.setSwitchChecked(enable)
        }
    }

    override fun onLoadConfigFailed() {}

    override fun onSetPicType() {

    }

    override fun onSetPicResolution() {

    }

    /**
     * A photo format is matched on its value string and the first match wins. Resolutions are
     * scanned without a break, so if several share the value, the last one stays selected.
     */
    override fun onPhotoTakingSettings(data: PhotoTakingSettings) {
        IxtetoLog.w(TAG, "get photo setting ====>$data")
        for (pte in PicTypeEnum.values()) {
            if (pte.value == data.picType) {
                currentPicType = pte
                selectPicTypeView()
                break
            }
        }

        PicResolutionEnum.values().forEach { pre ->
            if (pre.value == data.resolution) {
                currentPicResolution = pre
                selectPicRotationView()
            }
        }
    }

    override fun onSetVideoResolutionAndFps(resolution: VideoResolutionEnum, fps: Int) {
        IxtetoLog.i(
            "LLF",
            "onSetVideoResolutionAndFps resolution:$resolution,current:$currentResolution,fps:$fps,current:$currentFps"
        )
        // The listener is told on every call, even when no HDR list is kept.
        listener?.onChanged()
        // HDR state is queried only in work mode P; the reply reaches onLoadHdrSetting, which
        // applies it only to the current pair.
        hdrVideoResolution?.apply {
            for (i in 0 until size) {
                if (this[i].resolution == resolution.value && this[i].fpsList.contains(fps)) {
                    break
                }
            }
            mPresenter.getHdrEnable(resolution, currentFps)
        }

    }

    override fun onVideoConfig(data: VideoEncoderConfiguration) {
        data.run {
            // The resolution string holds the resolution before "p" and the frame rate after it
            val list = resolution.split("p")
            // For example, "1080p60" splits into "1080" and "60", which gives fps 60 and a lookup
            // on the value "1080".
            currentFps = list[1].toInt()
            binding?.civVideoFrame?.setRightDesc("${currentFps}FPS")

            // Matched on the enum's value, not its resolution field; if nothing matches,
            // currentResolution keeps its previous value.
            videoResolution.find { it.value == list[0] }?.run {
                currentResolution = this
                setVideoResolutionDesc()
                selectItem<VideoResolutionEnum>(resolutionViews) {
                    currentResolution?.value == it.value
                }
            }
            for (vee in VideoEncoderEnum.values()) {
                if (vee.value == encoding) {
                    currentEncoder = vee
                    setVideoEncoderDesc()
                    break
                }
            }
        }
    }

    /**
     * Matches the recorded file format string against each video type, and the first match wins.
     */
    override fun onRecordSetting(data: RecordingSettings) {
        val fileFormat = data.fileFormat
        for (vte in VideoTypeEnum.values()) {
            if (vte.value == fileFormat) {
                currentType = vte
                setVideoTypeDesc()
                break
            }
        }
    }

    override fun onSetVideoType() {}
    override fun onSetVideoEncoder() {}

    /**
     * Loads the parameters, then checks whether the tips row is supported and registers for later
     * tips updates.
     */
    private fun queryParams() {
        mPresenter.queryProfessionParameter()
        mPresenter.checkSupportDspTips()
        mPresenter.registerDspTips()
    }

    override fun onResume() {
        super.onResume()
        // For example, in landscape with heightPixels 1080 the height is 911, since 1080 × 0.844 =
        // 911.52 is truncated by toInt.
        val height = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) resources.displayMetrics.heightPixels * 0.844f
        else {
            resources.displayMetrics.heightPixels * 0.432f
        }
        val width = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            resources.displayMetrics.widthPixels * 0.462f
        else
            resources.displayMetrics.widthPixels * 0.92f
        dialog?.window?.setLayout(width.toInt(), height.toInt())
    }

    /**
     * Each row's tag is cast to T unchecked, and a row is selected exactly when action returns
     * true for it. The list passed must therefore hold rows tagged with T.
     */
    private fun <T> selectItem(
        views: List<CommonSettingItemView>,
        action: (T) -> Boolean
    ) {
        views.forEach {
            it.isSelectItem = action.invoke(it.tag as T)
        }
    }

    private fun selectPicTypeView() {
        // A null currentPicType leaves the right-hand text null.
        binding?.civTakePhotoFormat?.setRightDesc(currentPicType?.value?.replace("DNG", "RAW"))

        picTypeItem.forEach { (pte, civ) ->
            civ.isSelectItem = currentPicType == pte
        }
    }

    private fun selectPicRotationView() {
        // Needs currentPicResolution set; both callers assign it just before.
        binding?.civPictureResolution?.setRightDesc(currentPicResolution!!.value + "(${currentPicResolution!!.proportion})")
        picResolutionItem.forEach { (pre, civ) ->
            civ.isSelectItem = pre == currentPicResolution
        }
    }

    private fun setVideoResolutionDesc() {
        selectItem<VideoResolutionEnum>(resolutionViews) { it == currentResolution }
        binding?.civVideoResolution?.setRightDesc("${currentResolution?.resolution}(${currentResolution?.value})")
    }

    private fun setVideoEncoderDesc() {
        selectItem<VideoEncoderEnum>(videoEncoderView) { it == currentEncoder }
        binding?.civVideoCode?.setRightDesc(currentEncoder?.value)
    }

    private fun setVideoTypeDesc() {
        selectItem<VideoTypeEnum>(videoTypeViews) { it == currentType }
        binding?.civVideoFormat?.setRightDesc(currentType?.value)
    }

    /**
     * Toggles the frame rate list. Opening builds a picker from the current resolution's fpsList;
     * with no resolution, the list opens without a picker.
     */
    private fun videoFrame(view: View) {
        binding?.run {
            IxtetoTracker.get().trackClick(activity, "sky_fly_event", "fly_camera_setting_pro_video_frameRate_x")
            val isOpen = civVideoFrame.isShowOptions() == true
            if (isOpen) {
                closeOptions(civVideoFrame)
                civVideoFrame.showScrollerPickerHorView(false)
            } else {
                openOptions(civVideoFrame)
                IxtetoLog.i(TAG, "current ========>${currentResolution}")
                currentResolution?.apply {
                    // For example, fpsList [24, 30, 60] and currentFps 30 give the labels "24FPS",
                    // "30FPS" and "60FPS" with default index 1. Picking index 2 sets 60 and sends
                    // the resolution with 60. If currentFps is missing from the list, the default
                    // index is -1.
                    civVideoFrame.setPickerListAndDefault(
                        ArrayList<String>().apply {
                            for (i in 0 until fpsList.size) {
                                add("${fpsList[i]}FPS")
                            }
                        },
                        fpsList.indexOf(currentFps),
                        true
                    ) {
                        // Indexes outside fpsList are ignored.
                        if (it >= 0 && it < fpsList.size) {
                            civVideoFrame.setRightDesc("${fpsList[it]}FPS")
                            currentFps = fpsList[it]
                            mPresenter.setVideoResolutionAndFps(this, currentFps)
                        }
                    }
                }
            }

        }
    }


    override fun isSupportDspTips(isShow: Boolean) {
        binding?.civVideoTips?.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            // The frame row's bottom line is hidden while the tips row below it is visible.
            binding?.civVideoFrame?.showBottomLine(false)
        } else {
            binding?.civVideoFrame?.showBottomLine(true)
        }
    }

    /**
     * Flips a row between showing and hiding its option list.
     */
    private fun settingClick(view: SettingItemView) {
        val isOpen = view.isShowOptions()
        if (isOpen) {
            closeOptions(view)
        } else {
            openOptions(view)
        }
    }

    /**
     * Closing hides both the option list and the horizontal picker, then resets the arrow icon.
     */
    private fun closeOptions(view: SettingItemView) {
        view.isShowOptions(false)
        view.showScrollerPickerHorView(false)
        view.setArrowImageResource(R.mipmap.icon_outlined_arrow)
    }

    /**
     * Opening hides the seek bar and picker first, so only the option list shows.
     */
    private fun openOptions(view: SettingItemView) {
        view.hideSeekBar()
        view.showScrollerPickerHorView(false)
        view.isShowOptions(true)
        view.setArrowImageResource(R.mipmap.icons_outlined_arrow_open)
    }


    override fun onFailed(error: IxtetoError?) {

    }

    /**
     * Called from onSetVideoResolutionAndFps each time the presenter reports a video resolution
     * and fps as set.
     */
    interface FpsChangedListener {
        fun onChanged()
    }
}
