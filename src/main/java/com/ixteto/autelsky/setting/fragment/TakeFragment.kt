/*
 * Shows and edits the drone camera settings: storage location, photo, hyperlapse, panorama and
 * video formats, encoding, anti-flicker, dehaze, watermark, live screen direction, card status and
 * formatting, along with a few preferences kept only on the phone. When onCameraChanged(true)
 * runs, it asks TakePresenter for every setting, and the presenter answers through the TakeView
 * callbacks. Those callbacks turn each camera value into a position in one of the CheckItemBean
 * lists, store it in a current* field and check that row. A user pick goes from a row listener to
 * a presenter setter, and the position is stored only when the setter's callback reports success.
 * A collector on the heartbeat camera state rebuilds the option lists as enabled while the camera
 * is IDLE and disabled otherwise.
 */
package com.ixteto.autelsky.setting.fragment

import android.Manifest
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.drone.sdk.store.StorageKey
import kotlinx.coroutines.delay
import com.ixteto.autelsky.util.JumpUtil
import com.ixteto.autelsky.databinding.FragmentTakeBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.activity.SettingActivity
import com.ixteto.autelsky.setting.base.BaseConnectFragment
import com.ixteto.autelsky.setting.presenter.TakePresenter
import com.ixteto.autelsky.util.DroneHeartbeatMonitor
import com.ixteto.bean.CheckItemBean
import com.ixteto.component.LanguageUtils
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.expose.module.camera.data.AntiFlickerEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraWorkState
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.DehazeSetting
import com.ixteto.drone.sdk.expose.module.camera.data.MMCStatus
import com.ixteto.drone.sdk.expose.module.camera.data.MediaTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PicTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.SDCardStatus
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoTypeEnum
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.NumberUtil
import com.ixteto.view.CommonItemView
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TakeFragment : BaseConnectFragment(), CommonItemView.SwitchListener,
    TakePresenter.TakeView, View.OnClickListener, CommonItemView.RightTextClickListener {
    /**
     * Created in onCreateView, before onViewCreated registers listeners that call it, so anything
     * that uses it before the view exists would throw on the uninitialized lateinit.
     */
    lateinit var mPresenter: TakePresenter
    /**
     * Set to null in onDestroy; every access goes through a safe call, so presenter callbacks that
     * arrive after that leave the views alone.
     */
    internal var binding: FragmentTakeBinding? = null
    /**
     * Set from the SD card status callback; a false value makes the format actions return before
     * any confirmation dialog opens.
     */
    private var sdcardAble: Boolean = false
    /**
     * The flash-memory counterpart of sdcardAble, set in onGetMMCStatus and checked before an MMC
     * format.
     */
    private var mmcAble: Boolean = false
    /**
     * The last watermark name, either read from the camera or committed in the dialog; it is sent
     * together with the time-mark switch state.
     */
    private var currentWatermark: String? = null
    /**
     * The last time-watermark state the camera confirmed, so a failed onSetTimeMark can put the
     * switch back.
     */
    private var currentTimeMark = false
    /**
     * Updated by onCameraChanged; onRightClick does nothing while it is false.
     */
    private  var isConnected   = false
    private var dialog: CommonDialog? = null
    /**
     * Positions in these option lists are the indexes stored in the current* fields and passed to
     * setDefaultChecked, so item order must not change between initDataSource and
     * enableCameraSetting.
     */
    private var storeList = arrayListOf<CheckItemBean>()
    private var photoFormat = arrayListOf<CheckItemBean>()
    private var videoFormat = arrayListOf<CheckItemBean>()
    private var videoEncode = arrayListOf<CheckItemBean>()
    private var importVideo = arrayListOf<CheckItemBean>()
    private var antiFlicker = arrayListOf<CheckItemBean>()
    private var throughFog = arrayListOf<CheckItemBean>()
    private var delayFormat = arrayListOf<CheckItemBean>()
    private var panoramicFormat = arrayListOf<CheckItemBean>()
    /**
     * Labels for the cache-size picker; index 4 is the auto entry, which the picker listener maps
     * to a size of 0.
     */
    private val pickerList = arrayListOf<String?>()
    private var isEnablePhotoFormat: Boolean = true
    /**
     * The Activity Result API requires this launcher to be registered before the fragment starts,
     * so it is set up as a field initializer; if the user denies RECORD_AUDIO, only the switch is
     * turned back off here.
     */
    private val recordAudioPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (!it) {
                binding?.civVideoWithVoice?.setSwitchChecked(false)
            }
        }
    /**
     * A value of -1 means the camera has not reported this setting yet; the init*View methods
     * restore a checked row only when the stored value is not -1.
     */
    internal var currentStorageType = -1
    internal var currentPhotoFormat = -1
    internal var currentVideoFormat = -1
    internal var currentVideoEncode = -1
    internal var currentAntiFlicker = -1
    internal var currentFog = -1
    internal var currentDelayFormat = -1
    internal var currentPanoramicFormat = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTakeBinding.inflate(inflater, container, false)
        mPresenter = TakePresenter(this)
        return binding!!.root
    }

    /**
     * Builds the option lists with the constructor's default enable state; enableCameraSetting
     * later rebuilds the same lists in the same order with an explicit enable flag.
     */
    override fun initDataSource() {
        storeList.clear()
        storeList.add(CheckItemBean(getString(R.string.ATAlbumSDCard)))
        storeList.add(CheckItemBean(getString(R.string.ATAlbumAirborneFlashMemory)))

        pickerList.clear()
        pickerList.addAll(arrayOf("2G", "4G", "8G", "16G", getString(R.string.ATAuto)))

        // The photo-format entries depend on the connected camera type and its resolution, so they
        // come from addPhotoFormat rather than a fixed list.
        addPhotoFormat()

        panoramicFormat.clear()
        panoramicFormat.add(CheckItemBean("JPG", PicTypeEnum.JPG.value))
        panoramicFormat.add(CheckItemBean("RAW", PicTypeEnum.RAW.value))

        delayFormat.clear()
        delayFormat.add(CheckItemBean("JPG", PicTypeEnum.JPG.value))
        delayFormat.add(CheckItemBean("RAW", PicTypeEnum.RAW.value))
        delayFormat.add(
            CheckItemBean(
                getString(R.string.ATSettingNotSavePic),
                PicTypeEnum.NONE.value
            )
        )

        videoFormat.clear()
        // Video format items carry only a name: onVideoFormat matches that name against
        // VideoTypeEnum.value, and the listener sends the name to setVideoFormat.
        videoFormat.add(CheckItemBean("MOV"))
        videoFormat.add(CheckItemBean("MP4"))

        videoEncode.clear()
        videoEncode.add(CheckItemBean("H.264", VideoEncoderEnum.H264.value))
        videoEncode.add(CheckItemBean("H.265", VideoEncoderEnum.H265.value))

        importVideo.clear()
        importVideo.add(
            CheckItemBean(
                getString(R.string.ATDSPClarityHD),
                MediaTypeEnum.ORIGINAL_MEDIA.value
            )
        )
        importVideo.add(
            CheckItemBean(
                getString(R.string.ATDSPClaritySource),
                MediaTypeEnum.SOURCE_MEDIA.value
            )
        )

        antiFlicker.clear()
        antiFlicker.add(CheckItemBean(getString(R.string.ATClose), AntiFlickerEnum.OFF.value))
        antiFlicker.add(CheckItemBean("50Hz", AntiFlickerEnum.HZ_50.value))
        antiFlicker.add(CheckItemBean("60Hz", AntiFlickerEnum.HZ_60.value))

        throughFog.clear()
        // The second value of each item is the dehaze strength that getDehazeToIndex compares with
        // DehazeSetting.strength, for example strength 2 picks index 2, the middle entry; index 0
        // also stands for off.
        throughFog.add(CheckItemBean(getString(R.string.ATClose), 0))
        throughFog.add(CheckItemBean(getString(R.string.ATSettingsLow), 1))
        throughFog.add(CheckItemBean(getString(R.string.ATSettingsMiddle), 2))
        throughFog.add(CheckItemBean(getString(R.string.ATSettingsHigh), 3))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.civLiveStreaming?.setOnClickListener(this)
        binding?.civHistogram?.setOnSwitchListener(this)
        binding?.civOverexposureTips?.setOnSwitchListener(this)
        binding?.civShowTimeWatermark?.setOnSwitchListener(this)
        binding?.civDehaze?.setOnSwitchListener(this)
        binding?.civAutoDownloadPhoto?.setOnSwitchListener(this)
        binding?.civAutoDownloadVideo?.setOnSwitchListener(this)
        // These rows take method references that show the format dialog only when the matching
        // card is usable.
        binding?.civSdcard?.setOnRightTextClickListener(this::sdcardFormat)
        binding?.civMmc?.setOnRightTextClickListener(this::mmcFormat)
        binding?.civVerticalScreenMode?.setOnSwitchListener(this)
        binding?.civHorizontalScreenMode?.setOnSwitchListener(this)
        binding?.civVideoWithVoice?.setOnSwitchListener(this)
        binding?.civAssist?.setMultipleCheckedListener { isCrossChecked, isGridChecked, isPointChecked ->
            IxtetoLog.d(
                TAG,
                "onMultiple -> cross=$isCrossChecked grid=$isGridChecked point=$isPointChecked"
            )
            mPresenter.setAssistSetting(isCrossChecked, isGridChecked, isPointChecked)
        }
        // Picking the row that is already checked sends nothing, and currentAntiFlicker changes
        // only when the presenter reports success, so a failed set leaves the old index for the
        // next comparison.
        binding?.civAntiFlicker?.setCheckListAndListener(antiFlicker) { _, position ->
            IxtetoLog.d(TAG, "onChecked -> position=$position")
            if (currentAntiFlicker != position) {
                mPresenter.setAntiFlicker(
                    AntiFlickerEnum.find(antiFlicker[position].tag)
                ) { if (it) currentAntiFlicker = position }
            }
        }
        // The import size is only stored on the phone, with no camera call; onResume reads it back
        // through getImportVideoPosition.
        binding?.civImportVideoSize?.setCheckListAndListener(importVideo) { _, position ->
            IxtetoLog.d(TAG, "onChecked -> position=$position")
            IxtetoStorageUtil.getInstance().setIntValue(
                StorageKey.KEY_IMPORT_VIDEO_TYPE,
                importVideo[position].value
            )
            activity?.apply {
                IxtetoTracker.get().trackScreen(
                    this,
                    "sky_settings_event",
                    "set_camera_downloadSize_x"
                )
            }
        }
        // Asked here as well as on connect, so rows that do not apply to the XL723/XL724 can be
        // hidden as soon as the answer arrives.
        mPresenter.getCameraType()
        binding?.civResetCamera?.setOnRightTextClickListener {
            if (activity != null) {
                CommonDialog.Builder(activity)
                    .setContentText(getString(R.string.ATCameraResetSure))
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            // The result arrives in onFactoryReset; a successful reset reuses
                            // the connect path, so every camera setting on screen is read again.
                            mPresenter.startFactoryReset()
                        }
                    })
                    .build()
                    .show()
            }
        }
        // The stored value is the picker index, not a byte count; the listener below converts it.
        val currentSpaceSize =
            IxtetoStorageUtil.getInstance().getIntValue(StorageKey.KEY_VIDEO_MAX_CAPACITY)
        binding?.civScrollerPicker?.setPickerListAndDefault(
            pickerList,
            currentSpaceSize
        ) {
            IxtetoStorageUtil.getInstance().setIntValue(
                StorageKey.KEY_VIDEO_MAX_CAPACITY,
                it
            )
            // Picker positions 0..3 map to 2G, 4G, 8G and 16G; the last one (auto) means no limit
            when (it) {
                // 2147483648 is 2 × 1024 × 1024 × 1024 bytes; each next entry doubles this, up to
                // 17179869184 for 16G.
                0 -> DroneProxy.get().drone?.camera?.recordManager?.setMaxCacheSize(2147483648L)
                1 -> DroneProxy.get().drone?.camera?.recordManager?.setMaxCacheSize(4294967296L)
                2 -> DroneProxy.get().drone?.camera?.recordManager?.setMaxCacheSize(8589934592L)
                3 -> DroneProxy.get().drone?.camera?.recordManager?.setMaxCacheSize(17179869184L)
                else -> DroneProxy.get().drone?.camera?.recordManager?.setMaxCacheSize(0)
            }
        }
        // This binds the lists that initDataSource filled to their rows and restores any checked
        // positions already known.
        initCameraSetting()
        initWaterMaker()
        initFog()
        val histogramEnable =
            IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_HISTOGRAM, false)
        binding?.civHistogram?.setSwitchChecked(histogramEnable)

        // This collect runs on the main thread for as long as the view's lifecycle scope lives.
        // Any state other than IDLE disables the camera options, and IDLE enables them again.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The flow emits plain work-state values, which are compared with
            // CameraWorkState.IDLE.value; each emission rebuilds all option lists through
            // enableCameraSetting.
            DroneHeartbeatMonitor.cameraSystemStatus.collect {
                if (it == CameraWorkState.IDLE.value) {
                    enableCameraSetting(true)
                } else {
                    enableCameraSetting(false)
                }
            }
        }
    }

    /**
     * Passing null lets the sensor decide. On an XL724 at PR_8192_6144_4X3, the list holds only
     * JPG, and it is disabled, because isEnableJPG = !true. On any other camera or resolution,
     * JPG, RAW and JPG+RAW are all enabled. A non-null isEnable overrides each item's enable flag.
     */
    private fun addPhotoFormat(isEnable: Boolean? = null) {
        photoFormat.clear()
        val isTrueColorSensor: Boolean =
            DroneProxy.get().drone?.camera?.cameraType == CameraTypeEnum.XL724
        // Resolution is read only for the XL724, so for every other camera
        // isNeedFourThreeRatioClip stays false and all three formats are offered.
        val resolution =
            if (isTrueColorSensor) DroneProxy.get().drone?.camera?.cameraState?.photoTakingSettings?.resolution else null
        val isNeedFourThreeRatioClip =
            if (resolution != null) PicResolutionEnum.find(resolution) == PicResolutionEnum.PR_8192_6144_4X3 else false
        val isEnableJPG = isEnable ?: !isNeedFourThreeRatioClip
        photoFormat.add(CheckItemBean("JPG", PicTypeEnum.JPG.value, isEnableJPG))
        //4:3分辨率下不能进行jpg +Raw拍照和单独raw拍照
        if (!isNeedFourThreeRatioClip) {
            val isEnableRaw = isEnable ?: true
            photoFormat.add(CheckItemBean("RAW", PicTypeEnum.RAW.value, isEnableRaw))
            val isEnableRawAndJpg = isEnable ?: true
            photoFormat.add(CheckItemBean("JPG+RAW", PicTypeEnum.JPG_RAW.value, isEnableRawAndJpg))
        }
    }

    /**
     * Called on every camera work-state change. It rebuilds the storage, photo, panorama,
     * hyperlapse, video-format and encoding lists, plus the picker labels, with the given enable
     * flag. The anti-flicker, import-size and dehaze lists are not rebuilt, so they keep their
     * state.
     */
    internal fun enableCameraSetting(enable: Boolean) {
        storeList.clear()
        // Storage items carry 0 as their second value; only their position matters, because the
        // listener sends the position as the storage type.
        storeList.add(CheckItemBean(getString(R.string.ATAlbumSDCard), 0, enable))
        storeList.add(CheckItemBean(getString(R.string.ATAlbumAirborneFlashMemory), 0, enable))
        pickerList.clear()
        pickerList.addAll(arrayOf("2G", "4G", "8G", "16G", getString(R.string.ATAuto)))
        addPhotoFormat(enable)
        panoramicFormat.clear()
        panoramicFormat.add(CheckItemBean("JPG", PicTypeEnum.JPG.value, enable))
        panoramicFormat.add(CheckItemBean("RAW", PicTypeEnum.RAW.value, enable))
        delayFormat.clear()
        delayFormat.add(CheckItemBean("JPG", PicTypeEnum.JPG.value, enable))
        delayFormat.add(CheckItemBean("RAW", PicTypeEnum.RAW.value, enable))
        delayFormat.add(
            CheckItemBean(
                getString(R.string.ATSettingNotSavePic),
                PicTypeEnum.NONE.value, enable
            )
        )
        videoFormat.clear()
        videoFormat.add(CheckItemBean("MOV", 0, enable))
        videoFormat.add(CheckItemBean("MP4", 0, enable))
        videoEncode.clear()
        videoEncode.add(CheckItemBean("H.264", VideoEncoderEnum.H264.value, enable))
        videoEncode.add(CheckItemBean("H.265", VideoEncoderEnum.H265.value, enable))
        // Whatever the card state, a false enable turns off the format actions of both card rows,
        // and a true enable turns them on.
        if (sdcardAble && enable) {
            binding?.civSdcard?.setRightTextEnable(true)
        } else {
            binding?.civSdcard?.setRightTextEnable(enable)
        }
        if (mmcAble && enable) {
            binding?.civMmc?.setRightTextEnable(true)
        } else {
            binding?.civMmc?.setRightTextEnable(enable)
        }
        binding?.civResetCamera?.setRightTextEnable(enable)
    }

    /**
     * Rebinds the storage row and the format rows to their current lists and listeners, then
     * restores each known position.
     */
    internal fun initCameraSetting() {
        binding?.civStorageLocation?.setCheckListAndListener(storeList) { _, position ->
            IxtetoLog.d(TAG, "onChecked -> position=$position")
            if (currentStorageType != position) {
                // The list position itself is sent as the storage type, and onGetStorageType
                // checks the row at index type, so the SD card and flash memory order must match
                // the camera's type numbering.
                mPresenter.setStorageType(position) { if (it) currentStorageType = position }
            }
        }
        if (currentStorageType != -1) {
            binding?.civStorageLocation?.setDefaultChecked(currentStorageType)
        }
        // The photo-format row is enabled or disabled by resolution only when the camera is IDLE
        // at the moment this runs.
        initPhotoFormatView(CameraWorkState.IDLE.value == DroneHeartbeatMonitor.cameraSystemStatus.value)
        initPanoramicFormatView()
        initDelayFormatView()
        initVideoFormat()
        initVideoEncode()
    }

    private fun initFog() {
        // Unlike the other rows, there is no same-position check here, so every pick is sent;
        // position 0 sends enable false with strength 0.
        binding?.civDehaze?.setCheckListAndListener(throughFog) { _, position ->
            mPresenter.setDehazeSetting(
                position != 0,
                throughFog[position].value
            ) { if (it) currentFog = position }
        }
    }

    /**
     * Tapping the row or its right-hand text opens the same name dialog.
     */
    private fun initWaterMaker() {
        binding?.run {
            civCustomWatermarkName.setOnRightTextClickListener {
                showWaterMarkDialog()
            }
            civCustomWatermarkName.setOnClickListener {
                showWaterMarkDialog()
            }
        }
    }

    /**
     * The dialog limits input to 32 characters and filters out anything that is not a letter or
     * digit. It is pre-filled with the name now shown. On commit, it shows the new name and stores
     * it in currentWatermark before the presenter replies, and sends it together with the current
     * time-watermark switch state.
     */
    private fun showWaterMarkDialog() {
        val dialogBuilder = CommonDialog.Builder(activity)
        dialogBuilder.setmTitle(getString(R.string.ATSettingWaterMarkCustomNameTip))
            .setEditHintText(getString(R.string.input_custom_watermark_name))
            .setCommitText(getString(R.string.ATFlySave))
        dialog =
            dialogBuilder
                .setShowEdit(true)
                .setEditFilter(getEditFilter())
                .setShowTitle(true)
                .setMaxLength(32)
                .setOnDialogListener(object : CommonDialog.DialogListener() {
                    override fun onCommit(str: String) {
                        currentWatermark = str
                        binding?.civCustomWatermarkName?.setRightText(currentWatermark)
                        mPresenter.setWaterMark(
                            binding?.civShowTimeWatermark?.getSwithStatus() ?: false,
                            str
                        )
                    }
                }).build()
        val currentWater = binding?.civCustomWatermarkName?.getRightText() ?: ""
        if (currentWater.isNotEmpty()) {
            dialog?.setEditText(currentWater)
        }
        dialog?.show()
        activity?.apply {
            IxtetoTracker.get().trackScreen(
                this,
                "sky_settings_event",
                "set_camera_wmk_name"
            )
        }
    }

    /**
     * The filter checks only the inserted text (source), not the whole field. Typing "ab1" passes
     * (null keeps the input), while pasting "ab-1" is dropped whole ("" replaces it) and a format
     * toast appears. Deletions pass, because an empty source matches the starred pattern.
     */
    private fun getEditFilter(): InputFilter {
        val inputFilter = InputFilter { source, _, _, _, _, _ ->
            val pattern = Pattern.compile("^[A-Za-z0-9]*$")
            val matcher = pattern.matcher(source.toString())
            if (!matcher.find()) {
                val toastText = getString(R.string.ATSettingWatermarkNameFormatTip)
                showToast(toastText)
                return@InputFilter ""
            }
            return@InputFilter null
        }
        return inputFilter
    }

    /**
     * The listener sends the item's tag as the picture type and records the position only on
     * success.
     */
    private fun initPhotoFormatView(isEnable: Boolean) {
        binding?.civPhotoFormat?.setCheckListAndListener(photoFormat) { _, position ->
            if (currentPhotoFormat != position) {
                mPresenter.setPhotoFormat(
                    photoFormat[position].tag
                ) { if (it) currentPhotoFormat = position }
            }
        }
        if (currentPhotoFormat != -1) {
            binding?.civPhotoFormat?.setDefaultChecked(currentPhotoFormat)
        }
        val resolution =
            DroneProxy.get().drone?.camera?.cameraState?.photoTakingSettings?.resolution
        IxtetoLog.d(TAG, "Resolution $resolution")
        //如果是真彩分辨率8k以上 需要禁用此设置
        isEnablePhotoFormat =
            resolution != PicResolutionEnum.PR_8000_6000_4X3.value
        // When the camera is busy, the enable state set by the resolution check is skipped, so the
        // row keeps whatever enable state it already has.
        if (isEnable) {
            binding?.civPhotoFormat?.setCheckEnable(isEnablePhotoFormat)
        }
    }

    private fun initDelayFormatView() {
        // The tracking event fires on each new pick, before the presenter's answer, whether or not
        // the set succeeds.
        binding?.civDelayFormat?.setCheckListAndListener(delayFormat) { _, position ->
            if (currentDelayFormat != position) {
                mPresenter.setDelayFormat(
                    delayFormat[position].tag
                ) { if (it) currentDelayFormat = position }
                activity?.apply {
                    IxtetoTracker.get().trackClick(
                        this,
                        "sky_settings_event",
                        "set_camera_hyperlapse"
                    )
                }
            }
        }
        if (currentDelayFormat != -1) {
            binding?.civDelayFormat?.setDefaultChecked(currentDelayFormat)
        }
    }

    private fun initPanoramicFormatView() {
        // Same flow as the hyperlapse row: the tag is sent as the picture type, and
        // currentPanoramicFormat is updated only on success.
        binding?.civPanoramicFormat?.setCheckListAndListener(panoramicFormat) { _, position ->
            if (currentPanoramicFormat != position) {
                mPresenter.setPanoramicFormat(
                    panoramicFormat[position].tag
                ) { if (it) currentPanoramicFormat = position }
                activity?.apply {
                    IxtetoTracker.get().trackClick(
                        this,
                        "sky_settings_event",
                        "set_camera_pano_x"
                    )
                }
            }
        }
        if (currentPanoramicFormat != -1) {
            binding?.civPanoramicFormat?.setDefaultChecked(currentPanoramicFormat)
        }
    }

    private fun initVideoFormat() {
        binding?.civVideoFormat?.setCheckListAndListener(videoFormat) { _, position ->
            if (currentVideoFormat != position) {
                // The format is sent by its display name, "MOV" or "MP4", not by a numeric tag.
                mPresenter.setVideoFormat(
                    videoFormat[position].name
                ) { if (it) currentVideoFormat = position }
                activity?.apply {
                    IxtetoTracker.get().trackClick(
                        this,
                        "sky_settings_event",
                        "set_camera_videoFormat_x"
                    )
                }
            }
        }
        if (currentVideoFormat != -1) {
            binding?.civVideoFormat?.setDefaultChecked(currentVideoFormat)
        }
    }

    private fun initVideoEncode() {
        // The encoder tag comes from VideoEncoderEnum, and getVideoEncodeIndex maps the camera's
        // answer back by that same tag.
        binding?.civVideoEncode?.setCheckListAndListener(videoEncode) { _, position ->
            if (currentVideoEncode != position) {
                mPresenter.setVideoEncode(
                    videoEncode[position].tag
                ) { if (it) currentVideoEncode = position }
                activity?.apply {
                    IxtetoTracker.get().trackClick(this, "sky_settings_event", "set_camera_videoEncode")
                }
            }
        }
        if (currentVideoEncode != -1) {
            binding?.civVideoEncode?.setDefaultChecked(currentVideoEncode)
        }
    }

    /**
     * Switch events are told apart by the view id of the row that fired them.
     */
    override fun onSwitchCheck(id: Int, isChecked: Boolean) {
        when (id) {
            R.id.civ_auto_download_photo -> {
                IxtetoStorageUtil.getInstance()
                    .setBooleanValue(StorageKey.KEY_AUTO_DOWNLOAD_PHOTO, isChecked)
            }
            // Turning auto download of video on or off also shows or hides the cache-size picker
            // and turns video recording in the record manager on or off.
            R.id.civ_auto_download_video -> {
                IxtetoStorageUtil.getInstance()
                    .setBooleanValue(StorageKey.KEY_AUTO_DOWNLOAD_VIDEO, isChecked)
                refreshAutoDownloadVideo(isChecked)
                DroneProxy.get().drone?.camera?.recordManager?.openVideoRecord(isChecked)
                activity?.apply {
                    val trackPoint = if (isChecked) "set_camera_videoBuffOnVideoShoot_on" else "set_camera_videoBuffOnVideoShoot_on_success"
                    IxtetoTracker.get().trackClick(this, "sky_settings_event", trackPoint)
                }
            }
            R.id.civ_histogram -> {
                IxtetoStorageUtil.getInstance()
                    .setBooleanValue(StorageKey.KEY_HISTOGRAM, isChecked)
            }
            // The horizontal switch state is sent as is. On failure, this switch is flipped back.
            // On a successful turn-on, the vertical switch is cleared and false is stored for the
            // vertical key. A successful turn-off changes nothing else.
            R.id.civ_horizontal_screen_mode -> {
                mPresenter.setLiveScreenDir(isChecked) {
                    if (!it) {
                        binding?.civHorizontalScreenMode?.setSwitchChecked(!isChecked)
                    } else {
                        if (isChecked) {
                            binding?.civVerticalScreenMode?.setSwitchChecked(!isChecked)
                            IxtetoStorageUtil.getInstance()
                                .setBooleanValue(StorageKey.KEY_VERTICAL_SCREEN_MODE, !isChecked)
                        }
                    }
                }
            }
            R.id.civ_overexposure_tips -> {
                mPresenter.setOverexposureEnable(isChecked)
            }
            R.id.civ_show_time_watermark -> {
                mPresenter.setTimeMark(isChecked, currentWatermark)
            }
            // Turning vertical on sends false to setLiveScreenDir, which is the same value a
            // horizontal turn-off would send. Turning vertical off only stores the preference,
            // with no camera call, and leaves the horizontal switch untouched.
            R.id.civ_vertical_screen_mode -> {
                if (isChecked) {
                    mPresenter.setLiveScreenDir(!isChecked) {
                        if (!it) {
                            binding?.civVerticalScreenMode?.setSwitchChecked(!isChecked)
                        } else {
                            binding?.civHorizontalScreenMode?.setSwitchChecked(!isChecked)
                            IxtetoStorageUtil.getInstance()
                                .setBooleanValue(StorageKey.KEY_VERTICAL_SCREEN_MODE, isChecked)
                        }
                    }
                } else {
                    IxtetoStorageUtil.getInstance()
                        .setBooleanValue(StorageKey.KEY_VERTICAL_SCREEN_MODE, isChecked)
                }
            }
            // The preference is saved before the permission answer; the launcher callback clears
            // only the switch if access is denied.
            R.id.civ_video_with_voice -> {
                IxtetoStorageUtil.getInstance()
                    .setBooleanValue(StorageKey.KEY_VIDEO_WITH_VOICE, isChecked)
                if (isChecked) {
                    recordAudioPermission.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
        }
    }

    override fun onGetHistogramSetting(enable: Boolean) {
        IxtetoLog.d(TAG, "onGetHistogramSetting enable=$enable")
    }

    /**
     * The matched index is kept in currentFog as well as checked on the row.
     */
    override fun onGetDehazeSetting(setting: DehazeSetting) {
        currentFog = getDehazeToIndex(setting)
        binding?.civDehaze?.setDefaultChecked(currentFog)
    }

    /**
     * A "Disable" status always maps to index 0. Otherwise the strength is looked up among the
     * item values, so strength 3 gives index 3. An unknown strength falls back to 0, the off
     * entry.
     */
    private fun getDehazeToIndex(setting: DehazeSetting): Int {
        if (setting.status == "Disable") {
            return 0
        }
        for ((index, item) in throughFog.withIndex()) {
            if (item.value == setting.strength) {
                return index
            }
        }
        return 0
    }

    /**
     * The camera's storage type is used directly as the row position; see the storage listener for
     * the required ordering.
     */
    override fun onGetStorageType(type: Int) {
        IxtetoLog.d(TAG, "onGetStorageType type=$type")
        currentStorageType = type
        binding?.civStorageLocation?.setDefaultChecked(type)
    }

    /**
     * The card counts as usable only when CardStatusEnum accepts its status. The description then
     * formats free space first and total space second, and the row's enabled state follows the
     * same flag.
     */
    override fun onGetSDCardStatus(data: SDCardStatus) {
        IxtetoLog.d(TAG, "onGetSDCardStatus data=$data")
        sdcardAble = CardStatusEnum.isEnable(CardStatusEnum.find(data.cardStatus))
        var statusDesc = this.getString(R.string.ATSDCardNotAvailable)
        if (sdcardAble) {
            statusDesc = String.format(
                this.getString(R.string.ATSDCardAvailable),
                NumberUtil.formatStoreDataKb(data.freeSpace.toDouble()),
                NumberUtil.formatStoreDataKb(data.totalSpace.toDouble())
            )
        }
        IxtetoLog.d(TAG, " statusDesc=$statusDesc")
        binding?.civSdcard?.setRightDesc(statusDesc)
        binding?.civSdcard?.isEnabled = sdcardAble
    }

    /**
     * Same as the SD card path, but reads the flash-memory status, and it uses the same available
     * and unavailable strings as the SD card.
     */
    override fun onGetMMCStatus(data: MMCStatus) {
        IxtetoLog.d(TAG, "onGetMMCStatus data=$data")
        mmcAble = CardStatusEnum.isEnable(CardStatusEnum.find(data.mmcStatus))
        var statusDesc = this.getString(R.string.ATSDCardNotAvailable)
        if (mmcAble) {
            statusDesc = String.format(
                this.getString(R.string.ATSDCardAvailable),
                NumberUtil.formatStoreDataKb(data.freeSpace.toDouble()),
                NumberUtil.formatStoreDataKb(data.totalSpace.toDouble())
            )
        }
        IxtetoLog.d(TAG, " statusDesc=$statusDesc")
        binding?.civMmc?.setRightDesc(statusDesc)
        binding?.civMmc?.isEnabled = mmcAble
    }

    override fun onGetOverexposureEnable(enable: Boolean) {
        binding?.civOverexposureTips?.setSwitchChecked(enable)
    }

    override fun onGetAssistSetting(cross: Boolean, grid: Boolean, point: Boolean) {
        binding?.civAssist?.setMultipleCheckedStatus(cross, grid, point)
    }

    /**
     * For the XL723 and XL724, the storage-location, flash-memory and picture-in-picture rows are
     * hidden. Other types leave the rows as they are, so rows hidden earlier are not shown again
     * here.
     */
    override fun onGetCameraType(type: CameraTypeEnum) {
        IxtetoLog.d(TAG, "onGetCameraType type -> $type")
        when (type) {
            CameraTypeEnum.XL723, CameraTypeEnum.XL724 -> {
                binding?.civStorageLocation?.visibility = View.GONE
                binding?.civMmc?.visibility = View.GONE
                binding?.civSdcard?.setContainerBg(0)
                binding?.civPicInPic?.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * The success or failure toast comes after the settings have been read again.
     */
    override fun onFactoryReset(isSucess: Boolean) {
        if (isSucess) {
            onCameraChanged(true)
            showToast(getString(R.string.ATCameraResetSucess))
        } else {
            showToast(getString(R.string.ATCameraResetFair))
        }
    }

    /**
     * The flag is applied to the horizontal switch and its negation to the vertical one, so the
     * two switches always end opposite, and the stored vertical key gets the negated flag.
     */
    override fun onGetLiveScreenDir(isVertical: Boolean) {
        binding?.civHorizontalScreenMode?.setSwitchChecked(isVertical)
        binding?.civVerticalScreenMode?.setSwitchChecked(!isVertical)
        IxtetoStorageUtil.getInstance()
            .setBooleanValue(StorageKey.KEY_VERTICAL_SCREEN_MODE, !isVertical)
    }

    /**
     * Unknown values fall back to position 0, the closed entry.
     */
    override fun onGetAntiFlicker(anti: AntiFlickerEnum) {
        binding?.civAntiFlicker?.setDefaultChecked(getAntiPosition(anti))
    }

    /**
     * When no item has the picture type, for example RAW while only JPG is offered, index 0 is
     * used.
     */
    private fun getPhotoFormatIndex(data: PicTypeEnum): Int {
        for ((index, item) in photoFormat.withIndex()) {
            if (item.tag == data.value) {
                return index
            }
        }
        return 0
    }

    override fun onPhotoFormat(type: PicTypeEnum) {
        val index = getPhotoFormatIndex(type)
        currentPhotoFormat = index
        binding?.civPhotoFormat?.setDefaultChecked(index)
    }

    private fun getDelayIndex(data: PicTypeEnum): Int {
        for ((index, item) in delayFormat.withIndex()) {
            if (item.tag == data.value) {
                return index
            }
        }
        return 0
    }

    override fun onDelayFormat(data: PicTypeEnum) {
        val index = getDelayIndex(data)
        currentDelayFormat = index
        binding?.civDelayFormat?.setDefaultChecked(index)
    }

    private fun getPanoramaIndex(data: PicTypeEnum): Int {
        for ((index, item) in panoramicFormat.withIndex()) {
            if (item.tag == data.value) {
                return index
            }
        }
        return 0
    }

    override fun onPanoramicFormat(data: PicTypeEnum) {
        val index = getPanoramaIndex(data)
        currentPanoramicFormat = index
        binding?.civPanoramicFormat?.setDefaultChecked(index)
    }

    /**
     * Unlike the other mappings, an unmatched name leaves the current index and the row untouched.
     */
    override fun onVideoFormat(type: VideoTypeEnum) {
        val index = videoFormat.indexOfFirst { it.name == type.value }
        if (index == -1) return
        currentVideoFormat = index
        binding?.civVideoFormat?.setDefaultChecked(index)
    }

    override fun onVideoEncode(type: VideoEncoderEnum) {
        val index = getVideoEncodeIndex(type)
        currentVideoEncode = index
        binding?.civVideoEncode?.setDefaultChecked(index)
    }

    private fun getVideoEncodeIndex(type: VideoEncoderEnum): Int {
        for ((index, item) in videoEncode.withIndex()) {
            if (item.tag == type.value) {
                return index
            }
        }
        return 0
    }

    /**
     * Only a toast is shown; the card status text is not queried again here.
     */
    override fun onFormatSdcard(success: Boolean) {
        showToast(
            if (success) getString(R.string.ATFormattingSucess)
            else getString(R.string.ATFormattingFailure)
        )
    }

    override fun onFormatMmc(success: Boolean) {
        showToast(
            if (success) getString(R.string.ATFormattingSucess)
            else getString(R.string.ATFormattingFailure)
        )
    }

    /**
     * When both storages are full, a dialog offers to open the album. Single full or missing-card
     * states show a toast, and any other code shows nothing.
     */
    override fun onCheckStorageType(code: IxtetoError) {
        //容量不足提示
        if (code == IxtetoError.CAMERA_SDCARD_MMC_ALL_FULL) {
            if (activity != null) {
                CommonDialog.Builder(activity)
                    .setCommitText(getString(R.string.ATFlyRiskActionClean))
                    .setContentText(getString(R.string.ATFlyRiskStorageIsFullEMMCDetail))
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            //相册
                            showAlbumFragment()
                        }
                    })
                    .build()
                    .show()
            }
        } else if (code == IxtetoError.CAMERA_MMC_FULL) {
            showToast(R.string.ATFlyStoreEMMCFull)
        } else if (code == IxtetoError.CAMERA_SDCARD_STATE_CARD_FULL) {
            showToast(R.string.ATFlyStoreSDFull)
        } else if (code == IxtetoError.CAMERA_SDCARD_STATE_NO_CARD) {
            showToast(R.string.ATFlyRiskSDCardLostEMMCDetail)
        } else if (code == IxtetoError.CAMERA_SDCARD_STATE_CARD_ERROR) {
            showToast(R.string.ATFlyRiskSDCardError)
        }
    }

    override fun onHDRClosed() {
        showToast(getString(R.string.hdr_is_closed))
    }

    /**
     * The reported name replaces both the row text and currentWatermark, and the time-mark state
     * becomes the new baseline for reverting.
     */
    override fun onGetWaterMark(enable: Boolean, custom: String) {
        currentTimeMark = enable
        binding?.civShowTimeWatermark?.setSwitchChecked(enable)
        binding?.civCustomWatermarkName?.setRightText(custom)
        currentWatermark = custom
    }

    /**
     * On failure, the switch goes back to the last confirmed state instead of the one the user
     * just chose.
     */
    override fun onSetTimeMark(enable: Boolean, code: IxtetoError) {
        if (code == IxtetoError.NORMAL) {
            currentTimeMark = enable
        } else {
            binding?.civShowTimeWatermark?.setSwitchChecked(currentTimeMark)
            IxtetoToastUtil.showShortToast(R.string.setting_failed)
        }
    }

    override fun onSetWaterMark(waterMark: String?, code: IxtetoError) {
        IxtetoToastUtil.showShortToast(R.string.ATSettingsWatermarkNameSetFail)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.civ_live_streaming -> {
                toLiveStreamingFragment()
            }
        }
    }

    /**
     * requireActivity throws if the fragment is detached, and the cast throws if the host is not a
     * SettingActivity.
     */
    private fun toLiveStreamingFragment() {
        (requireActivity() as SettingActivity).addChildrenFragment(
            getString(R.string.ATLive),
            LiveStreamingFragment()
        )
    }

    /**
     * The binding is cleared only when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /** Opens the album, where files can be deleted to free the full storage. */
    private fun showAlbumFragment() {
        JumpUtil.toAlbumsActivity()
    }

    /**
     * Refreshes both card states that the format rows check; the presenter answers one query per
     * 500 ms.
     */
    private suspend fun rightClickTask() {
        mPresenter.getSDCardStatus()
        delay(500)
        mPresenter.getMMCStatus()
    }

    /**
     * This returns while disconnected. Otherwise it starts a card-status refresh on a new IO scope
     * that is not tied to the fragment lifecycle, and it decides on the dialog at once from the
     * sdcardAble or mmcAble value as it was before that refresh.
     */
    override fun onRightClick(id: Int) {
        if (!isConnected){
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            rightClickTask()
        }
        when (id) {
            R.id.civ_sdcard -> {
                if (!sdcardAble) {
                    return
                }
                CommonDialog.Builder(requireActivity())
                    .setContentText(getString(R.string.ATFormattingSure))
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            mPresenter.startFormatSDCard()
                        }
                    }).build().show()
            }
            R.id.civ_mmc -> {
                if (!mmcAble) {
                    return
                }
                CommonDialog.Builder(requireActivity())
                    .setContentText(getString(R.string.ATFormattingSure))
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            mPresenter.startFormatMMC()
                        }
                    }).build().show()
            }
        }
    }

    /**
     * Unlike onRightClick, this neither checks isConnected nor refreshes the card status first.
     */
    private fun sdcardFormat(view: View) {
        if (!sdcardAble) {
            return
        }
        CommonDialog.Builder(requireActivity())
            .setContentText(getString(R.string.ATFormattingSure))
            .setOnDialogListener(object : CommonDialog.DialogListener() {
                override fun onCommit() {
                    mPresenter.startFormatSDCard()
                }
            }).build().show()
    }

    private fun mmcFormat(view: View) {
        if (!mmcAble) {
            return
        }
        CommonDialog.Builder(requireActivity())
            .setContentText(getString(R.string.ATFormattingSure))
            .setOnDialogListener(object : CommonDialog.DialogListener() {
                override fun onCommit() {
                    mPresenter.startFormatMMC()
                }
            }).build().show()
    }

    /**
     * On connect, it queries every camera setting through the presenter and registers the store
     * listener. It then feeds the cached camera status straight into the card callbacks, so the
     * card rows fill without waiting for the queries. On disconnect, it only removes the store
     * listener.
     */
    override fun onCameraChanged(isConnected: Boolean) {
        IxtetoLog.d(TAG, "onCameraChanged: connected=$isConnected")
        this.isConnected =   isConnected
        // The view changes are posted with runOnUiThread, so they run on the main thread whatever
        // thread calls this.
        activity?.runOnUiThread {
            binding?.civCustomWatermarkName?.enableEditText(this.isConnected)
        }
        if (isConnected) {
            mPresenter.getHistogramSetting()
            mPresenter.getDehazeSetting()
            mPresenter.getStorageType()
            mPresenter.getSDCardStatus()
            mPresenter.getMMCStatus()
            mPresenter.getOverexposureEnable()
            mPresenter.getAssistSetting()
            mPresenter.getLiveScreenDir()
            mPresenter.getAntiFlicker()
            mPresenter.getCurrentVideoEncode()
            mPresenter.getCurrentVideoFormat()
            mPresenter.getCurrentPhotoFormat()
            mPresenter.addStoreListener()
            mPresenter.getDelayFormat()
            mPresenter.getPanoramicFormat()
            mPresenter.getWaterMark()
            mPresenter.getCameraType()
            val cameraStatus = DroneProxy.get().drone?.camera?.cameraStatus
            cameraStatus?.let {
                val sdCardStatus =
                    SDCardStatus(
                        it.sdCardStatus,
                        it.freeSpace,
                        it.totalSpace
                    )
                val mobileStatus =
                    MMCStatus(
                        it.mmcStatus,
                        it.mmcFreeSpace,
                        it.mmcTotalSpace
                    )
                activity?.runOnUiThread {
                    onGetSDCardStatus(sdCardStatus)
                    onGetMMCStatus(mobileStatus)
                }
            }
        } else {
            mPresenter.removeStoreListener()
        }
    }

    /**
     * On every resume, reloads the preferences kept on the phone into their switches and the
     * import-size row, and sets the picker visibility and watermark row to match.
     */
    override fun onResume() {
        super.onResume()
        val autoDownloadPhoto =
            IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_AUTO_DOWNLOAD_PHOTO)
        binding?.civAutoDownloadPhoto?.setSwitchChecked(autoDownloadPhoto)
        val videoWithVoice = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_VIDEO_WITH_VOICE)
        binding?.civVideoWithVoice?.setSwitchChecked(videoWithVoice)
        val autoDownloadVideo =
            IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_AUTO_DOWNLOAD_VIDEO)
        binding?.civAutoDownloadVideo?.setSwitchChecked(autoDownloadVideo)
        // When nothing is stored yet, the import size defaults to ORIGINAL_MEDIA, the first entry.
        val importVideoTypeValue = IxtetoStorageUtil.getInstance().getIntValue(StorageKey.KEY_IMPORT_VIDEO_TYPE, MediaTypeEnum.ORIGINAL_MEDIA.value)
        binding?.civImportVideoSize?.setDefaultChecked(getImportVideoPosition(importVideoTypeValue))
        refreshAutoDownloadVideo(autoDownloadVideo)
        refreshWaterMark()
        activity?.apply {
            IxtetoTracker.get().trackScreen(this, "sky_settings_event", "set_camera")
        }
    }

    //国内版本隐藏水印
    private fun refreshWaterMark() {
        // Only the name row is hidden; the time-watermark switch stays visible, with its
        // background refreshed.
        binding?.civCustomWatermarkName?.apply {
            if (!LanguageUtils.isAppSetChina()) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
                binding?.civShowTimeWatermark?.refreshBackground(0)
            }
        }
    }

    /**
     * The cache-size picker is shown only while auto download of video is on.
     */
    private fun refreshAutoDownloadVideo(enable: Boolean) {
        binding?.run {
            civScrollerPicker.visibility =
                if (enable) View.VISIBLE else View.GONE
            civAutoDownloadVideo.refreshBackground(if (enable) 2 else 0)
        }

    }

    private fun getAntiPosition(anti: AntiFlickerEnum): Int {
        for ((index, item) in antiFlicker.withIndex()) {
            if (item.tag == anti.value) {
                return index
            }
        }
        return 0
    }

    /**
     * Matches the stored media type against item values and falls back to position 0 when the
     * value is unknown.
     */
    private fun getImportVideoPosition(mediaTypeValue: Int): Int {
        for ((index, item) in importVideo.withIndex()) {
            if (item.value == mediaTypeValue) {
                return index
            }
        }
        return 0
    }
}
