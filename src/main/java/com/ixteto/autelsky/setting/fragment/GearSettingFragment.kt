/*
 * Lets the user choose a flight gear (smooth, normal or sport), a sport sub-mode, and four
 * per-gear values: pitch speed, pitch smoothness, yaw turning speed and yaw turning smoothness.
 * User taps and seek-bar moves go to GearSettingPresenter, and its results return through the
 * GearSettingView callbacks, which redraw the page. mCurGearMode and the cached mCurGearAllParam
 * are shared by every handler: each fetch replaces the cache, and each local edit writes into it.
 * onResume and each connection change refetch everything. onScheduled polls the connection and
 * flight state, and that state decides whether the reset action is allowed.
 */
package com.ixteto.autelsky.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixteto.atracker.IxtetoTracker
import com.ixteto.autelsky.R
import com.ixteto.autelsky.base.ScheduleView
import com.ixteto.autelsky.databinding.FragmentGearSettingBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.presenter.GearSettingPresenter
import com.ixteto.bean.CheckItemBean
import com.ixteto.component.base.BaseFragment
import com.ixteto.dialog.CommonDialog
import com.ixteto.dialog.CommonLoadingDialog
import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.flight.common.GearParamEnum
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.gimbal.data.AllGearParam
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.IxtetoToastUtil

class GearSettingFragment : BaseFragment(), GearSettingPresenter.GearSettingView, View.OnClickListener, ScheduleView {
    /**
     * Nullable so it can be cleared in onDestroyView; later presenter callbacks then become no-ops
     * through safe calls instead of touching a dead view.
     */
    private var binding: FragmentGearSettingBinding? = null
    private lateinit var mPresenter: GearSettingPresenter
    /**
     * Three entries whose order gives the checked positions 0, 1 and 2 used by updateGearModeUI
     * and the check listener.
     */
    private val mGearList = ArrayList<CheckItemBean>()

    /**
     * Position 0 is the picture option and position 1 the speed option; setGearSportMode receives
     * position == 1.
     */
    private var mSportModelList = ArrayList<CheckItemBean>()

    // 云台参数，为NA的默认参数 0~90 0-100 0-120 0-100
    private val mParam = arrayListOf(0, 0, 0, 0)
    /**
     * Upper bounds in the same slot order as mParam: pitch speed, pitch smoothness, yaw speed, yaw
     * smoothness.
     */
    private val mParamMax = arrayListOf(90, 100, 120, 100)
    /**
     * Gear value counted from 1, while list positions count from 0, so position = value − 1
     * throughout.
     */
    private var mCurGearMode = 1
    /**
     * All three gears start out pointing at the same mParam list, so saveDate copies a list before
     * writing to it; otherwise one edit would change every gear.
     */
    private var mCurGearAllParam: AllGearParam? = AllGearParam(mCurGearMode, mParam, mParam, mParam)
    private var mFlyConnected = false
    /**
     * True once flyMode is past MOTOR_SPINNING; it blocks the reset action.
     */
    private var isDroneFly = false

    /**
     * Built on first use, because it needs an attached activity.
     */
    private val loadingDialog by lazy {
        CommonLoadingDialog.Builder(requireActivity()).builder()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGearSettingBinding.inflate(inflater, container, false)
        mPresenter = GearSettingPresenter(this)
        initView()
        return binding!!.root
    }

    override fun initDataSource() {
        mGearList.clear()
        mGearList.add(CheckItemBean(this.getString(R.string.ATGearStable)))
        mGearList.add(CheckItemBean(this.getString(R.string.ATGearCommon)))
        mGearList.add(CheckItemBean(this.getString(R.string.ATGearSport)))

        mSportModelList.clear()
        mSportModelList.add(CheckItemBean(this.getString(R.string.ATSettingSportModeChoicePicture)))
        mSportModelList.add(CheckItemBean(this.getString(R.string.ATSettingSportModeChoiceSpeed)))
    }

    fun initView() {
        binding?.ccvGear?.let {
            //设置档位选择
            it.setCheckList(mGearList)
            // Choosing sport gear shows a warning first unless the user has turned it off; every
            // other gear is applied at once.
            it.setOnCheckListener { view, position ->
                if (GearModeEnum.find(position + 1) == GearModeEnum.SPORT_GEAR
                        && !IxtetoStorageUtil.getInstance().getBooleanValue("key_gear_sport_tip")) {
                    val dialog = CommonDialog.Builder(activity)
                        .setWaringIcon(R.drawable.icon_ludicrous_mode_warn)
                        .isShowNoTips(true)
                    // The tip quotes 15 or 18 depending on canBeJelly; TransformUtils converts the
                    // number into the display unit and adds the unit text.
                    val speed = if (mPresenter.canBeJelly()) { 15 } else { 18 }
                    val txt = String.format(this.getString(R.string.ATSettingCanntGetBestPicLiteTip), TransformUtils.getSpeedWithoutUnit(speed.toDouble()).toString() + TransformUtils.getSpeedUnitStrEn())
                    dialog.setContentText(txt)
                            .setCancelText(this.getString(R.string.ATFlyAlertCancel))
                            .setOnDialogListener(object : CommonDialog.DialogListener() {
                                private var mNotShowAgain = false

                                override fun onSetNoTips(isNoTips: Boolean) {
                                    super.onSetNoTips(isNoTips)
                                    mNotShowAgain = isNoTips
                                }

                                // Re-checks the item matching mCurGearMode. After a cancel that is
                                // still the previous gear, so the sport tap is visually undone.
                                override fun onDismiss() {
                                    super.onDismiss()
                                    //点了 其他，不设置！
                                    updateGearModeUI()
                                    activity?.let {
                                        IxtetoTracker.get().trackClick(
                                            it, "sky_settings_event",
                                            "set_ctrl_flightMode_sports_pop_cancel"
                                        )
                                    }
                                }

                                override fun onCommit() {
                                    super.onCommit()
                                    // The "don't show again" choice is stored only on confirm, so
                                    // ticking it and then cancelling does not hide future
                                    // warnings.
                                    IxtetoStorageUtil.getInstance().setBooleanValue("key_gear_sport_tip", mNotShowAgain)
                                    doChangeGearMode(position)
                                    activity?.let {
                                        IxtetoTracker.get().trackClick(
                                            it, "sky_settings_event",
                                            "set_ctrl_flightMode_sports_pop_confirm"
                                        )
                                    }
                                }
                            })
                            .build()
                            .show()
                        activity?.let {
                            IxtetoTracker.get().trackScreen(
                                it, "sky_settings_event",
                                "set_ctrl_flightMode_sports_pop"
                            )
                        }
                    } else {
                    doChangeGearMode(position)
                }
                // The click is recorded on every tap, even one later cancelled in the warning. Any
                // gear other than sport or normal is reported as smooth.
                val clickKey = when(GearModeEnum.find(position+1)) {
                    GearModeEnum.SPORT_GEAR -> "set_ctrl_flightMode_sport"
                    GearModeEnum.NORMAL_GEAR -> "set_ctrl_flightMode_standard"
                    else -> "set_ctrl_flightMode_smooth"
                }
                activity?.let {
                    IxtetoTracker.get().trackClick(it, "sky_settings_event",clickKey)

                }
            }
        }

        binding?.civSportMode?.let {
            it.setCheckListAndListener(mSportModelList) { _, position ->
                IxtetoLog.d(TAG, "civSportMode position:$position")
                mPresenter.setGearSportMode(position == 1)
            }
        }

        binding?.tvResetAllParam?.setOnClickListener(this)

        // Seek bars start at zero with maxima 90/100/120/100. Only pitch speed and yaw speed also
        // get a range label and the NA text, which stays until real values arrive.
        binding?.civPitchSpeed?.initSeekBar(mParam[0], mParamMax[0], "")
        binding?.civPitchSmoothness?.initSeekBar(mParam[1], mParamMax[1], "")
        binding?.civAircraftTurningSpeed?.initSeekBar(mParam[2], mParamMax[2], "")
        binding?.civAircraftTurnSmoothness?.initSeekBar(mParam[3], mParamMax[3], "")
        binding?.civPitchSpeed?.setSeekBarDesc("${mParam[0]}~${mParamMax[0]}")
        binding?.civAircraftTurningSpeed?.setSeekBarDesc("${mParam[2]}~${mParamMax[2]}")

        binding?.civPitchSpeed?.setLeftContent1(DEFAULT_NA)
        binding?.civAircraftTurningSpeed?.setLeftContent1(DEFAULT_NA)
        binding?.let {
            it.civPitchSpeed.setSeekBarDescColor(R.color.color_B4B4B4)
            it.civAircraftTurningSpeed.setSeekBarDescColor(R.color.color_B4B4B4)
        }
        // Every selected value goes through setParam, which sends it for the current gear and also
        // updates the local cache.
        binding?.civPitchSpeed?.setOnSeekBarSelectedListener {
            setParam(GearParamEnum.GP_RATE, it)
        }
        binding?.civPitchSmoothness?.setOnSeekBarSelectedListener {
            setParam(GearParamEnum.GP_SMSS, it)
        }
        binding?.civAircraftTurningSpeed?.setOnSeekBarSelectedListener {
            setParam(GearParamEnum.YAW_RATE, it)
        }
        binding?.civAircraftTurnSmoothness?.setOnSeekBarSelectedListener {
            setParam(GearParamEnum.YAW_SMSS, it)
        }
    }

    override fun onClick(v: View?) {
        // Reset is offered only while not flying. The check runs again on confirm because
        // onScheduled may flip isDroneFly while the dialog is open.
        if (v == binding?.tvResetAllParam && !isDroneFly) {
            CommonDialog.Builder(activity)
                    .setContentText(this.getString(R.string.ATFlyRestAllParama))
                    .setOnDialogListener(object : CommonDialog.DialogListener() {
                        override fun onCommit() {
                            if (!isDroneFly) {
                                loadingDialog.show()
                                mPresenter.resetAllGearParam()
                            }
                        }
                    })
                    .build()
                    .show()
        }
    }

    /**
     * Refreshes gear, parameters and sport sub-mode each time the page becomes visible.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getAllGearParam()
        mPresenter.queryGearSportMode()
        activity?.let { IxtetoTracker.get().trackScreen(it, "sky_settings_event", "set_ctrl_flightMode") }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * On success the dialog stays up until the refetch calls onGetAllGearRaram, which dismisses
     * it; on failure it closes here.
     */
    override fun onResetAllGearParam(isSuccess: Boolean) {
        if (isSuccess) {
            mPresenter.getAllGearParam()
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * Replaces the cache with the fetched values and takes the current gear from it, then redraws
     * both the gear selection and the sliders.
     */
    override fun onGetAllGearRaram(param: AllGearParam) {
        IxtetoLog.d(TAG, "onGetAllGearRaram=$param")
        loadingDialog.dismiss()
        mCurGearAllParam = param
        if (mCurGearAllParam.toString().isNotEmpty()) {
            mCurGearMode = mCurGearAllParam!!.gear
            updateGearModeUI()
            updateGearParamUI()
        }
    }

    /**
     * Greys out the two value labels that show NA while no data is available.
     */
    override fun onGetAllGearRaramFailure(error: IxtetoError) {
        loadingDialog.dismiss()
        binding?.civPitchSpeed?.setLeftContent1Enable(false);
        binding?.civAircraftTurningSpeed?.setLeftContent1Enable(false);
    }

    override fun onSetGearParam(value: Int) {
        IxtetoLog.d(TAG, "onSetGearParam=$value")
    }

    /**
     * A gear change shows a different parameter set, so all values are fetched again.
     */
    override fun onGearModeChange(mode: GearModeEnum) {
        mPresenter.getAllGearParam()
    }

    /**
     * Shared failure path: closes any loading dialog, shows a short toast and logs the error code.
     */
    override fun onFailure(error: IxtetoError) {
        loadingDialog.dismiss()
        IxtetoToastUtil.showShortToast(R.string.ATSettingsWatermarkSwitchOnFail)
        IxtetoLog.d(TAG, "onFailure=${error?.errorCode}")
    }

    /**
     * true selects position 1, the speed option, and false selects picture.
     */
    override fun queryGearSportMode(speed: Boolean) {
        binding?.civSportMode?.setDefaultChecked(if (speed) 1 else 0)
    }

    override fun queryGearSportModeFailed() {

    }

    override fun setGearSportMode(speed: Boolean) {
        binding?.civSportMode?.setDefaultChecked(if (speed) 1 else 0)
    }

    override fun setGearSportModeFailed() {

    }

    // 更新档位的选中状态及运动模式选项的显示
    private fun updateGearModeUI() {
        // A gear value outside the three known ones leaves the checked item unchanged.
        when (mCurGearMode) {
            GearModeEnum.SMOOTH_GEAR.value -> {
                binding?.ccvGear?.setDefaultChecked(0)
            }

            GearModeEnum.NORMAL_GEAR.value -> {
                binding?.ccvGear?.setDefaultChecked(1)
            }

            GearModeEnum.SPORT_GEAR.value -> {
                binding?.ccvGear?.setDefaultChecked(2)
            }
        }
        binding?.civSportMode?.let {
            // The sport sub-mode row is shown only when canBeJelly is true and sport gear is
            // active.
            it.visibility = if (mPresenter.canBeJelly() && mCurGearMode == GearModeEnum.SPORT_GEAR.value) { View.VISIBLE } else { View.GONE }
        }
    }

    // 更新页面上的档位参数
    private fun updateGearParamUI() {
        // Picks the cached list for the current gear; an unknown gear shows zeros. Each list is
        // read at the GearParamEnum.value positions, so it must be long enough for the largest of
        // them.
        if (mCurGearAllParam != null) {
            var gearValue: List<Int> = arrayListOf()
            gearValue = when (mCurGearMode) {
                GearModeEnum.NORMAL_GEAR.value -> mCurGearAllParam!!.normalParam

                GearModeEnum.SMOOTH_GEAR.value -> mCurGearAllParam!!.smoothParam

                GearModeEnum.SPORT_GEAR.value -> mCurGearAllParam!!.sportParam

                else -> {
                    arrayListOf(0, 0, 0, 0)
                }
            }
            binding?.civPitchSpeed?.setSeekBar(gearValue[GearParamEnum.GP_RATE.value])
            binding?.civPitchSmoothness?.setSeekBar(gearValue[GearParamEnum.GP_SMSS.value])
            binding?.civAircraftTurningSpeed?.setSeekBar(gearValue[GearParamEnum.YAW_RATE.value])
            binding?.civAircraftTurnSmoothness?.setSeekBar(gearValue[GearParamEnum.YAW_SMSS.value])
            binding?.civPitchSpeed?.setLeftContent1(gearValue[GearParamEnum.GP_RATE.value].toString())
            binding?.civPitchSmoothness?.setLeftContent1(gearValue[GearParamEnum.GP_SMSS.value].toString())
            binding?.civAircraftTurningSpeed?.setLeftContent1(gearValue[GearParamEnum.YAW_RATE.value].toString())
            binding?.civAircraftTurnSmoothness?.setLeftContent1(gearValue[GearParamEnum.YAW_SMSS.value].toString())
        }
    }

    /**
     * Writing to the cache lets a later redraw, such as after a cancelled gear dialog, show the
     * new value without a refetch.
     */
    private fun setParam(gearParamEnum: GearParamEnum, value:Int) {
        mPresenter.setGearParam(GearModeEnum.find(mCurGearMode), gearParamEnum, value)
        saveDate(value, gearParamEnum.value)
    }

    // 复制当前档位的参数列表，修改后写回
    private fun saveDate(value:Int, pos: Int) {
        when (mCurGearMode) {
            GearModeEnum.NORMAL_GEAR.value -> {
                val gearValue = mCurGearAllParam?.normalParam?.toMutableList()
                gearValue?.set(pos,value)
                gearValue?.let { mCurGearAllParam?.normalParam = it }
            }
            GearModeEnum.SMOOTH_GEAR.value -> {
                val gearValue = mCurGearAllParam?.smoothParam?.toMutableList()
                gearValue?.set(pos,value)
                gearValue?.let { mCurGearAllParam?.smoothParam = it }
            }
            GearModeEnum.SPORT_GEAR.value -> {
                val gearValue = mCurGearAllParam?.sportParam?.toMutableList()
                gearValue?.set(pos,value)
                gearValue?.let { mCurGearAllParam?.sportParam = it }
            }
            else -> {

            }
        }
    }

    /**
     * Called repeatedly through ScheduleView. A connection change refetches on connect or shows NA
     * on disconnect, and resets both flags. A change in flight state alone only toggles the reset
     * button. Example: while connected, flyMode rising above MOTOR_SPINNING disables reset, and it
     * is enabled again after landing.
     */
    override fun onScheduled() {
        binding?.let {
            val connected = DroneProxy.get().isConnect()
            val flyMode = DroneProxy.get().getDrone()?.flightController?.state?.flyMode ?: FlyMode.UNKNOWN
            // Compares enum values, so every fly mode ordered after MOTOR_SPINNING counts as
            // flying.
            val drone_fly = flyMode.value > FlyMode.MOTOR_SPINNING.value
            if (mFlyConnected != connected) {
                mFlyConnected = connected
                isDroneFly = drone_fly
                if (mFlyConnected) {
                    mPresenter.getAllGearParam()
                } else {
                    binding?.civPitchSpeed?.setLeftContent1(DEFAULT_NA)
                    binding?.civAircraftTurningSpeed?.setLeftContent1(DEFAULT_NA)
                }
                binding?.tvResetAllParam?.setEnabled(mFlyConnected && !isDroneFly)
                binding?.civPitchSpeed?.setLeftContent1Enable(mFlyConnected)
                binding?.civAircraftTurningSpeed?.setLeftContent1Enable(mFlyConnected)
            } else if (isDroneFly != drone_fly) {
                isDroneFly = drone_fly
                binding?.tvResetAllParam?.setEnabled(mFlyConnected && !isDroneFly)
            }
        }
    }

    /**
     * Updates the local gear before the request is sent, so later slider edits apply to the new
     * gear; position 2 becomes gear value 3.
     */
    internal fun doChangeGearMode(pos: Int) {
        mCurGearMode = pos + 1
        mPresenter.setFlightControlGear(GearModeEnum.find(mCurGearMode))
    }

    companion object {
        /**
         * Text shown in place of a value while none has been read.
         */
        private const val DEFAULT_NA = "NA"
        private const val SPACER = "~"
    }
}
