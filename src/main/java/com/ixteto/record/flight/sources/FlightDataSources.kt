/*
 * Turns live drone telemetry and settings into flight-record samples. A shared instance registers
 * with the drone proxy when it is created. On connect it attaches listeners for flight state,
 * camera reports, gimbal angle, visual state, remote data and keys, and signal strength, and each
 * of these overwrites a cached field. Each getFlightData call first starts any one-shot queries
 * still marked as needed. It then builds either a base record or, when the count is a multiple of
 * five, a full record, with the outdoor or indoor variant chosen by GPS validity. reset re-arms
 * the queries and clears mileage and address state, and results also leave through the three
 * nested listener interfaces.
 */
package com.ixteto.record.flight.sources

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.component.localbroardcast.BroadcastManager
import com.ixteto.component.localbroardcast.LocalBroadCastAction
import com.ixteto.drone.sdk.expose.module.battery.data.BatteryInfo
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.DeviceInformation
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess
import com.ixteto.drone.sdk.expose.module.camera.data.RecordingStopped
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.expose.module.dsp.listener.SignalChangeListener
import com.ixteto.drone.sdk.expose.module.dsp.msg.SignalStrengthInfo
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.flight.common.BeginnerMode
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo
import com.ixteto.drone.sdk.expose.module.gimbal.listener.GimbalAngleListener
import com.ixteto.drone.sdk.expose.module.remoter.data.RemoterEvent
import com.ixteto.drone.sdk.expose.module.remoter.listener.RCInfoDataListener
import com.ixteto.drone.sdk.expose.module.remoter.listener.RemoteKeyListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.location.LocationClientManager
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.record.flight.data.FlightRecordInSideBaseData
import com.ixteto.record.flight.data.FlightRecordInSideFullData
import com.ixteto.record.flight.data.FlightRecordOutSideBaseData
import com.ixteto.record.flight.data.FlightRecordOutSideFullData
import com.ixteto.record.flight.data.IFlightRecordData
import com.ixteto.record.flight.manager.FlightRecordManager
import com.ixteto.record.flight.utils.geoSearch
import com.ixteto.record.flight.utils.isValidPosition
import com.ixteto.utils.ApplicationUtil
import java.io.IOException
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * One object serves as the connect, flight-state, visual-state, remote-key and location listener.
 * The two onUpdate overrides differ only in their parameter type.
 */
class FlightDataSources : IDroneProxy.DroneConnectListener, FlyControllerState.StateUpdateListener,
    VisualState.StateUpdateListener, RemoteKeyListener, LocationClientManager.LocationListener {

    companion object {

        private const val TAG = "FlightDataSources"

        /**
         * Kotlin's default lazy is synchronized, so the constructor runs at most once, and the
         * init block registers only one connect listener.
         */
        val instance by lazy { FlightDataSources() }

    }

    /**
     * Holds the latest camera report and stays null until one arrives. Only full records include
     * it.
     */
    private var _cameraStatus: CameraStatus? = null

    /**
     * Holds the latest gimbal angle report, which every record type includes.
     */
    private var _gimbalInfo: GimbalInfo? = null

    private var _controllerSignalPercentage: Int = 0

    private var _batteryInfo: BatteryInfo? = null

    /**
     * Set only by a successful max-height query, and 0 until then.
     */
    private var _maxFlyHeight: Float = 0f

    private var _visualState: VisualState? = null

    private var currentSignalStrength = 0

    /**
     * Starts false, so getFirmwareInfo does nothing until reset or an outside caller sets it.
     * Nothing in this class sets it back to false.
     */
    var isNeedFirmwareInfo: Boolean = false

    /**
     * This flag and the next two start false, so their queries only run after reset. The two
     * battery-warning flags below start true, so those thresholds are queried even before the
     * first reset.
     */
    private var isNeedBatteryInfo: Boolean = false

    private var isNeedMaxHeight: Boolean = false

    private var isNeedNewMode: Boolean = false

    private var isNeedCriticalBattery: Boolean = true

    private var isNeedLowBattery: Boolean = true

    /**
     * Starts false, so getDeviceModel sends nothing until reset or a caller sets it to true.
     */
    var isNeedDroneType: Boolean = false

    /**
     * Holds the distance reading from the previous mileage step. Each step adds the absolute
     * difference between the new reading and this one.
     */
    private var beforeDistance: Int = 0

    /**
     * The running sum of distance changes, which full records report as the current journey. reset
     * sets it back to 0.
     */
    private var flightTotalMileage: Float = 0.0f

    /**
     * Stored as an Int, 1 for enabled and 0 otherwise, because full records take it in that form.
     */
    private var isOpenNoviceMode: Int = 0

    private var criticalBattery: Float = 0f

    private var lowBattery: Float = 0f

    /**
     * An empty value means no address has been resolved yet. geoAddress only starts a lookup while
     * this is empty.
     */
    private var currentAddressName: String = ""

    /**
     * Set while a background address lookup is running, which stops a second lookup from starting
     * alongside it.
     */
    private var isGettingLocationName: Boolean = false

    /**
     * -1000 lies outside every valid latitude and longitude. reset restores this value.
     */
    private var lastLa: Double = -1000.0

    private var lastLo: Double = -1000.0

    /**
     * Passes photo and video events on to cameraStateChange and caches the camera status.
     */
    private val cameraStateReportListener = object : ReportedListener() {
        @Throws(IOException::class)
        override fun onTakingSuccess(token: PhotoTakenSuccess) {
            // In burst mode the photo count is the photos-per-second setting, read from the
            // current camera state, or 0 if any link in that chain is null. Every other mode
            // counts as one photo.
            when (CameraModeEnum.find(token.CurrentMode)) {
                CameraModeEnum.BURST -> {
                    val burstModeSettings =
                        DroneProxy.get().drone?.camera?.cameraState?.photoTakingSettings?.burstModeSettings
                    cameraStateChange?.onTakePhotoChange(
                        token,
                        burstModeSettings?.numPhotosPerSecond ?: 0,
                        token.FilePath
                    )
                }
                else -> {
                    cameraStateChange?.onTakePhotoChange(token, 1, token.FilePath)
                }
            }
        }

        override fun onCameraStatus(cameraStatus: CameraStatus) {
            this@FlightDataSources._cameraStatus = cameraStatus
        }

        override fun onRecordingStarted(
            currentMode: CameraModeEnum,
            promptTone: Int
        ) {
            cameraStateChange?.onVideoStart()
        }

        // Passes on only the part of the file path from its last slash onward, with the slash
        // kept. For example, "a/b/c.mp4" becomes "/c.mp4".
        override fun onRecordingStopped(stopped: RecordingStopped) {
            try {
                // If the path has no slash, lastIndexOf returns -1 and substring throws. The catch
                // below absorbs that, and no stop event is sent.
                cameraStateChange?.onVideoStop(
                    stopped.FilePath.substring(
                        stopped.FilePath.lastIndexOf(
                            "/"
                        )
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val gimbalAngleListener = object : GimbalAngleListener() {
        override fun onGimbalAngle(gimbalInfo: GimbalInfo) {
            this@FlightDataSources._gimbalInfo = gimbalInfo
        }
    }

    private val rcInfoDataListener = object : RCInfoDataListener() {
        override fun onControllerSignalPercentage(value: Int) {
            this@FlightDataSources._controllerSignalPercentage = value
        }
    }

    /**
     * Each report carries a strength list indexed by channel, and the entry for the current
     * channel is kept.
     */
    private val onSignalChangeListener = object : SignalChangeListener() {
        override fun onSignalStrengthChange(signalStrengthInfo: SignalStrengthInfo) {
            val signalChannel = signalStrengthInfo.CurrentFrequencyChannel
            val signalArray = signalStrengthInfo.SignalStrengthList
            // A channel index at or past the list length leaves the previous value in place. For
            // example, channel 3 with a three-entry list is skipped.
            if (signalChannel < signalArray.size) {
                currentSignalStrength = signalArray[signalChannel]
            }
        }
    }

    var recordHeadListener: OnRecordHeadListener? = null

    var cameraStateChange: OnCameraStateChange? = null

    /**
     * Runs once, when the lazy instance is built. Drone listeners are only attached later, when
     * the proxy reports a connection.
     */
    init {
        DroneProxy.get().addConnectedListener(this)
    }

    /**
     * The isGetting flags mark a query as in flight, so calls made before its callback returns
     * don't send it again. The query callbacks and reset clear these flags, except the drone-type
     * flag, which only reset clears.
     */
    private var isGettingFirmwareInfo = false

    private var isGettingBatteryInfo = false

    private var isGettingDroneType = false

    private var isGettingMaxHeight = false

    private var isGettingNewMode = false

    private var isGettingCriticalBattery = false

    private var isGettingLowBattery = false

    /**
     * Tracks the drone mode through a local broadcast. A missing extra gives 2, the same as the
     * field's initial value.
     */
    fun init(context: Context) {
        BroadcastManager.registerBroadcast(context, LocalBroadCastAction.FlightLog.DRONE_MODE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    currentMode = it.getIntExtra(LocalBroadCastAction.FlightLog.KEY_DATA, 2)
                }
            }
        })
    }

    /**
     * Re-arms every one-shot query and clears the per-flight state, so it should run before a new
     * recording. A callback from a query started before the reset can still arrive afterwards and
     * change these flags.
     */
    fun reset() {
        isNeedFirmwareInfo = true
        isGettingFirmwareInfo = false
        isGettingDroneType = false
        isNeedDroneType = true
        isNeedBatteryInfo = true
        isGettingBatteryInfo = false
        isGettingMaxHeight = false
        isNeedMaxHeight = true
        isGettingNewMode = false
        isNeedNewMode = true
        isGettingCriticalBattery = false
        isNeedCriticalBattery = true
        isGettingLowBattery = false
        isNeedLowBattery = true
        flightTotalMileage = 0f
        lastLa = -1000.0
        lastLo = -1000.0
        isGettingLocationName = false
        currentAddressName = ""
        beforeDistance = 0
    }

    /**
     * Starts a firmware query only when it is needed and none is running. The callback passes on a
     * non-null result and then clears the running flag. The need flag stays set, so a later call
     * queries again.
     */
    fun getFirmwareInfo() {
        if (!isGettingFirmwareInfo) {
            if (isNeedFirmwareInfo) {
                isGettingFirmwareInfo = true
                getDeviceFirmwareInfo {
                    if (it != null) {
                        recordHeadListener?.onDeviceFirmwareInfo(it)
                    }
                    isGettingFirmwareInfo = false
                }
            }
        }
    }

    /**
     * The in-progress flag is set right after the request, even if the drone chain was null and
     * nothing was sent. Only reset clears it, so each reset allows at most one model request.
     * Failures are ignored.
     */
    fun getDeviceModel() {
        if (!isGettingDroneType) {
            if (isNeedDroneType) {
                DroneProxy.get().drone?.camera?.cameraSettingManager?.systemConfigManager?.getDeviceInformation(
                    object : CallbackWithOneParam<DeviceInformation> {
                        override fun onSuccess(data: DeviceInformation) {
                            recordHeadListener?.onDeviceModel(data.DeviceModel)
                        }

                        override fun onFailure(error: IxtetoError?) {

                        }
                    })
                isGettingDroneType = true
            }
        }
    }

    /**
     * The running flag is only set when a battery object exists, so a missing battery leaves the
     * query open to retry on the next call. Success clears the need flag, while failure only
     * clears the running flag, so the query is tried again.
     */
    private fun getBatteryLoopCount() {
        if (!isGettingBatteryInfo) {
            if (isNeedBatteryInfo) {
                val battery = DroneProxy.get().drone?.battery
                isGettingBatteryInfo = battery != null
                battery?.queryBatteryInfo(object : CallbackWithOneParam<BatteryInfo> {
                    override fun onSuccess(data: BatteryInfo) {
                        _batteryInfo = data
                        isNeedBatteryInfo = false
                        isGettingBatteryInfo = false
                    }

                    override fun onFailure(error: IxtetoError?) {
                        isGettingBatteryInfo = false
                    }
                })
            }
        }
    }

    /**
     * When there is no upgrade manager, result gets null straight away and the safe call skips the
     * request. In both paths result is called on completion, with the data or with null.
     */
    private fun getDeviceFirmwareInfo(result: (ComponentInfo?) -> Unit) {
        val upgradeManager = DroneProxy.get().drone?.dspController?.upgradeManager
        if (upgradeManager == null) result.invoke(null)
        upgradeManager?.getDeviceFirmwareInfo(object :
            CallbackWithOneParam<ComponentInfo> {
            override fun onSuccess(data: ComponentInfo) {
                result.invoke(data)
            }

            override fun onFailure(error: IxtetoError?) {
                result.invoke(null)
            }
        })
    }

    /**
     * Follows the same need/running pattern as the battery query. A missing flySetting leaves the
     * query open to retry, success stores the height and stops further queries, and failure allows
     * a retry.
     */
    private fun getMaxFlyHeight() {
        if (!isGettingMaxHeight) {
            if (isNeedMaxHeight) {
                val flySetting = DroneProxy.get().drone?.flightController?.flySetting
                isGettingMaxHeight = flySetting != null
                flySetting?.queryMaxHeight(object :
                    CallbackWithOneParam<Float> {
                    override fun onSuccess(data: Float) {
                        _maxFlyHeight = data
                        isGettingMaxHeight = false
                        isNeedMaxHeight = false
                    }

                    override fun onFailure(error: IxtetoError?) {
                        isGettingMaxHeight = false
                    }
                })
            }
        }
    }

    /**
     * Follows the same pattern, storing the beginner-mode setting as 1 when it is ENABLED and 0
     * for any other value.
     */
    private fun queryNewModel() {
        if (!isGettingNewMode) {
            if (isNeedNewMode) {
                val flySetting = DroneProxy.get().drone?.flightController?.flySetting
                isGettingNewMode = flySetting != null
                flySetting?.queryNewUserMode(object :
                    CallbackWithOneParam<BeginnerMode> {
                    override fun onSuccess(data: BeginnerMode) {
                        isOpenNoviceMode = if (data == BeginnerMode.ENABLED) 1 else 0
                        isNeedNewMode = false
                        isGettingNewMode = false
                    }

                    override fun onFailure(error: IxtetoError?) {
                        isGettingNewMode = false
                    }
                })
            }
        }
    }

    /**
     * Follows the same pattern for the critical-battery threshold, which full records report as
     * the serious warning threshold.
     */
    private fun queryCriticalBatteryWarning() {
        if (!isGettingCriticalBattery) {
            if (isNeedCriticalBattery) {
                val flySetting = DroneProxy.get().drone?.flightController?.flySetting
                isGettingCriticalBattery = flySetting != null
                flySetting?.queryCriticalBatteryWarning(object :
                    CallbackWithOneParam<Float> {
                    override fun onSuccess(data: Float) {
                        criticalBattery = data
                        isGettingCriticalBattery = false
                        isNeedCriticalBattery = false
                    }

                    override fun onFailure(error: IxtetoError?) {
                        isGettingCriticalBattery = false
                    }
                })
            }
        }
    }

    /**
     * Follows the same pattern for the low-battery warning threshold.
     */
    private fun queryLowBatteryWarning() {
        if (!isGettingLowBattery) {
            if (isNeedLowBattery) {
                val flySetting = DroneProxy.get().drone?.flightController?.flySetting
                isGettingLowBattery = flySetting != null
                flySetting?.queryLowBatteryWarning(object :
                    CallbackWithOneParam<Float> {
                    override fun onSuccess(data: Float) {
                        lowBattery = data
                        isGettingLowBattery = false
                        isNeedLowBattery = false
                    }

                    override fun onFailure(error: IxtetoError?) {
                        isGettingLowBattery = false
                    }
                })
            }
        }
    }

    /**
     * On connect, the drone listeners are attached. On disconnect, the location listener and drone
     * listeners are removed and listeners are told. Exceptions are caught here, so they don't
     * reach the proxy.
     */
    override fun onConnectedChanged(connected: Boolean) {
        try {
            if (connected) {
                registerDroneStateListener()
            } else {
                LocationClientManager.remoteRealTimeChangeListener(this@FlightDataSources)
                unregisterDroneStateListener()
                flyModeChange?.onDisconnected()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each registration has its own try, so a failure while adding one listener still lets the
     * rest be added.
     */
    private fun registerDroneStateListener() {
        try {
            DroneProxy.get().drone?.flightController?.state?.addStateUpdateListener(this)
        } catch (e: Exception) {
            IxtetoLog.w(TAG, "add fly state update listener error : ${e.message}")
            e.printStackTrace()
        }
        try {
            DroneProxy.get().drone?.camera?.reportedManager?.addReportedListener(cameraStateReportListener)
        } catch (e: Exception) {
            IxtetoLog.w(TAG, "add camera reported listener error : ${e.message}")
            e.printStackTrace()
        }


        try {
            DroneProxy.get().drone?.gimbal?.gimbalManager?.addGimbalAngleListener(gimbalAngleListener)
        } catch (e: Exception) {
            e.printStackTrace()
            IxtetoLog.w(TAG, "add gimbal listener error : ${e.message}")
        }

        try {
            DroneProxy.get().drone?.flightController?.visualController?.state?.addStateUpdateListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
            IxtetoLog.w(TAG, "add flight controller listener error : ${e.message}")
        }

        try {
            DroneProxy.get().drone?.remoteController?.remoterManager?.run {
                registeRCInfoDataCallback(rcInfoDataListener)
                addRemoteKeyListener(this@FlightDataSources)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IxtetoLog.w(TAG, "add remote controller listener error : ${e.message}")
        }

        try {
            DroneProxy.get().drone?.dspController?.signalChangeManager
                ?.addCmdChangeListener(onSignalChangeListener)
        } catch (e: Exception) {
            e.printStackTrace()
            IxtetoLog.w(TAG, "add dsp controller listener error : ${e.message}")
        }

    }

    /**
     * Unlike registration, these removals don't each have their own try. An exception here goes to
     * the catch in onConnectedChanged, which skips the remaining removals and the onDisconnected
     * call.
     */
    private fun unregisterDroneStateListener() {
        DroneProxy.get().drone?.flightController?.state?.removeUpdateListener(this)
        DroneProxy.get().drone?.camera?.reportedManager?.removeReportedListener(cameraStateReportListener)
        DroneProxy.get().drone?.gimbal?.gimbalManager?.removeGimbalAngleListener(
            gimbalAngleListener
        )
        DroneProxy.get().drone?.flightController?.visualController?.state?.removeUpdateListener(
            this
        )
        DroneProxy.get().drone?.remoteController?.remoterManager?.run {
            unRegisteRCInfoDataCallback(rcInfoDataListener)
            removeRemoteKeyListener(this@FlightDataSources)
        }

        DroneProxy.get().drone?.dspController?.signalChangeManager
            ?.removeCmdChangeListener(onSignalChangeListener)
    }

    @Throws(IOException::class)
    override fun onUpdate(state: FlyControllerState) {
        flyModeChange?.onFlyStateChange(state)
        if (state.flyMode == FlyMode.DISARM || state.flyMode == FlyMode.UNKNOWN) {
            flyModeChange?.onStopFly()
            LocationClientManager.remoteRealTimeChangeListener(
                this@FlightDataSources
            )
        } else {
            flyModeChange?.onStartFly()
            LocationClientManager.init(ApplicationUtil.getContext())
            LocationClientManager.addRealTimeChangeListener(
                this@FlightDataSources
            )
        }
    }

    var flyModeChange: OnFlightStateChangeListener? = null

    /**
     * Holds the latest location from the location client. Outdoor full records use 0.0, 0.0 when
     * it is null.
     */
    private var currentRemoteLocation: IxtetoLatLng? = null

    /**
     * These four stick values are updated from remote events and are written into every record.
     */
    private var leftRemoteVertical: Int = 1024

    private var leftRemoteHorizontal: Int = 1024

    private var rightRemoteVertical: Int = 1024

    private var rightRemoteHorizontal: Int = 1024

    /**
     * The drone mode taken from the broadcast. It is recorded as a byte gear mode in full records.
     */
    private var currentMode: Int = 2

    /**
     * Reads the remote battery percentage as a byte, or 0 when the remote state is not available.
     */
    private fun getRemoteBattery(): Byte {
        return (DroneProxy.get().drone?.remoteController?.state?.batteryCapacityPercentage?.toByte()
            ?: (0).toByte())
    }

    /**
     * Starts any pending one-shot queries on each call. Their results only show up in later full
     * records, once the callbacks have stored them.
     */
    fun getFlightData(count: Int, startTime: Long): IFlightRecordData? {
        getBatteryLoopCount()
        getMaxFlyHeight()
        queryNewModel()
        queryCriticalBatteryWarning()
        queryLowBatteryWarning()
        val flightControllerState = DroneProxy.get().drone?.flightController?.state
        if (flightControllerState == null) {
            // No flight state available: sticks go back to their centre value
            leftRemoteVertical = 1024
            leftRemoteHorizontal = 1024
            rightRemoteVertical = 1024
            rightRemoteHorizontal = 1024
            return null
        }
        // Mileage is updated on every call that has a flight state, before the record type is
        // chosen.
        calculateFlightMileage(flightControllerState)
        val isGpsEnable = flightControllerState.heartBeatInfo?.isGpsValid ?: false
        // Counts 0, 5, 10 and so on produce full records, and the rest produce base records. For
        // example, count 7 gives a base record and count 10 gives a full one.
        if (count % 5 != 0) {
            return if (isGpsEnable) {
                FlightRecordOutSideBaseData.Builder()
                    .startTime(startTime)
                    .flyControllerState(flightControllerState)
                    .gimbalInfo(_gimbalInfo)
                    .remoteKeyValue(
                        leftRemoteVertical,
                        leftRemoteHorizontal,
                        rightRemoteVertical,
                        rightRemoteHorizontal
                    ).build()
            } else {
                FlightRecordInSideBaseData.Builder()
                    .startTime(startTime)
                    .flyControllerState(flightControllerState)
                    .gimbalInfo(_gimbalInfo)
                    .remoteKeyValue(
                        leftRemoteVertical,
                        leftRemoteHorizontal,
                        rightRemoteVertical,
                        rightRemoteHorizontal
                    ).build()
            }
        } else {
            // Emergencies are only read for full records. A null result is passed on as null.
            val emergency = DroneProxy.get().drone?.emergencyManager?.currentEmergencies()
            return if (isGpsEnable) {
                FlightRecordOutSideFullData.Builder()
                    .startTime(startTime)
                    .flyControllerState(flightControllerState)
                    .gimbalInfo(_gimbalInfo)
                    .cameraStatus(_cameraStatus)
                    .currentJourney(flightTotalMileage)
                    .controllerSignalPercentage(_controllerSignalPercentage)
                    .batteryInfo(_batteryInfo)
                    .maxFlyHeight(_maxFlyHeight)
                    .beginnerModeEnable(isOpenNoviceMode)
                    .lowBatteryWarningThreshold(lowBattery)
                    .seriousBatteryWarningThreshold(criticalBattery)
                    .setRemoteLocation(
                        currentRemoteLocation?.latitude ?: 0.0,
                        currentRemoteLocation?.longitude ?: 0.0
                    ).remoteKeyValue(
                        leftRemoteVertical,
                        leftRemoteHorizontal,
                        rightRemoteVertical,
                        rightRemoteHorizontal
                    ).setGearMode(currentMode.toByte())
                    .setEmergencies(emergency?.map {
                        // Each emergency's value is narrowed to a byte for the record.
                        it.value.toByte()
                    })
                    .remoteBatteryPercentage(getRemoteBattery())
                    .visualState(_visualState)
                    .build()
            } else {
                // Matches the outdoor full record except that the remote location is left out.
                FlightRecordInSideFullData.Builder()
                    .startTime(startTime)
                    .flyControllerState(flightControllerState)
                    .gimbalInfo(_gimbalInfo)
                    .cameraStatus(_cameraStatus)
                    .currentJourney(flightTotalMileage)
                    .controllerSignalPercentage(_controllerSignalPercentage)
                    .batteryInfo(_batteryInfo)
                    .maxFlyHeight(_maxFlyHeight)
                    .beginnerModeEnable(isOpenNoviceMode)
                    .lowBatteryWarningThreshold(lowBattery)
                    .seriousBatteryWarningThreshold(criticalBattery)
                    .remoteKeyValue(
                        leftRemoteVertical,
                        leftRemoteHorizontal,
                        rightRemoteVertical,
                        rightRemoteHorizontal
                    ).setGearMode(currentMode.toByte())
                    .setEmergencies(emergency?.map {
                        it.value.toByte()
                    })
                    .remoteBatteryPercentage(getRemoteBattery())
                    .visualState(_visualState)
                    .build()
            }
        }
    }

    /**
     * With valid GPS and a valid position, the coordinate is reported and an address lookup may
     * start. A position that fails the validity check returns early, with no mileage change.
     * Without GPS, mileage is still updated from the distance reading.
     */
    private fun calculateFlightMileage(flightControllerState: FlyControllerState) {
        var distance = 0
        if (flightControllerState.heartBeatInfo?.isGpsValid == true) {
            if (!isValidPosition(flightControllerState.localCoordinate?.latitude, flightControllerState.localCoordinate?.longitude)) {
                return
            }
            val la = flightControllerState.localCoordinate?.latitude!!
            val lo = flightControllerState.localCoordinate?.longitude!!
            distance = flightControllerState.localCoordinate?.distance!!
            val speed = flightControllerState.localCoordinate?.speed!!
            val altitude = flightControllerState.localCoordinate?.altitude_2!!
            flyModeChange?.onCoordinateChange(la, lo)
            geoAddress(la, lo)
        }
        // Example: beforeDistance 120 and a reading of 150 adds 30, then a reading of 140 adds 10.
        // After reset, beforeDistance is 0, so the first reading adds its whole value.
        distance = flightControllerState.localCoordinate?.distance ?: 0
        // A missing coordinate gives a distance of 0. For example, with beforeDistance at 150 this
        // adds 150 and then sets beforeDistance to 0.
        flightTotalMileage += abs(distance - beforeDistance)
        beforeDistance = distance
    }

    /**
     * Runs at most one lookup at a time, on a new thread, and only until a non-empty name has been
     * found. The flag and the name are plain fields that the worker thread writes.
     */
    private fun geoAddress(la: Double, lo: Double) {
        if (!isGettingLocationName && currentAddressName.isEmpty()) {
            isGettingLocationName = true
            thread {
                try {
                    val applicationContext = FlightRecordManager.context.applicationContext
                    currentAddressName = geoSearch(applicationContext, la, lo)
                    // An empty result leaves the name empty, so the next valid GPS fix tries the
                    // lookup again.
                    if (currentAddressName.isNotEmpty()) {
                        flyModeChange?.onAddressChange(currentAddressName)
                    }
                    isGettingLocationName = false
                } catch (e: Exception) {
                    e.printStackTrace()
                    isGettingLocationName = false
                }
            }
        }
    }

    /**
     * Receives flight-state, coordinate, start and stop, disconnect and address events from this
     * class.
     */
    interface OnFlightStateChangeListener {

        fun onFlyStateChange(state: FlyControllerState)

        fun onCoordinateChange(la: Double, lo: Double)

        fun onStopFly()

        @Throws(IOException::class)
        fun onStartFly()

        fun onDisconnected()

        fun onAddressChange(address: String)

    }

    /**
     * Receives photo and video events from the camera report listener. The photo count depends on
     * the camera mode.
     */
    interface OnCameraStateChange {
        @Throws(IOException::class)
        fun onTakePhotoChange(token: PhotoTakenSuccess, number: Int, name: String)
        fun onVideoStart()
        fun onVideoStop(name: String)
    }

    /**
     * Receives the device model and firmware info requested by getDeviceModel and getFirmwareInfo.
     */
    interface OnRecordHeadListener {
        fun onDeviceModel(mode: String)
        fun onDeviceFirmwareInfo(info: ComponentInfo)
    }

    /**
     * Caches the latest visual state, which only full records include.
     */
    override fun onUpdate(state: VisualState) {
        _visualState = state
    }

    /**
     * Overwrites all four stick values with each remote event.
     */
    override fun onRemoterEvent(event: RemoterEvent) {
        leftRemoteVertical = event.leftVer
        leftRemoteHorizontal = event.leftHor
        rightRemoteHorizontal = event.rightHor
        rightRemoteVertical = event.rightVer
    }

    /**
     * The error code is not checked, so the location is stored whatever its value.
     */
    override fun onLocationChanged(errorCode: Int, location: IxtetoLatLng) {
        currentRemoteLocation = location
    }

}
