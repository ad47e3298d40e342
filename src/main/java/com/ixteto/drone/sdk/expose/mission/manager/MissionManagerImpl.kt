/*
 * Hands out lazily created, cached mission objects for one drone and relays flight and visual
 * state updates to them. On construction it registers itself with the flight controller's state
 * and the visual controller's state. Each update then reaches every mission created so far through
 * the MissionObserver interface. Each getter creates its mission on the first call, adds it to the
 * observer list once and returns the same instance afterwards, so a mission that has not yet been
 * requested receives no events. stopMission sends the stop command directly rather than through a
 * mission.
 */
package com.ixteto.drone.sdk.expose.mission.manager

import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.mission.infc.MissionManager
import com.ixteto.drone.sdk.expose.mission.infc.MissionObserver
import com.ixteto.drone.sdk.expose.mission.infc.OneShortVideoMission
import com.ixteto.drone.sdk.expose.mission.infc.PanoramaMission
import com.ixteto.drone.sdk.expose.mission.infc.PortraitMission
import com.ixteto.drone.sdk.expose.mission.infc.TimeLapseMission
import com.ixteto.drone.sdk.expose.mission.infc.TrackingMission
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import java.util.concurrent.CopyOnWriteArrayList

class MissionManagerImpl(private val device: DroneDevice) : MissionManager,
    VisualState.StateUpdateListener, FlyControllerState.StateUpdateListener {

    private var mOneShortVideoMission: OneShortVideoMission? = null
    private var mPanoramaMission: PanoramaMission? = null
    private var mTimeLapseMission: TimeLapseMission? = null
    private var mTrackingMission: TrackingMission? = null
    private var portraitMission: PortraitMission? = null
    /**
     * The list only grows, one entry per mission type created; copy-on-write iteration gives each
     * update a snapshot.
     */
    private val missionObservers = CopyOnWriteArrayList<MissionObserver>()

    init {
        // Registration happens only here, so if either controller or state is null at
        // construction, the matching updates are never relayed by this manager.
        device.flightController?.state?.addStateUpdateListener(this)
        device.flightController?.visualController?.state?.addStateUpdateListener(this)
    }

    override fun getOneShortVideoMission(): OneShortVideoMission {
        if (mOneShortVideoMission == null) {
            mOneShortVideoMission = OneShortVideoMissionImpl(device)
            // The cast requires the created mission to implement MissionObserver; otherwise
            // ClassCastException is thrown on the first call.
            missionObservers.add(mOneShortVideoMission as MissionObserver)
        }
        return mOneShortVideoMission!!
    }

    override fun getTimeLapseMission(): TimeLapseMission {
        if (mTimeLapseMission == null) {
            mTimeLapseMission = TimeLapseMissionImpl(device)
            missionObservers.add(mTimeLapseMission as MissionObserver)
        }
        return mTimeLapseMission!!
    }

    override fun getPanoramaMission(): PanoramaMission {
        if (mPanoramaMission == null) {
            mPanoramaMission = PanoramaMissionImpl(device)
            missionObservers.add(mPanoramaMission as MissionObserver)
        }
        return mPanoramaMission!!
    }

    override fun getPortraitMission(): PortraitMission {
        if (portraitMission == null) {
            portraitMission = PortraitMissionImpl(device)
            missionObservers.add(portraitMission as MissionObserver)
        }
        return portraitMission!!
    }

    override fun getTrackingMission(): TrackingMission {
        if (mTrackingMission == null) {
            mTrackingMission = TrackingMissionImpl(device)
            missionObservers.add(mTrackingMission as MissionObserver)
        }
        return mTrackingMission!!
    }

    /**
     * This matches BaseMission.stop but logs under a fixed "MissionManager" tag.
     */
    override fun stopMission(callback: CallbackWithNoParam?) {
        IxtetoLog.d("MissionManager", "sendStopMission: ->")
        device.flightController?.sendStopMission(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d("MissionManager", "sendStopMission: onResult -> $code")
                callback?.onResult(code)
            }
        })
    }

    /**
     * Overloaded onUpdate: the parameter type selects vision or flight dispatch to the observers.
     */
    override fun onUpdate(state: VisualState) {
        for (observer in missionObservers) {
            observer.onVisionStateEvent(state)
        }
    }

    override fun onUpdate(state: FlyControllerState) {
        for (observer in missionObservers) {
            observer.onFlyStateEvent(state)
        }
    }
}
