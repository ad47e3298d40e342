/*
 * Photo-settings dialog that lists the take-photo modes, picture formats, resolutions and
 * white-balance presets the connected camera supports, and sends each choice to the drone through
 * CameraParameterPresenter. On view creation it builds empty rows and, if connected, fills them
 * from the camera's support manager. onCameraParameter then applies the cached photo settings and
 * mode, and asks the presenter for fresh take-photo settings and white balance, whose answers
 * arrive through the CameraParameterView callbacks. Choices are mirrored in currentTakePhotoMode,
 * currentPicType, currentPicResolution and currentWhiteBalanceMode, which decide whether the HDR
 * row and some resolution items are visible. type 0 shows the mode row and sends tracking events;
 * type 1 hides that row and never shows HDR.
 */
package com.ixteto.autelsky.main.dialog

import android.content.BroadcastReceiver
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.DialogCameraSettingBinding
import com.ixteto.autelsky.main.presenter.CameraParameterPresenter
import com.ixteto.autelsky.main.view_model.CommonErrorModel
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.util.CameraUtil
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakingSettings
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalance
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalanceEnum
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.view.CommonSettingItemView
import com.ixteto.ui.view.SettingItemView

/**
 * These are the bounds of the colour temperature, shown with unit "K". whiteBalanceBar repeats
 * 2000 and 10000 as literals.
 */
const val WHITE_BALANCE_MIN = 2000

const val WHITE_BALANCE_MAX = 10000

/**
 * Burst photo counts offered in the mode picker.
 */
internal val burstTakePhotoParameter = listOf(3, 5)

/**
 * Timelapse intervals in seconds for JPG. They are used when the resolution is not
 * PR_8192_6144_4X3.
 */
internal val timeTakePhotoParameter = listOf(2, 5, 7, 10, 20, 30, 60)

/**
 * Timelapse intervals for any non-JPG format. They start at 5 s, without the 2 s step.
 */
internal val timeTakePhotoDNGParameter = listOf(5, 7, 10, 20, 30, 60)


/**
 * AEB shot counts offered in the mode picker.
 */
internal val aebParameter = listOf(3, 5)

/**
 * type picks the variant. title, when given, replaces the header text. isProfessional disables the
 * AEB option and the HDR switch. onCameraModelChangeListener receives the mode and its value
 * whenever the presenter reports a mode change through onSetCameraModel.
 */
class CameraSettingDialog(
    private val type: Int = 0,
    private val title: String? = null,
    private val isProfessional: Boolean = false,
    private val onCameraModelChangeListener: ((mode: CameraModeEnum, value: Int) -> Unit)? = null
) : DialogFragment(), IDroneProxy.DroneConnectListener,
    CameraParameterPresenter.CameraParameterView {

    private val TAG = CameraSettingDialog::class.simpleName ?: "csd"

    private lateinit var dialogSetting: DialogCameraSettingBinding

    private val droneProxy: DroneProxy by lazy { DroneProxy.get() }

    // Activity-scoped error model set in onCreate. The lazy presenter captures its value on first
    // access, so presenter must not be touched before onCreate.
    private var mCommonErrorModel: CommonErrorModel? = null

    // Presenters collected here are destroyed in onDestroyView. Registering the same one twice
    // keeps a single entry.
    override fun registerPresenter(p: IBasePresenter<*>) {
        if (!mPresenters.contains(p)) {
            mPresenters.add(p)
        }
    }

    private val presenter: CameraParameterPresenter by lazy {
        CameraParameterPresenter(this, mCommonErrorModel, type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCommonErrorModel = activity?.let { ViewModelProviders.of(it).get(CommonErrorModel::class.java) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialogSetting = DialogCameraSettingBinding.inflate(layoutInflater, container, false)
        dialog?.window?.setBackgroundDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.bg_f2f2f6_r6, null)
        )
        return dialogSetting.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialogSetting.ivDelete.setOnClickListener { dismiss() }
        dialogSetting.civTakeMode.setItemViewClickListener { takePhotoClick(it) }
        dialogSetting.civPicFormat.setItemViewClickListener {
            picTypeClick(it)
        }
        dialogSetting.civPicResolution.setItemViewClickListener {
            picResolutionClick(it)
        }
        dialogSetting.civWhiteBalance.setItemViewClickListener {
            whiteBalanceClick(it)
        }
        // Called with no lists, this only clears the rows and item maps and leaves the resolution
        // row enabled. The rows stay empty until the camera's lists arrive.
        queryPhotoParameterSuccess()
        droneProxy.addConnectedListener(this)
        title?.let { dialogSetting.tvTitle.text = it }
        hideViewByType()
        // The mode is still null here, so isShowHDR returns false and the HDR row starts hidden.
        // onCameraMode and onPhotoTakingSettings recheck it later.
        showHdr()
        if (DroneProxy.get().isConnect()) {
            DroneProxy.get().getDrone()?.getCamera()?.getCameraSupportManager()?.also {
                val picModeList = it.getPicModeList()
                val picTypeList = it.getPicTypeList()
                val picResolutionList = it.getPicResolutionList()
                val whiteBalanceList = it.getWhiteBalanceList()
                onCameraParameter(
                    picModeList,
                    picTypeList,
                    picResolutionList,
                    whiteBalanceList
                )
                // The last supported resolution is shown as the row text until
                // onPhotoTakingSettings reports the actual one.
                val pre = picResolutionList.last()
                dialogSetting.civPicResolution.setRightDesc("${pre.value}(${pre.proportion})")
            }
        }

        if (type == 0) {
            IxtetoTracker.get().trackScreen(activity, "sky_fly_event", "fly_camera_setting_photo")
        }
        // In professional mode the HDR switch is disabled, but the row may still be visible.
        dialogSetting.civTakeHdr.setSwitchEnable(!isProfessional)
    }

    private fun showHdr() {
        dialogSetting.civTakeHdr.visibility = if (isShowHDR()) View.VISIBLE else View.GONE
        dialogSetting.civTakeHdr.setOnSwitchListener { _, enable ->
            presenter.setHDR(enable)
        }
    }

    // HDR is offered only for Lite or Nano cameras in SINGLE mode with a JPG or not-yet-known
    // format. Lite always qualifies; Nano qualifies only at PR_3840_2160_16X9. For example, Nano
    // in SINGLE mode with JPG at PR_8192_6144_4X3 falls through to the final false. type 1, a
    // missing drone or a missing camera type also give false.
    private fun isShowHDR(): Boolean {
        if (type == 1) return false
        val drone = DroneProxy.get().getDrone() ?: return false
        val cameraType = drone.getCamera()?.getCameraType() ?: return false
        if (!CameraTypeEnum.isLite(cameraType) && !CameraTypeEnum.isNano(cameraType)) return false
        if (currentTakePhotoMode.mode != CameraModeEnum.SINGLE) return false
        if (currentPicType != null && currentPicType != PicTypeEnum.JPG) return false
        if (CameraTypeEnum.isLite(cameraType)) return true
        if (CameraTypeEnum.isNano(cameraType)) {
            if (currentPicResolution == PicResolutionEnum.PR_3840_2160_16X9) {
                return true
            }
        }
        return false
    }

    private fun hideViewByType() {
        dialogSetting.civTakeMode.visibility = if (type == 0) View.VISIBLE else View.GONE
    }

    // Holds the chosen mode and its number: the burst count, timelapse interval or AEB count.
    // Every write to either property calls onValueChange with both current values.
    private class TakePhotoMode(val onValueChange: (CameraModeEnum?, Int) -> Unit) {
        var mode: CameraModeEnum? = null
            set(value) {
                field = value
                onValueChange(mode, this.value)
            }
        var value: Int = 0
            set(value) {
                field = value
                onValueChange(mode, value)
            }
    }

    // Chosen white-balance preset and its colour temperature, which starts at 2000.
    private class WhiteBalanceMode(
        var mode: WhiteBalanceEnum?,
        var value: Int = 2000
    )

    private var whiteBalance: WhiteBalance? = null
    private var photoTakingSettings: PhotoTakingSettings? = null
    private var currentPicType: PicTypeEnum? = null
    private var currentPicResolution: PicResolutionEnum? = null
    // On Nano cameras the PR_8192_6144_4X3 option is visible only in SINGLE mode. This runs on
    // every mode or value change, which keeps the item in step. Before picResolutionItem is
    // filled, the lookup finds nothing and nothing changes.
    private val currentTakePhotoMode = TakePhotoMode { cme, _ ->
        val cameraType = DroneProxy.get().getDrone()?.getCamera()?.getCameraType()
        if (cameraType != null && CameraTypeEnum.isNano(cameraType)) {
            picResolutionItem[PicResolutionEnum.PR_8192_6144_4X3]?.apply {
                visibility = if (cme == CameraModeEnum.SINGLE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
    private val currentWhiteBalanceMode = WhiteBalanceMode(null)


    // Display name for each mode. Modes without a string resource show their enum value.
    private val takePhotoModeNames by lazy {
        mapOf(
            CameraModeEnum.SINGLE to getString(R.string.ATConsoleCameraSingleShot),
            CameraModeEnum.BURST to getString(R.string.ATConsoleCameraBurst),
            CameraModeEnum.TIMELAPSE to getString(R.string.ATConsoleCameraTimelapse),
            CameraModeEnum.AEB to getString(R.string.ATConsoleCameraAeb),
            CameraModeEnum.MFNR to getString(R.string.ATFlyPhotoHyperlight),
            CameraModeEnum.PANORAMA to CameraModeEnum.PANORAMA.value,
            CameraModeEnum.MOTION_DELAY_SHOT to CameraModeEnum.MOTION_DELAY_SHOT.value,
            CameraModeEnum.SLOW_MOTION_RECORD to CameraModeEnum.SLOW_MOTION_RECORD.value,
            CameraModeEnum.UNKNOWN to CameraModeEnum.UNKNOWN.value
        )
    }

    private val whiteBalanceNames by lazy {
        mapOf(
            WhiteBalanceEnum.AUTO to getString(R.string.ATFlyAuto),
            WhiteBalanceEnum.SUNNY to getString(R.string.ATFlySunny),
            WhiteBalanceEnum.CLOUDY to getString(R.string.ATFlyCloudy),
            WhiteBalanceEnum.CUSTOM to getString(R.string.ATFlyCustom),
            WhiteBalanceEnum.INCANDESCENT to getString(R.string.ATFlyIncandescent),
            WhiteBalanceEnum.NEON to getString(R.string.ATFlyFluorescent)
        )
    }
    // Option views keyed by enum, filled by queryPhotoParameterSuccess and emptied by
    // clearOptions. The select...View methods walk these maps to mark the chosen item.
    private val takePhotoModeItem = HashMap<CameraModeEnum, CommonSettingItemView>()
    private val picTypeItem = HashMap<PicTypeEnum, CommonSettingItemView>()
    private val picResolutionItem = HashMap<PicResolutionEnum, CommonSettingItemView>()
    private val whiteBalanceItem = HashMap<WhiteBalanceEnum, CommonSettingItemView>()

    // Clicks are ignored while no resolution is known, while select5WResolution holds for the
    // current resolution, or while disconnected. Otherwise the mode is applied locally before it
    // is sent.
    private val onTakePhotoModeListener = View.OnClickListener {
        val pre = currentPicResolution ?: return@OnClickListener
        if (select5WResolution(pre)) return@OnClickListener

        if (!droneProxy.isConnect()) return@OnClickListener
        val cme = it.tag as CameraModeEnum
        currentTakePhotoMode.mode = cme
        selectTakePhotoModeView()
        // The picker is reset, and then takePhotoClick closes the open row and rebuilds the value
        // picker for the new mode through resetPhotoModeParam.
        dialogSetting.civTakeMode.resetPickerList()
        takePhotoClick(it)
        presenter.setCameraMode(cme)
        // PR_8000_6000_4X3 is offered only in SINGLE mode.
        update5WOption(cme == CameraModeEnum.SINGLE)
        dialogSetting.civTakeHdr.visibility = if (!isShowHDR()) View.GONE else View.VISIBLE
    }

    // The format is stored and shown before it is sent. Clicks while disconnected are ignored.
    private val onPicTypeListener = View.OnClickListener {
        if (!droneProxy.isConnect()) return@OnClickListener
        val pte = it.tag as PicTypeEnum
        currentPicType = pte
        picTypeClick(it)
        selectPicTypeView()
        presenter.setPicType(pte)
    }

    // A new resolution clears the AE lock through DronePointModel and rechecks HDR. It also
    // rebuilds the mode picker, because the timelapse intervals depend on resolution.
    private val onPicRotationListener = View.OnClickListener {
        if (!droneProxy.isConnect()) return@OnClickListener
        val pre = it.tag as PicResolutionEnum
        currentPicResolution = pre
        picResolutionClick(it)
        selectPicRotationView()
        DronePointModel.model(this).cleanAELock.value = true
        presenter.setPicResolution(pre)
        dialogSetting.civTakeHdr.visibility = if (!isShowHDR()) View.GONE else View.VISIBLE
        resetPhotoModeParam()
    }

    // Sends the chosen preset together with the temperature kept in currentWhiteBalanceMode.
    private val onWhiteBalanceListener = View.OnClickListener {
        if (!droneProxy.isConnect()) return@OnClickListener
        val wbe = it.tag as WhiteBalanceEnum
        currentWhiteBalanceMode.mode = wbe
        whiteBalanceClick(it)
        selectWhiteBalanceView()
        presenter.setWhiteBalance(WhiteBalance(currentWhiteBalanceMode.value, wbe.value))
    }

    // Uses the same screen fractions as BaseSettingDialog. For example, portrait 1080x2400 gives
    // 993 wide by 1036 high.
    override fun onResume() {
        super.onResume()
        val height = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resources.displayMetrics.heightPixels * 0.844f
        } else {
            resources.displayMetrics.heightPixels * 0.432f
        }.toInt()
        val width = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resources.displayMetrics.widthPixels * 0.462f
        } else {
            resources.displayMetrics.widthPixels * 0.92f
        }.toInt()
        dialog?.window?.setLayout(width, height)
    }

    // Toggles the mode row, under the same guards as the mode options: a known resolution that
    // select5WResolution rejects, and enabled options. Closing the row rebuilds the value picker
    // for the current mode.
    private fun takePhotoClick(it: View) {
        val pre = currentPicResolution ?: return
        if (select5WResolution(pre)) return
        if (!dialogSetting.civTakeMode.isEnableOptions()) return
        trackClick("fly_camera_setting_photo_x")
        if (dialogSetting.civTakeMode.isShowOptions()) {
            resetPhotoModeParam()
            closeOptions(dialogSetting.civTakeMode)
        } else {
            openOptions(dialogSetting.civTakeMode)
        }
    }

    // Rebuilds the value picker for BURST, TIMELAPSE or AEB. Other modes leave the picker as it
    // is.
    private fun resetPhotoModeParam() {
        when (currentTakePhotoMode.mode) {
            CameraModeEnum.BURST -> {
                burstTakePhoto()
            }
            CameraModeEnum.TIMELAPSE -> {
                timeTakePhoto()
            }
            CameraModeEnum.AEB -> {
                aebTakePhoto()
            }
            else -> {

            }
        }
    }

    private fun burstTakePhoto() {
        // Defaults to 3 photos per second when no burst settings have arrived.
        val value = photoTakingSettings?.getBurstModeSettings()?.getNumPhotosPerSecond() ?: 3
        currentTakePhotoMode.value = value
        dialogSetting.civTakeMode
            .setPickerListAndDefault(burstTakePhotoParameter.map { "${it.toInt()}" }, burstTakePhotoParameter.indexOf(currentTakePhotoMode.value), false) {
                // A picker change updates local state and the cached settings first. It reaches
                // the drone only while connected.
                currentTakePhotoMode.value = burstTakePhotoParameter[it].toInt()
                photoTakingSettings?.getBurstModeSettings()?.setNumPhotosPerSecond(burstTakePhotoParameter[it].toInt())
                if (!droneProxy.isConnect()) return@setPickerListAndDefault
                presenter.setBurstSetting(burstTakePhotoParameter[it].toInt())
            }
    }

    private fun timeTakePhoto() {
        // Intervals narrow at PR_8192_6144_4X3: JPG starts at 5 s, RAW at 10 s, and any other or
        // unknown format at 20 s. At other resolutions JPG gets timeTakePhotoParameter and
        // everything else gets timeTakePhotoDNGParameter.
        val limitParameter =  if (currentPicResolution == PicResolutionEnum.PR_8192_6144_4X3) {
            when (currentPicType) {
                PicTypeEnum.JPG -> {
                    listOf(5, 7, 10, 20, 30, 60)
                }
                PicTypeEnum.RAW -> {
                    listOf(10, 20, 30, 60)
                }
                else -> {
                    listOf(20, 30, 60)
                }
            }
        } else if (currentPicType == PicTypeEnum.JPG) {
            timeTakePhotoParameter
        } else {
            timeTakePhotoDNGParameter
        }

        // Uses the drone's interval when known, or else the smallest allowed one.
        val value = photoTakingSettings?.getTimelapseModeSettings()?.getInterval() ?: limitParameter[0]
        currentTakePhotoMode.value = value
        // CameraUtil.filterInterval narrows the list again by format. A format that is not yet
        // known counts as JPG.
        val parameter = CameraUtil.filterInterval(limitParameter, currentPicType ?: PicTypeEnum.JPG)
        var value2 = parameter.indexOf(currentTakePhotoMode.value)
        // An interval missing from the filtered list selects index 0, the first allowed entry.
        if (value2 == -1) {
            value2 = 0
        }
        dialogSetting.civTakeMode.setPickerListAndDefault(parameter.map { "${it.toInt()}s" }, value2, true) {
            // Negative picker indexes are clamped to the first interval.
            currentTakePhotoMode.value = parameter[if (it < 0) 0 else it].toInt()
            photoTakingSettings?.getTimelapseModeSettings()?.setInterval(parameter[if (it < 0) 0 else it].toInt())
            if (!droneProxy.isConnect()) return@setPickerListAndDefault
            presenter.setTimelapseSetting(parameter[if (it < 0) 0 else it].toInt())
        }
    }

    private fun aebTakePhoto() {
        // Defaults to 3 shots when no AEB settings have arrived.
        val value = photoTakingSettings?.getAEBModeSettings()?.getNumPhotosAtOnce() ?: 3
        currentTakePhotoMode.value = value
        dialogSetting.civTakeMode
            .setPickerListAndDefault(aebParameter.map { "${it.toInt()}" }, aebParameter.indexOf(currentTakePhotoMode.value), false) {
                currentTakePhotoMode.value = aebParameter[it].toInt()
                photoTakingSettings?.getAEBModeSettings()?.setNumPhotosAtOnce(aebParameter[it].toInt())
                if (!droneProxy.isConnect()) return@setPickerListAndDefault
                presenter.setAebSetting(aebParameter[it].toInt())
            }
    }

    private fun picTypeClick(view: View) {
        if (dialogSetting.civPicFormat.isShowOptions()) {
            closeOptions(dialogSetting.civPicFormat)
        } else {
            openOptions(dialogSetting.civPicFormat)
        }
    }

    private fun picResolutionClick(view: View) {
        // Stays shut when the camera offers only one resolution.
        if (!dialogSetting.civPicResolution.isEnableOptions()) return
        trackClick("fly_camera_setting_photo_resolution_x")
        if (dialogSetting.civPicResolution.isShowOptions()) {
            closeOptions(dialogSetting.civPicResolution)
        } else {
            openOptions(dialogSetting.civPicResolution)
        }
    }

    // Closing the row while CUSTOM is selected shows the temperature seek bar. openOptions hid the
    // bar when the row opened.
    private fun whiteBalanceClick(view: View) {
        if (dialogSetting.civWhiteBalance.isShowOptions()) {
            if (currentWhiteBalanceMode.mode == WhiteBalanceEnum.CUSTOM) {
                whiteBalanceBar()
            }
            closeOptions(dialogSetting.civWhiteBalance)
        } else {
            openOptions(dialogSetting.civWhiteBalance)
        }
    }

    // The seek bar spans 2000 to 10000 with step argument 100 and unit "K". Each move stores the
    // value and, while connected, sends it with the current preset. A null preset is sent as an
    // empty string.
    private fun whiteBalanceBar() {
        dialogSetting.civWhiteBalance.setSeekBar(
            2000,
            10000,
            100,
            "K",
            currentWhiteBalanceMode.value
        ) { value ->
            currentWhiteBalanceMode.value = value
            if (!droneProxy.isConnect()) return@setSeekBar
            presenter.setWhiteBalance(WhiteBalance(currentWhiteBalanceMode.value, currentWhiteBalanceMode.mode?.value ?: ""))
        }
    }

    // These are local helpers. Unlike BaseSettingDialog's version, closeOptions here leaves the
    // picker and the seek bar as they are.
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

    // Asks the presenter to reload camera parameters and HDR state, but only while connected.
    private fun queryParameter() {
        if (!droneProxy.isConnect()) return
        presenter.getCameraParameter()
        presenter.getHdr()
    }

    // The connect listener is removed, and each registered presenter gets onDestroy with this
    // view's lifecycle owner before the list is emptied.
    override fun onDestroyView() {
        super.onDestroyView()
        droneProxy.removeConnectedListener(this)
        mPresenters.forEach { it.onDestroy(viewLifecycleOwner) }
        mPresenters.clear()
    }

    // Rebuilds all four option rows from the given lists, and a null list leaves its row empty.
    // AEB carries a note and is disabled in professional mode. DNG is labelled RAW. Resolutions
    // for which select5WResolution holds carry the limit note.
    private fun queryPhotoParameterSuccess(
        list: List<CameraModeEnum>? = null,
        picTypeEnums: List<PicTypeEnum>? = null,
        picResolutionEnums: List<PicResolutionEnum>? = null,
        whiteBalanceEnums: List<WhiteBalanceEnum>? = null
    ) {
        clearOptions()
        list?.forEach {
            val itemView = commonItemView(
                requireActivity(),
                takePhotoModeNames[it] ?: CameraModeEnum.UNKNOWN.value
            ).apply {
                tag = it
                if (it == CameraModeEnum.AEB) {
                    leftContent = getString(R.string.ATAEBnotSupportProfessional)
                    isEnabled = !isProfessional
                }
                setOnClickListener(onTakePhotoModeListener)
            }
            dialogSetting.civTakeMode.addOptions(itemView)
            takePhotoModeItem[it] = itemView
        }


        picTypeEnums?.forEach {
            val itemView = commonItemView(
                requireContext(),
                it.value.replace("DNG", "RAW")
            ).apply {
                tag = it
                setOnClickListener(onPicTypeListener)
            }
            dialogSetting.civPicFormat.addOptions(itemView)
            picTypeItem[it] = itemView
        }

        picResolutionEnums?.forEach {
            val itemView = commonItemView(
                requireContext(),
                "${it.value}(${it.proportion})", true,
                getIconByProportion(it.proportion), getSelectIconByProportion(it.proportion)
            ).apply {
                tag = it
                setOnClickListener(onPicRotationListener)
            }
            dialogSetting.civPicResolution.addOptions(itemView)
            if (select5WResolution(it)) {
                itemView.leftContent = getString(R.string.ATSettingFiveHundredMillionPixelsLimit)
            }
            picResolutionItem[it] = itemView
        }
        // With exactly one resolution the row cannot open and shows no arrow. Null lists and lists
        // of other sizes keep the row enabled.
        val isSingleResolution = picResolutionEnums != null && picResolutionEnums.size == 1
        dialogSetting.civPicResolution.isEnableOptions(!isSingleResolution)
        dialogSetting.civPicResolution.setArrowVisible(!isSingleResolution)

        whiteBalanceEnums?.forEach {
            val itemView = commonItemView(
                requireContext(),
                whiteBalanceNames[it] ?: "N/A"
            ).apply {
                tag = it
                setOnClickListener(onWhiteBalanceListener)
            }
            dialogSetting.civWhiteBalance.addOptions(itemView)
            whiteBalanceItem[it] = itemView
        }
    }

    private fun clearOptions() {
        dialogSetting.civTakeMode.clearOptions()
        dialogSetting.civPicFormat.clearOptions()
        dialogSetting.civPicResolution.clearOptions()
        dialogSetting.civWhiteBalance.clearOptions()
        takePhotoModeItem.clear()
        picTypeItem.clear()
        picResolutionItem.clear()
        whiteBalanceItem.clear()
    }

    // Marks the current mode's item and shows its name on the row.
    private fun selectTakePhotoModeView() {
        dialogSetting.civTakeMode.setRightDesc(takePhotoModeNames[currentTakePhotoMode.mode])
        takePhotoModeItem.forEach {
            it.value.isSelectItem = it.key == currentTakePhotoMode.mode
        }
    }

    private fun selectPicTypeView() {
        dialogSetting.civPicFormat.setRightDesc(currentPicType?.value?.replace("DNG", "RAW"))
        picTypeItem.forEach {
            it.value.isSelectItem = currentPicType == it.key
        }
    }

    private fun selectPicRotationView() {
        // currentPicResolution must already be set. Every caller assigns it first.
        dialogSetting.civPicResolution.setRightDesc("${currentPicResolution!!.value}(${currentPicResolution!!.proportion})")
        picResolutionItem.forEach {
            it.value.isSelectItem = it.key == currentPicResolution
        }
        val pre = currentPicResolution ?: return
        // A resolution for which select5WResolution holds shows the limit note and hides the mode
        // row's arrow, which matches the click guards that keep that row shut.
        dialogSetting.civPicResolution.setLeftContent(if (select5WResolution(pre)) getString(R.string.ATSettingFiveHundredMillionPixelsLimit) else "")
        dialogSetting.civTakeMode.setArrowVisible(!select5WResolution(pre))
    }

    private fun selectWhiteBalanceView() {
        dialogSetting.civWhiteBalance.setRightDesc(whiteBalanceNames[currentWhiteBalanceMode.mode])
        whiteBalanceItem.forEach {
            it.value.isSelectItem = it.key == currentWhiteBalanceMode.mode
        }
    }

    // Called once the supported lists are known. It rebuilds the rows and applies the cached photo
    // settings and the previous mode, using SINGLE when none is recorded. It then asks the
    // presenter for fresh take-photo settings and white balance.
    override fun onCameraParameter(
        list: List<CameraModeEnum>,
        picTypeEnums: List<PicTypeEnum>,
        picResolutionEnums: List<PicResolutionEnum>,
        whiteBalanceEnums: List<WhiteBalanceEnum>
    ) {
        queryPhotoParameterSuccess(list, picTypeEnums, picResolutionEnums, whiteBalanceEnums)
        DroneProxy.get().getDrone()?.getCamera()?.getCameraState()?.getPhotoTakingSettings()?.let {
            onPhotoTakingSettings(it)
        }
        DroneProxy.get().getDrone()?.getCamera()?.getCameraStatus()?.let {
            if (it.getPrevPhotoTakingMode().isEmpty()) {
                onCameraMode(CameraModeEnum.SINGLE)
            } else {
                onCameraMode(CameraModeEnum.find(it.getPrevPhotoTakingMode()))
            }
        }
        presenter.queryTakePhotoSetting()
        presenter.getWhiteBalance()
    }

    // Applies a mode reported by the drone. It selects the mode, rebuilds the value picker, and
    // updates the PR_8000_6000_4X3 option and the HDR row.
    override fun onCameraMode(mode: CameraModeEnum) {
        IxtetoLog.e(
            TAG,
            "camera mode : " + mode + "  current mode : " + currentTakePhotoMode.mode
        )
        currentTakePhotoMode.mode = mode
        selectTakePhotoModeView()
        resetPhotoModeParam()

        update5WOption(currentTakePhotoMode.mode == CameraModeEnum.SINGLE)
        dialogSetting.civTakeHdr.visibility = if (isShowHDR()) View.VISIBLE else View.GONE
    }

    // True only for Nano cameras at PR_8000_6000_4X3 or PR_8192_6144_4X3. It is false whenever no
    // drone or camera type is available.
    private fun select5WResolution(resolutionEnum: PicResolutionEnum): Boolean {
        return DroneProxy.get().getDrone()?.getCamera()?.getCameraType()?.let { cameraType ->
            CameraTypeEnum.isNano(cameraType) &&
                    (resolutionEnum == PicResolutionEnum.PR_8000_6000_4X3 ||
                            resolutionEnum == PicResolutionEnum.PR_8192_6144_4X3)
        } ?: false
    }


    private fun update5WOption(show: Boolean) {
        picResolutionItem[PicResolutionEnum.PR_8000_6000_4X3]?.visibility = if (show) View.VISIBLE else View.GONE
    }

    // Caches the settings and matches format and resolution against the reported string values.
    // Values that match nothing leave the current choices unchanged.
    override fun onPhotoTakingSettings(setting: PhotoTakingSettings) {
        photoTakingSettings = setting
        for (i in PicTypeEnum.values()) {
            if (i.value == setting.getPicType()) {
                currentPicType = i
                selectPicTypeView()
                showHdr()
                break
            }
        }
        // type 1 resolves the resolution with PicResolutionEnum.find and only updates the row
        // text. It does not mark items or recheck HDR.
        if (type == 1) {
            val pre = PicResolutionEnum.find(setting.getResolution())
            dialogSetting.civPicResolution.setRightDesc("${pre.value}(${pre.proportion})")
            currentPicResolution = pre
        } else {
            for (j in PicResolutionEnum.values()) {
                if (j.value == setting.getResolution()) {
                    currentPicResolution = j
                    showHdr()
                    selectPicRotationView()
                }
            }
        }
        // The mode query is sent after format and resolution are applied, because the timelapse
        // picker reads both.
        presenter.queryTakePhotoMode()
    }

    override fun onWhiteBalance() {

    }

    // View updates run on the UI thread. A CUSTOM preset also brings up the temperature seek bar.
    override fun onWhiteBalance(balance: WhiteBalance) {
        whiteBalance = balance
        requireActivity().runOnUiThread {
            currentWhiteBalanceMode.value = balance.ColorTemperature
            currentWhiteBalanceMode.mode = WhiteBalanceEnum.find(balance.Mode)

            whiteBalanceItem.forEach {
                it.value.isSelectItem = it.key == currentWhiteBalanceMode.mode
            }

            dialogSetting.civWhiteBalance.setRightDesc(whiteBalanceNames[currentWhiteBalanceMode.mode])
            if (currentWhiteBalanceMode.mode == WhiteBalanceEnum.CUSTOM) {
                whiteBalanceBar()
            }
        }
    }

    // Reports the current mode with its count or interval for BURST, TIMELAPSE and AEB, and 0 for
    // any other mode. The mode must already be set.
    override fun onSetCameraModel() {
        onCameraModelChangeListener?.invoke(
            currentTakePhotoMode.mode!!,
            when (currentTakePhotoMode.mode) {
                CameraModeEnum.BURST, CameraModeEnum.TIMELAPSE, CameraModeEnum.AEB -> {
                    currentTakePhotoMode.value
                }
                else -> 0
            }
        )
    }

    override fun onSetPicType() {

    }

    override fun onSetPicResolution() {

    }

    // On reconnect it reloads the parameters and rechecks HDR visibility. A disconnect changes
    // nothing.
    override fun onConnectedChanged(isConnected: Boolean) {
        if (isConnected) {
            queryParameter()
            showHdr()
        }
    }

    // The switch follows the drone's HDR state, and only ENABLE checks it.
    override fun onHdr(hdrse: HDRStateEnum) {
        dialogSetting.civTakeHdr.setSwitchChecked(hdrse == HDRStateEnum.ENABLE)
    }

    // Tracking events are sent only for type 0.
    private fun trackClick(tn: String) {
        if (type == 0) {
            IxtetoTracker.get().trackClick(activity, "sky_fly_event", tn)
        }
    }

    override fun registerBroadCast(action: String, receiver: BroadcastReceiver) {}

    override fun onFailure(e: IxtetoError?) {
    }


    // Presenters added through registerPresenter and destroyed in onDestroyView.
    private val mPresenters = ArrayList<IBasePresenter<*>>()
}
