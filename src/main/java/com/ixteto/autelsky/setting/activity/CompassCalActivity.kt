/*
 * Runs the compass-calibration screen and steers its views from the drone's compass status
 * reports. The start button and the restart button ask CompassCalPresenter to start calibration;
 * the presenter answers through onStartCalibration, onFailure and showToastInfo. Once DroneProxy
 * reports a connection, the activity registers for flight-controller state, and onUpdate turns
 * each compass status into one of three step screens or a success or failure panel. The fields
 * isCaling, isStepThird and compassStatus carry progress between callbacks. The success panel
 * closes the page after two seconds, and each resume or configuration change rebuilds the layout
 * constraints for the current orientation.
 */
package com.ixteto.autelsky.setting.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityCompassCalBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.setting.presenter.CompassCalPresenter
import com.ixteto.component.base.BaseActivity
import com.ixteto.component.localbroardcast.BroadcastManager
import com.ixteto.component.localbroardcast.LocalBroadCastAction
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.data.CalibrateCompassStatus
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.getToPx
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the presenter's view, as the drone connection listener and as the flight-controller
 * state listener all at once, so every callback lands on this one instance and shares its fields
 * and binding.
 */
class CompassCalActivity : BaseActivity(), CompassCalPresenter.CompassCalView,
    IDroneProxy.DroneConnectListener, FlyControllerState.StateUpdateListener {


    /**
     * The presenter is built on first use, which is the first start or restart click, and it
     * receives this activity as its view.
     */
    private val presenter by lazy {
        CompassCalPresenter(this)
    }

    private lateinit var binding: ActivityCompassCalBinding

    /**
     * Each image array is indexed by step 0–3, and getLogo picks one by camera type; this one is
     * the fallback for unknown types or a missing drone or camera.
     */
    private val liteCal = arrayOf(
        R.mipmap.icon_cal_compass_lite_0,
        R.mipmap.icon_cal_compass_lite_1,
        R.mipmap.icon_cal_compass_lite_2,
        R.mipmap.icon_cal_compass_lite_3
    )

    /**
     * Only the first two images are specific to this set; steps 2 and 3 reuse the liteCal images.
     */
    private val liteProCal = arrayOf(
        R.mipmap.icon_cal_compass_lite_pro_0,
        R.mipmap.icon_cal_compass_lite_pro_1,
        R.mipmap.icon_cal_compass_lite_2,
        R.mipmap.icon_cal_compass_lite_3
    )


    private val nanoCal = arrayOf(
        R.mipmap.icon_cal_compass_nano_0,
        R.mipmap.icon_cal_compass_nano_1,
        R.mipmap.icon_cal_compass_nano_2,
        R.mipmap.icon_cal_compass_nano_3
    )

    /**
     * Only step 0 differs from nanoCal; steps 1–3 reuse its images.
     */
    private val nanoProCal = arrayOf(
        R.mipmap.icon_cal_compass_nano_pro_0,
        R.mipmap.icon_cal_compass_nano_1,
        R.mipmap.icon_cal_compass_nano_2,
        R.mipmap.icon_cal_compass_nano_3
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompassCalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Announces the quit through the local BroadcastManager before closing, so listeners learn
        // that calibration was abandoned.
        binding.viewTitle.setLeftIconClickListener {
            BroadcastManager.sendBroadcast(this, LocalBroadCastAction.Calibration.COMPASS_QUIT)
            finish()
        }
        binding.btnStart.setOnClickListener {
            presenter.startCalibration()
        }
        // Only the connection listener is added here; the flight-state listener is added later in
        // onConnectedChanged, once a connection is reported.
        DroneProxy.get().addConnectedListener(this)


        // Plays the whole screen sequence on the main thread at 3-second steps without any drone
        // data: start, step 1 pending and done, step 2 pending and done, step 3, then success.
        // Because it runs in lifecycleScope, the sequence is cancelled if the activity is
        // destroyed.
        binding.test.setOnClickListener {
            lifecycleScope.launch(Dispatchers.Main) {
                onStartCalibration()
                delay(3000)
                firstStep(false)
                delay(3000)
                firstStep(true)
                delay(3000)
                secondStep(false)
                delay(3000)
                secondStep(true)
                delay(3000)
                thirdStep()
                delay(3000)
                calibrationSuccess()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isCaling is true only between onStartCalibration and a success or error result, so the
        // quit broadcast goes out only when the page closes mid-calibration.
        if (isCaling) {
            sendBroadcast(Intent(LocalBroadCastAction.Calibration.COMPASS_QUIT))
        }
        DroneProxy.get().removeConnectedListener(this)
        // Both removals mirror the registrations; the state removal does nothing when any link of
        // the drone, flight-controller or state chain is null.
        DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(this)
    }


    /**
     * Shows step one of three; the first indicator gets bg_007aff_r5 only when isSuccess is true,
     * otherwise it stays bg_808080_r5, and the later indicators are always reset.
     */
    fun firstStep(isSuccess: Boolean) {
        binding.tvStep.text = "1/3"
        binding.ivLogo.setImageResource(getLogo(1))
        binding.llCalProgress.visibility = View.VISIBLE
        binding.ivStep1.setImageResource(if (isSuccess) R.drawable.bg_007aff_r5 else R.drawable.bg_808080_r5)
        binding.ivStep2.setImageResource(R.drawable.bg_808080_r5)
        binding.ivStep3.setImageResource(R.drawable.bg_808080_r5)

        binding.btnStart.visibility = View.GONE
        binding.stepLayout.visibility = View.VISIBLE
        binding.step.setText(R.string.ATSettingsStepOne)
        binding.stepTips.setText(R.string.ATCompassCalibrationTip3)
    }

    /**
     * Step two always shows the first indicator as done; the second turns done only when isSuccess
     * is true.
     */
    fun secondStep(isSuccess: Boolean) {
        binding.tvStep.text = "2/3"
        binding.ivLogo.setImageResource(getLogo(2))
        binding.llCalProgress.visibility = View.VISIBLE
        binding.ivStep1.setImageResource(R.drawable.bg_007aff_r5)
        binding.ivStep2.setImageResource(if (isSuccess) R.drawable.bg_007aff_r5 else R.drawable.bg_808080_r5)
        binding.ivStep3.setImageResource(R.drawable.bg_808080_r5)

        binding.btnStart.visibility = View.GONE
        binding.stepLayout.visibility = View.VISIBLE
        binding.step.setText(R.string.ATSettingsStepTow)
        binding.stepTips.setText(R.string.ATCompassCalibrationTip4)
    }

    /**
     * Has no success variant: the first two indicators show done and the third stays bg_808080_r5
     * until the success panel replaces the step panel.
     */
    fun thirdStep() {
        binding.tvStep.text = "3/3"
        binding.ivLogo.setImageResource(getLogo(3))
        binding.llCalProgress.visibility = View.VISIBLE
        binding.ivStep1.setImageResource(R.drawable.bg_007aff_r5)
        binding.ivStep2.setImageResource(R.drawable.bg_007aff_r5)
        binding.ivStep3.setImageResource(R.drawable.bg_808080_r5)

        binding.btnStart.visibility = View.GONE
        binding.stepLayout.visibility = View.VISIBLE
        binding.step.setText(R.string.ATSettingsStepThree)
        binding.stepTips.setText(R.string.ATCompassCalibrationTip3)
    }


    /**
     * Clearing isCaling here keeps onDestroy from sending a quit broadcast after a finished run;
     * the restart button stays hidden, unlike the error panel.
     */
    fun calibrationSuccess() {
        isCaling = false
        binding.clStep.visibility = View.GONE
        binding.layoutCal.clStatus.visibility = View.VISIBLE
        binding.layoutCal.btnRestart.visibility = View.GONE
        binding.layoutCal.ivStatus.setImageResource(R.mipmap.icon_cal_success)
        binding.layoutCal.tvStatus.setText(R.string.ATCalibrationSucess)
        // close the page shortly after showing the success state
        val timer = Timer()
        // A java.util.Timer task runs on the timer's own background thread, so finish() is posted
        // back with runOnUiThread; cancelling the timer inside run ends that thread after its
        // single execution.
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                runOnUiThread {
                    finish()
                }
            }
        }, 2000L)
    }


    /**
     * Shows the failure panel and wires restart to presenter.startCalibration, whose
     * onStartCalibration callback hides this panel and shows the step panel again.
     */
    private fun calibrationError() {
        isCaling = false
        binding.clStep.visibility = View.GONE
        binding.layoutCal.clStatus.visibility = View.VISIBLE
        binding.layoutCal.btnRestart.visibility = View.VISIBLE
        binding.layoutCal.ivStatus.setImageResource(R.mipmap.icon_cal_fail)
        binding.layoutCal.tvStatus.setText(R.string.ATCalibrationFaild)
        binding.layoutCal.btnRestart.setOnClickListener {
            presenter.startCalibration()
        }
    }

    /**
     * Maps the current camera type to an image set, then returns the image for the step. For
     * example, XL720 with step 1 gives icon_cal_compass_lite_pro_1, while a null drone with step 2
     * gives icon_cal_compass_lite_2.
     */
    private fun getLogo(step: Int): Int {

        // A null drone, camera or camera type falls through to the else branch and uses liteCal.
        val cal = when (DroneProxy.get().drone?.camera?.cameraType) {

            CameraTypeEnum.XL720 -> {
                liteProCal
            }
            CameraTypeEnum.XL723 -> {
                nanoCal
            }
            CameraTypeEnum.XL724 -> {
                nanoProCal
            }
            else -> {
                liteCal
            }
        }

        return when (step) {
            0 -> {
                cal[0]
            }
            1 -> {
                cal[1]
            }
            2 -> {
                cal[2]
            }
            3 -> {
                cal[3]
            }
            else -> {
                cal[4]
            }
        }

    }

    /**
     * Set by onStartCalibration and cleared by calibrationSuccess and calibrationError; onDestroy
     * reads it.
     */
    private var isCaling = false
    /**
     * Resets the page to the step view, hiding the tips and any earlier status panel, and
     * broadcasts COMPASS_START through the global sendBroadcast, not through BroadcastManager.
     */
    override fun onStartCalibration() {
        isCaling = true
        binding.clStep.visibility = View.VISIBLE
        binding.layoutCal.clStatus.visibility = View.GONE
        binding.btnStart.visibility = View.GONE
        binding.llCalProgress.visibility = View.VISIBLE
        binding.tipsLayout.visibility = View.GONE
        binding.stepLayout.visibility = View.VISIBLE
        binding.tvStep.visibility = View.VISIBLE
        sendBroadcast(Intent(LocalBroadCastAction.Calibration.COMPASS_START))
    }

    /**
     * Any presenter failure shows the same failure panel, whatever the error code.
     */
    override fun onFailure(code: IxtetoError) {
        calibrationError()
    }

    override fun showToastInfo(msg: Int) {
        showToast(getString(msg))
    }

    /**
     * On connect, it subscribes to flight-controller state and shows the step-0 image for the
     * connected camera type; on disconnect, it unsubscribes and leaves the screen as it is.
     */
    override fun onConnectedChanged(connected: Boolean) {
        if (connected) {
            DroneProxy.get().drone?.flightController?.state?.addStateUpdateListener(this)
            binding.ivLogo.setImageResource(getLogo(0))
        } else {
            DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(this)
        }
    }


    /**
     * isStepThird marks that the vertical phase has been re-entered, and compassStatus keeps the
     * status from the previous update; both are read and written only inside onUpdate's UI-thread
     * block.
     */
    private var isStepThird: Boolean = false
    private var compassStatus: CalibrateCompassStatus = CalibrateCompassStatus.UNKNOWN
    /**
     * All handling is posted with runOnUiThread, so views and the two progress fields are touched
     * only on the UI thread.
     */
    override fun onUpdate(state: FlyControllerState) {
        runOnUiThread {
            IxtetoLog.i(TAG, "gpsLevel: ${state.gpsInfo?.gpsLevel}")
            // Nothing happens unless both the heartbeat info and its compass status are non-null.
            state.heartBeatInfo?.let { flightState->
                flightState.compassStatus?.let { compassStatus ->
                    IxtetoLog.i(TAG, "on Compass status update : $compassStatus")
                    // The first pass runs before the normal mapping. During the third stage,
                    // vertical statuses are shown as step three, and every terminal or normal
                    // status clears isStepThird.
                    when (compassStatus) {
                        CalibrateCompassStatus.START_VERTICAL,
                        CalibrateCompassStatus.VERTICAL_CALCULATE -> {
                            if (isStepThird) {
                                thirdStep()
                                this.compassStatus = CalibrateCompassStatus.LATERAL_ROTATE
                                // return@let leaves the inner let, so neither the stored status
                                // update below nor the second mapping runs, and the stored status
                                // stays LATERAL_ROTATE. A later START_VERTICAL then cannot match
                                // the VERTICAL_CALCULATE check below.
                                return@let
                            }
                        }
                        CalibrateCompassStatus.SUCCESS -> {
                            // SUCCESS, FAILED, TIMEOUT and NORMAL clear the third-stage flag, so a later
                            // run starts again from step one.
                            isStepThird = false
                        }
                        CalibrateCompassStatus.FAILED, CalibrateCompassStatus.TIMEOUT -> {
                            isStepThird = false
                        }
                        CalibrateCompassStatus.NORMAL -> {
                            isStepThird = false
                        }
                        else -> {
                        }
                    }

                    // The third stage is detected as START_VERTICAL arriving right after
                    // VERTICAL_CALCULATE. In the trace HORIZONTAL_CALCULATE, START_VERTICAL,
                    // VERTICAL_CALCULATE, START_VERTICAL, the last update sets the flag but still
                    // shows secondStep(false); only the next vertical status shows thirdStep.
                    if (compassStatus == CalibrateCompassStatus.START_VERTICAL && this.compassStatus == CalibrateCompassStatus.VERTICAL_CALCULATE) {
                        isStepThird = true
                    }

                    // The stored status must be saved after the check above, because that check
                    // compares against the previous update.
                    this.compassStatus = compassStatus

                    // Each status is mapped directly to a screen; statuses without a branch, such
                    // as NORMAL and UNKNOWN, leave the views unchanged.
                    when (compassStatus) {
                        CalibrateCompassStatus.START_HORIZONTAL -> {
                            firstStep(false)
                        }
                        CalibrateCompassStatus.HORIZONTAL_CALCULATE -> {
                            firstStep(true)
                        }
                        CalibrateCompassStatus.START_VERTICAL -> {
                            secondStep(false)
                        }
                        CalibrateCompassStatus.VERTICAL_CALCULATE -> {
                            secondStep(true)
                        }
                        CalibrateCompassStatus.LATERAL_ROTATE -> {
                            thirdStep()
                        }
                        CalibrateCompassStatus.SUCCESS -> {
                            calibrationSuccess()
                        }
                        CalibrateCompassStatus.FAILED -> {
                            calibrationError()
                        }
                        CalibrateCompassStatus.TIMEOUT -> {
                            calibrationError()
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        checkOrientation()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkOrientation()
    }

    /**
     * 方向
     */
    private fun checkOrientation() {
        // Every orientation other than landscape, including undefined, gets the portrait layout.
        val currentOrientation = resources.configuration.orientation
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandscape()
        } else {
            onPortrait()
        }
    }

    /**
     * 横屏
     */
    private fun onLandscape() {
        // In landscape, the logo sits at the left, centred vertically. The tips and step panels
        // start to its right, aligned with its top, and the start button is aligned with the
        // logo's bottom and the tips' start.
        binding.ivLogo.layoutParams = (binding.ivLogo.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = 70.getToPx().toInt()
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.UNSET
            topMargin = 0
        }

        binding.tipsLayout.layoutParams = (binding.tipsLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToEnd = binding.ivLogo.id
            topToTop = binding.ivLogo.id
            marginStart = 34.getToPx().toInt()
            topMargin = 32.getToPx().toInt()
            marginEnd = 100.getToPx().toInt()
            // Each layout method also UNSETs the constraints that the other one sets, so switching
            // orientations repeatedly never leaves both sets active on the same view.
            topToBottom = ConstraintLayout.LayoutParams.UNSET
            startToStart = ConstraintLayout.LayoutParams.UNSET
        }

        binding.btnStart.layoutParams = (binding.btnStart.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = 34.getToPx().toInt()
            bottomToBottom = binding.ivLogo.id
            startToStart = binding.tipsLayout.id
            endToEnd = ConstraintLayout.LayoutParams.UNSET
            bottomMargin = 0
        }

        binding.stepLayout.layoutParams = (binding.stepLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = 40.getToPx().toInt()
            topMargin = 35.getToPx().toInt()
            marginEnd = 100.getToPx().toInt()
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToEnd = binding.ivLogo.id
            topToTop = binding.ivLogo.id
            topToBottom = ConstraintLayout.LayoutParams.UNSET
            startToStart = ConstraintLayout.LayoutParams.UNSET
        }
    }

    /**
     * 竖屏
     * */
    private fun onPortrait() {

        // In portrait, the logo is centred at the top. The tips and step panels stack below it,
        // bounded by its start and end, and the start button is centred near the bottom of the
        // parent.
        binding.ivLogo.layoutParams = (binding.ivLogo.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = 0
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = 20.getToPx().toInt()
        }

        binding.tipsLayout.layoutParams = (binding.tipsLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            endToEnd = binding.ivLogo.id
            startToEnd = ConstraintLayout.LayoutParams.UNSET
            topToTop = ConstraintLayout.LayoutParams.UNSET
            marginStart = 0
            topMargin = 60.getToPx().toInt()
            marginEnd = 0
            topToBottom = binding.ivLogo.id
            startToStart = binding.ivLogo.id
        }

        binding.btnStart.layoutParams = (binding.btnStart.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = 0
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = 150.getToPx().toInt()
        }

        binding.stepLayout.layoutParams = (binding.stepLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = 0
            topMargin = 60.getToPx().toInt()
            marginEnd = 0
            endToEnd = binding.ivLogo.id
            startToEnd = ConstraintLayout.LayoutParams.UNSET
            topToTop = ConstraintLayout.LayoutParams.UNSET
            topToBottom = binding.ivLogo.id
            startToStart = binding.ivLogo.id
        }
    }

    /**
     * Fixed identifiers returned to BaseActivity's eventName and pageName hooks.
     */
    override fun eventName(): String {
        return "sky_settings_event"
    }

    override fun pageName(): String {
        return "set_safety_compassCalibrate"
    }
}
