/*
 * Runs the image-transmission settings screen: frequency band, clarity and frame rate, an
 * empty-background switch and a Wi-Fi transmit switch. A band, clarity or frame-rate pick goes to
 * DisplayPresenter and shows a loading dialog. The presenter's callback then either commits the
 * pick to IxtetoStorageUtil or restores the last confirmed selection. refreshDspMode rebuilds the
 * clarity and fps lists from a TransfMode and the recording state. It runs on cached data first,
 * then again on each presenter answer and camera-status change. A SignalChangeListener, registered
 * in onResume and removed in onDestroy, keeps the band check in step with band changes reported by
 * the drone.
 */
package com.ixteto.autelsky.setting.fragment

import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.FragmentDisplayBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.activity.SettingActivity
import com.ixteto.autelsky.setting.base.BaseConnectFragment
import com.ixteto.autelsky.setting.presenter.DisplayPresenter
import com.ixteto.autelsky.util.DroneHeartbeatMonitor
import com.ixteto.autelsky.util.gson
import com.ixteto.bean.CheckItemBean
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraWorkState
import com.ixteto.drone.sdk.expose.module.camera.data.PicResolutionEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoResolutionEnum
import com.ixteto.drone.sdk.expose.module.dsp.data.BandMode
import com.ixteto.drone.sdk.expose.module.dsp.data.BandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.SetBandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.listener.SignalChangeListener
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.realtime.TransfMode
import com.ixteto.drone.sdk.expose.module.realtime.TransferModeEnum
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DisplayFragment : BaseConnectFragment(), DisplayPresenter.DisplayView {
    /**
     * Nulled in onDestroy, so every later view access goes through a safe call.
     */
    private var binding: FragmentDisplayBinding? = null
    /**
     * Band index picked by the user but not yet confirmed; onSetBandModeWidthInfo copies it into
     * defaultPosition only on success.
     */
    private var tempPosition = 0
    /**
     * Last confirmed band index, 0 to 2, in the same order as mPicTransFreqBand; a repeat pick of
     * it sends nothing.
     */
    private var defaultPosition: Int = 0
    lateinit var mPresenter: DisplayPresenter
    /**
     * Last mode passed to refreshDspMode; null until the first render, so the status collector
     * does nothing before that.
     */
    private var curTransfMode: TransfMode? = null
    /**
     * Clarity row last confirmed, restored when a transfer-mode change fails.
     */
    private var currentDspIndex = 0

    /**
     * Row key into dps (0 smooth, 1 HD, 2 2.7K), set by a clarity pick or derived from the current
     * mode.
     */
    private var temDspIndex = 0
    /**
     * Column into each dps array: 0 is 30fps, 1 is 60fps.
     */
    private var tempFpsIndex = 0
    private var dspModeList = ArrayList<CheckItemBean>()
    private var fpsModeList = ArrayList<CheckItemBean>()
    /**
     * Set once in onViewCreated and used to gate the 2.7K row.
     */
    private var is2kScreen = false
    override fun onCreateView(inflater: LayoutInflater,  container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDisplayBinding.inflate(inflater,container,false)
        // Created here so it exists before onViewCreated and onResume call into it.
        mPresenter = DisplayPresenter(this)
        return binding!!.root
    }

    /**
     * Entry order fixes the band indices used by the click handler, getPosition and the listener:
     * 0 dual, 1 5.8G, 2 2.4G.
     */
    private val mPicTransFreqBand = ArrayList<CheckItemBean>()
    override fun initDataSource() {
        mPicTransFreqBand.run {
            clear()
            add(CheckItemBean(getString(R.string.ATDSPDualFrequency)))
            add(CheckItemBean(getString(R.string.ATDSP5_8)))
            add(CheckItemBean(getString(R.string.ATDSP2_4)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        is2kScreen = is2kScreen()
        // Each new index maps to one BandMode and one tracking key. The request then waits for
        // onSetBandModeWidthInfo while the loading dialog shows.
        binding?.civPicTransFreqBand?.setCheckListAndListener(mPicTransFreqBand) { _, i ->
            if (defaultPosition!=i) {
                // Key for index 0; the other branches replace it.
                var key = "set_imageTrans_transMode_param_smooth"
                when(i){
                    0 -> {
                        mPresenter.setBandModeWidthInfo(SetBandModeWidthInfo(BandMode.MODE_2_4G_5_8G.value))
                    }
                    1 -> {
                        mPresenter.setBandModeWidthInfo(SetBandModeWidthInfo(BandMode.MODE_5_8G.value))
                        key = "set_imageTrans_transMode_param_HD"
                    }
                    2 -> {
                        mPresenter.setBandModeWidthInfo(SetBandModeWidthInfo(BandMode.MODE_2_4G.value))
                        key = "set_imageTrans_transMode_param_2700"
                    }
                }
                activity?.let {
                    IxtetoTracker.get().trackClick(
                        it, "sky_settings_event",key)
                }

                tempPosition = i
                (activity as SettingActivity).showLoading()
            }
        }

        // Renders the last stored mode so the lists appear before the drone answers. A fixed
        // default is used when nothing has been stored yet.
        val pic_trans_clarity: String = IxtetoStorageUtil.getInstance().getStringValue("pic_trans_clarity")
        if (!TextUtils.isEmpty(pic_trans_clarity)) {
            val transfMode = gson.fromJson(pic_trans_clarity, TransfMode::class.java)
            refreshDspMode(transfMode)
        } else {
            refreshDspMode(TransfMode(0, 1, 1, 1, 1, 1, 1))
        }
        defaultPosition = IxtetoStorageUtil.getInstance().getIntValue("eky_trans_freq_band")
        binding?.civPicTransFreqBand?.setDefaultChecked(defaultPosition)
        IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_VIDEO_EMPTINESS_BACKGROUND, false).let {
            binding?.civEmptinessBackground?.setSwitchChecked(it)
        }
        binding?.civEmptinessBackground?.setOnSwitchListener { _, isOpen ->
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_VIDEO_EMPTINESS_BACKGROUND,isOpen)
        }
        // Writes the presenter's status back to storage so the stored flag matches the switch as
        // shown.
        val wifiTransmitStatus = mPresenter.getWifiTransmitStatus()
        binding?.wifiSelect?.setSwitchChecked(wifiTransmitStatus)
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_WIFI_TRANSMIT_STATUS,wifiTransmitStatus)
        // Sends the change with no callback and stores the new state straight away, without
        // waiting for a result.
        binding?.wifiSelect?.setOnSwitchListener { _, isOpen ->
            DroneProxy.get().drone?.camera?.cameraSettingManager?.systemConfigManager?.switchWifi(isOpen,null)
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_WIFI_TRANSMIT_STATUS,isOpen)
        }
        // Both collectors run in the view lifecycle scope, so they stop with the view. Camera
        // status matters because any non-idle state disables every row.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            launch(Dispatchers.Main) {
                DroneHeartbeatMonitor.cameraSystemStatus.collect {
                    curTransfMode?.let {
                        refreshDspMode(it)
                    }
                }
            }
            launch(Dispatchers.Main) {
                // A new camera pattern can change which modes are supported, so they are requested
                // again.
                DroneHeartbeatMonitor.cameraPattern.collect {
                    mPresenter.getSupportDsp(it)
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Asks again on each resume with the current pattern, so a change made while paused is
        // picked up.
        mPresenter.getSupportDsp(DroneHeartbeatMonitor.cameraPattern.value)
        DroneProxy.get().drone?.dspController?.signalChangeManager?.addCmdChangeListener(listener)
        activity?.let {
            IxtetoTracker.get().trackScreen(it, "sky_settings_event","set_imageTrans")
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing this makes the next band push after resuming count as a change, so the check is
        // set again.
        mCurBandMode = ""
    }
    /**
     * On failure the check goes back to defaultPosition; either way the loading dialog is
     * dismissed.
     */
    override fun onSetBandModeWidthInfo(success: Boolean) {
        if (success){
            defaultPosition = tempPosition
            IxtetoStorageUtil.getInstance().setIntValue("eky_trans_freq_band",defaultPosition)
        }else{
            binding?.civPicTransFreqBand?.setDefaultChecked(defaultPosition)
        }
        (activity as SettingActivity).dismiss()
    }

    override fun onGetAuVideoTransferMode(transfMode: TransfMode) {
        IxtetoLog.d(TAG, "onGetAuVideoTransferMode=$transfMode")
        refreshDspMode(transfMode)
    }
    private var currentResolution = ""
    /**
     * Used only for the resolution text in the tip; null is stored as an empty string.
     */
    override fun onGetResolution(resolution: String?) {
        currentResolution = resolution ?: ""
    }

    /**
     * 30fps is enabled when any of the three 30fps flags equals 1 and the camera is idle; 60fps
     * works the same with the _60FPS flags. A null mode leaves both rows disabled.
     */
    private fun initFps(transfMode: TransfMode?) {
        fpsModeList.clear()
        fpsModeList.add(
            CheckItemBean(
                "30fps", 0,
                !isRecording() && ((transfMode?.smoothEnable == 1) || (transfMode?.fullHdEnable == 1) || (transfMode?.superHdEnable == 1))
            )
        )
        fpsModeList.add(
            CheckItemBean(
                "60fps", 1,
                !isRecording() && ((transfMode?.smoothEnable_60FPS == 1) || (transfMode?.fullHdEnable_60FPS == 1) || (transfMode?.superHdEnable_60FPS == 1))
            )
        )
    }

    // clarity index -> transfer mode values for 30fps and 60fps
    private val dps: Map<Int, IntArray> by lazy {
        // For example HD at 60fps reads dps[1][1] = 5, the same value as the HD row's second
        // value.
        mapOf(
            0 to intArrayOf(0, 4),
            1 to intArrayOf(2, 5),
            2 to intArrayOf(3, 6)
        )
    }

    /**
     * Each row holds its 30fps value and 60fps value, which findDspModeIndex matches against.
     * These pairs line up with dps: 0/4, 2/5 and 3/6.
     */
    private fun initDspMode(transfMode: TransfMode?) {
        dspModeList.clear()
        dspModeList.add(
            CheckItemBean(
                getString(R.string.ATDSPClaritySmooth), 0,
                4,
                !isRecording() && (transfMode?.smoothEnable == 1)
            )
        )
        dspModeList.add(
            CheckItemBean(
                getString(R.string.ATDSPClarityHD), 2,
                5,
                !isRecording() && (transfMode?.fullHdEnable == 1)
            )
        )
        dspModeList.add(
            // only offered when a screen side is at least 2048 px
            CheckItemBean(
                "2.7K", 3,
                6,
                !isRecording() && (transfMode?.superHdEnable == 1) && is2kScreen
            )
        )

    }

    private fun isRecording(): Boolean {
        // Any state other than IDLE counts as recording.
        return DroneHeartbeatMonitor.cameraSystemStatus.value != CameraWorkState.IDLE.value
    }

    /**
     * Rebuilds both lists and binds new listeners to this transfMode. It then derives both
     * selected indices, caches and stores the mode, and rewrites the tip text.
     */
    fun refreshDspMode(transfMode: TransfMode) {
        initDspMode(transfMode)
        initFps(transfMode)
        // A clarity pick is combined with the current fps column; picking the mode already shown
        // sends nothing.
        binding?.civPicTransClarity?.setCheckListAndListener(dspModeList) { _, pos ->
            temDspIndex = pos
            dps[temDspIndex]?.get(tempFpsIndex)?.let {
                // Compares against the captured object, which is curTransfMode itself, so an
                // in-place update in onSetAuVideoTransferMode is seen here.
                if (transfMode.transfMode == it) {

                    return@setCheckListAndListener
                }
                IxtetoLog.e(TAG,"pic : $it    dps : $temDspIndex   fps : $tempFpsIndex")
                mPresenter.setAuVideoTransferMode(TransferModeEnum.find(it))
                (activity as SettingActivity).showLoading()
            }

        }

        // The 30fps and 60fps forms of a mode share a row. For example HIGH_DEFINITION_60FPS gives
        // row 1, and any value outside the two named families gives 2.
        temDspIndex = when (transfMode.transfMode) {
            TransferModeEnum.FLUENT.value, TransferModeEnum.FLUENT_60FPS.value -> 0
            TransferModeEnum.HIGH_DEFINITION.value, TransferModeEnum.HIGH_DEFINITION_60FPS.value -> 1
            else -> 2
        }

        if (dspModeList.size > 0) {
            // If no row matches, findDspModeIndex falls back to 0; for example mode 6 matches the
            // 2.7K row's second value and gives 2.
            currentDspIndex = findDspModeIndex(transfMode.transfMode)
            binding?.civPicTransClarity?.setDefaultChecked(findDspModeIndex(transfMode.transfMode))
        }
        curTransfMode = transfMode
        // Stored as JSON so the next onViewCreated can render this mode before the drone reports.
        IxtetoStorageUtil.getInstance().setStringValue(
        "pic_trans_clarity",
        gson.toJson(curTransfMode)
    )

        // Mirror of the clarity listener: an fps pick is combined with the current row.
        binding?.civFps?.setCheckListAndListener(fpsModeList) { _, pos ->
            tempFpsIndex = pos
            dps[temDspIndex]?.get(tempFpsIndex)?.let {
                if (transfMode.transfMode == it) {
                    return@setCheckListAndListener
                }
                IxtetoLog.e(TAG,"pic : $it    dps : $temDspIndex   fps : $tempFpsIndex")
                mPresenter.setAuVideoTransferMode(TransferModeEnum.find(it))
                (activity as SettingActivity).showLoading()
            }

        }
        // Only the three 30fps values give column 0; every other value counts as 60fps.
        tempFpsIndex = when (transfMode.transfMode) {
            TransferModeEnum.FLUENT.value, TransferModeEnum.HIGH_DEFINITION.value, TransferModeEnum.SUPPER_DEFINITION.value -> 0
            else -> 1
        }

        binding?.civFps?.setDefaultChecked(tempFpsIndex)
        // Without a camera type or fly mode the method returns here and the tip keeps its old
        // text.
        val cameraType = DroneProxy.get().drone?.camera?.cameraType ?: return
        val flyMode = DroneProxy.get().drone?.flightController?.state?.flyMode ?: return
        val isNano = CameraTypeEnum.isNano(cameraType)
        // A Nano camera on the ground gets a fixed tip instead of the resolution summary.
        if (isNano && !FlyMode.isFlying(flyMode)) {
            binding?.tvTips?.text = getString(R.string.ATSettingNotFlySuportSmooth_30Fps)
        } else {
            val pair = DroneHeartbeatMonitor.cameraPattern.value
            val value: String
            val picOrVideo: Int
            // Panorama counts as photo even when the camera mode is RECORD; otherwise only RECORD
            // counts as video.
            if (pair.first == CameraPatternEnum.PANORAMA) {
                picOrVideo = 0
                value = getString(R.string.ATFlyPhoto)
            } else if (pair.second == CameraModeEnum.RECORD) {
                picOrVideo = 1
                value = (getString(R.string.ATConsoleCameraWorkModeVideoText) )
            } else {
                picOrVideo = 0
                value = (getString(R.string.ATFlyPhoto))
            }
            // Photo text reads value(proportion); video text reads resolution(value). Both are
            // looked up from currentResolution.
            val reso: String = if (picOrVideo == 0) {
                val find = PicResolutionEnum.find(currentResolution)
                 "${find.value}(${find.proportion})"
            } else {
                val find = VideoResolutionEnum.find(currentResolution)
                 "${find.resolution}(${find.value})"
            }
            binding?.tvTips?.text = (getString(
                R.string.ATSettingSuportResolutionAndClarityTip,
                getModeStr(pair.first,pair.second),
                value,
                reso,
                getString(mPresenter.getSupportStr(transfMode))
            ))
        }
    }

    private fun getModeStr(cameraPatternEnum: CameraPatternEnum, cameraModeEnum: CameraModeEnum): String {
        // Patterns not listed give an empty string in the tip.
        return when (cameraPatternEnum) {
            CameraPatternEnum.LOW_POWER, CameraPatternEnum.MANUAL_FLIGHT -> getString(R.string.ATConsoleCameraWorkModePhotoText)
            CameraPatternEnum.INTELLIGENT_TRACKING -> getString(R.string.ATConsoleCameraWorkModeFollowText)
            CameraPatternEnum.TIME_LAPSE -> getString(R.string.ATConsoleCameraWorkModeDelayShotText)
            CameraPatternEnum.PANORAMA -> getString(R.string.ATConsoleCameraWorkModePanoramicText)
            CameraPatternEnum.SHORT_VIDEO -> getString(R.string.ATConsoleCameraWorkModeShortVideoText)
            CameraPatternEnum.PORTRAIT -> getString(R.string.ATConsoleCameraWorkModePortraitText)
            CameraPatternEnum.NIGHT -> getString(R.string.ATConsoleCameraWorkModeNightShotText)
            CameraPatternEnum.MAJOR -> getString(R.string.ATConsoleCameraWorkModeSpecialtyText)
            else -> ""
        }
    }

    private fun findDspModeIndex(transfMode: Int): Int {
        // Linear scan that matches either the 30fps or the 60fps value of each row.
        for (i in dspModeList.indices) {
            if (dspModeList[i].value == transfMode) {
                return i
            }
            if (dspModeList[i].value2 == transfMode) {
                return i
            }
        }
        return 0
    }

    /**
     * On success the saved mode takes the value for the selected row and frame rate. On failure
     * both selections revert. The loading dialog is dismissed either way.
     */
    override fun onSetAuVideoTransferMode(success: Boolean) {
        if (success){
            currentDspIndex = temDspIndex
            curTransfMode?.let {
                // The new value comes from the dps cell picked; the row's 30fps value is used only
                // when that cell is missing. The change is made in place on curTransfMode, which
                // the bound listeners also hold.
                it.transfMode = dps[temDspIndex]?.get(tempFpsIndex) ?: dspModeList[temDspIndex].value
                IxtetoStorageUtil.getInstance().setStringValue(
                    "pic_trans_clarity",
                    gson.toJson(it)
                )
            }
        }else{
            binding?.civPicTransClarity?.setDefaultChecked(currentDspIndex)
            // A full refresh also resets the fps check, because it derives the column again from
            // the unchanged mode.
            curTransfMode?.let { refreshDspMode(it) }
        }
        (activity as SettingActivity).dismiss()
    }

    override fun onFailure(error: IxtetoError?) {
        IxtetoLog.d(TAG, "IxtetoError -> error=" + error?.errorCode)
    }
    /**
     * Every push updates the stored band index. The check is posted to the UI thread only when the
     * band string differs from the last one seen.
     */
    var listener = object :SignalChangeListener(){
        override fun onBandModeWidthInfoChange(bandModeWidthInfo: BandModeWidthInfo) {
            IxtetoStorageUtil.getInstance().setIntValue("eky_trans_freq_band",
                getPosition(bandModeWidthInfo.bandMode)
            )
            if (mCurBandMode != bandModeWidthInfo.bandMode) {
                mCurBandMode = bandModeWidthInfo.bandMode
                // Unknown band strings fall back to index 0, as in getPosition.
                defaultPosition = when (mCurBandMode) {
                    BandMode.MODE_2_4G_5_8G.value -> 0
                    BandMode.MODE_5_8G.value -> 1
                    BandMode.MODE_2_4G.value -> 2
                    else -> {
                        0
                    }
                }
                activity?.runOnUiThread {
                    binding?.civPicTransFreqBand?.setDefaultChecked(defaultPosition)
                }

            }

        }

    }
    /**
     * Maps a band string to its list index, with 0 for unknown values.
     */
    private fun getPosition(mCurBandMode: String): Int {
        return  when (mCurBandMode) {
            BandMode.MODE_2_4G_5_8G.value -> 0
            BandMode.MODE_5_8G.value -> 1
            BandMode.MODE_2_4G.value -> 2
            else -> {
                0
            }
        }
    }
    /**
     * Empty until the first band push, and again after each onPause.
     */
    private var mCurBandMode = ""


    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // Pairs with the addCmdChangeListener call in onResume.
        DroneProxy.get().drone?.dspController?.signalChangeManager?.removeCmdChangeListener(listener)
    }

    /**
     * True when either display side is at least 2048 px, for example 2560×1600; with no activity
     * attached it returns false.
     */
    private fun is2kScreen(): Boolean {
        var is2kScreen = false
        activity?.let {
            val mDisplay = it.windowManager.defaultDisplay
            val size = Point()
            mDisplay.getSize(size)//将显示屏的尺寸信息储存到point之中
            IxtetoLog.d(TAG,"is2kScreen -> x=" + size.x + " y=" + size.y)
            if (size.x >= 2048 || size.y >= 2048) {
                is2kScreen = true
            }
        }
        return is2kScreen
    }
}
