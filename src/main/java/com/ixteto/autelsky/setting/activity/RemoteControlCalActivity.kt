/*
 * Runs the remote controller stick calibration screen. The start and restart buttons call the
 * presenter only after checking that the controller is connected and the drone is not flying. The
 * presenter reports back through the RemoteCalView callbacks: onStartCal opens the calibration
 * panel, onRcCalDataChange marks calibrated directions on the two stick indicators and the wheel,
 * and onRcCalStateChange turns the indicators into a success or failure screen. The field
 * oldCalState is shared by the state callback, onStartCal and the back button. Presenter callbacks
 * are registered only between onResume and onPause.
 */
package com.ixteto.autelsky.setting.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityRemoteControlCalBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.setting.presenter.RemoteCalPresenter
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.component.base.BaseActivity
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCalState
import com.ixteto.drone.sdk.expose.module.remoter.data.RcDirectionEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoteControllerStickCalibrationState
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.ui.view.DirectionEnum
import com.ixteto.utils.getDpInt
import java.util.Timer
import java.util.TimerTask

class RemoteControlCalActivity : BaseActivity(), RemoteCalPresenter.RemoteCalView, IDroneProxy.DroneConnectListener {

    /**
     * Assigned in onCreate before any listener or callback can touch a view.
     */
    private lateinit var binding:ActivityRemoteControlCalBinding

    /**
     * Created on first use with this activity as its view, so presenter callbacks land in the
     * overrides below.
     */
    private val presenter: RemoteCalPresenter by lazy {
        RemoteCalPresenter(this)
    }
    /**
     * Tap counter for the title-click path, starting at 1; it is passed to DirectionEnum.find to
     * pick the next direction to mark.
     */
    private var count = 1
    /**
     * Last calibration state seen. onRcCalStateChange reads it to detect leaving CALIBRATING, and
     * the back button reads it to decide whether to cancel a session.
     */
    private var oldCalState = RemoteControllerStickCalibrationState.UNKNOWN
    /**
     * Last data array handled by onRcCalDataChange, used to skip a repeated delivery.
     */
    private var oldData = Array(RemoteCalPresenter.CAL_DATA_COUNT) { RemoteCalPresenter.CAL_INIT_INT_VALUE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemoteControlCalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnStart.setOnClickListener {
            startCal()
        }
        binding.layoutCal.btnRestart.setOnClickListener {
            resetAllView()
            startCal()
        }
        binding.viewTitle.setLeftIconClickListener {
            // A session counts as begun for any state other than NO_CALIBRATE or UNKNOWN; the
            // presenter is then told NO_CALIBRATE before the screen closes.
            if (oldCalState != RemoteControllerStickCalibrationState.NO_CALIBRATE && oldCalState != RemoteControllerStickCalibrationState.UNKNOWN) {
                presenter.startCal(RemoteControllerStickCalibrationState.NO_CALIBRATE)
            }
            finish()
        }
        // Each tap on the title marks the next direction as calibrated on all indicators
        binding.viewTitle.setOnClickListener {
            binding.rwvWheel.approved(DirectionEnum.find(count))
            binding.rhvLeft.approved(DirectionEnum.find(count))
            binding.rhvRight.approved(DirectionEnum.find(count))
            // When the success screen is already showing, the next tap switches to the failure
            // screen, clears every indicator and restarts the counter at 1.
            if (binding.layoutCal.tvStatus.text == getString(R.string.ATRCCalibrateSuccess)) {
                calibrationError()
                resetAllView()
                count = 1
            } else {
                // The counter is checked before it is incremented, so with taps starting at count
                // 1 the success screen can appear on the ninth tap at the earliest, and only if
                // all three indicators report every direction approved.
                if (binding.rwvWheel.isEnableAll() && binding.rhvLeft.isEnableAll() && binding.rhvRight.isEnableAll() && count > 8) {
                    calibrationSuccess()
                }
                count += 1
            }

        }

        resetAllView()
        // onConfigurationChanged is called by hand here so the orientation-specific layout also
        // applies when the screen first opens.
        val configuration = resources.configuration
        onConfigurationChanged(configuration)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister calls in onPause, so presenter data reaches the views only
        // while the screen is in the foreground.
        presenter.registeRCInfoDataCallback()
        presenter.registeRCUploadDataCallback()
    }

    override fun onPause() {
        super.onPause()
        presenter.unRegisteRCInfoDataCallback()
        presenter.unRegistRCUploadDataCallback()
    }


    private fun startCal() {
        // Both preconditions show a toast and abort; the presenter is not contacted at all when
        // either fails.
        if (!checkRCAndDrone()) {
            return
        }
        presenter.startCal(RemoteControllerStickCalibrationState.START)
    }

    private fun checkRCAndDrone(): Boolean {

        if (!DroneProxy.get().isConnectRC) {
            val message = getString(R.string.ATFlyRiskRCUSBDisconnected)
            showToast(message)
            return false
        }
        if (IxtetoCommonUtil.isDroneFly()) {
            val message =
                getString(R.string.ATSettingRCCalibrateWhileMotorWorking)
            showToast(message)
            return false
        }

        return true
    }

    /**
     * Shows the success status without a restart button, then closes the screen after a delay.
     */
    private fun calibrationSuccess() {
        binding.clCal.visibility = View.GONE
        binding.clContent.visibility = View.GONE
        binding.layoutCal.clStatus.visibility = View.VISIBLE
        binding.layoutCal.btnRestart.visibility = View.GONE
        binding.layoutCal.ivStatus.setImageResource(R.mipmap.icon_cal_success)
        binding.layoutCal.tvStatus.setText(R.string.ATRCCalibrateSuccess)

        // TimerTask runs on the timer's own thread, so finish is posted back to the UI thread.
        // Cancelling inside run ends that timer thread after its single use.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                this@RemoteControlCalActivity.runOnUiThread {
                    finish()
                }
            }
        }, 2000L)

    }

    /**
     * Shows the failure status with a restart button; restart clears the indicators and starts
     * calibration again.
     */
    private fun calibrationError() {
        binding.clCal.visibility = View.GONE
        binding.clContent.visibility = View.GONE
        binding.layoutCal.clStatus.visibility = View.VISIBLE
        binding.layoutCal.btnRestart.visibility = View.VISIBLE
        binding.layoutCal.ivStatus.setImageResource(R.mipmap.icon_cal_fail)
        binding.layoutCal.tvStatus.setText(R.string.ATCalibrationFaild)
    }

    /**
     * Hides both the status panel and the content panel and shows only the calibration panel. It
     * records START so the back button knows a session is open.
     */
    override fun onStartCal() {
        binding.layoutCal.clStatus.visibility = View.GONE
        binding.clContent.visibility = View.GONE
        binding.clCal.visibility = View.VISIBLE
        oldCalState = RemoteControllerStickCalibrationState.START
    }

    override fun onRcCalDataChange(
        allCalData: Array<Int>,
        rightCalData: List<GimbalCalState>,
        leftCalData: List<GimbalCalState>,
        rightRollData: List<GimbalCalState>,
        leftRollCalData: List<GimbalCalState>
    ) {
        // Kotlin == on arrays compares identity, so this returns early only when the same array
        // instance is passed again.
        if (oldData == allCalData) {
            return
        }
        oldData = allCalData
        // Each index is both a position in the per-direction state list and the value given to
        // DirectionEnum.find. Directions are only ever marked here, never cleared; clearing
        // happens in resetAllView.
        for (i in RcDirectionEnum.right.value..RcDirectionEnum.right_bottom.value) {
            when (rightCalData[i]) {
                GimbalCalState.CALIBRATED -> binding.rhvRight.approved(
                    DirectionEnum.find(
                        i
                    )
                )
                else -> {}
            }
        }
        for (i in RcDirectionEnum.right.value..RcDirectionEnum.right_bottom.value) {
            when (leftCalData[i]) {
                GimbalCalState.CALIBRATED -> binding.rhvLeft.approved(
                    DirectionEnum.find(
                        i
                    )
                )
                else -> {}
            }
        }
        // The wheel has just two directions: the roll_right index marks east and any other index
        // in the range marks west.
        for (i in RcDirectionEnum.roll_right.value..RcDirectionEnum.roll_left.value) {
            when (rightRollData[i]) {
                GimbalCalState.CALIBRATED -> binding.rwvWheel.approved(
                    if (i == RcDirectionEnum.roll_right.value) DirectionEnum.DIR_EAST else DirectionEnum.DIR_WEST
                )
                else -> {}
            }
        }
    }

    override fun onRcCalStateChange(state: RemoteControllerStickCalibrationState) {
        // The result is judged once, on the first change away from CALIBRATING. Success needs both
        // stick indicators and the wheel fully approved; for example, a wheel with only east
        // marked gives the failure screen.
        if (state != oldCalState && oldCalState == RemoteControllerStickCalibrationState.CALIBRATING) {
            if (binding.rhvRight.isEnableAll() && binding.rhvLeft.isEnableAll()) {
                if (binding.rwvWheel.isEnableAll()) {
                    calibrationSuccess()
                } else {
                    calibrationError()
                }
            } else {
                calibrationError()
            }
        }
        // Stored on every call, so the transition check above fires only for the state that
        // directly follows CALIBRATING.
        oldCalState = state
    }

    /**
     * Failures are only logged with their error code; the screen itself does not change.
     */
    override fun onFailure(error: IxtetoError) {
        IxtetoLog.d(TAG, "IxtetoError=" + error?.errorCode)
    }

    /**
     * Clears approved marks on all three indicators, so isEnableAll checks start over.
     */
    fun resetAllView() {
        binding.rwvWheel.resetAll()
        binding.rhvLeft.resetAll()
        binding.rhvRight.resetAll()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait stacks the content and control areas vertically; landscape places them side by
        // side.
        binding.clContent.orientation = if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        val paramsLogo = binding.ivLogo.layoutParams as ViewGroup.MarginLayoutParams
        paramsLogo.marginStart =
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 0 else 70.getDpInt()
        binding.ivLogo.layoutParams = paramsLogo
        binding.controlLayout.orientation = if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        val paramsTipText = binding.tipText.layoutParams as ViewGroup.MarginLayoutParams
        paramsTipText.topMargin =
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 70.getDpInt() else 25.getDpInt()
        binding.tipText.layoutParams = paramsTipText
        val paramRwvWheel =
            binding.rwvWheelLayout.layoutParams as LinearLayout.LayoutParams
        val paramsRemote = binding.remoteHandleLayout.layoutParams as LinearLayout.LayoutParams
        val paramsContent = binding.clContent.layoutParams as ViewGroup.MarginLayoutParams
        val paramsBtn = binding.startLayout.layoutParams
        // In portrait the wheel and handle areas use fixed widths with zero weight. In landscape
        // their widths are 0 and weights 1 and 2 split the row, so the handle area gets two
        // thirds.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            paramRwvWheel.weight = 0F
            paramRwvWheel.width = ViewGroup.LayoutParams.WRAP_CONTENT
            paramsRemote.weight = 0F
            paramsRemote.width = ViewGroup.LayoutParams.MATCH_PARENT
            paramsRemote.topMargin = 50.getDpInt()
            paramsContent.topMargin = 20.getDpInt()
            paramsBtn.height = 263.getDpInt()
        } else {
            paramRwvWheel.weight = 1F
            paramRwvWheel.width = 0
            paramsRemote.weight = 2F
            paramsRemote.width = 0
            paramsRemote.topMargin = 0
            paramsContent.topMargin = 50.getDpInt()
            paramsBtn.height = 200.getDpInt()
        }
        binding.rwvWheelLayout.layoutParams = paramRwvWheel
        binding.remoteHandleLayout.layoutParams = paramsRemote
        binding.clContent.layoutParams = paramsContent
        binding.startLayout.layoutParams = paramsBtn
    }

    override fun pageName(): String? {
        return "set_ctrl_RCCalibrate"
    }

    override fun eventName(): String {
        return "sky_settings_event"
    }

    override fun onConnectedChanged(connected: Boolean) {

    }

}
