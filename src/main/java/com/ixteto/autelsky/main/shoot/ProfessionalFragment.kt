/*
 * Drives the professional camera panel: buttons for P/A/S/M work modes, buttons for ISO, aperture,
 * EV, shutter and white balance, and one shared dial (CalibrationView) that edits whichever
 * parameter is open. The companion object builds shared lookup tables from the camera's support
 * manager, turning each enum into a dial position: tenths for EV and aperture, index×10 for
 * shutter, raw numbers for ISO and kelvin. Connection or readiness calls initArgment, which
 * rebuilds the tables and loads the work modes. configWorkModes then asks the presenter for the
 * current mode, and changeSelectedMode seeds that mode's Params from camera status. Dial events
 * edit the Params in mModeValueMap for mCurrentMode, onStopped sends the edit through the
 * presenter, and heartbeats overwrite Params with reported values.
 */
package com.ixteto.autelsky.main.shoot

import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.CameraIndicatorView
import com.ixteto.autelsky.main.dialog.ProfessionalSettingDialog
import com.ixteto.autelsky.main.presenter.CameraProfessionPresenter
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.util.timeToMinute
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.EvEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ISOModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageISOEnum
import com.ixteto.drone.sdk.expose.module.camera.data.LrisEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ModeState
import com.ixteto.drone.sdk.expose.module.camera.data.ShutterSpeedEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalance
import com.ixteto.drone.sdk.expose.module.camera.data.WhiteBalanceEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.WorkModeInfo
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraConnectListener
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSupportManager
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.view.CalibrationView
import com.ixteto.utils.ViewUtil
import kotlin.math.min

/**
 * Listens for its own clicks and for dial events, and receives the presenter's query results
 * through ProfessionView. The presenter is built in init, so it exists before any view callback
 * runs.
 */
class ProfessionalFragment : BaseCameraFragment<CameraProfessionPresenter>(),
    View.OnClickListener,
    CalibrationView.OnCalibrationChangedListener,
    CameraProfessionPresenter.ProfessionView {
    companion object {
        /**
         * 白平衡色温刻度值，2000K~10000K，步长100
         */
        private var mWhiteBalanceValues: Array<Int?> = Array(81) { 0 }

        /**
         * ISO值列表
         */
        private var ISO_COUNT = ImageISOEnum.values().size - 1
        /**
         * Rebuilt by initCameraIsoParams. Slot i holds the ISO number of the i-th kept entry, and
         * mIsoIndex maps each kept enum back to i.
         */
        private var mIsoValues = arrayOfNulls<Int>(0)
        private var mIsoIndex = HashMap<ImageISOEnum, Int>(ISO_COUNT)

        /**
         * 快门速度列表
         */
        private var SHUTTER_SPEED_COUNT = ShutterSpeedEnum.values().size - 2
        /**
         * The three shutter tables share one index. mSValues[i] is i*10, mSEntry[i] holds the
         * display text and enum, and mSIndex maps the enum to i. The dial therefore moves in even
         * steps of 10 per speed rather than by exposure time.
         */
        private var mSValues = arrayOfNulls<Int>(0)
        private var mSEntry = arrayOfNulls<ShutterSpeed?>(0)
        private var mSIndex = HashMap<ShutterSpeedEnum, Int>(SHUTTER_SPEED_COUNT)

        /**
         * 曝光值列表
         */
        private var EV_COUNT = EvEnum.values().size
        /**
         * EV values are stored in tenths, for example −1.5 → −15 and 3.0 → 30, so the dial can
         * work in integers.
         */
        private var mEvValues = arrayOfNulls<Int>(0)
        private var mEvIndex = HashMap<EvEnum, Int>(EV_COUNT)

        /**
         * 光圈值列表
         */
        private var AI_COUNT = LrisEnum.values().size
        /**
         * Aperture values are stored in tenths, for example 2.8 → 28; updateParamAIInt divides by
         * 10 again for display.
         */
        private var mAIValues = arrayOfNulls<Int>(0)
        private var mAIIndex = HashMap<LrisEnum, Int>(AI_COUNT)

        /**
         * Walks 2000, 2100, … 10000 into indices 0 … 80, which fills the array exactly.
         */
        init {
            var index = 0
            var temperature = 2000
            while (temperature <= 10000) {
                mWhiteBalanceValues[index] = temperature
                temperature += 100
                index++
            }
        }

        /**
         * 白平衡模式图标
         */
        private val WB_ICONS = intArrayOf(
            R.drawable.icon_pro_wb,
            R.drawable.icon_pro_sunny, R.drawable.icon_pro_light, R.drawable.icon_pro_nite,
            R.drawable.icon_pro_cloudy, R.drawable.icon_pro_auto_m
        )

        /**
         * 清除相机参数表设置
         */
        fun clearCameraParams() {
            // Replaces each array with an empty one and empties each map. The ISO tables are left
            // alone here because initCameraIsoParams resets them itself.
            mEvValues = arrayOfNulls(0)
            mEvIndex.clear()

            mSValues = arrayOfNulls(0)
            mSEntry = arrayOfNulls(0)
            mSIndex.clear()

            mAIValues = arrayOfNulls(0)
            mAIIndex.clear()
        }

        /**
         * 初始化相机参数表设置
         * ISO/SS根据参数设置
         */
        fun initCameraParams() {
            // Clearing comes first, so if the drone, camera or support manager is null, the EV,
            // aperture and shutter tables stay empty instead of stale.
            clearCameraParams()
            val camera = DroneProxy.get().drone?.camera

            camera?.cameraSupportManager?.let { cameraSupportManager ->
                // EV
                var index = 0
                // Array sized to the EV list; index grows by one per entry, so mEvIndex and
                // mEvValues stay aligned. toInt truncates the scaled value, e.g. 0.7 → 7.
                mEvValues = Array<Int?>(cameraSupportManager.evList.size) { 0 }
                cameraSupportManager.evList.forEach { eve ->
                    mEvIndex[eve] = index
                    mEvValues[index] = (eve.value * 10).toInt()
                    index++
                }

                // AI
                // 查询数据
                index = 0
                val apertureList = cameraSupportManager.apertureList
                mAIValues =
                    Array<Int?>(apertureList.size) { 0 }
                apertureList.forEach { lris ->
                    mAIIndex[lris] = index
                    // Same tenths scheme as EV: an aperture value of 4.0 is stored as 40.
                    mAIValues[index] = (lris.value * 10).toInt()
                    index++
                }

                // ISO
                initCameraIsoParams(true, cameraSupportManager)
                // SS
                initCameraSsParams(true, 30, cameraSupportManager)
            }
        }

        /**
         * Parses the text after the first "p" as the frame rate: "1080p60" → 60. Null input, no
         * "p" (index [1] then throws), or a non-numeric suffix all give 30.
         */
        fun parseFps(res: String?): Int {
            return res?.run {
                try {
                    Integer.parseInt(split("p")[1])
                } catch (e: Exception) {
                    30
                }
            } ?: 30
        }

        /**
         * @brief 加载ISO
         * 查询数据
         */
        fun initCameraIsoParams(
            photo: Boolean,
            cmp: CameraSupportManager? = null
        ) {
            // Reset before looking up the manager, so a missing manager leaves empty ISO tables
            // rather than old ones.
            mIsoValues = arrayOfNulls(0)
            mIsoIndex.clear()

            // An explicit manager is preferred; otherwise it is read from the current drone, and
            // the method returns if neither is available.
            val manager = cmp ?: DroneProxy.get().drone?.camera?.cameraSupportManager ?: return
            var index = 0
            // The photo flag selects the photo or video ISO list from the support manager.
            val isoList = manager.getImageISOList(photo)
            mIsoValues = Array<Int?>(isoList.size) { 0 }
            isoList.forEach { iso ->
                if (iso == ImageISOEnum.ISO_UNKNOWN) return@forEach

                // index only advances for kept entries, so kept ISOs get dense indices 0, 1, 2…
                // whatever was skipped.
                mIsoIndex[iso] = index
                mIsoValues[index] = iso.value
                index++
            }
        }

        /**
         * @brief 加载快门
         * 查询数据
         */
        fun initCameraSsParams(
            photo: Boolean,
            fps: Int = -1,
            cmp: CameraSupportManager? = null
        ) {
            // fps = −1 means "read it from the camera": the encoder resolution string is passed
            // through parseFps.
            var currentFps = fps
            mSValues = arrayOfNulls(0)
            mSEntry = arrayOfNulls(0)
            mSIndex.clear()

            val manager = cmp ?: DroneProxy.get().drone?.camera?.cameraSupportManager ?: return

            if (currentFps == -1) {
                val drone = DroneProxy.get().drone
                currentFps = parseFps(drone?.camera?.cameraState?.videoEncoderConfiguration?.resolution)
            }

            var index = 0
            // The available shutter speeds depend on both the photo flag and the frame rate, so
            // the table must be rebuilt whenever either changes (see showConfigDialog).
            val shutterList = manager.getShutterList(photo, currentFps)
            mSValues = Array<Int?>(shutterList.size) { 0 }
            mSEntry = arrayOfNulls<ShutterSpeed>(shutterList.size)
            shutterList.forEach { ss ->
                if (ss == ShutterSpeedEnum.SP_UNKNOWN || ss == ShutterSpeedEnum.SP_AUTO) return@forEach

                mSIndex[ss] = index
                // Dial value of the entry: the fourth kept speed (index 3) sits at 30.
                mSValues[index] = index * 10
                // Display text: a value containing "s" loses it ("2s" → "2"), and any other value
                // is shown as a fraction ("250" → "1/250").
                mSEntry[index] = ShutterSpeed(
                    if (ss.value.contains("s")) {
                        ss.value.replace("s", "")
                    } else {
                        "1/${ss.value}"
                    }, ss
                )
                index++

            }
            // Records how many speeds were kept; showS uses this for the dial's last position,
            // e.g. 12 kept → 110.
            SHUTTER_SPEED_COUNT = index
        }
    }

    private var mMainLayout: LinearLayout? = null
    private var mLayoutMode: LinearLayout? = null

    /**
     * Loaded from the presenter in initArgment and onCameraReady. configWorkModes copies each
     * entry into mModeMap keyed by its workMode, and the per-parameter ModeState values are later
     * read from there.
     */
    private var mWorkModes: ArrayList<WorkModeInfo>? = null
    private val mModeMap: HashMap<WorkModeEnum, WorkModeInfo> = HashMap(4)

    /**
     * Last known values for one work mode. The fields are mutable because dial events, the auto
     * icon and heartbeats all edit the stored instance in place.
     */
    private data class Params(
        var iso: CameraProfessionPresenter.Iso,
        var ai: LrisEnum,
        var ev: EvEnum,
        var s: ShutterSpeedEnum
    )

    /**
     * Pairs the shutter text shown on screen with the enum sent to the camera.
     */
    private data class ShutterSpeed(
        val showName: String,
        val value: ShutterSpeedEnum,
    )

    /**
     * Filled lazily: changelSelectedMode creates an entry the first time a mode is selected, and
     * later visits reuse it.
     */
    private val mModeValueMap: HashMap<WorkModeEnum, Params> = HashMap(4)
    private var mAutoModeView: View? = null
    private var mAModeView: View? = null
    private var mSModeView: View? = null
    private var mMModeView: View? = null

    private var mLayoutParam: LinearLayout? = null
    private var mArgsLayout: LinearLayout? = null
    private var mTvShowISO: TextView? = null
    private var mTvShowAI: TextView? = null
    private var mTvShowEv: TextView? = null
    private var mTvShowS: TextView? = null
    private var mTvShowWB: TextView? = null
    private var mTvShowSize: TextView? = null

    private var mISOParamView: TextView? = null
    private var mAIParamView: TextView? = null
    private var mEVParamView: TextView? = null
    private var mSParamView: TextView? = null
    private var mWBParamView: TextView? = null

    private var mWBLayout: LinearLayout? = null
    private var mWBIconView: ImageView? = null
    private var mSunnyIconView: ImageView? = null
    private var mLightIconView: ImageView? = null
    private var mNiteIconView: ImageView? = null
    private var mCloudyIconView: ImageView? = null
    private var mAutoIconView: ImageView? = null
    private var mTvParamValue: TextView? = null
    private var mCalibrationView: CalibrationView? = null

    private var mCameraConnected = false
    /**
     * Holds the camera object whose connect listener was registered; the identity check in
     * onConnectedChanged keeps the same camera from getting a second listener.
     */
    private var mListenedCamera: Any? = null
    /**
     * Current white balance. Only CUSTOM uses ColorTemperature; the preset modes are stored with
     * temperature 0.
     */
    private var mWbValue: WhiteBalance = WhiteBalance(0, WhiteBalanceEnum.AUTO.value)
    /**
     * Stays UNKNOWN until a mode is chosen. queryCurrentWorkMode and queryWorkModeFailed only act
     * while it is UNKNOWN, and configWorkModes sets it back to UNKNOWN.
     */
    private var mCurrentMode: WorkModeEnum = WorkModeEnum.UNKNOWN
    /**
     * Selects which parameter dial events and onStopped act on: 0 ISO, 1 aperture, 2 EV, 3
     * shutter, 4 white balance. showThird sets it, and changeSelectedMode resets it to 0.
     */
    private var mCurrentParamIdx = 0

    init {
        needHideSubMenuWhenWork = false
        mPresenter = CameraProfessionPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root view starts hidden or visible from mCameraConnected (below); later connection
        // changes do not toggle it here.
        val view = inflater.inflate(R.layout.fragment_camera_professional, container, false)

        mMainLayout = view.findViewById(R.id.ll_pro_main)
        //主模式
        mLayoutMode = view.findViewById(R.id.ll_pro_mode)
        // bindView also registers this fragment as click listener, so all these controls route
        // through onClick.
        mAutoModeView = view.bindView(R.id.tv_pro_auto)
        mAModeView = view.bindView(R.id.tv_pro_a)
        mSModeView = view.bindView(R.id.tv_pro_s)
        mMModeView = view.bindView(R.id.tv_pro_m)

        mLayoutParam = view.findViewById(R.id.ll_pro_param)
        mISOParamView = view.bindView(R.id.tv_pro_param_iso)
        mAIParamView = view.bindView(R.id.tv_pro_param_ai)
        mEVParamView = view.bindView(R.id.tv_pro_param_ev)
        mSParamView = view.bindView(R.id.tv_pro_param_s)
        mWBParamView = view.bindView(R.id.tv_pro_param_wb)

        mWBLayout = view.findViewById(R.id.ll_pro_third_wb)
        mWBIconView = view.bindView(R.id.iv_pro_third_wb)
        mSunnyIconView = view.bindView(R.id.iv_pro_third_sunny)
        mLightIconView = view.bindView(R.id.iv_pro_third_light)
        mNiteIconView = view.bindView(R.id.iv_pro_third_nite)
        mCloudyIconView = view.bindView(R.id.iv_pro_third_cloudy)
        mAutoIconView = view.bindView(R.id.iv_pro_third_auto)

        // The summary strip uses plain findViewById with no click listener; it only mirrors values
        // that the update methods write.
        mArgsLayout = view.findViewById(R.id.ll_args)
        mTvShowAI = view.findViewById(R.id.tv_args_ai)
        mTvShowS = view.findViewById(R.id.tv_args_s)
        mTvShowISO = view.findViewById(R.id.tv_args_iso)
        mTvShowEv = view.findViewById(R.id.tv_args_ev)
        mTvShowWB = view.findViewById(R.id.tv_args_wb)
        mTvShowSize = view.findViewById(R.id.tv_args_size)

        mTvParamValue = view.findViewById(R.id.tv_param_value)
        mCalibrationView = view.findViewById(R.id.ct_pro_third)
        // Connects the dial to this fragment, so dial movements arrive in onCalibrationChanged.
        mCalibrationView?.setListener(this)
        //根据相机连接状态显示
        view.visibility = if (mCameraConnected) View.VISIBLE else View.GONE
        // Whenever the observed photo menu height changes, the root margin is recomputed for the
        // current orientation.
        activity?.let { act ->
            DronePointModel.model(act).photoMenuHeight.observe(viewLifecycleOwner) { h ->
                refreshRootViewMargin(mOrientation == Configuration.ORIENTATION_LANDSCAPE, h)
            }
        }
        //横竖屏
        changeOrientation(mOrientation == Configuration.ORIENTATION_LANDSCAPE)
        // Runs with whatever mWorkModes holds; before any load that is null, so every mode button
        // stays hidden.
        configWorkModes()

        return view
    }

    /**
     * The !! throws if the id is not in the inflated layout, so every id passed here must exist in
     * fragment_camera_professional.
     */
    private fun <T : View> View.bindView(rid: Int): T {
        return findViewById<T>(rid)!!.apply {
            setOnClickListener(this@ProfessionalFragment)
        }
    }

    fun stop() {
        mPresenter.stopRecord()
    }

    /**
     * An open menu shows the full controls and hides the summary strip; a closed menu does the
     * reverse. It always reports the event as handled.
     */
    override fun menuOp(open: Boolean): Boolean {
        mMainLayout?.visibility = if (open) View.VISIBLE else View.GONE
        mArgsLayout?.visibility = if (open) View.GONE else View.VISIBLE
        return true
    }

    override fun showConfigDialog(cameraMode: Int) {
        ProfessionalSettingDialog(
            mCameraMode, mCurrentMode, object : ProfessionalSettingDialog.FpsChangedListener {
                override fun onChanged() {
                    // The dialog can change the frame rate, so the shutter list is rebuilt with
                    // fps −1, which reads the new rate from the encoder. mCameraMode 0 is treated
                    // as photo.
                    initCameraSsParams(mCameraMode == 0, -1)
                }
            }
        ).show(childFragmentManager, getString(R.string.ATFlySpecialtyTypeSetting))
    }

    /**
     * Rebuilds the tables even when the camera is not ready, so a disconnect leaves them empty.
     * Work modes are only reloaded once isCameraReady passes.
     */
    private fun initArgment() {
        IxtetoLog.d(TAG, "initArgment camera:$mCameraConnected")

        // 加载相机参数列表
        initCameraParams()
        if (!isCameraReady()) return

        // 加载工作模式
        mWorkModes = mPresenter.loadWorkModes()
        configWorkModes()
    }

    override fun onConnectedChanged(connected: Boolean) {
        super.onConnectedChanged(connected)
        IxtetoLog.i(TAG, "drone onConnectedChanged $connected")
        if (connected) {
            // When the camera already reports connected, initialisation happens right away; the
            // listener below covers cameras that connect later.
            val camera = DroneProxy.get().drone?.camera ?: return
            if (camera.isConnected() == true) {
                mCameraConnected = true
                initArgment()
            }
            // Same camera object as last time means its listener already exists, so none is added
            // again.
            if (mListenedCamera === camera) return
            mListenedCamera = camera
            DroneProxy.get().drone?.camera?.addCameraConnectListener(object : CameraConnectListener {
                override fun onConnectChanged(isConnect: Boolean) {
                    IxtetoLog.i(TAG, "getCamera onConnectedChanged $isConnect")
                    mCameraConnected = isConnect
                    if (isConnect) {
                        // Initialisation is delayed by 200 ms through the fragment view; with no
                        // view attached, nothing is posted.
                        view?.postDelayed({ initArgment() }, 200L)
                    }
                }
            })
            return
        }
        // On drone disconnect the flag is cleared and initArgment runs so the tables are cleared.
        mCameraConnected = false
        initArgment()
    }

    /**
     * Work modes are loaded here whether or not mCameraConnected is set. The ISO and shutter
     * tables are then rebuilt for the current photo/video mode and encoder frame rate, replacing
     * the photo/30 fps tables from initCameraParams.
     */
    override fun onCameraReady() {
        super.onCameraReady()
        if (mCameraConnected) initArgment()

        // 加载工作模式
        mWorkModes = mPresenter.loadWorkModes()
        configWorkModes()

        initCameraIsoParams(mCameraMode == 0)
        initCameraSsParams(mCameraMode == 0)
    }

    /*******************************************点击事件区起**********************************************/
    override fun onClick(v: View?) {
        // A null view ends handling here.
        when (v?.id ?: return) {
            R.id.tv_pro_auto, R.id.tv_pro_a, R.id.tv_pro_m, R.id.tv_pro_s -> {
                changeSelectedMode(v)
            }

            R.id.tv_pro_param_iso -> {
                showIso(v)
            }

            R.id.tv_pro_param_ai -> {
                showAI(v)
            }

            R.id.tv_pro_param_ev -> {
                showEv(v)
            }

            R.id.tv_pro_param_s -> {
                showS(v)
            }

            R.id.tv_pro_param_wb -> {
                showWB(v)
            }

            // The icon order 0–4 matches the index mapping in selectedWbIndex: 0 opens the custom
            // dial, 1 sunny, 2 incandescent, 3 neon, 4 cloudy.
            R.id.iv_pro_third_wb -> {
                selectedWbIndex(0)
            }

            R.id.iv_pro_third_sunny -> {
                selectedWbIndex(1)
            }

            R.id.iv_pro_third_light -> {
                selectedWbIndex(2)
            }

            R.id.iv_pro_third_nite -> {
                selectedWbIndex(3)
            }

            R.id.iv_pro_third_cloudy -> {
                selectedWbIndex(4)
            }

            R.id.iv_pro_third_auto -> {
                // The auto icon closes the panel first. Its effect then depends on which parameter
                // is open; aperture (1) and EV (2) have no auto branch.
                ViewUtil.visible(false, mWBLayout, mTvParamValue)
                ViewUtil.selected(false, mISOParamView, mEVParamView, mSParamView, mWBParamView)
                when (mCurrentParamIdx) {
                    0 -> {
                        // The stored Iso object is changed in place, so the mode's Params already
                        // holds AUTO before the same object is sent to the presenter.
                        mModeValueMap[mCurrentMode]?.iso?.let { sp ->
                            sp.changedMode = true
                            sp.mode = ISOModeEnum.AUTO
                            sp.iso = ImageISOEnum.ISO_UNKNOWN
                            updateParamIso(sp)
                            mPresenter.configCameraIso(sp)
                        }
                    }
                    3 -> {
                        // The S button shows the auto icon. SP_AUTO is stored in Params, passed to
                        // updateParamS (not in mSIndex, so the summary also shows auto), and sent
                        // to the camera.
                        updateParams(mSParamView, "S", R.drawable.icon_pro_auto_m)
                        mModeValueMap[mCurrentMode]?.let { sp ->
                            sp.s = ShutterSpeedEnum.SP_AUTO
                        }
                        updateParamS(ShutterSpeedEnum.SP_AUTO)
                        mPresenter.configCameraS(ShutterSpeedEnum.SP_AUTO)
                    }

                    4 -> {
                        selectedWbIndex(5)
                    }
                }
            }

            else -> {}
        }

    }

    /*******************************************相机状态同步区起**********************************************/
    override fun onStarted() {
        // The live value label appears; onCalibrationChanged writes its text and onStopped hides
        // it again.
        mTvParamValue?.visibility = View.VISIBLE
    }


    /**
     * Commits the dial's result for the open parameter. ISO uses the pending changedIso; the other
     * parameters send what onCalibrationChanged already wrote into Params or mWbValue. With no
     * Params for the current mode, nothing is sent.
     */
    override fun onStopped() {
        val sp = mModeValueMap[mCurrentMode] ?: return

        var track: String? = null
        mTvParamValue?.visibility = View.GONE
        when (mCurrentParamIdx) {
            0 -> {
                // ISO is only sent when the dial produced a known value. The reset afterwards
                // means a second stop without movement sends nothing.
                if (changedIso != ImageISOEnum.ISO_UNKNOWN) {
                    mPresenter.configCameraIso(
                        CameraProfessionPresenter.Iso(
                            ISOModeEnum.MANUAL,
                            changedIso,
                            true
                        )
                    )
                    changedIso = ImageISOEnum.ISO_UNKNOWN
                }
                track = "fly_camera_setting_pro_ISO_x"
            }

            1 -> {
                mPresenter.configLris(sp.ai)
                track = "fly_camera_setting_pro_exposure_x"
            }

            2 -> {
                mPresenter.configCameraEv(sp.ev)
                track = "fly_camera_setting_pro_EV_x"
            }

            3 -> {
                mPresenter.configCameraS(sp.s)
                track = "fly_camera_setting_pro_S_x"
            }

            4 -> {
                mPresenter.configCameraWhiteBalance(mWbValue)
                track = "fly_camera_setting_pro_whiteBalance_x"
            }
        }
        // One click event is tracked per commit, named after the parameter committed.
        track?.let {
           IxtetoTracker.get().trackClick(activity, "sky_fly_event", it)
        }
    }

    /**
     * ISO chosen on the dial but not yet sent; ISO_UNKNOWN means nothing is pending.
     */
    private var changedIso = ImageISOEnum.ISO_UNKNOWN

    /**
     * value is in the dial's integer units: a raw ISO number, tenths for aperture and EV (28 →
     * "2.8"), index×10 for shutter, or kelvin for white balance.
     */
    override fun onCalibrationChanged(value: Int) {
        when (mCurrentParamIdx) {
            0 -> {
                mTvParamValue?.text = "$value"
                changedIso = ImageISOEnum.find(value)
                updateParamIsoInt(value)
            }

            1 -> {
                mTvParamValue?.text = "${(value / 10.0)}"
                updateParamAIInt(value)
            }

            2 -> {
                mTvParamValue?.text = "${(value / 10.0)}"
                updateParamEvInt(value)
            }

            3 -> {
                // value / 10 is the table index, limited to the last entry: 35 → index 3.
                val name = mSEntry[min(mSEntry.size - 1, value / 10)]?.showName ?: ""
                mTvParamValue?.text = name
                updateParamSInt(value)
            }

            4 -> {
                mTvParamValue?.text = "$value"
                updateParamWBInt(value)
            }

            else -> {}
        }
    }

    /*******************************************相机状态同步区止**********************************************/
    /*******************************************ISO区起*************************************************/
    private fun updateParamIso(iso: CameraProfessionPresenter.Iso) {
        // Manual ISO shows the number with byLoad = true, so Params is not rewritten. Any other
        // mode shows the auto icon on both the button and the summary.
        if (iso.mode == ISOModeEnum.MANUAL) {
            updateParamIsoInt(iso.iso.value, true)
        } else {
            updateParams(mISOParamView, "ISO", R.drawable.icon_pro_auto_m)
            updateArgsParams(
                mTvShowISO,
                "",
                R.drawable.ic_pro_arg_iso,
                R.drawable.icon_pro_auto_m
            )
        }
    }

    /**
     * byLoad = false marks a user edit. A number that matches no ImageISOEnum updates the label
     * but leaves Params unchanged.
     */
    private fun updateParamIsoInt(iso: Int, byLoad: Boolean = false) {
        updateParams(mISOParamView, "ISO", "$iso")

        updateArgsParams(mTvShowISO, "$iso", R.drawable.ic_pro_arg_iso)
        if (!byLoad) {
            val iisoe = ImageISOEnum.find(iso)
            if (iisoe == ImageISOEnum.ISO_UNKNOWN) return

            mModeValueMap[mCurrentMode]?.iso?.let {
                it.changedMode = true
                it.mode = ISOModeEnum.MANUAL
                it.iso = iisoe
            }
        }
    }


    /**
     * @brief ISO选择器
     */
    private fun showIso(v: View) {
        // A second tap on an open ISO button closes the panel. The auto icon is only offered when
        // the mode reports ISO as SETTABLE_AUTO.
        if (checkParamClose(v)) return
        showThird(mISOParamView, 0, true, mModeMap[mCurrentMode]?.isoState == ModeState.SETTABLE_AUTO)
        // 根据相机支持的ISO列表最大值，对ISO刻度列表进行处理
        val last = mIsoValues[mIsoValues.size - 1]!!

        // Above 3200, a fixed 3200 mark is added before the maximum. For a maximum of 3200, the
        // third argument of the end mark is 3200 / 1600 * 3 = 6 by integer division.
        val calibrations = if (last > 3200) {
            arrayOf(
                CalibrationView.Calibration(100, 0, "100"),
                CalibrationView.Calibration(400, 6, "400"),
                CalibrationView.Calibration(3200, 9, "3200"),
                CalibrationView.Calibration(last, 2, "$last"),
            )
        } else {
            arrayOf(
                CalibrationView.Calibration(100, 0, "100"),
                CalibrationView.Calibration(400, 6, "400"),
                CalibrationView.Calibration(last, last / 1600 * 3, "$last"),
            )
        }
        mCalibrationView?.let { ct ->
            ct.setCalibration(calibrations, 3, mIsoValues.filterNotNull().toTypedArray())

            // The dial is only positioned when the stored ISO is manual; in auto mode it keeps its
            // current position.
            if (mModeValueMap[mCurrentMode]?.iso?.mode == ISOModeEnum.MANUAL) {
                ct.setCurrentCalibration(mModeValueMap[mCurrentMode]?.iso?.iso?.value ?: 0)
            }
        }
    }
    /**********************************************ISO区止*************************************************/

    /*******************************************AI区起*************************************************/
    private fun updateParamAI(ai: LrisEnum) {
        // Converts the enum to tenths (2.8 → 28) and uses the display-only path.
        updateParamAIInt((ai.value * 10).toInt(), true)
    }

    private fun updateParamAIInt(ai: Int, byLoad: Boolean = false) {
        // Tenths back to a float for display, e.g. 56 → "5.6". A user edit stores LrisEnum.find of
        // that float.
        val aiF = ai / 10.0f
        updateParams(mAIParamView, "AI", "$aiF")
        updateArgsParams(mTvShowAI, "$aiF", R.drawable.ic_pro_arg_ai)
        if (!byLoad) {
            mModeValueMap[mCurrentMode]?.let {
                it.ai = LrisEnum.find(aiF)
            }
        }
    }

    /**
     * @brief AI调节器
     */
    private fun showAI(v: View) {
        if (checkParamClose(v)) return

        // End marks are 2.8 and 11 in tenths, with AI_COUNT as the second argument of the upper
        // mark.
        val calibrations = arrayOf(
            CalibrationView.Calibration(28, 0, LrisEnum.LRIS_2_8.tag),
            CalibrationView.Calibration(110, AI_COUNT, LrisEnum.LRIS_11.tag),
        )
        // 根据相机能力设置各个模式可选AI
        showThird(mAIParamView, 1, true, mModeMap[mCurrentMode]?.apertureState==ModeState.SETTABLE_AUTO)
        // The dial is positioned from the mode's stored aperture, again in tenths.
        mCalibrationView?.let { ct ->
            ct.setCalibration(calibrations[0], calibrations[1], AI_COUNT, mAIValues.filterNotNull().toTypedArray())
            mModeValueMap[mCurrentMode]?.let {
                ct.setCurrentCalibration((it.ai.value * 10).toInt())
            }
        }
    }
    /*******************************************AI区止*************************************************/

    /*******************************************EV区起*************************************************/
    private fun updateParamEv(ev: EvEnum) {
        updateParamEvInt((ev.value * 10).toInt(), true)
    }

    private fun updateParamEvInt(ev: Int, byLoad: Boolean = false) {
        // Same tenths scheme as aperture: −15 → "−1.5". A user edit stores EvEnum.find of the
        // float.
        val evF = ev / 10.0f
        updateParams(mEVParamView, "EV", "$evF")
        updateArgsParams(mTvShowEv, "$evF", R.drawable.ic_pro_arg_ev)
        if (!byLoad) {
            val ee = EvEnum.find(evF)
            mModeValueMap[mCurrentMode]?.let { sp ->
                sp.ev = ee
            }
        }
    }

    private fun showEv(v: View) {
        if (checkParamClose(v)) return

        // End marks −3.0 and 3.0, expressed in tenths as −30 and 30.
        val calibrations = arrayOf(
            CalibrationView.Calibration(-30, 0, "-3.0"),
            CalibrationView.Calibration(30, 18, "3.0"),
        )
        showThird(mEVParamView, 2, true, mModeMap[mCurrentMode]?.evState==ModeState.SETTABLE_AUTO)
        mCalibrationView?.let { ct ->
            ct.setCalibration(calibrations[0], calibrations[1], 18, mEvValues.filterNotNull().toTypedArray())
            mModeValueMap[mCurrentMode]?.let {
                ct.setCurrentCalibration(((it.ev).value * 10).toInt())
            }
        }
    }
    /*******************************************EV区止*************************************************/

    /*******************************************S区起**************************************************/
    private fun updateParamS(sse: ShutterSpeedEnum) {
        // A speed not in mSIndex (SP_AUTO, SP_UNKNOWN, or one missing at the current frame rate)
        // gets −1 and shows the auto icon instead of a name.
        val mSI = mSIndex[sse] ?: -1
        if (mSI >= 0) {
            updateParamSInt(mSI * 10, true)
        } else {
            updateParams(mSParamView, "S", R.drawable.icon_pro_auto_m)
            updateArgsParams(
                mTvShowS,
                "",
                R.drawable.ic_pro_arg_s,
                R.drawable.icon_pro_auto_m
            )
        }
    }

    private fun updateParamSInt(ss: Int, byLoad: Boolean = false) {
        // The dial value / 10 becomes the table index, limited to the last entry, and the name
        // comes from mSEntry.
        val name = mSEntry[min(mSEntry.size - 1, ss / 10)]?.showName ?: ""
        updateParams(mSParamView, "S", name)
        updateArgsParams(mTvShowS, name, R.drawable.ic_pro_arg_s)
        if (!byLoad) {
            mSEntry[min(mSEntry.size - 1, ss / 10)]?.value?.let { sse->
                mModeValueMap[mCurrentMode]?.let { sp ->
                    sp.s = sse
                }
            }
        }
    }

    /**
     * @brief 曝光快门调节器
     */
    private fun showS(v: View) {
        if (checkParamClose(v)) return

        // With no shutter table, the tap does nothing.
        if (mSIndex.isEmpty()) {
            return
        }
        showThird(mSParamView, 3, true, mModeMap[mCurrentMode]?.shutterState==ModeState.SETTABLE_AUTO)
        // The dial runs from 0 to (SHUTTER_SPEED_COUNT − 1) × 10 with null labels, so the text
        // comes from mSEntry in onCalibrationChanged.
        mCalibrationView?.let { ct ->
            ct.setCalibration(
                CalibrationView.Calibration(0, 0, null),
                CalibrationView.Calibration((SHUTTER_SPEED_COUNT - 1) * 10, SHUTTER_SPEED_COUNT - 1, null),
                3,
                mSValues.filterNotNull().toTypedArray(),
                20
            )
        }
        (mModeValueMap[mCurrentMode]?.s ?: ShutterSpeedEnum.SP_AUTO).apply {
            // Only a concrete stored speed moves the dial. A speed missing from mSIndex falls back
            // to index 0, the first position.
            if (this == ShutterSpeedEnum.SP_UNKNOWN || this == ShutterSpeedEnum.SP_AUTO) return@apply

            mCalibrationView?.setCurrentCalibration(mSValues[mSIndex[this] ?: 0] ?: 0)
        }
    }
    /*******************************************S区止**************************************************/

    /*******************************************WB区起*************************************************/
    private fun updateParamWB(wb: WhiteBalance, set: Boolean = false) {
        // CUSTOM shows the kelvin number. Each preset maps to its WB_ICONS slot, and any unmatched
        // mode uses slot 0. With set = true the value is stored and sent immediately.
        if (wb.Mode == WhiteBalanceEnum.CUSTOM.value) {
            updateParamWBInt(wb.ColorTemperature, true)
        } else {
            val mWBA = when (wb.Mode) {
                WhiteBalanceEnum.SUNNY.value -> 1
                WhiteBalanceEnum.INCANDESCENT.value -> 2
                WhiteBalanceEnum.NEON.value -> 3
                WhiteBalanceEnum.CLOUDY.value -> 4
                WhiteBalanceEnum.AUTO.value -> 5
                else -> 0
            }
            updateParams(mWBParamView, "WB", WB_ICONS[mWBA])
            updateArgsParams(mTvShowWB, "", R.drawable.ic_pro_arg_wb, WB_ICONS[mWBA])
            if (set) {
                mWbValue = wb
                mPresenter.configCameraWhiteBalance(wb)
            }
        }
    }

    /**
     * A dial edit turns mWbValue into CUSTOM with the chosen kelvin; it is sent later by onStopped
     * under index 4.
     */
    private fun updateParamWBInt(wb: Int, byLoad: Boolean = false) {
        updateParams(mWBParamView, "WB", "$wb")
        updateArgsParams(mTvShowWB, "$wb", R.drawable.ic_pro_arg_wb)
        if (!byLoad) {
            mWbValue = WhiteBalance(wb, WhiteBalanceEnum.CUSTOM.value)
        }
    }

    private fun selectedWbIndex(index: Int) {
        // Index 0 switches the open panel to the dial for a custom temperature. The other indexes
        // close the panel and send the preset at once, without waiting for onStopped.
        if (index == 0) {
            //自定义
            showThird(true)
            // 色温低于刻度下限时不设置当前刻度
            if (mWbValue.ColorTemperature >= 2000){
                mCalibrationView?.setCurrentCalibration(mWbValue.ColorTemperature)
            }

        } else {
            ViewUtil.visible(false, mWBLayout, mTvParamValue)
            mWBParamView?.isSelected = false
            val eWB = when (index) {
                1 -> WhiteBalanceEnum.SUNNY
                2 -> WhiteBalanceEnum.INCANDESCENT
                3 -> WhiteBalanceEnum.NEON
                4 -> WhiteBalanceEnum.CLOUDY
                else -> WhiteBalanceEnum.AUTO
            }
            updateParamWB(WhiteBalance(0, eWB.value), true)
        }
    }

    /**
     * @brief 白平衡调节器
     */
    private fun showWB(v: View) {
        // The panel opens on the dial only when white balance is already CUSTOM; otherwise the
        // preset icons appear with the current preset highlighted. The auto icon is always allowed
        // here.
        if (checkParamClose(v)) return
        val custom = (WhiteBalanceEnum.CUSTOM.value == mWbValue.Mode)
        val calibrations = arrayOf(
            CalibrationView.Calibration(2000, 0, "2000K"),
            CalibrationView.Calibration(10000, 18, "10000K"),
        )
        showThird(mWBParamView, 4, custom, true)
        // 白平衡
        ViewUtil.selected(
            false,
            mNiteIconView,
            mLightIconView,
            mCloudyIconView,
            mSunnyIconView,
            mAutoIconView
        )
        if (!custom) {
            when (mWbValue.Mode) {
                WhiteBalanceEnum.AUTO.value -> {
                    mAutoIconView?.isSelected = true
                }

                WhiteBalanceEnum.SUNNY.value -> {
                    mSunnyIconView?.isSelected = true
                }

                WhiteBalanceEnum.CLOUDY.value -> {
                    mCloudyIconView?.isSelected = true
                }

                WhiteBalanceEnum.INCANDESCENT.value -> {
                    mLightIconView?.isSelected = true
                }

                WhiteBalanceEnum.NEON.value -> {
                    mNiteIconView?.isSelected = true
                }

                else -> {}
            }
        }
        // The dial uses the 2000–10000 K table; 18 is passed in the same argument position as for
        // EV.
        mCalibrationView?.setCalibration(calibrations[0], calibrations[1], 18, mWhiteBalanceValues.filterNotNull().toTypedArray())
        if (custom && mWbValue.ColorTemperature >= 2000) {
            mCalibrationView?.setCurrentCalibration(mWbValue.ColorTemperature)
        }
    }
    /*******************************************WB区止*************************************************/
    /**********************************************工作一级布局区起******************************************/
    private fun changeParam(v: View?) {
        // check selects the tapped button and deselects the others, so exactly one parameter
        // button stays selected.
        check(mISOParamView, v)
        check(mAIParamView, v)
        check(mEVParamView, v)
        check(mSParamView, v)
        check(mWBParamView, v)
    }

    /**
     * Hides every mode button and resets mCurrentMode to UNKNOWN, so the next query reply is
     * accepted. With no work modes, the method stops here and everything stays hidden.
     */
    private fun configWorkModes() {
        IxtetoLog.i(TAG, "configWorkModes size:${mWorkModes?.size ?: 0}," + mWorkModes)

        ViewUtil.visible(false, mAutoModeView, mAModeView, mSModeView, mMModeView, mLayoutParam)
        mCurrentMode = WorkModeEnum.UNKNOWN
        if ((mWorkModes?.size ?: 0) <= 0) {
            return
        }
        mWorkModes?.forEach {
            mModeMap[it.workMode] = it
            when (it.workMode) {
                WorkModeEnum.P -> {
                    mAutoModeView?.visibility = View.VISIBLE

                }

                WorkModeEnum.A -> {
                    mAModeView?.visibility = View.VISIBLE

                }

                WorkModeEnum.S -> {
                    mSModeView?.visibility = View.VISIBLE

                }

                WorkModeEnum.M -> {
                    mMModeView?.visibility = View.VISIBLE

                }

                else -> {}
            }
        }
        mLayoutParam?.visibility = if (mModeMap.isEmpty()) View.GONE else View.VISIBLE

        //查询相机当前工作模式，然后默认选择该模式
        mPresenter.queryCurrentWorkMode()
    }

    /**
     * Clicks the first visible mode button in layout order, which goes through onClick into
     * changeSelectedMode. Since mCurrentMode is UNKNOWN, that mode is also sent to the camera.
     */
    private fun defaultMode() {

        mLayoutMode?.let { layout ->
            for (i in 0 until layout.childCount) {
                val v = layout.getChildAt(i)
                if (v.visibility != View.VISIBLE) continue

                v.performClick()
                break
            }
        }
    }


    /**
     * v is the parameter button and v1 its summary label. AUTO and DISABLE show the button but
     * disable it, SETTABLE and SETTABLE_AUTO enable it, and any other state hides both.
     */
    private fun state2ViewState(v: View?, v1: View?, state: ModeState) {
        if (state == ModeState.AUTO || state == ModeState.DISABLE) {
            v?.let {
                it.isEnabled = false
                it.visibility = View.VISIBLE
            }
            v1?.visibility = View.VISIBLE
        } else if (state == ModeState.SETTABLE || state == ModeState.SETTABLE_AUTO) {
            v?.let {
                it.isEnabled = true
                it.visibility = View.VISIBLE
            }
            v1?.visibility = View.VISIBLE
        } else {
            v?.visibility = View.GONE
            v1?.visibility = View.GONE
        }
    }

    /**
     * White balance is not driven by ModeState, so its button is left unchanged.
     */
    private fun changeSecondMenu(info: WorkModeInfo) {
        state2ViewState(mISOParamView, mTvShowISO, info.isoState)
        state2ViewState(mAIParamView, mTvShowAI, info.apertureState)
        state2ViewState(mEVParamView, mTvShowEv, info.evState)
        state2ViewState(mSParamView, mTvShowS, info.shutterState)
    }

    /**
     * Without an activity the method returns early, because requireActivity is used below for the
     * shared model.
     */
    private fun changeSelectedMode(v: View?, isSet: Boolean = true) {
        if (activity== null){
            return
        }
        val pageArgument: String? = when (v) {
            mMModeView -> {
                "fly_camera_pro_M"
            }
            mAModeView -> {
                "fly_camera_pro_A"
            }
            mSModeView -> {
                "fly_camera_pro_S"
            }
            mAutoModeView -> {
                "fly_camera_pro_P"
            }
            else-> null
        }
        pageArgument?.let {
            IxtetoTracker.get().trackClick(activity, "sky_fly_event", it)
        }
        var mWorkModeSelected = WorkModeEnum.UNKNOWN
        ViewUtil.selected(false, mISOParamView, mAIParamView, mEVParamView, mSParamView, mWBParamView)
        var showAutoAE = true
        // Each check call also sets or clears that button's selected state, so only the tapped
        // mode button stays selected. P sets showAE to false; every other mode sets it to true.
        if (check(mAutoModeView, v)) {
            mWorkModeSelected = WorkModeEnum.P
            showAutoAE = false
        }
        DronePointModel.model(requireActivity()).showAE.value = showAutoAE
        if (check(mAModeView, v)) {
            mWorkModeSelected = WorkModeEnum.A
        }
        if (check(mSModeView, v)) {
            mWorkModeSelected = WorkModeEnum.S
        }
        if (check(mMModeView, v)) {
            mWorkModeSelected = WorkModeEnum.M

        }
        // The mode is only sent when isSet is true and it differs from mCurrentMode. When reached
        // from queryCurrentWorkMode, mCurrentMode already equals the new mode, so nothing is sent
        // back.
        if (isSet) {
            if (mCurrentMode != mWorkModeSelected) {
                mPresenter.configWorkMode(mWorkModeSelected)
            }
        }
        mCurrentMode = mWorkModeSelected
        mModeMap[mCurrentMode]?.let { firstMode ->
            changeSecondMenu(firstMode)
        }
        val cameraStatus = mPresenter.getCameraStatus()
        IxtetoLog.d(
            TAG,
            " getCameraStatus iso:${cameraStatus?.getISOValue()},ev:${cameraStatus?.getExposureValue()},sp:${cameraStatus?.getShutterSpeed()}"
        )
        // The first visit to a mode seeds Params from camera status. A null status falls back to
        // find(−1), find(0.0f) and find(""). White balance comes back separately through
        // queryWhiteBalance.
        if(mModeValueMap[mCurrentMode]==null) {
            val isome = ISOModeEnum.MANUAL
            val iisoe = ImageISOEnum.find(cameraStatus?.getISOValue() ?:-1)
            val iso = CameraProfessionPresenter.Iso(isome, iisoe)
            val le = LrisEnum.find(cameraStatus?.getApertureValue() ?: 0.0f)
            val ee = EvEnum.find(cameraStatus?.getExposureValue() ?: 0.0f)
            val sse = ShutterSpeedEnum.find(cameraStatus?.getShutterSpeed() ?: "")
            val p = Params(iso,le,ee,sse)
            mModeValueMap[mCurrentMode] = p
            // 白平衡需要单独查询
            mPresenter.queryCameraWhiteBalance()
        }
        // Every display path used here passes byLoad = true or set = false, so refreshing the
        // screen neither rewrites Params nor sends anything.
        mModeValueMap[mCurrentMode]?.let { sp ->
            updateParamIso(sp.iso)
            updateParamAI(sp.ai)
            updateParamEv(sp.ev)
            updateParamS(sp.s)
            updateParamWB(mWbValue)
        }
        // Switching modes closes any open panel and makes ISO the current parameter.
        ViewUtil.visible(false, mWBLayout, mTvParamValue)
        mCurrentParamIdx = 0
    }

    /**
     * show = true shows the dial and the auto icon and hides the preset icons; false does the
     * reverse. The live value label is cleared either way.
     */
    private fun showThird(show: Boolean) {
        ViewUtil.visible(
            !show,
            mWBIconView,
            mSunnyIconView,
            mLightIconView,
            mNiteIconView,
            mCloudyIconView
        )
        ViewUtil.visible(show, mAutoIconView, mCalibrationView)

        mTvParamValue?.text = ""
    }

    /**
     * Order matters: showThird(show) may make the auto icon visible, and the next line then
     * overrides that with autoShow.
     */
    private fun showThird(v: View?, index: Int, show: Boolean, autoShow: Boolean) {
        changeParam(v)
        mWBLayout?.visibility = View.VISIBLE
        showThird(show)
        mAutoIconView?.visibility = if (autoShow) View.VISIBLE else View.GONE
        mCurrentParamIdx = index
    }

    /**
     * Acts as a toggle. A tap on the already selected button hides the panel, clears the selection
     * and returns true so the caller stops.
     */
    private fun checkParamClose(v: View): Boolean {
        return if (v.isSelected) {
            ViewUtil.visible(false, mWBLayout, mTvParamValue)
            v.isSelected = false
            true
        } else false
    }

    /**
     * The result is true only for the tapped view, and the same comparison sets src's selected
     * state.
     */
    private fun check(src: View?, target: View?): Boolean {
        val contains = src == target
        src?.isSelected = contains
        return contains
    }

    /**
     * start is the left icon and end the right icon; 0 means no icon.
     */
    private fun updateArgsParams(tv: TextView?, value: String, start: Int, end: Int = 0) {
        tv?.let {
            tv.text = value
            it.setCompoundDrawablesWithIntrinsicBounds(start, 0, end, 0)
        }
    }

    private fun updateParams(tv: TextView?, name: String, value: String) {
        tv?.let {
            // Any icon is removed first, so a button that was showing the auto icon switches
            // cleanly back to text.
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            // An existing SpannableStringBuilder is reused after clear(). The value part is sized
            // at 12 dp: for "ISO" and "400" the span covers 4 to 7.
            val ssb = if (tv.text is SpannableStringBuilder) {
                (tv.text as SpannableStringBuilder).apply { clear() }
            } else SpannableStringBuilder()
            val contentString: String = "${name}\n${value}"
            ssb.append(name).append("\n").append(value)
                .setSpan(
                    AbsoluteSizeSpan(12, true),
                    name.length + 1,
                    contentString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            tv.text = ssb
        }
    }

    /**
     * Icon form: the name is shown with the icon drawn below it, and no value text.
     */
    private fun updateParams(tv: TextView?, name: String, rid: Int) {
        tv?.let {
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, rid)
            it.text = name
        }
    }

    /**********************************************工作一级布局区止******************************************/
    /**********************************************相机状态同步区起******************************************/
    override fun onCameraHeartReceive(cameraStatus: CameraStatus) {
        // Remaining shots (mode 0) or remaining record time (mode 1) are only written while the
        // summary strip is visible.
        super.onCameraHeartReceive(cameraStatus)

        mArgsLayout?.run {
            if (visibility == View.VISIBLE) {
                val str = when(mCameraMode){
                    0-> cameraStatus.remainCaptureNum.toString()
                    1-> cameraStatus.remainRecordTime.timeToMinute(true)
                    else -> ""
                }
                mTvShowSize?.text = str
                mCameraMenuView?.setSecondaryText(str)
                // The secondary text is visible in landscape, or in portrait only while recording.
                mCameraMenuView?.setSecondaryTextVisible(mOrientation == Configuration.ORIENTATION_LANDSCAPE || isRecording())
            }
        }

        // Each field that differs from the heartbeat is replaced and redrawn with the display-only
        // path, e.g. stored ISO 400 against reported 800 becomes find(800). White balance is not
        // part of the heartbeat.
        mModeValueMap[mCurrentMode]?.let {sp->
            if(sp.iso.iso.value!=cameraStatus.getISOValue()){
                sp.iso.iso = ImageISOEnum.find(cameraStatus.getISOValue())
                updateParamIsoInt(sp.iso.iso.value, true)
            }
            if(sp.s.value!=cameraStatus.getShutterSpeed()){
                sp.s = ShutterSpeedEnum.find(cameraStatus.getShutterSpeed())
                updateParamS(sp.s)
            }
            if(sp.ai.value!=cameraStatus.getApertureValue()){
                sp.ai = LrisEnum.find(cameraStatus.getApertureValue())
                updateParamAI(sp.ai)
            }
            if(sp.ev.value!=cameraStatus.getExposureValue()){
                sp.ev = EvEnum.find(cameraStatus.getExposureValue())
                updateParamEv(sp.ev)
            }
        }
    }
    /**********************************************相机状态同步区止*****************************************/

    /**********************************************相机参数同步区起****************************************/
    override fun queryCurrentWorkMode(mode: WorkModeEnum) {
        // Ignore the camera's answer if a mode was already chosen. S, M and A select their own
        // buttons; P and any other mode select the auto button.
        if(mCurrentMode!=WorkModeEnum.UNKNOWN){
            IxtetoLog.i(TAG,"queryCurrentWorkMode $mode,but it has changed $mCurrentMode")
            return
        }
        // mCurrentMode is set before changeSelectedMode, so the camera's own mode is shown without
        // being sent back to it.
        mCurrentMode = mode
        val mMode = when(mode){
            WorkModeEnum.S->view?.findViewById<View>(R.id.tv_pro_s)
            WorkModeEnum.M->view?.findViewById<View>(R.id.tv_pro_m)
            WorkModeEnum.A->view?.findViewById<View>(R.id.tv_pro_a)
            else->
                // 初始化模式为Auto
            view?.findViewById<View>(R.id.tv_pro_auto)
        }
        mMode?.let {
            changeSelectedMode(it)
        }
    }

    /**
     * Falls back to the first visible mode button, unless a mode was already chosen.
     */
    override fun queryWorkModeFailed() {
        if(mCurrentMode!=WorkModeEnum.UNKNOWN){
            IxtetoLog.i(TAG,"queryWorkModeFailed,but it has changed $mCurrentMode")
            return
        }
        defaultMode()
    }

    override fun queryWhiteBalance(value: WhiteBalance) {
        // The reply only updates the display; updateParamWB is called with set = false, so the
        // value is not sent back.
        mWbValue = value
        updateParamWB(mWbValue)
    }
    /**********************************************相机参数同步区止****************************************/

    private fun refreshRootViewMargin(land: Boolean, menuHeight: Int = -1) {
        view?.let { v ->
            (v.layoutParams as (FrameLayout.LayoutParams)).run {
                val mx = Math.max(marginEnd, bottomMargin)
                marginEnd = if (land) if (menuHeight < 0) mx else menuHeight else 0
                bottomMargin = if (land) 0 else if (menuHeight < 0) mx else menuHeight
                v.layoutParams = this
            }
        }
    }

    /**********************************************竖屏 横屏适配区起******************************************/
    private fun changeOrientation(land: Boolean) {
        mMainLayout?.orientation = if (land) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        mArgsLayout?.orientation = if (land) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        mLayoutMode?.orientation = if (land) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        mLayoutParam?.orientation = if (land) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        mWBLayout?.orientation = if (land) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL

        mMainLayout?.let {
            (it.layoutParams as (FrameLayout.LayoutParams)).run {
                gravity = if (land) Gravity.END or Gravity.CENTER_VERTICAL else Gravity.CENTER or Gravity.BOTTOM
                it.layoutParams = this
            }
        }

        mArgsLayout?.let {
            (it.layoutParams as (FrameLayout.LayoutParams)).run {
                gravity = if (land) Gravity.END or Gravity.BOTTOM else Gravity.START or Gravity.BOTTOM
                it.layoutParams = this
            }
        }

        // The size label is hidden in landscape; there the heartbeat shows the same text through
        // the camera menu's secondary text.
        mTvShowSize?.visibility = if (land) View.GONE else View.VISIBLE
        refreshRootViewMargin(land)
        mCalibrationView?.setVertical(land)
    }

    override fun onSwitchLandscape() {
        super.onSwitchLandscape()
        changeOrientation(true)
    }

    override fun onSwitchPortal() {
        super.onSwitchPortal()
        changeOrientation(false)

    }

    /**********************************************竖屏 横屏适配区止******************************************/
    override fun cameraModeType(): Int {
        return CameraIndicatorView.PHOTO
    }

    override fun hasCameraModelSwitch(): Boolean = true

    /**
     * The presenter's result callbacks for configuration requests do nothing. The screen already
     * shows the chosen value before it is sent, and later heartbeats overwrite ISO, shutter,
     * aperture and EV with the camera's reported values.
     */
    override fun configWorkMode() {
    }

    override fun configWorkModeFailed() {

    }

    override fun configIso() {

    }

    override fun configIsoFailed() {

    }

    override fun configAI() {

    }

    override fun configAIFailed() {
    }

    override fun configEv() {

    }

    override fun configEvFailed() {

    }

    override fun configS() {

    }

    override fun configSFailed() {

    }

    override fun configWhiteBalance() {
    }

    override fun configWhiteBalanceFailed() {
    }

}
