/*
 * Runs a six-step IMU calibration screen that starts from the start or restart button and then
 * follows the aircraft's reported progress. Starting first checks the remote-controller link, the
 * aircraft link and that the drone is not flying; it then asks the presenter to start IMU and
 * gimbal calibration and resets the step UI. While connected, flight-controller state updates feed
 * step and status into nextStep, and gimbal updates record the gimbal state and IMU step used to
 * hold back step changes. A main-looper handler advances the progress bar inside the current
 * step's band. Status 5 shows success and closes the screen; status 6, presenter failure or
 * disconnection shows failure with a restart button.
 */
package com.ixteto.autelsky.setting.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityImuCalBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.setting.presenter.IMUCalibrationPresenter
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.component.base.BaseActivity
import com.ixteto.component.localbroardcast.LocalBroadCastAction
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalState
import com.ixteto.drone.sdk.expose.module.gimbal.listener.GimbalAngleListener
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.toPx
import java.util.Timer
import java.util.TimerTask

class IMUCalibrationActivity : BaseActivity(), IMUCalibrationPresenter.IMUView,
    IDroneProxy.DroneConnectListener, FlyControllerState.StateUpdateListener {

    private lateinit var binding: ActivityImuCalBinding

    /**
     * Lazy because binding is only assigned in onCreate; element i is the indicator for step i +
     * 1.
     */
    private val stepViews by lazy {
        arrayOf(binding.ivStep1, binding.ivStep2, binding.ivStep3, binding.ivStep4, binding.ivStep5, binding.ivStep6)
    }

    /**
     * Maps calibration step 1..6 to the pose image; nextStep returns early for a step with no
     * entry.
     */
    private val liteStep = mapOf(
        1 to R.mipmap.icon_imu_1_lite,
        2 to R.mipmap.icon_imu_2_lite,
        3 to R.mipmap.icon_imu_3_lite,
        4 to R.mipmap.icon_imu_4_lite,
        5 to R.mipmap.icon_imu_5_lite,
        6 to R.mipmap.icon_imu_6_lite
    )

    /**
     * Steps 3 to 6 reuse the lite images; only steps 1 and 2 differ.
     */
    private val liteProStep = mapOf(
        1 to R.mipmap.icon_imu_1_lite_pro,
        2 to R.mipmap.icon_imu_2_lite_pro,
        3 to R.mipmap.icon_imu_3_lite,
        4 to R.mipmap.icon_imu_4_lite,
        5 to R.mipmap.icon_imu_5_lite,
        6 to R.mipmap.icon_imu_6_lite
    )

    private val nanoStep = mapOf(
        1 to R.mipmap.icon_imu_1_nano,
        2 to R.mipmap.icon_imu_2_nano,
        3 to R.mipmap.icon_imu_3_nano,
        4 to R.mipmap.icon_imu_4_nano,
        5 to R.mipmap.icon_imu_5_nano,
        6 to R.mipmap.icon_imu_6_nano
    )

    /**
     * Step shown on screen; 0 means calibration has not reported a step yet.
     */
    private var currentStep = 0
    /**
     * IMU step last reported by the gimbal; nextStep only accepts a flight-controller step that
     * equals it once the gimbal state is known.
     */
    private var gimbalStep = 0

    private val presenter by lazy {
        IMUCalibrationPresenter(this)
    }

    /**
     * True between startCal and success, error or disconnection; onUpdate ignores state while
     * false, and onDestroy uses it to decide on the IMU_QUIT broadcast.
     */
    private var isInCal: Boolean = false

    /**
     * Width of each step's band on the progress bar, so step n covers (n - 1) * 200 to n * 200.
     */
    private var space = 200
    /**
     * Each message moves the bar one unit and schedules the next message, so ticks continue until
     * removeCallbacksAndMessages(null) is called.
     */
    private val handler = Handler(Looper.getMainLooper()) {

        var progress = binding.progress.progress
        // Snaps the bar to the start of the current band when it lies outside it; e.g. at step 3
        // with progress 350 it becomes 400, then this tick makes it 401.
        if (progress < (currentStep - 1) * space || progress > currentStep * space) {
            progress = (currentStep - 1) * space
        }
        // The bar stops at the band's upper edge until the step changes; at step 0 the band is
        // -200..0, so progress 0 is left unchanged.
        if (progress < currentStep * space) {
            binding.progress.progress = ++progress
        }
        startProgress()
        true
    }

    private var gimbalState: GimbalState = GimbalState.UNKNOWN

    /**
     * Only records the gimbal values; nextStep reads them on the next flight-controller update.
     */
    private val gimbalListener = object : GimbalAngleListener() {
        override fun onGimbalAngle(gimbalInfo: GimbalInfo) {
            gimbalState = gimbalInfo.gimbalState
            gimbalStep = gimbalInfo.gimbalImuStatus
            IxtetoLog.i(TAG, "onGimbalAngle ${gimbalInfo.gimbalState} Imu=${gimbalInfo.gimbalImuStatus}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImuCalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewTitle.setLeftIconClickListener { finish() }
        binding.btnStart.setOnClickListener {
            checkAndStartCal()
        }
        binding.layoutCal.btnRestart.setOnClickListener {
            IxtetoLog.d(TAG, "btnRestart")
            checkAndStartCal()
        }
        // Flight-controller and gimbal listeners are registered in onConnectedChanged, not here.
        DroneProxy.get().addConnectedListener(this)
    }

    /**
     * Checks in order: remote-controller link, then aircraft link, then whether the drone is
     * flying; the first failure shows its own toast and returns false.
     */
    private fun checkRCAndDrone():Boolean {
        if (!DroneProxy.get().isConnectRC()) {
            showToast(getString(R.string.ATFlyRiskRCUSBDisconnected))
            return false
        }
        if (!DroneProxy.get().isConnect()) {
            showToast(getString(R.string.ATFlyRiskAircraftDisconnect))
            return false
        }
        if (IxtetoCommonUtil.isDroneFly()) {
            showToast(getString(R.string.ATSettingRCCalibrateWhileMotorWorking))
            return false
        }
        return true
    }

    private fun checkAndStartCal(){
        if (!checkRCAndDrone()) return
        // Clears any pending tick so a restart does not leave two tick chains running, which would
        // move the bar twice per interval.
        handler.removeCallbacksAndMessages(null)
        presenter.startCalibration()
        presenter.startGimbalCal()
        startCal()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells listeners that calibration was left unfinished, only when the screen closes
        // mid-calibration.
        if (isInCal) {
            sendBroadcast(Intent(LocalBroadCastAction.Calibration.IMU_QUIT))
        }
        // Stops the tick loop and removes every listener so that no callback reaches this activity
        // after it is gone.
        handler.removeCallbacksAndMessages(null)
        DroneProxy.get().removeConnectedListener(this)
        DroneProxy.get().drone?.gimbal?.gimbalManager?.removeGimbalAngleListener(gimbalListener)
        DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(this)
    }

    /**
     * Shows the step panel and progress and hides the start button and status panel; also reached
     * from the presenter's onStartIMU callback.
     */
    private fun startCal() {
        resetStep()
        isInCal = true
        // Zeroed so the first reported step differs from currentStep and is applied by nextStep.
        currentStep = 0
        binding.clStep.visibility = View.VISIBLE
        binding.tvStep.visibility = View.VISIBLE
        binding.tvStep.text = "1/6"
        binding.btnStart.visibility = View.GONE
        binding.llCalProgress.visibility = View.VISIBLE
        binding.progress.progress = 0
        binding.llCalibration.visibility = View.VISIBLE
        binding.layoutCal.clStatus.visibility = View.GONE
        binding.tipsLayout.visibility = View.GONE
        binding.stepTips.visibility = View.VISIBLE
        setStepTips()
        startProgress()
        sendBroadcast(Intent(LocalBroadCastAction.Calibration.IMU_START))
    }

    private fun startProgress() {
        // Each tick is 500 ms, so one band of 200 units takes about 100 seconds to fill.
        handler.sendEmptyMessageDelayed(1, 500)
    }

    private fun resetStep() {
        stepViews.forEach {
            it.setImageResource(R.drawable.bg_808080_r5)
        }
    }

    /**
     * Stops ticks, shows the success status without a restart button and closes the screen after 2
     * seconds.
     */
    private fun calibrationSuccess() {
        isInCal = false
        handler.removeCallbacksAndMessages(null)
        binding.clStep.visibility = View.GONE
        binding.layoutCal.clStatus.visibility = View.VISIBLE
        binding.layoutCal.btnRestart.visibility = View.GONE
        binding.layoutCal.ivStatus.setImageResource(R.mipmap.icon_cal_success)
        binding.layoutCal.tvStatus.setText(R.string.ATCalibrationSucess)
        // The timer runs on its own thread, so it cancels itself there and calls finish through
        // runOnUiThread.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                runOnUiThread {
                    finish()
                }
            }
        }, 2000)
    }

    /**
     * Stops ticks and shows the failure status with a restart button; btnRestart calls
     * checkAndStartCal again.
     */
    private fun calibrationError() {
        handler.removeCallbacksAndMessages(null)
        isInCal = false
        binding.tvStep.visibility = View.GONE
        binding.clStep.visibility = View.GONE
        binding.layoutCal.clStatus.visibility = View.VISIBLE
        binding.layoutCal.btnRestart.visibility = View.VISIBLE
        binding.layoutCal.ivStatus.setImageResource(R.mipmap.icon_cal_fail)
        binding.layoutCal.tvStatus.setText(R.string.ATCalibrationFaild)
    }

    /**
     * Status is checked before step: 6 always means error and 5 always means success, whatever the
     * step.
     */
    private fun nextStep(step: Int, status: Int) {
        if (status == 6) {
            calibrationError()
            return
        }
        if (status == 5) {
            calibrationSuccess()
            return
        }
        // Once any gimbal update has given a state other than UNKNOWN, a step change also needs
        // agreement from the gimbal.
        if (enableGimbal()) {
            // E.g. flight controller reports step 3 while gimbalStep is still 2: the update is
            // ignored and applied on a later one once the gimbal also reports 3.
            if (step != currentStep && step == gimbalStep) {
                currentStep = step
                // currentStep is already updated here, so a step with no image returns without
                // changing the logo, counter, tips or indicators.
                val intValue = getDroneResFromType()[currentStep] ?: return
                binding.ivLogo.setImageResource(intValue)
                binding.tvStep.text = "${currentStep}/6"
                setStepTips()
                // Highlights only the indicator at index step - 1; e.g. step 4 turns ivStep4 blue
                // and the other five grey.
                stepViews.forEachIndexed { index, imageView ->
                    imageView.setImageResource(if (index == step - 1) R.drawable.bg_007aff_r5 else R.drawable.bg_808080_r5)
                }
            } else if (step == 6 && status == 5) {
                calibrationSuccess()
                isInCal = false
            }
        } else {
            // Without gimbal information any change in the reported step is accepted.
            if (step != currentStep) {
                currentStep = step
                val intValue = getDroneResFromType()[currentStep] ?: return
                binding.ivLogo.setImageResource(intValue)
                binding.tvStep.text = "${currentStep}/6"
                setStepTips()
                stepViews.forEachIndexed { index, imageView ->
                    imageView.setImageResource(if (index == step - 1) R.drawable.bg_007aff_r5 else R.drawable.bg_808080_r5)
                }
            } else if (step == 6 && status == 5) {
                calibrationSuccess()
                isInCal = false
            }
        }
    }

    /**
     * Sets both the step heading and its tip text from currentStep; any value other than 2 to 6,
     * including 0, shows step one.
     */
    private fun setStepTips() {
        binding.stepLayout.visibility = View.VISIBLE
        val step = when (currentStep) {
            2 -> {
                R.string.ATSettingsStepTow
            }
            3 -> {
                R.string.ATSettingsStepThree
            }
            4 -> {
                R.string.ATSettingsStepFour
            }
            5 -> {
                R.string.ATSettingsStepFive
            }

            6 -> {
                R.string.ATSettingsStepSix
            }
            else -> {
                R.string.ATSettingsStepOne
            }
        }
        binding.step.text = getString(step)

        val tips = when (currentStep) {
            2 -> {
                R.string.ATSettingsIMUStepTowTip
            }
            3 -> {
                R.string.ATSettingsIMUStepThreeTip
            }
            4 -> {
                R.string.ATSettingsIMUStepFourTip
            }
            5 -> {
                R.string.ATSettingsIMUStepFiveTip
            }

            6 -> {
                R.string.ATSettingsIMUStepSixTip
            }
            else -> {
                R.string.ATSettingsIMUStepOneTip
            }
        }
        binding.stepTips.text = getString(tips)
    }

    /**
     * Chooses the step image set by camera type; an unknown or null camera type uses the lite set.
     */
    private fun getDroneResFromType(): Map<Int, Int> {
        return when (DroneProxy.get().drone?.camera?.cameraType) {
            CameraTypeEnum.XL719 -> {
                liteStep
            }

            CameraTypeEnum.XL720 -> {
                liteProStep
            }

            CameraTypeEnum.XL723 -> {
                nanoStep
            }

            // XL723 and XL724 share the nano step images, although their step-0 images differ in
            // onConnectedChanged.
            CameraTypeEnum.XL724 -> {
                nanoStep
            }

            else -> {
                liteStep
            }
        }
    }

    override fun onUpdate(state: FlyControllerState) {
        // Updates are dropped unless calibration is running, so state received before start or
        // after success or failure never changes the UI.
        if (!isInCal) return
        // Work is posted to the main thread because it touches views; the state is read when the
        // posted block runs.
        runOnUiThread {
            val info = state.imuCalibrationStateInfo
            info?.let {
                val step = info.step
                val status = info.status
                nextStep(step, status)
                IxtetoLog.i(TAG, "on update  step : $step  status :$status")
            }
        }
    }

    override fun onStartIMU() {
        startCal()
    }

    /**
     * A failed start or gimbal request from the presenter shows the failure status.
     */
    override fun onFailure(code: IxtetoError) {
        IxtetoLog.w(TAG, " onFailure : ${code.desc}")
        calibrationError()
    }

    override fun eventName(): String {
        return "sky_settings_event"
    }

    override fun onResume() {
        super.onResume()
        checkOrientation()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkOrientation()
    }

    private fun checkOrientation() {
        // Reads the activity's current configuration, so onResume and onConfigurationChanged both
        // apply the same layout.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandscape()
        } else {
            onPortrait()
        }
    }

    override fun pageName(): String {
        return "set_safety_IMUCalibrate"
    }


    /**
     * Stacks the views vertically under the logo, which sits centred at the top.
     */
    private fun onPortrait() {
        binding.ivLogo.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // Every constraint the landscape layout sets is cleared here, and the reverse, so
            // constraints from both orientations never apply together.
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            topMargin = 20.toPx.toInt()
            marginStart = 0
        }
        binding.tipsLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = R.id.iv_logo
            topToBottom = R.id.iv_logo
            startToEnd = ConstraintLayout.LayoutParams.UNSET
            topToTop = ConstraintLayout.LayoutParams.UNSET
            topMargin = 60.toPx.toInt()
            marginEnd = 0
            marginStart = 0
        }

        binding.stepLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = R.id.iv_logo
            endToEnd = R.id.iv_logo
            topToBottom = R.id.iv_logo
            startToEnd = ConstraintLayout.LayoutParams.UNSET
            topToTop = ConstraintLayout.LayoutParams.UNSET
            topMargin = 60.toPx.toInt()
            marginEnd = 0
            marginStart = 0
        }

        binding.btnStart.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = 150.toPx.toInt()
            marginStart = 0
        }

        binding.llCalibration.updateLayoutParams<ConstraintLayout.LayoutParams> {
            endToEnd = R.id.iv_logo
            startToStart = R.id.iv_logo
            topToBottom = R.id.step_layout
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            startToEnd = ConstraintLayout.LayoutParams.UNSET
            topMargin = 50.toPx.toInt()
            marginStart = 0
            marginEnd = 0
        }
    }

    /**
     * Places the logo at the left, centred vertically, with tips, steps, start button and progress
     * to its right.
     */
    private fun onLandscape() {
        binding.ivLogo.updateLayoutParams<ConstraintLayout.LayoutParams> {

            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.UNSET
            topMargin = -1
            marginStart = 70.toPx.toInt()
        }

        binding.tipsLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToEnd = R.id.iv_logo
            topToTop = R.id.iv_logo
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.UNSET
            topToBottom = ConstraintLayout.LayoutParams.UNSET
            topMargin = 0
            marginStart = 30.toPx.toInt()
            marginEnd = 30.toPx.toInt()
        }

        binding.stepLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToEnd = R.id.iv_logo
            topToTop = R.id.iv_logo
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.UNSET
            topToBottom = ConstraintLayout.LayoutParams.UNSET
            topMargin = 30.toPx.toInt()
            marginStart = 34.toPx.toInt()
            marginEnd = 60.toPx.toInt()
        }

        binding.btnStart.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = R.id.tips_layout
            bottomToBottom = R.id.iv_logo
            bottomMargin = 0
            endToEnd = ConstraintLayout.LayoutParams.UNSET
            marginStart = 30.toPx.toInt()
        }

        binding.llCalibration.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToEnd = R.id.iv_logo
            bottomToBottom = R.id.iv_logo
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.UNSET
            topToBottom = ConstraintLayout.LayoutParams.UNSET
            topMargin = 0
            marginStart = 30.toPx.toInt()
            marginEnd = 100.toPx.toInt()
        }
    }

    /**
     * False until any gimbal angle update reports a state other than UNKNOWN.
     */
    private fun enableGimbal(): Boolean {
        return gimbalState != GimbalState.UNKNOWN
    }

    /**
     * On connect, registers state and gimbal listeners and shows the step-0 image for the camera
     * type; on disconnect, fails any running calibration and resets progress and step.
     */
    override fun onConnectedChanged(connected: Boolean) {
        if (connected) {
            DroneProxy.get().drone?.flightController?.state?.addStateUpdateListener(this)
            DroneProxy.get().drone?.gimbal?.gimbalManager?.addGimbalAngleListener(gimbalListener)
            binding.ivLogo.setImageResource(
                when (DroneProxy.get().drone?.camera?.cameraType) {
                    CameraTypeEnum.XL720 -> {
                        R.mipmap.icon_imu_0_lite_pro
                    }

                    CameraTypeEnum.XL723 -> {
                        R.mipmap.icon_imu_0_nano
                    }
                    CameraTypeEnum.XL724 -> {
                        R.mipmap.icon_imu_0_nano_pro
                    }

                    else -> {
                        //XL719 and others
                        R.mipmap.icon_imu_0_lite
                    }
                }
            )
        } else {
            // Disconnection during calibration counts as a failure, so the restart button appears.
            if (isInCal) {
                calibrationError()
            }
            // Stops ticks and zeroes progress and step so a later start begins from step 0.
            handler.removeCallbacksAndMessages(null)
            binding.progress.progress = 0
            currentStep = 0
            DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(this)
            DroneProxy.get().drone?.gimbal?.gimbalManager?.removeGimbalAngleListener(gimbalListener)
        }
    }
}
