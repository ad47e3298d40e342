/*
 * Runs the panorama shooting screen: the presenter reports mode, status, start, splice, take-off
 * and remote-key events, and the fragment turns them into camera-menu updates and the flags
 * isRunning, isSplicing, isStartingMission and currentStatus. Taps on the primary button and short
 * presses of the remote PHOTO key both go through dealTakeClick, which starts or stops depending
 * on isRunning. Listeners are registered in onResume and removed in onDestroy, and are also added
 * or removed whenever the observed drone status changes. resetStatus returns the view to idle by
 * pushing a zero-filled status through onPanoramaStatus.
 */
package com.ixteto.autelsky.main.shoot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.ixteto.autelsky.R
import com.ixteto.autelsky.costomview.CameraIndicatorView
import com.ixteto.autelsky.databinding.FragmentPanoramaBinding
import com.ixteto.autelsky.main.presenter.PanoramaPresenter
import com.ixteto.autelsky.main.view_model.DronePointModel
import com.ixteto.autelsky.main.view_model.MissionViewModel
import com.ixteto.autelsky.main.view_model.ShootMenuViewModel
import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.drone.sdk.expose.mission.model.MissionExecuteType
import com.ixteto.drone.sdk.expose.mission.model.MissionFinishType
import com.ixteto.drone.sdk.expose.mission.model.MissionTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaStatus
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaStatusEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnKeyEnum
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnMsgInfo
import com.ixteto.drone.sdk.expose.module.remoter.data.RcButtonClickType
import com.ixteto.log.IxtetoLog
import java.util.Timer
import java.util.TimerTask

class PanoramaFragment : ShootBaseFragment(), PanoramaPresenter.PanoramaView {

    private lateinit var presenter: PanoramaPresenter

    /**
     * Starts as ORIENTATION, is replaced by the mode the presenter reports or the user picks, and
     * is what presenter.start receives.
     */
    private var currentMode = PanoramaModeEnum.ORIENTATION
    /**
     * Cleared in onDestroy, so every later access goes through safe calls.
     */
    private var binging: FragmentPanoramaBinding? = null
    /**
     * Last status seen, kept so toasts and view switches happen only on a transition.
     */
    private var currentStatus = PanoramaStatusEnum.STOP
    /**
     * Decides whether the next click stops (true) or starts (false).
     */
    private var isRunning = false
    private var isSplicing = false
    private var isTakeOff = false
    /**
     * True from start() until 500 ms after onStartSuccess, or until failure; while set,
     * onPanoramaStatus ignores every update.
     */
    private var isStartingMission = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binging = FragmentPanoramaBinding.inflate(inflater, container, false)
        // The presenter exists only after this runs, and the lifecycle methods below depend on it.
        presenter = PanoramaPresenter(this)
        return binging!!.root
    }

    override fun onResume() {
        super.onResume()
        presenter.addListener()
        presenter.addCustomKeyListener()
        presenter.addFlyStateListener()
        // The top tip is hidden while the motors spin and shown otherwise.
        refreshKeepTips(presenter.isDroneMotorSpinning)
        presenter.getPanoramaMode()
    }

    override fun onDestroy() {
        super.onDestroy()
        binging = null
        presenter.removeListener()
        presenter.removeFlyStateListener()
        presenter.removeCustomKeyListener()
    }

    override fun onGetPanoramaMode(data: PanoramaModeEnum) {
        currentMode = data
        // Converts the mode into the sub-menu position, for example VERTICAL selects item 3.
        mCameraMenuView?.setSubMenuInt(getModeIndex(data))
    }

    /**
     * Inverse of getModeByIndex: GLOBAL 0, WIDE_ANGLE 1, ORIENTATION 2, VERTICAL 3.
     */
    private fun getModeIndex(data: PanoramaModeEnum): Int {
        return when(data) {
            PanoramaModeEnum.ORIENTATION -> 2
            PanoramaModeEnum.VERTICAL -> 3
            PanoramaModeEnum.WIDE_ANGLE -> 1
            PanoramaModeEnum.GLOBAL -> 0
        }

    }

    override fun onPanoramaStatus(status: PanoramaStatus, isSplicing: Boolean) {
        if (isStartingMission) return
        val temStatus = PanoramaStatusEnum.find(status.Status)
        IxtetoLog.d(TAG, "currentStatus=$currentStatus " +
                "isSplicing=$isSplicing temStatus=$status ")
        // Switches to the work view once, on the change from not splicing to splicing, not on
        // every splicing update.
        if (!this.isSplicing && isSplicing) {
            mCameraMenuView?.setDefaultWorkView()
        }
        this.isSplicing = isSplicing
        // Returns before currentStatus is updated, so step progress is never shown while splicing.
        if (isSplicing) {
            setMissionExecuting(true)
            mCameraMenuView?.setLevel2View(false)
            return
        }

        // The toast and view switch fire only when the status changes, not on repeated reports of
        // the same status.
        if (currentStatus != temStatus) {
            if (temStatus == PanoramaStatusEnum.SHOOTING) {
                val temStr = getString(R.string.ATFlyDontStickWhileRunningTip)
                showToast(temStr)
                mCameraMenuView?.setDefaultWorkView()
            }

            if (temStatus == PanoramaStatusEnum.STOP) {
                mCameraMenuView?.setDefaultView()
                mCameraMenuView?.setLevel2View(true)
            }
        }
        currentStatus = temStatus
        // With CurrentStep 3 and TotalStep 8 the bar shows 37 and the text shows "3/8".
        if (currentStatus == PanoramaStatusEnum.SHOOTING) {
            isRunning = true
            mCameraMenuView?.setLevel2View(false)
            setMissionExecuting(true)
            mCameraMenuView?.setPrimaryProgress(
                getProgress(status.CurrentStep, status.TotalStep))
            mCameraMenuView?.setText("${status.CurrentStep}/${status.TotalStep}")
            mCameraMenuView?.setPrimaryIcon(0, 2, -1)
        } else if (currentStatus == PanoramaStatusEnum.STOP) {
            isRunning = false
            setMissionExecuting(false)
            mCameraMenuView?.setPrimaryIcon(0, 0, 1)
            mCameraMenuView?.setText("")
        }
    }

    /**
     * Integer percent that truncates, so 3 of 8 gives 37. A total of 0 returns 0 and avoids
     * division by zero.
     */
    private fun getProgress(cur: Int, total: Int): Int {
        if (total == 0) {
            return 0
        }
        return if (cur == total) {
            100
        } else {
            cur * 100 / total
        }
    }

    override fun onStartSuccess(success: Boolean) {
        // One-shot timer that clears isStartingMission on the UI thread after 500 ms, keeping
        // status reports blocked briefly after the reply; the task cancels its own timer.
        val timer = Timer()
        timer.schedule(
            object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread {
                        isStartingMission = false
                    }
                    timer.cancel()
                }
            }, 500)
        mCameraMenuView?.setPrimaryEnable(true)
        mCameraMenuView?.setPrimaryLoading(false)
        // On failure the flag is cleared at once, so resetStatus below is not ignored by
        // onPanoramaStatus.
        if (!success) {
            isStartingMission = false
            isRunning = false
            resetStatus()
            mCameraMenuView?.setLevel2View(true)
        }
    }

    override fun onSplicingSuccess(result: Int, fileName: String) {
        IxtetoLog.d(TAG, "result=$result fileName=$fileName")
        isSplicing = false
        // Result 0 means the splice succeeded; any other value shows the failure tip.
        if (result == 0) {
            val temStr = getString(R.string.ATFlyPanoMissionFinishTip)
            showToast(temStr)
        } else {
            val temStr = getString(R.string.ATFlyPanoMissionFailTip)
            showToast(temStr)
        }
        resetStatus()
        val albumLiveData = ViewModelProviders.of(requireActivity())
            .get(ShootMenuViewModel::class.java).refreshAlbumIcon
        // Toggling the value, with null read as false, gives album-icon observers a new value on
        // every finished splice.
        val value = albumLiveData.value ?: false
        albumLiveData.value = !value
    }

    override fun onSplicingStart() {
        IxtetoLog.d(TAG, "onSplicingStart-->")
        val temStr = getString(R.string.ATFlyPanorCompilePictureTip)
        showToast(temStr)
        // Marks the run active so a click during splicing takes the stop branch.
        isRunning = true
        initSplicingView()
    }

    private fun initSplicingView() {
        mCameraMenuView?.setLevel2View(false)
        mCameraMenuView?.setPrimaryIcon(2, 1, -1)
        mCameraMenuView?.setPrimaryLoading(true)
        setMissionExecuting(true)
        mCameraMenuView?.setText("")
    }

    /**
     * Cancelling a splice clears both flags and returns the view to idle.
     */
    override fun onSplicingCancel() {
        isRunning = false
        isSplicing = false
        resetStatus()
    }

    override fun onDownloadTips(tips: String) {
        IxtetoLog.d(TAG, "onDownloadTips -> $tips")
    }

    /**
     * 监听飞行状态
     */
    override fun onDroneTakeOff(takeOff: Boolean) {
        // Only a landing, a change from airborne to not airborne, ends the run and resets the
        // view.
        if (isTakeOff && !takeOff) {
            isRunning = false
            resetStatus()
        }
        isTakeOff = takeOff
        refreshKeepTips(takeOff)
    }

    override fun onCustomKeyClick(data: CustomBtnMsgInfo) {
        IxtetoLog.d(TAG, "onCustomKeyClick -> key=${data.customBtnKeyEnum} " +
                "type=${data.rcButtonClickType}")
        // Only a short press of the PHOTO key acts, and it follows the same path as the primary
        // button.
        if (data.customBtnKeyEnum == CustomBtnKeyEnum.PHOTO
            && data.rcButtonClickType == RcButtonClickType.SHORT_PRESS
            ) {
            dealTakeClick()
        }
    }

    private fun refreshKeepTips(takeOff: Boolean) {
        if (takeOff) {
            binging?.tvTopTips?.visibility = View.GONE
        } else {
            binging?.tvTopTips?.visibility = View.VISIBLE
        }
    }

    override fun changeSubMode(idx: Int) {
        IxtetoLog.d(TAG, "changeMode=$idx")
        // -1 means no mode was chosen; the click is still tracked below.
        if (idx != -1) {
            currentMode = getModeByIndex(idx)
            presenter.setPanoramaMode(currentMode)
            // The tip toast shows only while the motors spin.
            if (presenter.isDroneMotorSpinning) {
                val temStr = getString(R.string.ATFlyPanoWideViewTips)
                showToast(temStr)
            }
        }
        activity?.let {
            presenter.trackSubClick(it, presenter.currentType.value)
        }
    }

    /**
     * Any index other than 0, 1 or 2 maps to VERTICAL.
     */
    private fun getModeByIndex(index: Int): PanoramaModeEnum {
        return when(index) {
            0 -> PanoramaModeEnum.GLOBAL
            1 -> PanoramaModeEnum.WIDE_ANGLE
            2 -> PanoramaModeEnum.ORIENTATION
            else -> PanoramaModeEnum.VERTICAL
        }
    }

    override fun onPrimaryClick(status: CameraStatus) {
        IxtetoLog.d(TAG, "onPrimaryClick isRunning=$isRunning")
        dealTakeClick()
    }

    private fun dealTakeClick() {
        if (isRunning) {
            // A splice in progress is reset before stopping, so the view leaves the loading state.
            if (isSplicing) {
                resetStatus()
            }
            stop()
        } else {
            start()
        }
    }

    /**
     * Checks run in order: flying, storage, GPS, returning. The first check that fails stops the
     * start. The flying and storage checks reset the view; the GPS and returning checks return
     * without resetting.
     */
    fun start() {
        if (!presenter.isFlying()) {
            val temStr = getString(R.string.ATFlyPanoCanNotFlyBeforeTakeOff)
            IxtetoLog.d(TAG, "executeSuccess -> $temStr")
            // The not-flying reason is toasted only when the motors are spinning; otherwise it is
            // just logged.
            if (presenter.isDroneMotorSpinning) {
                showToast(temStr)
            }
            resetStatus()
            return
        }

        // The result pair holds an ok flag and a message; checkStorageStatus is called again to
        // read the message.
        if (!presenter.checkStorageStatus().first) {
            IxtetoLog.d(TAG, "executeSuccess -> ${presenter.checkStorageStatus().second}")
            showToast(presenter.checkStorageStatus().second)
            resetStatus()
            return
        }
        if (!checkGpsValid()) {
            return
        }
        if (checkReturning()) return
        IxtetoLog.d(TAG, "executeSuccess -> ")
        // Set before presenter.start, so status reports that arrive before onStartSuccess cannot
        // change the view.
        isStartingMission = true
        mCameraMenuView?.setDefaultWorkView()
        mCameraMenuView?.setLevel2View(false)
        setMissionExecuting(true)
        presenter.start(currentMode)
        // The button stays disabled and loading until onStartSuccess enables it again.
        mCameraMenuView?.setPrimaryEnable(false)
        mCameraMenuView?.setPrimaryLoading(true)
    }

    fun stop() {
        IxtetoLog.d(TAG, "stop -> ")
        presenter.stop()
    }

    private fun resetStatus() {
        // Also clears isSplicing through onPanoramaStatus, unless isStartingMission is set, in
        // which case that call returns early and only the two lines below take effect.
        onPanoramaStatus(
            PanoramaStatus(0, 0.0, 0, 0, currentMode.value), false)
        mCameraMenuView?.setDefaultView()
        mCameraMenuView?.setPrimaryLoading(false)
    }

    override fun getMissionType(): MissionTypeEnum {
        return MissionTypeEnum.PANORAMA
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured before observing, so the value delivered right away on subscription equals
        // lastState and is skipped.
        var lastState: CheckInfo.Tag? =  DronePointModel.model(requireActivity()).droneStatus.value
        DronePointModel.model(requireActivity()).droneStatus.observe(viewLifecycleOwner) {
            if (lastState != it) {
                // Any state above NO_FLY counts as connected.
                val connectedChange = it?.value!! > CheckInfo.Tag.NO_FLY.value
                IxtetoLog.d(TAG, "connectedChange=$connectedChange")
                // Every state change stops the mission and resets the view, whether or not the
                // drone is connected.
                stop()
                isRunning = false
                resetStatus()
                // Connected: listeners are registered again and the mode is fetched again.
                // Otherwise they are removed and the top tip is hidden.
                if (connectedChange) {
                    presenter.addListener()
                    presenter.addCustomKeyListener()
                    presenter.addFlyStateListener()
                    presenter.getPanoramaMode()
                } else {
                    presenter.removeListener()
                    presenter.removeCustomKeyListener()
                    presenter.removeFlyStateListener()
                    refreshKeepTips(true)
                }
                lastState = it
            }
        }

        // Each mission finish is reported to tracking together with the presenter's current type.
        missionViewModel.finishInfo.observe(viewLifecycleOwner) { type: MissionFinishType ->
            activity?.let {
                presenter.trackMissionResult(type.type, it, presenter.currentType.value)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        IxtetoLog.d(TAG, "onPause to stop all ")
        val lifecycleMission = ViewModelProviders
            .of(activity!!).get(MissionViewModel::class.java).executeType.value
        // The stop command is sent only if the shared MissionViewModel reports an executing
        // mission, but the view is always reset and isRunning cleared.
        if (lifecycleMission == MissionExecuteType.EXECUTING) {
            stop()
        }
        resetStatus()
        isRunning = false
    }

    override fun getNoFlyTipView(): TextView? {
        // Gives the base class the same tip view that refreshKeepTips toggles.
        return binging?.tvTopTips
    }

    override fun cameraModeType(): Int {
        return CameraIndicatorView.PANORAMIC
    }

    override fun hasConfigDialog(): Boolean {
        return false
    }

}
