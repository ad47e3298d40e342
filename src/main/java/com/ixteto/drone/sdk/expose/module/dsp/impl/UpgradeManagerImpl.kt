/*
 * Queries device firmware components, sends factory-reset commands and transfers files over the
 * shared protocol. A successful getDeviceFirmwareInfo reply goes through upSerialNumber before the
 * caller sees it. That step caches the reply, pushes the DEV_UAV serial number to the
 * Evo2DroneDevice and records the DEV_PACKAGE software version. packageVersion and
 * getDeviceFirmwareCacheInfo return that state and stay null until a reply with a non-empty
 * version list has arrived. Factory reset and file transfer bypass the request helper and use
 * MsgSendMonitor directly, so they handle the raw reply and progress callbacks themselves.
 */
package com.ixteto.drone.sdk.expose.module.dsp.impl

import com.ixteto.drone.sdk.expose.device.Evo2DroneDevice
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.BaseMethodRequest
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.FactoryResetAckInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.FactoryResetInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.MissionFileInfo
import com.ixteto.drone.sdk.expose.module.dsp.listener.UpFileListener
import com.ixteto.drone.sdk.expose.module.dsp.manager.UpgradeManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.common.dsp.DeviceType
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.libbase.utils.RequestIdFactory
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.MsgSendMonitor
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg

class UpgradeManagerImpl(mProtocol: IProtocol, private val mDevice: Evo2DroneDevice) : BaseMethodRequest(mProtocol), UpgradeManager {
    companion object {
        const val TAG = "UpgradeManagerImpl"
    };

    private var mPackageVersion: String? = null
    private var mCacheComponentInfo: ComponentInfo? = null
    override fun packageVersion(): String? {
        return mPackageVersion
    }

    private fun upSerialNumber(componentInfo: ComponentInfo) {
        IxtetoLog.i(TAG, "getDeviceFirmwareInfo $componentInfo")

        // An absent or empty version list leaves the earlier cache, serial number and package
        // version unchanged.
        if (componentInfo.version == null || componentInfo.version.isNullOrEmpty()) {
            return
        }
        mCacheComponentInfo = componentInfo
        // Entries with other names are ignored; if a name appears more than once, the last
        // matching entry wins.
        for (bean in componentInfo.version) {
            when (bean.componetName) {
                "DEV_UAV" -> {
                    mDevice.upSerialNumber(bean.serialNumber)
                }
                "DEV_PACKAGE" -> {
                    mPackageVersion = bean.software
                }
            }
        }
    }

    override fun resetFactory(deviceType: DeviceType,callback: CallbackWithNoParam?) {
        val info = FactoryResetInfo(deviceType.value)
        mProtocol.send(BaseMethodMsg(
            42.toShort(),
            43.toShort(),
            1024.toShort(),
            "FactoryReset",
            info
        ), object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {

                IxtetoLog.d(tag, "dst: $dst")
                // The reply is cast to FactoryResetAckInfo; status 0 maps to NORMAL and any other
                // value to COMMAND_FAILED.
                val info = dst as FactoryResetAckInfo
                callback?.onResult(if (info.status == 0) IxtetoError.NORMAL else IxtetoError.COMMAND_FAILED)
            }

            // The numeric reason is only logged; the caller gets COMMAND_FAILED.
            override fun onFailed(msg: BaseMsg, reason: Int) {
                IxtetoLog.d(tag, "onFailed: $reason")
                callback?.onResult(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    override fun getDeviceFirmwareCacheInfo(): ComponentInfo? {
        return mCacheComponentInfo
    }

    override fun getDeviceFirmwareInfo(callback: CallbackWithOneParam<ComponentInfo>?) {
        // The third argument, 1025 or 2, evaluates to 1027 because bit 1 is clear in 1025.
        val activeTrackMsg =
            BaseMethodMsg(
                768.toShort(),
                769.toShort(),
                (1025 or 2).toShort(),
                "",
                null
            )
        request(activeTrackMsg,
            ComponentInfo::class.java,
            object :
                CallbackWithOneParam<ComponentInfo> {
                override fun onSuccess(data: ComponentInfo) {
                    // Device state is updated before the caller's callback runs. Inside that
                    // callback, packageVersion and getDeviceFirmwareCacheInfo therefore already
                    // reflect this reply when it carried versions.
                    upSerialNumber(data)
                    callback?.onSuccess(data)
                }

                override fun onFailure(error: IxtetoError) {
                    callback?.onFailure(error)
                }

            })
    }

    override fun updateNFZFile(fileInfo: MissionFileInfo, listener: UpFileListener) {
        val msg = MethodMsg<MissionFileInfo>(
            "transferfile_info",
            816.toShort()
        )
        msg.ackMsgType = 816.toShort()
        // Each transfer gets a fresh file number from RequestIdFactory.
        msg.fileNo(RequestIdFactory.createFileNo())
        msg.params = fileInfo
        mProtocol.send(msg, object : MsgSendMonitor() {
            override fun onSuccess(src: BaseMsg, dst: BaseMsg?) {
                listener.onSuccess()
            }

            override fun onFailed(msg: BaseMsg, reason: Int) {
                listener.onFailed(IxtetoError.COMMAND_FAILED)
            }

            override fun onUpdateProgress(
                array: ByteArray,
                offset: Int,
                len: Int,
                process: Int,
                speed: Float
            ): Int {
                // Only the chunk and its bounds are forwarded; the progress and speed values are
                // dropped, and the listener's return value goes back to the monitor unchanged.
                return listener.onUpdateProgress(array, offset, len)
            }

            // The listener decides cancellation each time the monitor asks.
            override fun isCancel(): Boolean {
                return listener.isCancel()
            }
        })
    }


}
