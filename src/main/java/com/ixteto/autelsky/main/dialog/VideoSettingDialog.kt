/*
 * Shows and edits the connected drone's video recording settings: resolution, frame rate, file
 * format, encoder, interval photos while recording, HDR, log colour and a camera movement action.
 * The dialog registers as a drone connect listener, and on connection it asks the presenter for
 * the supported values. The presenter answers through the VideoSettingView callbacks:
 * onVideoParameter builds the option rows, and onVideoConfig and onRecordSetting mark the current
 * values. The current* fields hold the selection that the click handlers and callbacks share. A
 * user pick updates those fields and the row text, then sends the new value to the presenter.
 */
package com.ixteto.autelsky.main.dialog

import android.content.BroadcastReceiver
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.DialogCameraSettingBinding
import com.ixteto.autelsky.main.presenter.VideoParameterPresenter
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageColorEnum
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderConfiguration
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoPivEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.view.CommonSettingItemView
import com.ixteto.ui.view.SettingItemView
import com.ixteto.ui.view.selectItem

/**
 * When cameraMode is 1, the log colour, camera action, interval photo and HDR rows are hidden.
 * When isProfessional is true, the HDR and log switches are disabled.
 */
class VideoSettingDialog(
    title: String? = null,
    cameraMode: Int = 0,
    isProfessional :Boolean = false
) : DialogFragment(), IDroneProxy.DroneConnectListener, VideoParameterPresenter.VideoSettingView {

    init {
        // Kept in the arguments, which a dialog that the system recreates (after a rotation) gets back.
        arguments = bundleOf("title" to title, "cameraMode" to cameraMode, "isProfessional" to isProfessional)
    }

    /**
     * These getters read the arguments Bundle on every access. The init block always fills it, so
     * requireArguments does not fail on a dialog built through this constructor.
     */
    private val title: String? get() = requireArguments().getString("title")
    private val cameraMode: Int get() = requireArguments().getInt("cameraMode")
    private val isProfessional: Boolean get() = requireArguments().getBoolean("isProfessional")

    private lateinit var dialogSetting: DialogCameraSettingBinding

    private val droneProxy: DroneProxy by lazy { DroneProxy.get() }

    /**
     * Called after every change to the action, angle or time of the camera action. While it is
     * null, changes are only saved to storage.
     */
    private var onCameraActionSelect : ((CameraAction) ->Unit)? = null

    /**
     * videoPivs is filled by onVideoParameter. currentPiv stays TIME_5S until onRecordSetting
     * finds a VideoPivEnum whose value equals the drone's snapshot interval.
     */
    private var videoPivs : List<VideoPivEnum>?= null
    private var currentPiv : VideoPivEnum = VideoPivEnum.TIME_5S
    private var isEnablePiv = false

    /**
     * These lists hold the option rows that loadVideoOptions builds. selectItem uses them to mark
     * the chosen row, and clearOptions empties them before a rebuild.
     */
    private val resolutionViews = arrayListOf<CommonSettingItemView>()
    private val videoTypeViews = arrayListOf<CommonSettingItemView>()
    private val videoEncoderView = arrayListOf<CommonSettingItemView>()
    private var videoResolutions : List<VideoResolutionEnum>?= null

    private var videoEncodes : List<VideoEncoderEnum>?= null

    private var videoTypes : List<VideoTypeEnum>?= null

    private var currentResolution: VideoResolutionEnum? = null

    /**
     * The frame-rate row is locked, with its arrow hidden, only when the resolution offers exactly
     * one fps. For example, fpsList [30] locks it and [24, 30, 60] unlocks it. A null value gives
     * null != 1, which is true, so the row stays enabled.
     */
    private fun setCurrentResolution(value: VideoResolutionEnum?) {
        currentResolution = value
        val list : List<Int>? = value?.fpsList
        dialogSetting.civVideoFrame.isEnableOptions(list?.size != 1)
        dialogSetting.civVideoFrame.setArrowVisible(list?.size != 1)
    }

    private var currentEncoder: VideoEncoderEnum? = null
    private var currentType: VideoTypeEnum? = null


    /**
     * Built on first use. The action, angle and time callbacks in onViewCreated change it in place
     * and save it under KEY_VIDEO_CAMERA_ACTION.
     */
    private val cameraAction: CameraAction by lazy {
        getVideoCameraAction()
    }

    /**
     * Created lazily with this dialog as its view and the argument cameraMode. It is first touched
     * by a switch listener, a pick, or onConnectedChanged.
     */
    private val presenter: VideoParameterPresenter by lazy { VideoParameterPresenter(this, cameraMode) }

    protected val TAG: String = javaClass.simpleName

    /**
     * Stays 0 until onVideoConfig parses the drone's configuration or the user picks a rate. Until
     * then it matches no entry in any fpsList.
     */
    private var currentFps = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        dialogSetting = DialogCameraSettingBinding.inflate(layoutInflater, container, false)

        // The window is only available after the Dialog exists, which is why the background is set
        // here rather than in onViewCreated.
        dialog?.window?.setBackgroundDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.bg_f2f2f6_r6,
                null
            )
        )
        return dialogSetting.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The default title is set first, and a title passed in the arguments replaces it.
        dialogSetting.tvTitle.setText(R.string.ATFlyVideoSetting)

        if (title != null){
            dialogSetting.tvTitle.text = title
        }

        // The layout is shared with photo settings, so the photo section is hidden and only the
        // video section is shown.
        dialogSetting.llTakePhoto.visibility = View.GONE
        dialogSetting.llVideoContent.visibility = View.VISIBLE

        dialogSetting.ivDelete.setOnClickListener { dismiss() }
        dialogSetting.civVideoResolution.setItemViewClickListener { videoResolution(it) }
        dialogSetting.civVideoFrame.setItemViewClickListener { videoFrame(it) }
        dialogSetting.civVideoFormat.setItemViewClickListener { videoFormat(it) }
        dialogSetting.civVideoCode.setItemViewClickListener { videoCode(it) }
        // Turning the interval photo switch on expands the row, shows the interval picker and
        // sends "enabled" with the current interval. Turning it off collapses the row, hides the
        // picker and sends "disabled", keeping the same interval.
        dialogSetting.civVideoRecord.setOnSwitchListener { _, isChecked ->
            if (isChecked) {
                openOptions(dialogSetting.civVideoRecord)
                showSelectPivValue()
                presenter.setPiv(true, currentPiv)
            } else {
                closeOptions(dialogSetting.civVideoRecord)
                dialogSetting.civVideoRecord.showScrollerPickerHorView(false)
                presenter.setPiv(false, currentPiv)
            }
            if (isChecked) {
                trackClick("fly_camera_setting_video_photoOnVideoShoot_on")
            } else {
                trackClick("fly_camera_setting_video_photoOnVideoShoot_off")
            }
        }

        // Called with no arguments, this only clears the rows. They stay empty until
        // onVideoParameter supplies the lists.
        loadVideoOptions()
        droneProxy.addConnectedListener(this)

        // HDR and log colour exclude each other on screen: turning one on unchecks the other.
        dialogSetting.civVideoHdr.setOnSwitchListener { _, isChecked ->
            presenter.setHDR(isChecked)
            if (isChecked){
                dialogSetting.civVideoLog.setSwitchChecked(false)
            }
        }

        dialogSetting.civVideoLog.setOnSwitchListener { _, isChecked ->
            presenter.setLogColor(isChecked)
            if (isChecked){
                dialogSetting.civVideoHdr.setSwitchChecked(false)
            }
        }

        val civVideoAction = dialogSetting.civVideoAction
        // Action 0 shows "none" and 1 shows "clockwise". Any other value shows "unclockwise".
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

        // The three lambdas receive the new action, angle and time in that order. When a non-zero
        // action is picked while the angle is 0, the angle becomes 1, so an action never starts
        // with a zero angle. Every change is saved and then passed to onCameraActionSelect.
        civVideoAction.addCameraAction(true, cameraAction, {
            cameraAction.action = it
            if (it != 0) {
                if (cameraAction.angle == 0) {
                    cameraAction.angle = 1
                }
            }
            saveCameraAction(StorageKey.KEY_VIDEO_CAMERA_ACTION, cameraAction)
            onCameraActionSelect?.invoke(cameraAction)
        }, {
            cameraAction.angle = it
            saveCameraAction(StorageKey.KEY_VIDEO_CAMERA_ACTION, cameraAction)
            onCameraActionSelect?.invoke(cameraAction)
        }, {
            cameraAction.time = it
            saveCameraAction(StorageKey.KEY_VIDEO_CAMERA_ACTION, cameraAction)
            onCameraActionSelect?.invoke(cameraAction)
        })

        // Screen tracking, like click tracking in trackClick, happens only when no title argument
        // was given.
        if (title == null){
            IxtetoTracker.get().trackScreen(activity, "sky_fly_event", "fly_camera_setting_video")
        }

        dialogSetting.civVideoHdr.setSwitchEnable(!isProfessional)
        dialogSetting.civVideoLog.setSwitchEnable(!isProfessional)

        // Camera mode 1 hides the rows that setHdrVisible and trackClick also keep hidden for that
        // mode.
        if (cameraMode == 1){
            dialogSetting.civVideoLog.visibility = View.GONE
            dialogSetting.civVideoAction.visibility = View.GONE
            dialogSetting.civVideoRecord.visibility = View.GONE
        }
    }

    /**
     * Set this after creating the dialog to receive every camera action change. The callback is
     * not saved in the arguments.
     */
    fun setOnCameraActionSelect(block: (CameraAction)->Unit){
        this.onCameraActionSelect = block
    }

    /**
     * Besides sending the event when no title was given, this hides the log row again in camera
     * mode 1 on every tracked click.
     */
    private fun trackClick(tn: String) {
        if (title == null){
            IxtetoTracker.get().trackScreen(activity, "sky_fly_event", tn)
        }
        if (cameraMode == 1){
            dialogSetting.civVideoLog.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        // The window is sized from the screen at each resume, so it follows rotation. In landscape
        // it takes 84.4% of the height and 46.2% of the width. In portrait it takes 43.2% and 92%.
        // For example, a 1080x2400 portrait screen gives 993 by 1036 pixels after truncation.
        val dialogHeight =
            resources.displayMetrics.heightPixels * if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 0.844f else 0.432f
        val dialogWidth =
            resources.displayMetrics.widthPixels * if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 0.462f else 0.92f
        dialog?.window?.setLayout(dialogWidth.toInt(), dialogHeight.toInt())
    }

    /**
     * Does nothing until onVideoParameter has stored the interval list.
     */
    private fun showSelectPivValue() {
        val list = videoPivs
        if (list != null) {
            dialogSetting.civVideoRecord.showScrollerPickerHorView(true)
            // The labels are the interval values as text, and the default position is the index of
            // currentPiv. A pick stores the new interval and sends it as enabled.
            dialogSetting.civVideoRecord.setPickerListAndDefault(list.map { it.value.toString() }, videoPivs?.indexOf(currentPiv)?:0, true) {
                currentPiv = list[it]
                presenter.setPiv(true, currentPiv)
            }
        }
    }

    /**
     * Tapping the resolution row toggles its list of choices.
     */
    private fun videoResolution(view: View) {
        trackClick("fly_camera_setting_video_resolution_x")

        val civSettingItem = dialogSetting.civVideoResolution
        if (civSettingItem.isShowOptions()) {
            closeOptions(civSettingItem)
        } else {
            openOptions(civSettingItem)
        }
    }

    private fun videoFrame(it: View) {

        trackClick("fly_camera_setting_video_frameRate_x")

        // The click is tracked first, and then the handler stops when setCurrentResolution has
        // locked the row because only one rate exists.
        if (!dialogSetting.civVideoFrame.isEnableOptions()) return

        val seekBar = dialogSetting.civVideoFrame

        if (seekBar.isShowOptions()) {
            closeOptions(seekBar)
            seekBar.showScrollerPickerHorView(false)
        } else {
            openOptions(seekBar)
            val currentResolution = currentResolution
            if (currentResolution != null){
                // The picker lists the current resolution's rates as "NFPS", starting at
                // currentFps. A valid pick updates the text and currentFps, sends the resolution
                // and fps pair, and rechecks whether HDR applies. A position outside fpsList is
                // ignored.
                seekBar.setPickerListAndDefault(currentResolution.fpsList?.map { "${it}FPS" }, currentResolution.fpsList.indexOf(currentFps), true) { position ->
                    if (position in currentResolution.fpsList.indices) {
                        dialogSetting.civVideoFrame.setRightDesc("${currentResolution.fpsList[position]}FPS")
                        currentFps = currentResolution.fpsList[position]
                        presenter.setVideoResolutionAndFps(currentResolution, currentFps)
                        setHdrVisible((this.currentResolution as VideoResolutionEnum).value, currentFps)

                    }
                }
            }
        }
    }

    private fun videoFormat(it: View) {
        val civSettingItem = dialogSetting.civVideoFormat

        if (civSettingItem.isShowOptions()) {
            closeOptions(civSettingItem)
        } else {
            openOptions(civSettingItem)
        }
    }

    private fun videoCode(it: View) {
        val civSettingItem = dialogSetting.civVideoCode

        if (civSettingItem.isShowOptions()) {
            closeOptions(civSettingItem)
        } else {
            openOptions(civSettingItem)
        }
    }

    /**
     * The seek bar and horizontal picker are hidden before the choice list opens, so only one
     * editor shows inside a row.
     */
    private fun openOptions(view: SettingItemView) {
        view.hideSeekBar()
        view.showScrollerPickerHorView(false)
        view.isShowOptions(true)
        view.setArrowImageResource(R.mipmap.icons_outlined_arrow_open)
    }

    private fun closeOptions(view: SettingItemView) {
        view.isShowOptions(false)
        view.setArrowImageResource(R.mipmap.icon_outlined_arrow)
    }

    private fun queryParameter() {
        presenter.getVideoParameter()
    }

    /**
     * Left empty; this dialog registers no broadcasts.
     */
    override fun registerBroadCast(action: String, receiver: BroadcastReceiver) {

    }

    /**
     * Filled through registerPresenter without duplicates. onDestroyView tears every entry down.
     */
    private val mPresenters : ArrayList<IBasePresenter<*>> = arrayListOf()

    override fun registerPresenter(p: IBasePresenter<*>){
        if (!mPresenters.contains(p)){
            mPresenters.add(p)
        }
    }

    /**
     * The listener is removed and each registered presenter is destroyed with the view's lifecycle
     * owner, and then the list is emptied so a recreated view starts fresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        droneProxy.removeConnectedListener(this)

        for (p in mPresenters) {
            p.onDestroy(viewLifecycleOwner)
        }
        mPresenters.clear()
    }


    /**
     * Both the row contents and the tracking lists are emptied, so calling loadVideoOptions again
     * does not duplicate the choices.
     */
    private fun clearOptions() {
        dialogSetting.civVideoResolution.clearOptions()
        dialogSetting.civVideoFrame.showScrollerPickerHorView(false)
        dialogSetting.civVideoCode.clearOptions()
        dialogSetting.civVideoFormat.clearOptions()
        dialogSetting.civVideoRecord.showScrollerPickerHorView(false)
        resolutionViews.clear()
        videoTypeViews.clear()
        videoEncoderView.clear()
    }

    /**
     * One row is built per entry, with the enum in its tag. The click handlers read the tag back,
     * so a row always applies the value it was built for.
     */
    private fun loadVideoOptions(
        resolutions: List<VideoResolutionEnum>? = null,
        videoType : List<VideoTypeEnum>? = null,
        videoEncode: List<VideoEncoderEnum>? = null
    ) {
        clearOptions()
        resolutions?.forEach { it ->
            val view = commonItemView("${it.resolution}(${it.value})")
            view.tag = it
            view.setOnClickListener {
                closeOptions(dialogSetting.civVideoResolution)
                val vre = (it.tag as VideoResolutionEnum)
                resolutionViews.selectItem<VideoResolutionEnum>({ vre == it })
                setCurrentResolution(vre)
                dialogSetting.civVideoResolution.setRightDesc("${vre.resolution}(${vre.value})")
                // After a resolution change the rate falls back to 30 when offered, or else to the
                // first entry. For example, [24, 30, 60] gives 30 and [24, 25, 48] gives 24.
                currentFps = if (vre.fpsList.indexOf(30) == -1){
                    vre.fpsList[0]
                }else{
                    30
                }
                // This raises the cleanAELock flag in the shared DronePointModel whenever the
                // resolution changes.
                DronePointModel.model(this).cleanAELock.value = true
                presenter.setVideoResolutionAndFps(vre, currentFps)

                // A new resolution collapses the frame-rate row and shows the rate that was just
                // sent.
                closeOptions(dialogSetting.civVideoFrame)
                dialogSetting.civVideoFrame.showScrollerPickerHorView(false)
                dialogSetting.civVideoFrame.setRightDesc("${currentFps}FPS")
                setHdrVisible((currentResolution as VideoResolutionEnum).value, currentFps)
            }
            dialogSetting.civVideoResolution.addOptions(view)
            resolutionViews.add(view)
        }
        videoType?.forEach {
            val view = commonItemView(it.value)
            view.tag = it
            // The format choice updates the row text and currentType, then sends the type to the
            // presenter.
            view.setOnClickListener {
                closeOptions(dialogSetting.civVideoFormat)
                val vte = (it.tag as VideoTypeEnum)
                videoTypeViews.selectItem<VideoTypeEnum>({ vte == it })
                currentType = vte
                dialogSetting.civVideoFormat.setRightDesc("${vte.value}")
                presenter.setVideoType(vte)
            }
            dialogSetting.civVideoFormat.addOptions(view)
            videoTypeViews.add(view)
        }
        videoEncode?.forEach {
            val view = commonItemView(it.value)
            view.tag = it
            // The encoder choice updates the row text and currentEncoder, then sends the encoder
            // to the presenter.
            view.setOnClickListener {
                closeOptions(dialogSetting.civVideoCode)
                val vee = (it.tag as VideoEncoderEnum)
                videoEncoderView.selectItem<VideoEncoderEnum>({ vee == it })
                currentEncoder = vee
                dialogSetting.civVideoCode.setRightDesc("${vee.value}")
                presenter.setVideoEncoder(vee)
            }
            dialogSetting.civVideoCode.addOptions(view)
            videoEncoderView.add(view)
        }
    }

    /**
     * Shows the HDR switch only when the drone supports HDR for the given resolution and frame rate.
     */
    private fun setHdrVisible(resolutions: String, fps: Int) {
        // In camera mode 1, HDR and log colour are always hidden, so no support lookup is made.
        if (cameraMode == 1)
        {
            dialogSetting.civVideoHdr.visibility = View.GONE
            dialogSetting.civVideoLog.visibility = View.GONE
            return
        }

        // With no support list, the HDR row keeps whatever visibility it already has.
        val list = DroneProxy.get().drone?.getCamera()?.cameraSupportManager?.hdrVideoRevolutionList
        if (list.isNullOrEmpty()) return
        // HDR is shown only when an entry's resolution equals the given value and its fpsList
        // contains fps. Then the presenter is asked for the current HDR state, which arrives
        // through onHdr. If no entry matches, the row is hidden.
        for (hdrVideoResolutionEnum in list) {
            if ((hdrVideoResolutionEnum.resolution) == resolutions) {
                if (hdrVideoResolutionEnum.fpsList.any { it == fps }) {
                    dialogSetting.civVideoHdr.visibility = View.VISIBLE
                    presenter.getHdr()
                    return
                }
            }
        }
        dialogSetting.civVideoHdr.visibility = View.GONE
    }

    /**
     * The switch mirrors the drone's state, and an enabled HDR unchecks log colour to keep the two
     * exclusive.
     */
    override fun onHdr(hdr: HDRStateEnum) {
        dialogSetting.civVideoHdr.setSwitchChecked(hdr == HDRStateEnum.ENABLE)
        if (hdr == HDRStateEnum.ENABLE){
            dialogSetting.civVideoLog.setSwitchChecked(false)
        }
    }

    /**
     * Any colour other than NONE counts as log colour being on.
     */
    override fun onLogColor(color: ImageColorEnum) {
        dialogSetting.civVideoLog.setSwitchChecked(color != ImageColorEnum.NONE)
        if (color != ImageColorEnum.NONE){
            dialogSetting.civVideoHdr.setSwitchChecked(false)
        }
    }

    private fun commonItemView(
        title: String,
        isNeedLeftIcon: Boolean = false
    ): CommonSettingItemView {

        // New rows start unselected. The selectItem calls later mark the chosen one.
        return CommonSettingItemView(requireContext()).apply {
            this.leftText = title
            this.isSelectItem = false
            this.isShowLeftIcon = isNeedLeftIcon
        }
    }


    /**
     * The lists are stored for later lookups, and the rows are rebuilt.
     */
    override fun onVideoParameter(
        resolutions: List<VideoResolutionEnum>,
        videoTypes: List<VideoTypeEnum>,
        videoEncode: List<VideoEncoderEnum>,
        piv: List<VideoPivEnum>
    ) {
        videoResolutions = resolutions
        this.videoTypes = videoTypes
        videoEncodes = videoEncode
        videoPivs = piv
        loadVideoOptions(resolutions, videoTypes, videoEncode)
        // Cached camera state is applied at once. The encoder configuration is read only when
        // recording settings are also present. The presenter is then asked for fresh values, which
        // arrive through the same two callbacks.
        DroneProxy.get().getDrone()?.camera?.cameraState?.let { cameraState ->
            cameraState.recordingSettings?.let {
                onRecordSetting(it)
                cameraState.videoEncoderConfiguration?.let {
                    onVideoConfig(it)
                }
            }
        }
        presenter.getVideoConfig()
        presenter.getRecordConfig()
    }


    /**
     * Selection is matched by equality with currentResolution. The row text takes the form
     * "resolution(value)".
     */
    private fun setVideoResolutionDesc() {
        resolutionViews.selectItem<VideoResolutionEnum>({ currentResolution == it })
        dialogSetting.civVideoResolution.setRightDesc("${currentResolution?.resolution}(${currentResolution?.value})")
    }

    private fun setVideoEncoderDesc(){
        videoEncoderView.selectItem<VideoEncoderEnum>({ currentEncoder == it })
        dialogSetting.civVideoCode.setRightDesc(currentEncoder?.value)
    }

    /**
     * The resolution string is split on "p". The part before is matched to a resolution value and
     * the part after becomes the fps. For example, "1080p60" gives the value "1080" and 60 FPS.
     */
    override fun onVideoConfig(config: VideoEncoderConfiguration) {

        val split = config.resolution.split("p")

        currentFps = split[1].toInt()
        dialogSetting.civVideoFrame.setRightDesc("${currentFps}FPS")

        // This matches only when onVideoParameter has already stored the resolution list.
        // Otherwise only the fps text changes.
        this.videoResolutions?.find { it.value == split[0] }?.let { resolution ->
            setCurrentResolution(resolution)
            setHdrVisible((currentResolution as VideoResolutionEnum).value, currentFps)
            setVideoResolutionDesc()
        }

        // The encoder is found by comparing its value with the configuration's encoding string. If
        // nothing matches, the previous currentEncoder is kept.
        val encoding = config.encoding
        for (encoder in VideoEncoderEnum.values()) {
            if (encoder.value == encoding) {
                currentEncoder = encoder
                setVideoEncoderDesc()
                break
            }
        }
    }

    override fun onSetVideoResolutionAndFps() {
    }

    private fun setVideoTypeDesc() {
        videoTypeViews.selectItem<VideoTypeEnum>({ currentType == it })
        dialogSetting.civVideoFormat.setRightDesc(currentType?.value)
    }

    /**
     * The file format is matched to a VideoTypeEnum by value. An unmatched format leaves
     * currentType as it was.
     */
    override fun onRecordSetting(settings: RecordingSettings) {
        val fileFormat = settings.fileFormat
        for (vte in VideoTypeEnum.values()) {
            if (vte.value == fileFormat) {
                currentType = vte
                setVideoTypeDesc()
                break
            }
        }
        // Auto snapshot counts as on only when enable equals 1. An unmatched interval keeps the
        // previous currentPiv.
        isEnablePiv = settings.autoSnapshot.enable == 1
        val interval = settings.autoSnapshot.interval
        for (vpe in VideoPivEnum.values()) {
            if (vpe.value == interval){
                currentPiv = vpe
                break
            }
        }

        // The switch mirrors the drone's state, and the interval picker appears only when it is
        // enabled.
        dialogSetting.civVideoRecord.setSwitchChecked(isEnablePiv)
        if (isEnablePiv) {
            showSelectPivValue()
        }
    }

    override fun onSetVideoType() {
    }

    override fun onSetVideoEncoder() {
    }

    override fun onSetPiv() {
    }

    /**
     * The error's description is logged, or a fixed text when the error or its description is
     * null.
     */
    override fun onFailure(error: IxtetoError?) {
        IxtetoLog.e("setting", error?.desc ?: "common  error！！")
    }

    /**
     * When the tips row shows, the frame-rate row's bottom line is hidden.
     */
    override fun isSupportDspTips(isShow: Boolean) {
        dialogSetting.civVideoTips.visibility = if(isShow) View.VISIBLE else View.GONE
        dialogSetting.civVideoFrame.showBottomLine(!isShow)
    }

    /**
     * Only a connection triggers work: it queries the parameters, the DSP tips support and
     * registration, and the log colour. A disconnect leaves the screen unchanged.
     */
    override fun onConnectedChanged(isConnected: Boolean) {
        if (isConnected) {
            queryParameter()
            presenter.checkSupportDspTips()
            presenter.registerDspTips()
            presenter.getLogColor()
        }
    }
}
