/*
 * Holds the most recent flight-controller readings and passes updates on to three groups of
 * listeners. updateHeart copies the fields of a heartbeat into the state properties, then
 * notifyListener calls every StateUpdateListener and after that every attitude listener. Assigning
 * attitude also notifies the attitude listeners on its own. Mission listeners are kept as weak
 * references in a LinkedList, and updateMissionState drops the ones that have been collected,
 * while the other two lists are CopyOnWriteArrayLists that are created lazily on the first add.
 */
package com.ixteto.drone.sdk.expose.module.flight

import com.ixteto.drone.sdk.expose.module.flight.data.ARMWarning
import com.ixteto.drone.sdk.expose.module.flight.data.AttitudeInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.BatteryInternal
import com.ixteto.drone.sdk.expose.module.flight.data.BatteryWarning
import com.ixteto.drone.sdk.expose.module.flight.data.CurrentMission
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.flight.data.FollowMeInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.GPSInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.GoHomeCountDown
import com.ixteto.drone.sdk.expose.module.flight.data.HeartBeatInfo
import com.ixteto.drone.sdk.expose.module.flight.data.HotPointInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.ImuCalibrationStateInfo
import com.ixteto.drone.sdk.expose.module.flight.data.ImuStateInfoImpl
import com.ixteto.drone.sdk.expose.module.flight.data.LedPilotLamp
import com.ixteto.drone.sdk.expose.module.flight.data.LocalCoordinateInfoImpl
import com.ixteto.drone.sdk.expose.module.flight.data.MagnetometerState
import com.ixteto.drone.sdk.expose.module.flight.data.MainFlyState
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.expose.module.flight.data.RtkIntenal
import com.ixteto.drone.sdk.expose.module.flight.data.TimelapseMissionStatus
import com.ixteto.drone.sdk.expose.module.flight.data.VirtualJoyStickMode
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

class FlyControllerState {
    /**
     * Get current product type.
     */
    var productType: ProductType = ProductType.UNKNOWN

    /**
     * Get current flight main state.
     */
    var flySate: MainFlyState = MainFlyState.UNKNOWN
    var attitude: AttitudeInfoInternal? = null
        set(value) {
            field = value
            // The setter notifies on every assignment, including null and an unchanged value, and
            // it runs even when no heartbeat has arrived.
            notifyAttitudeInfoInternal()
        }
    var gpsInfo: GPSInfoInternal? = null

    /**
     * Get main battery internal
     */
    var batteryInfo: BatteryInternal? = null

    /**
     * Get current flight mode.
     */
    var flyMode: FlyMode = FlyMode.UNKNOWN
    var goHomeCountDown: GoHomeCountDown? = null

    /**
     *  Get imu status info
     */
    var imuStateInfo: ImuStateInfoImpl? = null

    var imuCalibrationStateInfo: ImuCalibrationStateInfo? = null

    /**
     * Get battery warning level.
     */
    var batteryWarning: BatteryWarning = BatteryWarning.UNKNOWN

    /**
     * Get arm warning.
     */
    var armWaring: ARMWarning = ARMWarning.UNKNOWN

    /**
     * Get magnetometer state.
     */
    var magState: MagnetometerState = MagnetometerState.UNKNOWN

    /**
     * Get virtual stick mode.
     */
    var virtualJoyStickMode: VirtualJoyStickMode = VirtualJoyStickMode.UNKNOWN

    /**
     * get hot point info.
     */
    var hotPointInfo: HotPointInfoInternal? = null

    /**
     * get follow me info.
     */
    var followMeInfo: FollowMeInfoInternal? = null

    /**
     * get local coordinate info.
     */
    var localCoordinate: LocalCoordinateInfoImpl? = null
    var ledPilotLamp: LedPilotLamp = LedPilotLamp.UNKNOWN

    var rtkInfo: RtkIntenal? = null

    var currentMission: CurrentMission? = null

    /**
     * Weak references keep this list from holding listeners alive, so a caller must keep its own
     * strong reference or the listener stops receiving updates.
     */
    private val missionStateListeners = LinkedList<WeakReference<MissionStateListener>>()

    var timelapseMissionStatus: TimelapseMissionStatus? = null

    /**
     * The status is stored before any listener runs, so a listener that reads
     * timelapseMissionStatus sees the new value.
     */
    fun updateMissionState(missionState: TimelapseMissionStatus) {
        timelapseMissionStatus = missionState
        // Drop listeners that have been garbage collected, notify the rest.
        val iterator = missionStateListeners.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            if (it.get() == null) {
                iterator.remove()
            } else {
                // The reference is read a second time, and it may have been cleared since the null
                // check, so the safe call silently skips that listener for this update.
                it.get()?.onUpdate(missionState)
            }
        }
    }

    /**
     * Duplicates are detected by equals on the live referents, and cleared references found here
     * are not pruned.
     */
    fun addMissionListener(missionListener: MissionStateListener) {
        for (listener in missionStateListeners) {
            if (listener.get() == missionListener) {
                return
            }
        }
        missionStateListeners.add(WeakReference(missionListener))
    }

    /**
     * The whole list is scanned, so every entry equal to the listener is removed, not just the
     * first.
     */
    fun removeMissionListener(missionListener: MissionStateListener) {
        val iterator = missionStateListeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next()
            if (listener.get() == missionListener) {
                iterator.remove()
            }
        }
    }

    /**
     * This stays null until the first addStateUpdateListener call, which is why every access
     * checks for null.
     */
    var mStateUpdateListeners: CopyOnWriteArrayList<StateUpdateListener>? = null
    var heartBeatInfo: HeartBeatInfo? = null
    var versionId: Int = 0

    var mOnAttitudeInfoInternalUpdateListener: CopyOnWriteArrayList<OnAttitudeInfoInternalUpdateListener>? = null

    /**
     * Add OnAttitudeInfoInternalUpdateListener.
     * @see OnAttitudeInfoInternalUpdateListener
     */
    fun addOnAttitudeInfoInternalUpdateListener(listener: OnAttitudeInfoInternalUpdateListener) {
        // CopyOnWriteArrayList.contains uses equals, so a listener that equals one already
        // registered is not added again.
        if (mOnAttitudeInfoInternalUpdateListener?.contains(listener) == true) {
            return
        }

        if (mOnAttitudeInfoInternalUpdateListener == null) {
            mOnAttitudeInfoInternalUpdateListener = CopyOnWriteArrayList()
        }
        mOnAttitudeInfoInternalUpdateListener?.add(listener)
    }

    fun removeOnAttitudeInfoInternalUpdateListener(listener: OnAttitudeInfoInternalUpdateListener) {
        mOnAttitudeInfoInternalUpdateListener?.remove(listener)
    }

    private fun notifyAttitudeInfoInternal() {
        if (mOnAttitudeInfoInternalUpdateListener.orEmpty().isEmpty()) {
            return
        }

        // Non-null here because the check above returned on null or empty. The loop runs over a
        // snapshot, so listeners may be added or removed meanwhile.
        mOnAttitudeInfoInternalUpdateListener!!.forEach {
            // Each listener receives the whole state object, not just the attitude, so it reads
            // the attitude property itself.
            it?.onUpdate(this)
        }
    }

    /**
     * Add StateUpdate listener.
     */
    fun addStateUpdateListener(listener: StateUpdateListener) {
        if (mStateUpdateListeners?.contains(listener) == true) {
            return
        }
        if (mStateUpdateListeners == null) {
            mStateUpdateListeners = CopyOnWriteArrayList()
        }
        mStateUpdateListeners?.add(listener)
    }

    /**
     * Remove StateUpdate listener.
     */
    fun removeUpdateListener(listener: StateUpdateListener) {
        mStateUpdateListeners?.remove(listener)
    }

    /**
     * Notify State when update.
     */
    @Throws(IOException::class)
    private fun notifyListener() {
        // When no state listeners are registered, this early return also skips the attitude
        // notification below.
        if (mStateUpdateListeners.orEmpty().isEmpty()) {
            return
        }

        mStateUpdateListeners!!.forEach {
            it?.onUpdate(this)
        }

        // The attitude listeners run after all the state listeners, so any attitude change a state
        // listener makes is seen by them in the same pass.
        notifyAttitudeInfoInternal()
    }

    @Throws(IOException::class)
    fun updateHeart(heartBeatInfo: HeartBeatInfo?) {
        // The heartbeat is stored even when it is null, but then no other field changes and nobody
        // is notified.
        this.heartBeatInfo = heartBeatInfo
        heartBeatInfo?.let {
            // The type is looked up only when the raw value changes; for example, if
            // productType.value already equals it.type, find is not called.
            if (this.productType.value != it.type) {
                this.productType = ProductType.find(it.type)
            }
            /* Resolve base info. */
            this.flySate = it.mainFlyState
            this.flyMode = it.flyMode
            this.batteryWarning = it.batteryWarning
            this.armWaring = it.armErrorCode
            this.magState = it.magState
            this.virtualJoyStickMode = it.virtualJoyStickMode
            this.ledPilotLamp = it.ledPilotLampStatus
            // The version stays 0 until the first non-null heartbeat arrives.
            versionId = it.versionId
            /* Trigger state update listener. */
            notifyListener()
        }
    }

    /**
     * State update listener.
     */
    interface StateUpdateListener {

        /**
         * Called when data update.
         *
         * @param state {@link FlyControllerState}
         * @throws IOException when error.
         */
        @Throws(IOException::class)
        fun onUpdate(state: FlyControllerState)
    }

    /**
     * The listener gets the whole state object both from attitude assignments and after each
     * heartbeat.
     */
    interface OnAttitudeInfoInternalUpdateListener {
        fun onUpdate(data: FlyControllerState)
    }

    /**
     * The listener receives only the new timelapse status, and it is held weakly by the state
     * object.
     */
    interface MissionStateListener {
        fun onUpdate(state: TimelapseMissionStatus)
    }
}
