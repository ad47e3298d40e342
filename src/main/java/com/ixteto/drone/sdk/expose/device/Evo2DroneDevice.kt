/*
 * Represents one drone reached through a shared Protocol, identified by its device number. It
 * gives its components an IProtocol view whose send, listener and connect calls all carry this
 * drone's deviceId, so several drones can share one Protocol. The flight, DSP, remoter, gimbal,
 * firmware and remote ID components are built together with the device. The camera, realtime DSP,
 * battery, emergency and mission managers are made on first request and wrapped by ProxyFactory.
 * The serial number starts null and is set only through upSerialNumber; while it is missing,
 * serialNumber() asks the DSP upgrade manager for firmware info.
 */
package com.ixteto.drone.sdk.expose.device

import com.ixteto.drone.sdk.IxtetoSDKManager
import com.ixteto.drone.sdk.expose.mission.infc.MissionManager
import com.ixteto.drone.sdk.expose.mission.manager.MissionManagerImpl
import com.ixteto.drone.sdk.expose.module.battery.Battery
import com.ixteto.drone.sdk.expose.module.battery.manager.BatteryComponent
import com.ixteto.drone.sdk.expose.module.camera.Camera
import com.ixteto.drone.sdk.expose.module.camera.manager.CameraComponent
import com.ixteto.drone.sdk.expose.module.dsp.DspController
import com.ixteto.drone.sdk.expose.module.dsp.impl.DspComponent
import com.ixteto.drone.sdk.expose.module.emergency.EmergencyManager
import com.ixteto.drone.sdk.expose.module.emergency.EmergencyManagerImpl
import com.ixteto.drone.sdk.expose.module.flight.FlyController
import com.ixteto.drone.sdk.expose.module.flight.controller.FlyControllerImpl
import com.ixteto.drone.sdk.expose.module.gimbal.GimbalController
import com.ixteto.drone.sdk.expose.module.gimbal.impl.GimbalComponent
import com.ixteto.drone.sdk.expose.module.realtime.RealtimeDsp
import com.ixteto.drone.sdk.expose.module.realtime.RealtimeDspComponent
import com.ixteto.drone.sdk.expose.module.remoteid.infc.RemoteIdManager
import com.ixteto.drone.sdk.expose.module.remoteid.manager.RemoteIdManagerImpl
import com.ixteto.drone.sdk.expose.module.remoter.RemoteController
import com.ixteto.drone.sdk.expose.module.remoter.impl.RemoterComponent
import com.ixteto.drone.sdk.expose.module.upgrade.FirmwareController
import com.ixteto.drone.sdk.expose.module.upgrade.impl.FirmwareControllerImp
import com.ixteto.drone.sdk.expose.module.util.ProxyFactory
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.Protocol
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

class Evo2DroneDevice(private val deviceId: String, private val protocol: Protocol)
    : DroneDevice, IProtocol {

    private var mBattery: Battery? = null
    private var mCamera: Camera? = null
    private var mEmergencyManager: EmergencyManager? = null
    private var mMissionManager: MissionManager? = null

    private var mRealtimeDsp: RealtimeDsp? = null
    private var mSerialNumber:String? = null

    /**
     * Receives this twice, as the drone and as its IProtocol; these constructors run during field
     * initialization, so fields declared later are still unset while they run.
     */
    private val mDspController: DspComponent = DspComponent(this, this)
    private val mFlyController: FlyControllerImpl = FlyControllerImpl(this, this)
    private val mRemoteController: RemoterComponent = RemoterComponent(this)
    private val mGimbalController: GimbalComponent = GimbalComponent(this)
    private var mFirmwareController:FirmwareController = FirmwareControllerImp(this, this)
    private var mRemoteIdManager:RemoteIdManager = RemoteIdManagerImpl(this)

    internal fun initSerialNumber() {
        // Only starts the request; nothing is returned here, and mSerialNumber stays unchanged
        // until upSerialNumber is called.
        mDspController.getUpgradeManager().getDeviceFirmwareInfo()

    }

    internal fun upSerialNumber(sn:String?) {
        IxtetoLog.i(TAG, "Evo2DroneDevice upSerialNumber $sn")
        // Null or empty values are stored as given, which makes the next serialNumber() call
        // request the info again.
        mSerialNumber = sn
    }

    override fun getFlightController(): FlyController {
        return mFlyController
    }

    override fun getRemoteController(): RemoteController {
        return mRemoteController
    }

    override fun getGimbal(): GimbalController {
        return mGimbalController
    }

    override fun getCamera(): Camera {
        if (mCamera == null) {
            // Built once on first call and reused; callers get the proxy, not the CameraComponent
            // itself.
            mCamera = ProxyFactory.newInstance().getProxyManager(CameraComponent(this), Camera::class.java)
        }
        return mCamera!!
    }

    override fun getRealtimeDsp(): RealtimeDsp {
        if (mRealtimeDsp == null) {
            // Same lazy proxy pattern as getCamera.
            mRealtimeDsp = ProxyFactory.newInstance().getProxyManager(RealtimeDspComponent(this), RealtimeDsp::class.java)
        }
        return mRealtimeDsp!!
    }

    override fun getDspController(): DspController {
        return mDspController
    }

    override fun getBattery(): Battery {
        if (mBattery == null) {
            // Same lazy proxy pattern as getCamera.
            mBattery = ProxyFactory.newInstance().getProxyManager(BatteryComponent(this), Battery::class.java)
        }
        return mBattery!!
    }

    /**
     * Read from the global IxtetoSDKManager, so every drone returns the same value.
     */
    override fun cameraSupportHttp(): Boolean {
        return IxtetoSDKManager.get().cameraSwitchHttp
    }

    override fun dspSupportH265Decoder(): Boolean {
        // Also a global setting, so every drone returns the same value.
        return IxtetoSDKManager.get().supportH265Decoder
    }

    override fun <T : BaseMsg> send(msg: T, monitor: MsgSendMonitor?) {
        msg.apply {
            // Every outgoing message is stamped with debug set and this drone's deviceId,
            // overwriting any values the caller set, before Protocol sends it.
            debug = true
            deviceId = this@Evo2DroneDevice.deviceId
        }
        protocol.sendMsg(msg, monitor)
    }

    override fun addMsgReceiveListener(msgType: Short, listener: OnMsgReceiveListener) {
        // Passes deviceId along with the type so the Protocol can tie the listener to this drone.
        protocol.addMsgReceiveListener(msgType, deviceId, listener)
    }

    override fun addComponentConnectListener(listener: IConnectListener, msgType: Short) {
        protocol.addComponentConnectListener(listener, deviceId, msgType)
    }

    override fun removeComponentConnectListener(listener: IConnectListener, msgType: Short) {
        protocol.removeComponentConnectListener(listener, deviceId, msgType)
    }

    override fun deviceNumber(): String {
        return deviceId
    }

    override fun serialNumber(): String? {
        // Null and empty both count as unknown; the request is not awaited, so this call returns
        // the old value unless upSerialNumber ran during it.
        if (mSerialNumber == null || mSerialNumber?.length == 0) {
            initSerialNumber()
        }
        return mSerialNumber
    }

    override fun getEmergencyManager(): EmergencyManager {
        if (mEmergencyManager == null) {
            // Same lazy proxy pattern as getCamera.
            mEmergencyManager = ProxyFactory.newInstance().getProxyManager(EmergencyManagerImpl(this), EmergencyManager::class.java)
        }
        return mEmergencyManager!!
    }

    override fun getMissionManager(): MissionManager {
        if (mMissionManager == null) {
            // Same lazy proxy pattern as getCamera.
            mMissionManager = ProxyFactory.newInstance().getProxyManager(MissionManagerImpl(this), MissionManager::class.java)
        }
        return mMissionManager!!
    }

    override fun getFirmwareController(): FirmwareController {
        return mFirmwareController
    }

    override fun getRemoteIdManager(): RemoteIdManager {
        return mRemoteIdManager
    }


    companion object {
        const val TAG = "Evo2DroneDevice"
    }

}
