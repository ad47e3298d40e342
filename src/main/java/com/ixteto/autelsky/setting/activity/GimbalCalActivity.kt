/*
 * Runs the gimbal calibration screen. After checking that the remote controller and aircraft are
 * connected and the aircraft isn't flying, it asks the presenter to start calibration and switches
 * the UI to a progress ring. Gimbal state updates arrive through an angle listener attached
 * whenever the drone connects. These updates move calStatus forward, while a main-looper Handler
 * advances the ring steadily between them. A VALID state animates the ring to completion and
 * closes the screen after three seconds; failure states or a disconnect during calibration show an
 * error panel with a restart button.
 */
package com.ixteto.autelsky.setting.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ixteto.autelsky.R
import com.ixteto.autelsky.databinding.ActivityGimbalCalBinding
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.setting.presenter.GimbalCalPresenter
import com.ixteto.autelsky.util.IxtetoCommonUtil
import com.ixteto.component.base.BaseActivity
import com.ixteto.component.localbroardcast.BroadcastManager
import com.ixteto.component.localbroardcast.LocalBroadCastAction
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalState
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo
import com.ixteto.drone.sdk.expose.module.gimbal.listener.GimbalAngleListener
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.getDpInt

class GimbalCalActivity : BaseActivity(), GimbalCalPresenter.GimbalCalView, IDroneProxy.DroneConnectListener {

  lateinit var binding: ActivityGimbalCalBinding
  private val presenter by lazy { GimbalCalPresenter(this) }

  /**
   * Ordered state: comparisons rely on the enum's declaration order, so only Start and Progress
   * count as a calibration in progress.
   */
  private var calStatus = CalStatus.Normal

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityGimbalCalBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Removed again in onDestroy; the gimbal angle listener is attached from onConnectedChanged,
    // not here.
    DroneProxy.get().addConnectedListener(this)
    binding.btnStart.setOnClickListener {
      checkAndStartCal()
    }

    binding.layoutCal.btnRestart.setOnClickListener {
      checkAndStartCal()
    }

    binding.title.setLeftIconClickListener {
      BroadcastManager.sendBroadcast(this, LocalBroadCastAction.Calibration.GIMBAL_QUIT)
      finish()
    }
    // Applies the orientation-dependent layout once at creation, since the callback otherwise runs
    // only on later configuration changes.
    onConfigurationChanged(resources.configuration)
  }

  /**
   * Checks run in a fixed order and only the first failing one is toasted: RC link, then aircraft
   * link, then whether the drone is flying.
   */
  private fun checkRCAndDrone(): Boolean {
    if (!DroneProxy.get().isConnectRC) {
      showToast(getString(R.string.ATFlyRiskRCUSBDisconnected))
      return false
    }

    if (!DroneProxy.get().isConnect) {
      showToast(getString(R.string.ATFlyRiskAircraftDisconnect))
      return false
    }
    if (IxtetoCommonUtil.isDroneFly()) {
      showToast(getString(R.string.ATSettingRCCalibrateWhileMotorWorking))
      return false
    }
    return true
  }

  private fun checkAndStartCal() {
    if (!checkRCAndDrone()) return
    // The UI switches to progress at once, but calStatus stays as it is until the gimbal reports
    // CALIBRATION_START.
    presenter.startCal()
    startCal()
  }

  override fun onDestroy() {
    DroneProxy.get().drone?.gimbal?.gimbalManager?.removeGimbalAngleListener(gimbalAngleListener)
    super.onDestroy()
    // A quit is announced on close only when calibration has started or is in progress.
    if (isStartCal())
      sendBroadcast(Intent(LocalBroadCastAction.Calibration.GIMBAL_QUIT))
    clearHandler()
    DroneProxy.get().removeConnectedListener(this)
  }

  private var currentProgress = 0
  private fun clearHandler() {
    isPostProgress = false
    // Dropping every pending tick and resetting the flag lets the next CALIBRATING update restart
    // ticking from the current value, which is kept.
    handler.removeCallbacksAndMessages(null)
  }

  private fun postProgress() {
    // Removing pending messages first keeps at most one tick queued, so repeated calls never speed
    // up the ring.
    handler.removeCallbacksAndMessages(null)
    handler.sendEmptyMessageDelayed(1, 45)
  }

  // Advances the progress by one step per tick, stopping at 999 (99.9%)
  private val handler = Handler(Looper.getMainLooper()) {
    if (currentProgress >= 999) return@Handler true
    currentProgress++
    binding.scpProgress.setCurrent(currentProgress)
    // Progress is held in tenths of a percent with integer division, so 455 shows as 45%.
    binding.tvProgress.text = "${currentProgress / 10}%"
    // Rescheduling from inside the callback keeps the 45 ms chain going until clearHandler removes
    // it or 999 is reached; at that rate 999 ticks take about 45 seconds.
    postProgress()
    return@Handler true
  }
  private var isPostProgress = false

  private fun startCal() {
    // Resets only the visible progress; calStatus and isPostProgress are left to the gimbal state
    // callbacks.
    currentProgress = 0
    binding.layoutCal.clStatus.visibility = View.GONE
    binding.clContent.visibility = View.GONE
    binding.clCalProgress.visibility = View.VISIBLE
    binding.scpProgress.setCurrent(0)
    binding.tvProgress.text = "0%"
    sendBroadcast(Intent(LocalBroadCastAction.Calibration.GIMBAL_START))
  }

  override fun onStartCal() {
    startCal()
  }

  internal fun calibrationSuccess() {
    calStatus = CalStatus.Success
    // Success ranks below Start, so later disconnects or fail states leave this panel alone and
    // onDestroy sends no quit broadcast.
    isPostProgress = false
    binding.clCalProgress.visibility = View.GONE
    binding.layoutCal.clStatus.visibility = View.VISIBLE
    binding.layoutCal.btnRestart.visibility = View.GONE
    binding.layoutCal.ivStatus.setImageResource(R.mipmap.icon_cal_success)
    binding.layoutCal.tvStatus.setText(R.string.ATSettingCalibrationSucessRestart)

    binding.root.postDelayed({
      finish()
    }, 3000)

  }

  private fun calibrationError() {
    // Fail also ranks below Start, so repeated errors are ignored until the gimbal reports
    // CALIBRATION_START again after a restart.
    calStatus = CalStatus.Fail
    isPostProgress = false
    binding.clContent.visibility = View.GONE
    binding.clCalProgress.visibility = View.GONE
    binding.layoutCal.clStatus.visibility = View.VISIBLE
    binding.layoutCal.btnRestart.visibility = View.VISIBLE
    binding.layoutCal.ivStatus.setImageResource(R.mipmap.icon_cal_fail)
    binding.layoutCal.tvStatus.setText(R.string.ATCalibrationFaild)
  }

  /**
   * Start and Progress must stay last, because isStartCal and the CALIBRATING and VIBRATORY guards
   * compare by ordinal.
   */
  enum class CalStatus {
    Normal, Success, Fail, Start, Progress
  }

  override fun onFailure(error: IxtetoError) {
    IxtetoLog.w(TAG,
        " on failure : " + error?.desc)
  }

  private fun isStartCal() = calStatus >= CalStatus.Start

  override fun onConnectedChanged(connected: Boolean) {
    IxtetoLog.e(TAG,
        " on connected  change ========>$connected")
    if (connected) {
      // The logo is refreshed on connect because the camera type is read from the connected drone.
      DroneProxy.get().drone?.gimbal?.gimbalManager?.addGimbalAngleListener(gimbalAngleListener)
      changeLogo()
    } else {
      // A drop mid-calibration is treated as failure and stops the simulated ticks.
      if (isStartCal()) {
        calibrationError()
        clearHandler()
      }
      DroneProxy.get().drone?.gimbal?.gimbalManager?.removeGimbalAngleListener(gimbalAngleListener)
    }
  }

  private fun changeLogo() {
    // Unknown or missing camera types, including no drone at all, fall back to the lite image.
    val logo = when (DroneProxy.get().drone?.camera?.cameraType) {
      CameraTypeEnum.XL719 -> R.mipmap.icon_gimbal_cal_lite
      CameraTypeEnum.XL720 -> R.mipmap.icon_gimbal_cal_lite_pro
      CameraTypeEnum.XL723 -> R.mipmap.icon_gimbal_cal_nano
      CameraTypeEnum.XL724 -> R.mipmap.icon_gimbal_cal_nano_pro
      else -> R.mipmap.icon_gimbal_cal_lite
    }
    binding.ivLogo.setImageResource(logo)
  }

  private val gimbalAngleListener = object : GimbalAngleListener() { override fun onGimbalAngle(it: GimbalInfo) {
    // Updates are moved to the UI thread because they touch views and calStatus.
    runOnUiThread {
      IxtetoLog.i(TAG,
          "on gimbal angle state  :  " + it.gimbalState)
      when (it.gimbalState) {
        GimbalState.CALIBRATION_START -> {

          // Only this state moves calStatus into the started range, which most other branches
          // check before acting.
          calStatus = CalStatus.Start
        }
        // CALIBRATION_OK is grouped with the failure states here, so it shows the error panel once
        // calibration has started.
        GimbalState.CALIBRATION_FAIL, GimbalState.CALIBRATION_SAVE_FAILED, GimbalState.CALIBRATION_OK -> {
          if (isStartCal()) {
            calibrationError()
            clearHandler()
          }
        }
        GimbalState.CALIBRATING -> {
          if (calStatus < CalStatus.Start) return@runOnUiThread
          calStatus = CalStatus.Progress
          // The flag starts the tick chain only on the first CALIBRATING update, so later ones
          // don't keep pushing the next tick back by 45 ms.
          if (!isPostProgress) {
            postProgress()
            isPostProgress = true
          }
          binding.tvProgressTips.setTextColor(ContextCompat.getColor(this@GimbalCalActivity, R.color.black))
          binding.tvProgressTips.setText(R.string.ATCompassCalibrationTip2)
        }
        GimbalState.CALIBRATION_VIBRATORY -> {
          if(calStatus<CalStatus.Start) return@runOnUiThread
          // Vibration pauses the ticks and turns the tip red; the next CALIBRATING update restarts
          // ticking and sets the text back to black.
          clearHandler()
          binding.tvProgressTips.setTextColor(ContextCompat.getColor(this@GimbalCalActivity, R.color.remind_red))
        }
        GimbalState.CALIBRATION_VALID -> {
          // This branch has no started check, so a VALID update runs the completion animation
          // whatever calStatus is.
          clearHandler()
          // The first lambda receives each intermediate value, shown in tenths like the ticks; the
          // second lambda calls calibrationSuccess.
          binding.scpProgress.postToComplete({
            binding.scpProgress.setCurrent(it)
            binding.tvProgress.text = "${it / 10}%"
          }, {
            calibrationSuccess()
          })

        }
        else -> {

        }
      }
    }
  } }

  private fun completeProgress() {
    // Fills the ring to its maximum and sets the text to 100% directly, without the tenths
    // conversion.
    binding.scpProgress.setCurrent(binding.scpProgress.max)
    binding.tvProgress.text = "100%"
  }

  /**
   * Fixed identifiers returned to BaseActivity for this screen.
   */
  override fun eventName(): String {
    return "sky_settings_event"
  }

  override fun pageName(): String {
    return "set_ctrl_gimlabCalibrate_auto"
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Portrait stacks the content vertically with no logo margin; landscape places it side by side
    // and indents the logo by 70 dp.
    binding.clContent.orientation = if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      LinearLayout.VERTICAL
    } else {
      LinearLayout.HORIZONTAL
    }

    val lp = binding.ivLogo.layoutParams as ViewGroup.MarginLayoutParams
    lp.marginStart = if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      0
    } else {
      70.getDpInt()
    }
    // Reassigning the params makes the view apply the changed margin.
    binding.ivLogo.layoutParams = lp
  }
}
