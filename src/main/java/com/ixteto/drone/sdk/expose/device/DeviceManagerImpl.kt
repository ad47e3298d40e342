/*
 * Tracks linked devices and the drones reachable through them. Linkage reports each device to
 * onChanged, which opens one Protocol per enabled device and releases it when the device is
 * disabled. That Protocol's connect callbacks then add or drop Evo2DroneDevice entries. Drones are
 * kept in three views that change together: an ordered list, a map by device number, and a
 * per-Protocol list used to drop all drones of a lost link at once. The protocol listener has to
 * be set before devices appear, because onCreated fires only while a Protocol is being built.
 */
package com.ixteto.drone.sdk.expose.device

import android.content.Context
import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.linkage.LinkageManager
import com.ixteto.drone.sdk.linkage.common.IDevice
import com.ixteto.drone.sdk.linkage.common.OnDeviceChangedListener
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.Protocol
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg

class DeviceManagerImpl : DeviceManager,
        OnDeviceChangedListener,
        IConnectListener {

    private var mDroneListener: DroneListener? = null
    private var mProtocolListener: OnProtocolListener? = null
    /**
     * Insertion order decides which drone getDefaultDrone returns; getDroneDevices hands out this
     * same list, not a copy.
     */
    private var mDeviceList = ArrayList<Evo2DroneDevice>()
    private val mLinkageMap = HashMap<IDevice, Protocol>()
    private val mDevicesMap = HashMap<String, Evo2DroneDevice>()
    private val mProtocolMap = HashMap<Protocol, ArrayList<Evo2DroneDevice>>()

    override fun init(ctx: Context) {
        LinkageManager.get().initLinkage(ctx, this)
    }

    internal fun setProtocolListener(listener: OnProtocolListener) {
        this.mProtocolListener = listener
    }

    override fun setDroneListener(listener: DroneListener) {
        this.mDroneListener = listener
    }

    override fun getDroneDevices(): List<DroneDevice> {
        return mDeviceList
    }

    override fun getDroneById(deviceId: String): DroneDevice {
        // Throws a NullPointerException if no drone with this device number is currently listed.
        return mDevicesMap[deviceId]!!
    }

    override fun getDefaultDrone(): DroneDevice? {
        return if (mDeviceList.isEmpty()) null else mDeviceList[0]
    }

    private fun buildProtocol(device: IDevice): Protocol {
        val config = ConfigFactory.buildConfig(device)
        val protocol = Protocol(device, config, ComponentMsgType)
        // The listener is told before the connect listener is set and open() is called.
        mProtocolListener?.onCreated(protocol)
        protocol.setConnectListener(this)
        protocol.open()
        return protocol
    }

    override fun onChanged(device: IDevice) {
        IxtetoLog.i(TAG, "device onChanged type:${device.type()},status:${device.isEnabled()}")
        val protocol = mLinkageMap[device]
        if (device.isEnabled()) {
            // A repeated enabled report for a device that already has a Protocol is ignored, so no
            // second connection is opened.
            if (protocol == null) {
                mLinkageMap[device] = buildProtocol(device)
            }
        } else {
            // Drones created through this Protocol stay listed until an offline status for it
            // arrives through onConnectChanged.
            mLinkageMap.remove(device)
            protocol?.let {
                it.release()
            }
        }
    }

    private fun createAircraft(p: Protocol, deviceId: String) {
        // A duplicate connected report for a known device number does nothing, so the drone
        // listener hears of each drone once.
        if (mDevicesMap[deviceId] == null) {
            val device: Evo2DroneDevice = DroneFactory.newDrone(p, deviceId)
            mDevicesMap[device.deviceNumber()] = device
            mDeviceList.add(device)
            var list = mProtocolMap[p]
            if (list == null) {
                list = ArrayList<Evo2DroneDevice>()
                mProtocolMap[p] = list
            }
            list.add(device)
            mDroneListener?.let { listener ->
                listener.onDroneChangedListener(true, device)
            }
            
        }
    }


    /**
     * Drops every drone listed under p and notifies the listener with false for each; a Protocol
     * with no list is a no-op.
     */
    private fun closeAircraft(p: Protocol, deviceId: String) {
        val list = mProtocolMap[p]
        list?.let { droneList ->
            for (drone in droneList) {
                mDeviceList.remove(drone)
                mDevicesMap.remove(drone.deviceNumber())
                mDroneListener?.let { listener -> listener.onDroneChangedListener(false, drone) }
            }
            droneList.clear()
            mProtocolMap.remove(p)
        }
    }


    companion object {
        var TAG: String = DeviceManagerImpl::class.java.simpleName
    }

    /**
     * Statuses other than connected and offline are only logged.
     */
    override fun onConnectChanged(status: Int, deviceId: String, msg: BaseMsg?, p: Protocol) {
        IxtetoLog.i(TAG, "Connector connect status[$status] changed[$deviceId]")
        // 2: connected, 4: connection lost
        when (status) {
            IConnectListener.STATE_CONNECTED -> createAircraft(p, deviceId)
            IConnectListener.STATE_OFFLINE -> closeAircraft(p, deviceId)
        }
    }


}
