/*
 * Connects a radar screen's view to RadarModel. User actions such as take-off, landing,
 * return-home and cancelling are passed to the model with a callback, and each result is logged
 * and sent back to the view inside runOnUiThread. Fly-controller updates reach onUpdate once the
 * presenter is registered through onResume or onConnectedChanged, and they are dropped until
 * onDroneFlyEnableStatusChanged(true). onUpdate compares the model's current fly mode with
 * latestFlyMode, which holds the previous update's mode, so take-off, landing and go-home prompts
 * fire on changes rather than on every update. The isLanding flag, set from command results,
 * decides which cancel call cancelLandingMode makes.
 */
package com.ixteto.autelsky.main.presenter

import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.model.RadarModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.flight.data.BatteryWarning
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.LocalCoordinateInfoImpl
import com.ixteto.drone.sdk.expose.module.flight.data.ObstacleAvoidance
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWarnState
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.map.unit.data.PhoneGPS
import com.ixteto.map.ixtetoMap.map.unit.util.DistanceUtils
import com.ixteto.map.ixtetoMap.utils.LocationUtils
import com.ixteto.speech.SpeechToneManager
import com.ixteto.ui.widget.TakeOffAndLandingView

/**
 * Acts as both the view's presenter and a fly-controller state listener, so the model registers
 * this object itself in addFlyStateListener and removeFlyStateListener.
 */
class RadarPresenter : IBasePresenter<RadarPresenter.RadarView>, FlyControllerState.StateUpdateListener {

    companion object {
        const val TAG = "RadarPresenter"
    }

    /**
     * Set to true only after a successful landing command and back to false only after a
     * successful returnLand, so it shows which of the two commands succeeded most recently.
     */
    private var isLanding = false
    /**
     * 为 false 时忽略飞控状态更新
     */
    private var mEnableDroneFly: Boolean = false


    /**
     * Callbacks that the presenter invokes inside runOnUiThread after a model result or state
     * update; showShortToast with a String receives text that has already been formatted, for
     * example with getString.
     */
    interface RadarView : IView {
        fun showShortToast(msgId: Int)
        fun showShortToast(msgId: String)
        fun getString(msgId: Int): String
        fun landResult(code: IxtetoError, msgId: Int)
        fun landResult(code: IxtetoError)

        fun cancelLandResult(code: IxtetoError)

        fun takeOffResult(code: IxtetoError)

        fun showSureLandingDialog(msg: Int)

        fun onDroneNotFly()

        fun showTakeOffLandingView(status: TakeOffAndLandingView.FlyStatus)

        fun showTipDialog(msg: Int)

        fun onVisualStateUpdate(state: VisualState)

        fun setReturnHeight(data: Float)
    }

    private val mModel = RadarModel()
    /**
     * Holds the flyMode of the last update that onUpdate processed. It is compared in the next
     * call, so prompts and speech are produced once per change.
     */
    private var latestFlyMode = FlyMode.UNKNOWN

    constructor(v: RadarView) : super(v)

    fun takeOff() {
        IxtetoLog.i(TAG, "takeOff -> ")
        mModel.takeOff(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.i(TAG, "takeOff -> ${code.desc}")
                runOnUiThread {
                    mView?.takeOffResult(code)
                }
            }
        })
    }

    /**
     * On success, isLanding becomes true before the view is notified, so a later cancelLandingMode
     * sends cancelLanding instead of cancelReturnLand.
     */
    fun landing() {
        IxtetoLog.i(TAG, "landing -> ")
        mModel.landing(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code == IxtetoError.NORMAL) {
                    isLanding = true
                }
                IxtetoLog.i(TAG, "landing -> ${code.desc}")
                runOnUiThread {
                    mView?.landResult(code, R.string.ATFlyDroneIsLanding)
                }

            }
        })
    }

    fun returnMyLocation() {
        IxtetoLog.i(TAG, "returnMyLocation -> ")
        // Rejects a phone fix that LocationUtils reports as invalid, and also the exact point
        // (0.0, 0.0), before any drone check runs.
        if (!LocationUtils.isValidLatlng(
                PhoneGPS.getLocation().latitude,
                PhoneGPS.getLocation().longitude
            ) || (PhoneGPS.getLocation().latitude == 0.0 && PhoneGPS.getLocation().longitude == 0.0)
        ) {
            mView?.showShortToast(R.string.str_no_phone_location_cannot_return_home)
            return
        }
        val currentFlyMode = mModel.getFlyMode()
        // While the drone is already going home or running an orbit, waypoint, rectangle, polygon
        // or oblique mission mode, the home point is not moved and only a toast is shown; every
        // other mode falls through.
        when (currentFlyMode) {
            FlyMode.NORMAL_GO_HOME,
            FlyMode.RC_LOST_GO_HOME,
            FlyMode.LOW_BATTERY_GO_HOME,
            FlyMode.EXCEED_RANGE_GO_HOME,
            FlyMode.MISSION_GO_HOME -> {
                mView?.showShortToast(R.string.ATFlyHomePointIsGoingHome)
                return
            }
            FlyMode.ORBIT_HOLD,
            FlyMode.ORBIT_ORBIT,
            FlyMode.WAYPOINT_MODE,
            FlyMode.WAYPOINT_MODE_HOLD,
            FlyMode.RECTANGLE,
            FlyMode.RECTANGLE_HOLD,
            FlyMode.POLYGON,
            FlyMode.OBLIQUE_MISSION,
            FlyMode.OBLIQUE_MISSION_PAUSE,
            FlyMode.POLYGON_HOLD -> {
                mView?.showShortToast(R.string.ATFlyHomePointInFlightMode)
                return
            }
            else -> {

            }
        }
        // Both the model's GPS validity flag and a non-null GPS info are required, and either
        // failure shows the same toast.
        if (!mModel.isGpsValid()) {
            mView?.showShortToast(R.string.ATFlyHomePointCantSetNoGPS)
            return
        }

        val gpsInfo = mModel.getGpsInfo()
        if (gpsInfo == null) {
            mView?.showShortToast(R.string.ATFlyHomePointCantSetNoGPS)
            return
        }

        // Drone coordinates are stored as integers scaled by 1e7, so a stored 225000000 becomes
        // 22.5 degrees before the distance is measured against the phone's position.
        val distance = DistanceUtils.distanceBetweenPoints(
            PhoneGPS.getLocation().latitude,
            PhoneGPS.getLocation().longitude,
            gpsInfo.latitude.toDouble() / 1e7,
            gpsInfo.longitude.toDouble() / 1e7
        )

        // When the phone is farther from the drone than 5000 in DistanceUtils units, the request
        // is refused, and the same 5000 is formatted into the message.
        if (distance > 5000) {
            mView?.let {
                it.showShortToast(
                    String.format(
                        it.getString(R.string.ATFly_HomePointLongDistance),
                        (5000)
                    )
                )
            }
            return
        }

        IxtetoLog.i(
            TAG,
            "returnMyLocation -> location: (${PhoneGPS.getLocation().latitude}, ${PhoneGPS.getLocation().longitude})"
        )
        // The phone coordinates are scaled by 1e7 and truncated to Int, so 22.5 becomes 225000000
        // and 113.9876543 becomes 1139876543. Longitudes up to 180 degrees (1.8e9) still fit below
        // Int.MAX_VALUE.
        mModel.setLocation(1, (PhoneGPS.getLocation().latitude * 1e7).toInt(),
            (PhoneGPS.getLocation().longitude * 1e7).toInt(), object : CallbackWithNoParam {

                override fun onResult(code: IxtetoError) {
                    IxtetoLog.i(TAG, "returnMyLocation -> ${code.desc}")
                    if (code == IxtetoError.NORMAL) {
                        // A successful home-point update chains directly into return-home, so the
                        // drone heads for the phone's position. Any failure goes to landResult and
                        // return-home is not attempted.
                        returnLand(true)
                    } else {
                        runOnUiThread {
                            mView?.landResult(code)
                        }
                    }

                }
            })
    }

    fun cancelLanding() {
        IxtetoLog.i(TAG, "landing -> ")
        mModel.cancelLanding(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.i(TAG, "landing -> ${code.desc}")
                runOnUiThread {
                    mView?.landResult(code)
                }
            }
        })
    }

    /**
     * Uses isLanding to choose the cancel command. Both paths report through cancelLandResult and
     * speak the cancel-go-home prompt only when the result is NORMAL.
     */
    fun cancelLandingMode() {
        if (isLanding) {
            IxtetoLog.i(TAG, "cancelLading -> ")
            mModel.cancelLanding(object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.i(TAG, "cancelLading -> ${code.desc}")
                    runOnUiThread {
                        mView?.cancelLandResult(code)
                        if (code == IxtetoError.NORMAL)
                            SpeechToneManager.instance().speak(R.string.ATFlyCancelGoHome)
                    }
                }
            })
        } else {
            IxtetoLog.i(TAG, "cancelReturnLand -> ")
            mModel.cancelReturnLand(object : CallbackWithNoParam {
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.i(TAG, "cancelReturnLand -> ${code.desc}")
                    runOnUiThread {
                        mView?.cancelLandResult(code)
                        if (code == IxtetoError.NORMAL)
                            SpeechToneManager.instance().speak(R.string.ATFlyCancelGoHome)
                    }
                }
            })
        }
    }


    fun returnLand() {
        returnLand(false)
    }

    /**
     * The GPS toast does not stop the request; mModel.returnLand is called whether or not GPS is
     * valid.
     */
    private fun returnLand(isAfterHome: Boolean) {
        if (!mModel.isGpsValid()) {
            mView?.showShortToast(R.string.ATFlyNoGPSCantGoHomeTip)
        }
        IxtetoLog.i(TAG, "returnLand -> isAfterHome: $isAfterHome")

        mModel.returnLand(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                // Clearing isLanding on success makes a later cancelLandingMode cancel the return
                // instead of a landing.
                if (code == IxtetoError.NORMAL) {
                    isLanding = false
                }
                IxtetoLog.i(TAG, "returnLand -> ${code.desc}")
                runOnUiThread {
                    val view = mView
                    if (view != null) {
                        if (isAfterHome) {
                            view.landResult(code)
                        } else {
                            view.landResult(code)
                        }
                    }
                }
            }
        })
    }

    fun cancelReturnLand() {
        IxtetoLog.i(TAG, "cancelReturnLand -> ")
        mModel.cancelReturnLand(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.i(TAG, "cancelReturnLand -> ${code.desc}")
                runOnUiThread {
                    mView?.landResult(code)
                }
            }
        })
    }

    fun getFlyInfo(): LocalCoordinateInfoImpl? {
        return mModel.getFlyInfo()
    }

    fun getObstacleAvoidance(): ObstacleAvoidance? {
        return mModel.getObstacleAvoidance()
    }

    /**
     * Returns the goal check area of the model's visual state, or null when the state or its area
     * is null.
     */
    fun getVisualState(): GoalCheckArea? {
        return mModel.getVisualState()?.goalCheckArea
    }

    /**
     * Chains through the visual warning info to its warnState, giving null if any link is missing.
     */
    fun getVisualWarnState(): VisualWarnState? {
        return mModel.getVisualState()?.visualWarningInfoImpl?.warnState
    }

    fun getFlyMode(): FlyMode {
        return mModel.getFlyMode()
    }

    fun getProductType(): ProductType? {
        return mModel.getProductType()
    }

    fun getCameraMode(): String? {
        return mModel.getCameraMode()
    }

    /**
     * Registration follows the screen lifecycle; onConnectedChanged adds and removes the same
     * listener on link changes.
     */
    fun onResume() {
        mModel.addFlyStateListener(this)
    }

    fun onPause() {
        mModel.removeFlyStateListener(this)
    }

    /**
     * Runs once for each fly-controller update; view work is posted with runOnUiThread, while
     * latestFlyMode is written on the calling thread.
     */
    override fun onUpdate(state: FlyControllerState) {
        if (!mEnableDroneFly) {
            IxtetoLog.d(TAG, "onUpdate, mEnableDroneFly: $mEnableDroneFly")
            return
        }
        val flyMode = state.flyMode
        // Modes whose value is below MOTOR_SPINNING count as not flying, and onDroneNotFly is sent
        // on every such update, not only on changes.
        if (flyMode.value < FlyMode.MOTOR_SPINNING.value) {
            runOnUiThread {
                mView?.onDroneNotFly()
            }
        }

        // The branch is taken on mModel.getFlyMode(), while latestFlyMode is later updated from
        // state.flyMode.
        when (mModel.getFlyMode()) {
            FlyMode.RC_LOST_GO_HOME,
            FlyMode.NORMAL_GO_HOME,
            FlyMode.MISSION_GO_HOME,
            FlyMode.LOW_BATTERY_GO_HOME,
            FlyMode.EXCEED_RANGE_GO_HOME -> {
                // Fires only when entering any of the five go-home modes from outside them. For
                // example, GPS_FLIGHT followed by NORMAL_GO_HOME shows the Cancel control and
                // speaks once, and a later NORMAL_GO_HOME to LOW_BATTERY_GO_HOME change is silent.
                if (latestFlyMode != FlyMode.RC_LOST_GO_HOME && latestFlyMode != FlyMode.NORMAL_GO_HOME && latestFlyMode != FlyMode.MISSION_GO_HOME && latestFlyMode != FlyMode.LOW_BATTERY_GO_HOME && latestFlyMode != FlyMode.EXCEED_RANGE_GO_HOME) {
                    runOnUiThread {
                        mView?.showTakeOffLandingView(TakeOffAndLandingView.FlyStatus.Cancel)
                        SpeechToneManager.instance().speak(R.string.ATFlyDroneIsGoHoming)
                    }
                }
            }
            // Offers take-off only when arriving at DISARM or MOTOR_SPINNING from some other mode.
            FlyMode.MOTOR_SPINNING, FlyMode.DISARM -> {
                if (latestFlyMode != FlyMode.DISARM && latestFlyMode != FlyMode.MOTOR_SPINNING) {
                    runOnUiThread {
                        mView?.showTakeOffLandingView(TakeOffAndLandingView.FlyStatus.TakeOff)
                    }
                }
            }
            FlyMode.LANDING -> {
                if (latestFlyMode != FlyMode.LANDING) {
                    runOnUiThread {
                        // With a CRITICAL battery warning, the cancel control is shown disabled,
                        // so a critical-battery landing is presented as one that cannot be
                        // cancelled.
                        val status = if (state.batteryWarning == BatteryWarning.CRITICAL)
                            TakeOffAndLandingView.FlyStatus.CancelDisable else TakeOffAndLandingView.FlyStatus.Cancel
                        mView?.showTakeOffLandingView(status)
                        SpeechToneManager.instance().speak(R.string.ATFlyDroneIsLanding)
                    }
                }

            }
            // Unlike the other branches, this branch has no change check and resets the control to
            // NONE on every update.
            FlyMode.UNKNOWN -> {
                runOnUiThread {
                    mView?.showTakeOffLandingView(TakeOffAndLandingView.FlyStatus.NONE)
                }
            }
            else -> {
                // Any other mode shows the Landing control only when the previous mode was on the
                // ground, unknown, GPS_FLIGHT or a go-home mode. Moving between two mission modes,
                // for instance, changes nothing.
                if (latestFlyMode == FlyMode.DISARM ||
                    latestFlyMode == FlyMode.MOTOR_SPINNING ||
                    latestFlyMode == FlyMode.UNKNOWN ||
                    latestFlyMode == FlyMode.GPS_FLIGHT ||
                    latestFlyMode == FlyMode.RC_LOST_GO_HOME ||
                    latestFlyMode == FlyMode.NORMAL_GO_HOME ||
                    latestFlyMode == FlyMode.MISSION_GO_HOME ||
                    latestFlyMode == FlyMode.LOW_BATTERY_GO_HOME ||
                    latestFlyMode == FlyMode.EXCEED_RANGE_GO_HOME
                ) {
                    runOnUiThread {
                        mView?.showTakeOffLandingView(TakeOffAndLandingView.FlyStatus.Landing)
                    }
                }
            }
        }
        // Must run after the when block so that every branch compares against the previous update,
        // not the current one.
        latestFlyMode = flyMode
    }

    /**
     * Registers or unregisters this presenter as the state listener when the drone link goes up or
     * down.
     */
    fun onConnectedChanged(connected: Boolean) {
        if (connected) {
            mModel.addFlyStateListener(this)
        } else {
            mModel.removeFlyStateListener(this)
        }
    }

    /**
     * Passes true to the model and only logs the result; the view is not notified.
     */
    fun safeLanding() {
        mModel.safeLanding(true, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "safeLanding, onResult: $code")
            }
        })
    }

    fun gimbalAngle() = mModel.gimbalAngle()

    /**
     * Enabling resets latestFlyMode to UNKNOWN, so the next update counts as a change from an
     * unknown mode. A LANDING or go-home update then prompts again, and most other modes show
     * Landing. Disabling clears the control to NONE.
     */
    fun onDroneFlyEnableStatusChanged(enable: Boolean) {
        IxtetoLog.d(TAG, "onDroneFlyEnableStatusChanged, enable: $enable")
        mEnableDroneFly = enable
        if (enable) {
            latestFlyMode = FlyMode.UNKNOWN

        } else {
            runOnUiThread {
                mView?.showTakeOffLandingView(TakeOffAndLandingView.FlyStatus.NONE)
            }

        }
    }

    /**
     * A single stored instance, so removeVisualStateListener passes the same object that
     * addVisualStateListener registered.
     */
    private val visualListener = object : VisualState.StateUpdateListener {
        override fun onUpdate(state: VisualState) {
            runOnUiThread {
                mView?.onVisualStateUpdate(state)
            }
        }
    }

    fun addVisualStateListener() {
        mModel.addVisualStateListener(visualListener)
    }

    fun removeVisualStateListener() {
        mModel.removeVisualStateListener(visualListener)
    }

    /**
     * The value arrives asynchronously and is pushed through setReturnHeight; on failure it is
     * only logged, and the view keeps whatever it showed before.
     */
    fun getReturnHeight() {
        mModel.getReturnHeight(object : CallbackWithOneParam<Float> {
            override fun onSuccess(data: Float) {
                runOnUiThread {
                    mView?.setReturnHeight(data)
                }
                IxtetoLog.d(TAG, "getReturnHeight onSuccess:$data")
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "getReturnHeight onFailure:$error")
            }
        })
    }

    /**
     * Reads the obstacle-sound setting, which defaults to true when nothing has been stored.
     */
    fun isNeedPlayRadarWarn(): Boolean {
        return IxtetoStorageUtil.getInstance()
            .getBooleanValue(StorageKey.KEY_OBSTACLE_SOUNDS, true)
    }
}
