/*
 * Watches the drone connection through DroneProxy and mirrors drone reports into StateFlows. On
 * connect it registers camera, flight-controller and remote-ID listeners; on disconnect it resets
 * camera status and fly mode. Flight-controller updates also save the drone's last position and,
 * gated by isSettingBandMode, resolve that position's country and send it to the drone's
 * signal-change manager. The flag is shared by IO coroutines and SDK callbacks, and is cleared
 * only on disconnect, on an empty country result or on a non-NORMAL result. Nothing runs until
 * init registers the connection listener; destroy unregisters only that listener.
 */
package com.ixteto.autelsky.util

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.CameraWorkState
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.remoteid.data.RemoteIDHeartbeat
import com.ixteto.drone.sdk.expose.module.remoteid.infc.RemoteIdManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.utils.ApplicationUtil
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object DroneHeartbeatMonitor : IDroneProxy.DroneConnectListener {

    private val TAG: String = DroneHeartbeatMonitor::class.java.simpleName
    /**
     * Every launch below names its own dispatcher, so this scope's IO default only applies where
     * none is given.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    // Falls back to the country of the device locale while no country is known.
    var currentCountry : String? = null
        get() {
            // The locale fallback is returned, not stored, so every read repeats the lookup until
            // a country has been cached.
            if (field.isNullOrEmpty()) {
                val area = IxtetoCommonUtil.getCurrentAreaFromLocale(ApplicationUtil.getContext())
                return area?.countryCode
            }
            return field
        }

    fun init() {
        DroneProxy.get().addConnectedListener(this)
    }

    fun destroy() {
        DroneProxy.get().removeConnectedListener(this)
    }

    override fun onConnectedChanged(connected: Boolean) {
        IxtetoLog.d(TAG, "on connected changed !!")
        // Each registration runs in its own child coroutine, so a missing drone module skips only
        // that listener.
        scope.launch(Dispatchers.Default) {
            if (connected) {
                launch { addCameraStatusListener() }
                launch { addFlyControlListener() }
                launch { addRemoteIdListener() }
            } else {
                // Clearing the flag lets the next connection run the country lookup and band
                // setting again.
                isSettingBandMode = false
                launch {
                    // Consumers see idle camera status and unknown fly mode while disconnected.
                    cameraSystemStatus.value = CameraWorkState.IDLE.value
                    flyMode.value = FlyMode.UNKNOWN
                }
            }
        }
    }

    val cameraSystemStatus = MutableStateFlow(CameraWorkState.IDLE.value)
    val cameraPattern = MutableStateFlow(CameraPatternEnum.MANUAL_FLIGHT to CameraModeEnum.SINGLE)

    val flyMode = MutableStateFlow(FlyMode.UNKNOWN)

    val remoteIdStatus = MutableStateFlow(RemoteIDHeartbeat(0))

    /**
     * Volatile because it is written from IO coroutines and from the SDK result callback; the
     * check-and-set itself happens inside the synchronized block below.
     */
    @Volatile
    private var isSettingBandMode = false

    // Resolves the area of the given position and caches its country code.
    private suspend fun getCountryCodeFromDroneLocation(latLng: IxtetoLatLng): String? {
        val area = IxtetoCommonUtil.getCurrentArea(ApplicationUtil.getContext(), latLng)
        IxtetoLog.d(TAG,"current area code  : " + area?.countryCode)
        // A null result is cached too, which makes the getter fall back to the locale country.
        currentCountry = area?.countryCode
        return currentCountry
    }

    /**
     * Does nothing if the drone, DSP controller or signal-change manager is null, and in that case
     * the flag is left set.
     */
    private fun setBandMode(countryCode: String) {
        try {
            IxtetoLog.i(TAG, "setAreaBandMode -> $countryCode")
            val drone: DroneDevice? = DroneProxy.get().getDrone()
            if (drone != null) {
                val dspController = drone.dspController
                if (dspController != null) {
                    val signalChangeManager = dspController.signalChangeManager
                    if (signalChangeManager != null) {
                        signalChangeManager.setCountryCode(countryCode,
                            object : CallbackWithNoParam {
                                override fun onResult(code: IxtetoError) {
                                    // Only a failure clears the flag; after a NORMAL result it
                                    // stays set, so later position updates skip the lookup until
                                    // disconnect.
                                    if (code != IxtetoError.NORMAL) {
                                        isSettingBandMode = false
                                    }
                                    IxtetoLog.i(TAG,
                                        "setAreaBandMode -> onResult: " + code.desc
                                    )
                                }
                            })
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are only printed, and the flag keeps its current value.
            e.printStackTrace()
        }
    }

    private fun addCameraStatusListener() {
        DroneProxy.get().drone?.camera?.reportedManager?.addReportedListener(object : ReportedListener() {
            override fun onCameraStatus(cameraStatus: CameraStatus) {
                scope.launch(Dispatchers.Default) {
                    // The reported ints are compared with the enums' raw values, and a new pair is
                    // built with find only when the pattern or the mode differs.
                    if (cameraStatus.systemStatus != cameraSystemStatus.value) {
                        cameraSystemStatus.value = cameraStatus.systemStatus
                    }
                    val (pattern, mode) = cameraPattern.value
                    if (pattern.value != cameraStatus.pattern || mode.value != cameraStatus.currentMode) {
                        cameraPattern.value = CameraPatternEnum.find(cameraStatus.pattern) to CameraModeEnum.find(
                            cameraStatus.currentMode
                        )
                    }
                }
            }
        })
    }

    private fun addFlyControlListener() {
        DroneProxy.get().drone?.flightController?.run {
            state?.addStateUpdateListener(object: FlyControllerState.StateUpdateListener {
                override fun onUpdate(state: FlyControllerState) {
                    scope.launch(Dispatchers.Default) {
                        // Assigned from a Default coroutine, so the flow can update after the
                        // position handling below has started.
                        if (state.flyMode != flyMode.value) {
                            flyMode.value = state.flyMode
                        }
                    }
                    // Every update that carries a local coordinate overwrites the stored last
                    // location, written synchronously on the callback thread as JSON with latitude
                    // and longitude keys.
                    state.localCoordinate?.let {
                        val latLng = IxtetoLatLng(it.latitude, it.longitude)
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("latitude", latLng.latitude)
                        jsonObject.addProperty("longitude", latLng.longitude)
                        IxtetoStorageUtil.getInstance()
                            .setStringValue(StorageKey.KEY_DRONE_LAST_LOCATION, jsonObject.toString())
                        scope.launch(Dispatchers.IO) {
                            // Locking the object makes the check-then-set atomic, so concurrent
                            // updates start at most one lookup. return@launch ends the coroutine
                            // and releases the lock.
                            synchronized(this@DroneHeartbeatMonitor) {
                                if (isSettingBandMode) {
                                    return@launch
                                }
                                isSettingBandMode = true
                            }
                            val countryCode = getCountryCodeFromDroneLocation(latLng)
                            // A null or empty country clears the flag so the next position update
                            // retries the lookup.
                            if (countryCode.isNullOrEmpty()) {
                                isSettingBandMode = false
                            } else {
                                setBandMode(countryCode)
                            }
                        }
                    }


                }

            })
        }
    }

    private fun addRemoteIdListener() {
        DroneProxy.get().drone?.remoteIdManager?.addRemoteIdListener(object : RemoteIdManager.OnRemoteIdListener{
            override fun onRemoteId(heart: RemoteIDHeartbeat) {
                // Only remoteIDStatus is compared, so heartbeats that differ in other fields are
                // dropped while the status stays the same.
                if (remoteIdStatus.value.remoteIDStatus != heart.remoteIDStatus) {
                    remoteIdStatus.value = heart
                }
            }

        })
    }
}
