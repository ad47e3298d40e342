/*
 * A settings dialog for selfie video recording, offering resolution, container format, encoder and
 * frame rate, plus a switch stored under the auto-return-home storage key. Each time the drone
 * proxy reports a connection, initMenu rebuilds the option rows from the camera support manager's
 * lists. It then seeds the current values from the cached camera state and asks the presenter for
 * fresh video and record config, which return through onVideoConfig and onRecordSetting. User
 * choices are not applied here but passed to the DialogDataChange listener given to setListener.
 * The current* fields are the selection shared by the row builders, the apply methods and the fps
 * picker.
 */
package com.ixteto.autelsky.main.dialog.selfie

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.DialogSelfieVideoSettingBinding
import com.ixteto.autelsky.main.dialog.BaseDialogFragment
import com.ixteto.autelsky.main.dialog.commonItemView
import com.ixteto.autelsky.main.presenter.VideoParameterPresenter
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSupportManager
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.view.CommonSettingItemView
import com.ixteto.ui.view.SettingItemView
import com.ixteto.ui.view.selectItem

class SelfieTakeVideoSettingDialog : BaseDialogFragment(), IDroneProxy.DroneConnectListener,
    VideoParameterPresenter.VideoSettingView {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why most UI calls below go
     * through ?. and tolerate a missing view.
     */
    private var binding: DialogSelfieVideoSettingBinding? = null
    /**
     * Receives every user change; while null, a choice only updates the dialog's own rows and
     * labels.
     */
    private var updataListener: DialogDataChange? = null
    private val TAG = "SelfieSettingDialog"
    /**
     * Rows are kept so the highlight can be reapplied later; each row's tag holds its enum value,
     * and both the click handlers and the selection predicates compare against it.
     */
    private val resolutionOptions: MutableList<CommonSettingItemView> = arrayListOf()
    private val formatOptions: MutableList<CommonSettingItemView> = arrayListOf()
    private val encodeOptions: MutableList<CommonSettingItemView> = arrayListOf()
    private val droneProxy by lazy { DroneProxy.get() }
    private val presenter = VideoParameterPresenter(this)
    /**
     * Stays 30 until applyVideoConfig parses the frame rate out of the camera's resolution string.
     */
    private var currentFps: Int = 30
    /**
     * Stays VR_UNKNOWN until a camera resolution matches; its fpsList drives both the fps picker
     * and whether that picker is enabled.
     */
    private var currentResolution: VideoResolutionEnum = VideoResolutionEnum.VR_UNKNOWN
    private var currentEncoder: VideoEncoderEnum = VideoEncoderEnum.H264
    private var currentType: VideoTypeEnum = VideoTypeEnum.MOV

    override fun onRecordSetting(settings: RecordingSettings) {
       applyRecordSetting(settings)
    }

    override fun onVideoConfig(configuration: VideoEncoderConfiguration) {
        applyVideoConfig(configuration)
    }

    /**
     * 获取CameraSupportManager
     */
    private fun getCameraSupportManager(): CameraSupportManager? {
        // Yields null when there is no drone, camera or support manager, in which case initMenu
        // builds empty option lists.
        return droneProxy.getDrone()?.getCamera()?.getCameraSupportManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSelfieVideoSettingBinding.inflate(inflater, container, false)
        // Only the background is set here; the window size is applied in onResume, once the screen
        // orientation can be read.
        dialog?.window?.setBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.bg_f2f2f6_r6,
                null
            )
        )
        // The !! cannot fail because binding was assigned just above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            //退出
            ivDelete.setOnClickListener {
                dismiss()
            }
            /**选项*/
            //分辨率

            videoResolution.optionClick()
            //格式
            videoFormat.optionClick()
            //编码
            videoCode.optionClick()
            //fps
            videoFps.setItemViewClickListener {
                // The fps row is disabled by setCurrentResolution when the resolution offers a
                // single frame rate.
                if (!videoFps.isEnableOptions) return@setItemViewClickListener
                // A second tap collapses the picker; otherwise the other option views are reset
                // and showFps loads the picker for the current resolution.
                if (videoFps.isShowScrollerPickerHorView) {
                    closeOptions(videoFps)
                    videoFps.showScrollerPickerHorView(false)
                } else {
                    openOptions(videoFps)
                    showFps()
                }
            }
            //自动返航设置
            val autoReturnHome =
                IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_AUTO_RETURN_HOME)
            // The stored value is applied before the switch listener is attached, so this initial
            // state is not routed into the listener.
            civAutoReturn.setSwitchChecked(autoReturnHome)
            civAutoReturn.setOnSwitchListener { _, isChecked ->
                IxtetoStorageUtil.getInstance()
                    .setBooleanValue(StorageKey.KEY_AUTO_RETURN_HOME, isChecked)
            }
        }
        /**监听连接*/
        DroneProxy.get().addConnectedListener(this)
    }

    /**
     * Shared toggle for the resolution, format and encoder rows; taps are ignored while options
     * are disabled on the row.
     */
    private fun SettingItemView.optionClick() {
        setItemViewClickListener {
            if (!isEnableOptions) return@setItemViewClickListener
            if (isShowOptions) {
                closeOptions(this)
                isShowOptions(false)
            } else {
                openOptions(this)
                isShowOptions(true)
            }
        }
    }

    /**
     * 设置监听
     */
    fun setListener(listener: DialogDataChange) {
        this.updataListener = listener
    }

    /**
     * 初始化参数
     */
    private fun initMenu() {
        // Returns early when no view exists, leaving the option lists untouched.
        val binding = binding ?: return

        // 分辨率选项：相机支持的分辨率，排除 VR_UNKNOWN
        val resolutions = mutableListOf<VideoResolutionEnum>().apply {
            getCameraSupportManager()?.getPersonalVideoRevolutionList()?.forEach { res ->
                if (res != VideoResolutionEnum.VR_UNKNOWN) {
                    add(res)
                }
            }
        }.toList()

        // Both the saved rows and the view's rows are cleared so a reconnect does not duplicate
        // options.
        resolutionOptions.clear()
        binding.videoResolution.clearOptions()
        resolutions.forEachIndexed { index, res ->

            val commonItemView = requireContext().commonItemView(
                "${res.resolution}(${res.value})"
            ).apply {
                tag = res
                // The first row starts highlighted; setVideoResolutionDesc corrects this once the
                // camera's actual resolution is known.
                isSelectItem = index == 0
            }

            binding.videoResolution.addOptions(commonItemView)
            commonItemView.setOnClickListener {
                val selected = it.tag as VideoResolutionEnum
                setCurrentResolution(selected)
                setVideoResolutionDesc()
                IxtetoLog.d("cpg_c", "currentResolution 2 $currentResolution")
                // The new resolution is sent together with the unchanged currentFps.
                updataListener?.updateVideoResolution(currentResolution.value, currentFps)
                activity?.let {
                    IxtetoTracker.get().trackClick(
                        it,
                        "sky_fly_event",
                        "fly_camera_setting_portait_resolution_x"
                    )
                }
            }
            resolutionOptions.add(commonItemView)
        }
        if (resolutions.isNotEmpty()) {
            // This early label shows only the resolution part; setVideoResolutionDesc later adds
            // the value in parentheses.
            binding.videoResolution.setRightDesc(resolutions.first().resolution)
        }

        // 格式
        formatOptions.clear()
        val formatList = mutableListOf<VideoTypeEnum>().apply {
            getCameraSupportManager()?.getVideoTypeList()?.forEach {
                add(it)
            }
        }
        binding.videoFormat.clearOptions()
        formatList.forEach { format ->
            val common =
                requireContext().commonItemView(format.value, true).apply {
                    tag = format
                }
            binding.videoFormat.addOptions(common)
            common.setOnClickListener {
                val selected = it.tag as VideoTypeEnum
                binding.videoFormat.setRightDesc(selected.value)
                // Single selection: only the row whose tag equals the chosen format stays
                // highlighted.
                formatOptions.forEach { option ->
                    option.isSelectItem = option.tag == selected
                }
                updataListener?.updateVideoFormat(selected.value)
                binding.videoFormat.setRightDesc(selected.value)
            }
            formatOptions.add(common)
        }


        // 编码格式（编码器）
        encodeOptions.clear()
        val encodeList = mutableListOf<VideoEncoderEnum>().apply {
            getCameraSupportManager()?.getVideoEncoderList()?.forEach {
                add(it)
            }
        }
        binding.videoCode.clearOptions()
        encodeList.forEach { encode ->
            val common =
                requireContext().commonItemView(encode.value, true).apply {
                    tag = encode
                }
            binding.videoCode.addOptions(common)
            common.setOnClickListener {
                val selected = it.tag as VideoEncoderEnum
                binding.videoCode.setRightDesc(selected.value)
                // Single selection for encoders, the same way as formats.
                encodeOptions.forEach { option ->
                    option.isSelectItem = option.tag == selected
                }
                updataListener?.updateVideoEncode(selected.value)
                binding.videoCode.setRightDesc(selected.value)
            }
            encodeOptions.add(common)
        }

        //初始化fps
        DroneProxy.get().getDrone()?.getCamera()?.getCameraState()?.let {
            it.videoEncoderConfiguration?.let { it1 ->
                applyVideoConfig(it1)
                it.recordingSettings?.let { recordingSettings ->
                    applyRecordSetting(recordingSettings)
                }
            }
        }
        // Results come back asynchronously through onVideoConfig and onRecordSetting, which may
        // overwrite the seeded values.
        presenter.getVideoConfig()
        presenter.getRecordConfig()
    }

    private fun setCurrentResolution(value: VideoResolutionEnum) {
        currentResolution = value
        // With a single frame rate there is nothing to pick, so the picker and its arrow are
        // turned off; e.g. fpsList [30] gives false, [30, 60] gives true.
        binding?.videoFps?.isEnableOptions(value.fpsList.size != 1)
        binding?.videoFps?.setArrowVisible(value.fpsList.size != 1)
    }

    /**
     * 展示配置
     */
    fun applyVideoConfig(config: VideoEncoderConfiguration) {
        // The resolution string is split on "p": e.g. "1080p60" gives ["1080", "60"], so
        // currentFps becomes 60 and the resolution whose value is "1080" is looked up. A string
        // without "p" or with a non-numeric second part throws.
        val videoConfig = config.resolution.split("p")
        currentFps = videoConfig[1].toInt()
        binding?.videoFps?.setRightDesc("${currentFps}FPS")
        // If no supported resolution has a matching value, currentResolution and its label keep
        // their previous state.
        getCameraSupportManager()?.getPersonalVideoRevolutionList()?.find { it.value == videoConfig[0] }?.let {
            setCurrentResolution(it)
            setHdrVisible(currentResolution.value, currentFps)
            setVideoResolutionDesc()
        }
        val encoder = config.encoding
        // The return inside forEach leaves applyVideoConfig at the first matching encoder; with no
        // match currentEncoder is unchanged.
        encoder.let { encode ->
            VideoEncoderEnum.values().forEach { it ->
                if (it.value == encode) {
                    currentEncoder = it
                    setVideoEncoderDesc()
                    return
                }
            }
        }
    }

    fun applyRecordSetting(setting: RecordingSettings) {
        val encoder = setting.fileFormat
        // Same lookup for the container type; the return ends applyRecordSetting at the first
        // match, and no match keeps currentType.
        encoder.let { encode ->
            VideoTypeEnum.values().forEach { it ->
                if (it.value == encode) {
                    currentType = it
                    setVideoTypeDesc()
                    return
                }
            }
        }
    }


    /**
     * Re-highlights the encoder row equal to currentEncoder and shows its value on the row.
     */
    private fun setVideoEncoderDesc() {
        encodeOptions.selectItem({ it: VideoEncoderEnum? -> currentEncoder == it })
        binding?.videoCode?.setRightDesc(currentEncoder.value)
    }

    private fun setVideoTypeDesc() {
        formatOptions.selectItem({ it: VideoTypeEnum? -> it == currentType })
        binding?.videoFormat?.setRightDesc(currentType.value)
    }

    /**
     * The label combines resolution and value, e.g. the resolution followed by "(1080)" in
     * parentheses.
     */
    private fun setVideoResolutionDesc() {
        resolutionOptions.selectItem({ it: VideoResolutionEnum? -> currentResolution == it })
        binding?.videoResolution?.setRightDesc("${currentResolution.resolution}(${currentResolution.value})")
    }

    private fun setHdrVisible(resolutions: String, fps: Int) {

    }

    private fun showFps() {
        val fpsList = currentResolution.fpsList.map {
            "${it}FPS"
        }
        // 默认值为与当前帧率相同的帧率所在位置，未找到时为 0
        val defaultPosition = currentResolution.fpsList.indexOf(currentFps).takeIf { it >= 0 } ?: 0

        binding?.videoFps?.run {
            // The option list is closed so that only the frame-rate picker belongs to this row.
            closeOptions(this)
            binding?.videoFps?.showScrollerPickerHorView(false)
            binding?.videoFps?.setPickerListAndDefault(
                fpsList, defaultPosition, true
            ) { position ->
                currentFps = currentResolution.fpsList[position]
                IxtetoLog.d("cpg_c", "currentResolution 1 $currentResolution")
                updataListener?.updateVideoResolution(currentResolution.value, currentFps)
                activity?.let {
                    IxtetoTracker.get().trackClick(
                        it,
                        "sky_fly_event",
                        "fly_camera_setting_portait_frameRate_x"
                    )
                }
                // The label is updated last, after the listener and the tracker have been told of
                // the new rate.
                binding?.videoFps?.setRightDesc("${currentResolution.fpsList[position]}FPS")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Window size is a fraction of the screen: portrait 1080x2340 gives 993x1010 (0.92 and
        // 0.432, truncated by toInt), landscape 2340x1080 gives 1081x911.
        val screenHeight: Float
        val heightFraction: Float
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenHeight = resources.displayMetrics.heightPixels.toFloat()
            heightFraction = 0.844f
        } else {
            screenHeight = resources.displayMetrics.heightPixels.toFloat()
            heightFraction = 0.432f
        }
        val dialogHeight = screenHeight * heightFraction

        val screenWidth: Float
        val widthFraction: Float
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = resources.displayMetrics.widthPixels.toFloat()
            widthFraction = 0.462f
        } else {
            screenWidth = resources.displayMetrics.widthPixels.toFloat()
            widthFraction = 0.92f
        }
        val dialogWidth = screenWidth * widthFraction
        dialog?.window?.setLayout(dialogWidth.toInt(), dialogHeight.toInt())
    }

    override fun onConnectedChanged(connected: Boolean) {
        // Every connect rebuilds the menus; a disconnect leaves the rows as they were.
        if (connected) {
            initMenu()
        }
    }

    override fun onDestroyView() {
        // The listener is removed before binding is cleared, so a later connection callback cannot
        // rebuild rows for a destroyed view.
        DroneProxy.get().removeConnectedListener(this)
        super.onDestroyView()
        binding = null
    }

    private fun openOptions(itemView: SettingItemView) {
        // Opening hides the seek bar and picker so that only the option list is visible under the
        // row.
        itemView.hideSeekBar()
        itemView.showScrollerPickerHorView(false)
        itemView.isShowOptions(true)
        itemView.setArrowImageResource(R.mipmap.icons_outlined_arrow_open)
    }

    /**
     * Closing also hides the picker and restores the collapsed arrow icon.
     */
    private fun closeOptions(itemView: SettingItemView) {
        itemView.isShowOptions(false)
        itemView.showScrollerPickerHorView(false)
        itemView.setArrowImageResource(R.mipmap.icon_outlined_arrow)
    }

}
