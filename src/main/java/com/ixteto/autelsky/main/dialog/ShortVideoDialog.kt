/*
 * Lets the user configure a one-shot short-video mission. A FADEAWAY mission picks a distance and
 * an INTOSKY mission picks a height, each from 20 to 120 in steps of 5, and every choice is
 * reported to a ShortVideoConfigClickListener. It also edits a camera action that is persisted
 * under a storage key. When the drone connects, it builds the resolution options from the camera
 * support manager, applies the camera's cached encoder configuration, and asks
 * VideoParameterPresenter for video, record and HDR settings. Those results return through the
 * VideoSettingView callbacks. Height and distance must be set through the setters before the view
 * is created, since initDistance reads them only then.
 */
package com.ixteto.autelsky.main.dialog

import android.content.BroadcastReceiver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.DialogShortVideoSettingBinding
import com.ixteto.autelsky.main.presenter.VideoParameterPresenter
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageColorEnum
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoPivEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSupportManager
import com.ixteto.drone.sdk.expose.module.flight.data.OneShortMissionType
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.view.CommonSettingItemView
import com.ixteto.ui.view.selectItem

/**
 * The mission type chooses the title text and whether the distance picker is shown, and in what
 * role.
 */
class ShortVideoDialog(private val type: OneShortMissionType) : BaseSettingDialog(),
    VideoParameterPresenter.VideoSettingView {

    private val TAG = "ShortVideoDialog"
    /**
     * Set to null in onDestroyView, so every access goes through a safe call and does nothing once
     * the view is gone.
     */
    private var binding: DialogShortVideoSettingBinding? = null
    private var configClickListener: ShortVideoConfigClickListener? = null
    private val videoResolutions = mutableListOf<CommonSettingItemView>()
    /**
     * Created on first use, which is onConnectedChanged or a resolution click.
     */
    private val presenter: VideoParameterPresenter by lazy {
        VideoParameterPresenter(this)
    }

    /**
     * Stays VR_UNKNOWN until a config is parsed or a resolution is clicked; VR_UNKNOWN itself is
     * never offered as an option.
     */
    private var currentResolutionEnum: VideoResolutionEnum = VideoResolutionEnum.VR_UNKNOWN

    /**
     * Overwritten by the frame rate parsed in onVideoConfig, and reset to 30 whenever the user
     * picks a resolution.
     */
    private var currentFrame = 30

    /**
     * Must be one of the interval values, or indexOf gives -1 as the picker default; 60 sits at
     * index (60-20)/5 = 8.
     */
    private var currentDistance = 60

    /**
     * The same rule applies as for currentDistance; 30 sits at index 2.
     */
    private var currentHeight = 30

    /**
     * Filled in onCreateView with 20, 25, ..., 120, which is 21 entries.
     */
    private val interval = mutableListOf<Int>()

    /**
     * Loaded once from storage; both edit callbacks mutate this shared object and then save it
     * back.
     */
    private val cameraAction: CameraAction by lazy {
        getCameraAction(StorageKey.KEY_SHORT_VIDEO_CAMERA_ACTION)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogShortVideoSettingBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.bg_f2f2f6_r6,
                null
            )
        )
        // Cleared first so that recreating the view does not append a second copy of the range.
        interval.clear()
        for (i in 20..120 step 5) {
            interval.add(i)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            ivDelete.setOnClickListener {
                dismiss()
            }
            // DRIFT uses the flick title, and every type other than the three listed falls back to
            // the orbit title.
            tvTitle.setText(
                when (type) {
                    OneShortMissionType.INTOSKY -> R.string.ATFlyShortVideoTypeIntoskySetting
                    OneShortMissionType.FADEAWAY -> R.string.ATFlyShortVideoTypeFadeawaySetting
                    OneShortMissionType.DRIFT -> R.string.ATFlyShortVideoTypeFlickSetting
                    else -> {
                        R.string.ATFlyShortVideoTypeOrbitSetting
                    }
                }
            )

            // Hidden by default; only FADEAWAY and INTOSKY make it visible and fill the picker.
            vDistance.visibility = View.GONE
            if (type == OneShortMissionType.FADEAWAY) {
                vDistance.text = getString(R.string.ATFlyHelpDistance)
                vDistance.visibility = View.VISIBLE
                initDistance()
            } else if (type == OneShortMissionType.INTOSKY) {
                vDistance.text = getString(R.string.ATHeight)
                vDistance.visibility = View.VISIBLE
                initDistance()
            }
            // Action 0 maps to none and 1 to clockwise; any other stored value is shown as
            // unclockwise.
            civVideoAction.setRightDesc(
                when (cameraAction.action) {
                    0 -> {
                        getString(R.string.ATFlyCameraActionNone)
                    }
                    1 -> {
                        getString(R.string.ATFlyCameraActionClockwise)
                    }
                    else -> {
                        getString(R.string.ATFlyCameraActionUnclockwise)
                    }
                }
            )

            initCameraAction()

            civVideoResolution.setItemViewClickListener {
                changeItemView(civVideoResolution)
            }
        }
    }

    private fun initCameraAction() {
        binding?.run {
            civVideoAction?.run {
                // The first callback receives the new action and the second receives the new
                // angle; each persists the whole cameraAction immediately.
                addCameraAction(false, cameraAction, {
                    cameraAction.action = it
                    saveCameraAction(StorageKey.KEY_SHORT_VIDEO_CAMERA_ACTION, cameraAction)
                }, {
                    cameraAction.angle = it
                    saveCameraAction(StorageKey.KEY_SHORT_VIDEO_CAMERA_ACTION, cameraAction)
                })
            }
        }
    }

    fun setCurrentHeight(height: Int) {
        this.currentHeight = height
    }

    fun setCurrentDistance(distance: Int) {
        this.currentDistance = distance
    }

    private fun initDistance() {
        binding?.apply {
            if (type == OneShortMissionType.FADEAWAY) {
                // The adapter is reset before a new list is loaded into it.
                spvDistance.resetAdapter()

                // The picker shows converted display values, but the selected index maps back to
                // the raw interval entry, so index 8 yields 60.
                spvDistance.setPickerListAndDefault(interval.map {
                    TransformUtils.getDistanceValueWithM2Int(it.toDouble())
                }, interval.indexOf(currentDistance))
                // The listener is told before currentDistance is updated, so it receives the value
                // and not the index.
                spvDistance.setPickerSelectListener {
                    configClickListener?.onFarAwayDistanceSet(interval[it])
                    currentDistance = interval[it]
                }
            } else if (type == OneShortMissionType.INTOSKY) {
                spvDistance.resetAdapter()
                spvDistance.setPickerListAndDefault(interval.map {
                    TransformUtils.getDistanceValueWithM2Int(it.toDouble())
                }, interval.indexOf(currentHeight))
                spvDistance.setPickerSelectListener {
                    configClickListener?.onSoarHeightSet(interval[it])
                    currentHeight = interval[it]
                }
            }
        }
    }

    /**
     * Presenter failures are only logged, and the UI keeps its last state.
     */
    override fun onFailure(error: IxtetoError?) {
        IxtetoLog.e(TAG, "set short video error===>${error}")
    }

    override fun onLogColor(imageColor: ImageColorEnum) {
        super.onLogColor(imageColor)
    }

    override fun onVideoParameter(
        resolutions: List<VideoResolutionEnum>,
        types: List<VideoTypeEnum>,
        encoders: List<VideoEncoderEnum>,
        pivs: List<VideoPivEnum>
    ) {
        super.onVideoParameter(resolutions, types, encoders, pivs)
    }

    override fun onSetVideoResolutionAndFps() {
        super.onSetVideoResolutionAndFps()
    }

    override fun onSetVideoType() {
        super.onSetVideoType()
    }

    override fun onSetPiv() {
        super.onSetPiv()
    }

    override fun onSetVideoEncoder() {
        super.onSetVideoEncoder()
    }

    /**
     * The resolution string must contain a "p" followed by the frame-rate digits. For example,
     * "1080p30" splits into "1080", which is matched against the enum value, and 30, which is the
     * frame rate.
     */
    override fun onVideoConfig(config: VideoEncoderConfiguration) {
        val split = config.resolution.split("p")
        currentFrame = split[1].toInt()
        binding?.apply {
            civVideoFrame.setRightDesc("${currentFrame}FPS")
        }
        // The predicate checks each option's tag; if no tag matches, the callback's null keeps the
        // previous currentResolutionEnum.
        videoResolutions.selectItem({ it: VideoResolutionEnum? -> it?.value == split[0] }) {
            currentResolutionEnum = it ?: currentResolutionEnum
        }
        binding?.apply {
            civVideoResolution.setRightDesc(
                "${currentResolutionEnum.resolution}(${currentResolutionEnum.value})"
            )
        }
        setHdrVisible(split[0], currentFrame)
    }

    override fun onRecordSetting(setting: RecordingSettings) {
    }

    override fun onHdr(hdr: HDRStateEnum) {
    }

    override fun isSupportDspTips(isSupport: Boolean) {
        super.isSupportDspTips(isSupport)
    }

    override fun registerBroadCast(action: String, receiver: BroadcastReceiver) {
    }

    /**
     * Re-read on every access, so it is null whenever no drone or camera is present.
     */
    private val cameraSupportManager: CameraSupportManager?
        get() = DroneProxy.get().drone?.camera?.cameraSupportManager

    private fun initVideoFormat() {
    }

    private fun initCode() {
    }

    override fun onDestroyView() {
        // Cleared before super so that no later callback touches views that are being destroyed.
        binding = null
        super.onDestroyView()
    }

    fun setConfigChangeListener(selectListener: ShortVideoConfigClickListener) {
        configClickListener = selectListener
    }

    /**
     * Both methods receive the chosen interval value, such as 60, despite the parameter name.
     */
    interface ShortVideoConfigClickListener {
        fun onSoarHeightSet(position: Int)
        fun onFarAwayDistanceSet(position: Int)
    }

    /**
     * The options are built first so that onVideoConfig can mark one of them selected. Cached
     * camera state is then shown at once, before the presenter requests refresh it.
     */
    override fun onConnectedChanged(connected: Boolean) {
        if (connected) {
            initResolution()
            initVideoFormat()
            initCode()
            val state = DroneProxy.get().drone?.camera?.cameraState
            // Record settings are applied only when an encoder configuration is also cached.
            state?.videoEncoderConfiguration?.let {
                onVideoConfig(it)
                state.recordingSettings?.let {
                    onRecordSetting(it)
                }
            }
            presenter.getVideoConfig()
            presenter.getRecordConfig()
            presenter.getHdr()
        }
    }

    private fun initResolution() {
        //对接分辨率列表
        val videoRevolutionList = cameraSupportManager?.shortVideoRevolutionList
        // When the supported list is null, the existing options are left untouched.
        videoRevolutionList?.run {
            // Both the UI options and the tracked item list are cleared, so repeated connections
            // do not duplicate entries.
            binding?.civVideoResolution?.clearOptions()
            videoResolutions.clear()
            for (vre in this) {
                if (vre == VideoResolutionEnum.VR_UNKNOWN) {
                    continue
                }
                // A click stores the enum, updates the summary, moves the selection mark, resets
                // the frame rate to 30 and sends both to the presenter. If the item cannot be
                // added, "?: return" leaves the whole method and skips the frame-rate lines below.
                videoResolutions.add(
                    binding?.civVideoResolution?.addItemSettingView(
                        "${vre.resolution}(${vre.value})",
                        isNeedLeftIcon = false,
                        tag = vre,
                        isSelect = false,
                        onClick = { enum: VideoResolutionEnum ->
                            currentResolutionEnum = enum
                            binding?.civVideoResolution?.setRightDesc(
                                "${enum.resolution}(${enum.value})"
                            )
                            videoResolutions.selectItem({ it: VideoResolutionEnum? ->
                                it == enum
                            })
                            currentFrame = 30
                            presenter.setVideoResolutionAndFps(enum, currentFrame)
                            binding?.civVideoFrame?.setRightDesc("${currentFrame}FPS")
                        }) ?: return
                )
            }
            // The frame rate is shown as text only, with no arrow suggesting it can be edited.
            binding?.civVideoFrame?.setRightDesc("${currentFrame}FPS")
            binding?.civVideoFrame?.setArrowVisible(false)
        }
    }

    private fun setHdrVisible(resolutions: String, fps: Int) {

    }

    private fun showFrame(frame: List<Int>) {
    }

    private val mPresenters = ArrayList<IBasePresenter<*>>()

    override fun registerPresenter(p: IBasePresenter<*>) {
        // Each presenter is registered once; the duplicate check relies on equals.
        if (!mPresenters.contains(p)) {
            mPresenters.add(p)
        }
    }

}
