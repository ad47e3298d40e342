/*
 * Sends DSP set and get requests through the BaseMethodRequest helpers and fans incoming pushed
 * messages out to registered listeners. Construction registers the instance with the protocol for
 * every message type in mReceiveMsgList, so from then on matching messages arrive in onReceive.
 * There, the message params are matched by type and handed to each listener in the copy-on-write
 * list. Signal-strength reports also update the shared SignalStrengthInfo that
 * getSignalStrengthInfo returns. The two band-mode setters accept a reply only if the acknowledged
 * value equals the mode that was sent.
 */
package com.ixteto.drone.sdk.expose.module.dsp.impl

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.BaseMethodRequest
import com.ixteto.drone.sdk.expose.module.dsp.data.AreaBandMode
import com.ixteto.drone.sdk.expose.module.dsp.data.BandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.RecordGpsInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.ReportBandwidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.SetBandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.SetFrequencyValue
import com.ixteto.drone.sdk.expose.module.dsp.data.VideoRateInfo
import com.ixteto.drone.sdk.expose.module.dsp.listener.SignalChangeListener
import com.ixteto.drone.sdk.expose.module.dsp.manager.SignalChangeManager
import com.ixteto.drone.sdk.expose.module.dsp.msg.SignalStrengthInfo
import com.ixteto.drone.sdk.expose.module.dsp.msg.SignalStrengthReport
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import java.util.concurrent.CopyOnWriteArrayList

class SignalChangeManagerImpl(mProtocol: IProtocol) : BaseMethodRequest(mProtocol), SignalChangeManager, OnMsgReceiveListener {
    /**
     * Copy-on-write, so onReceive can iterate while callers add or remove listeners;
     * addCmdChangeListener keeps out repeats.
     */
    var listeners = CopyOnWriteArrayList<SignalChangeListener>()
    /**
     * A single instance for the manager's lifetime: getSignalStrengthInfo hands out this object,
     * and each SignalStrengthReport is merged into it in onReceive.
     */
    private val mSignalStrengthInfo = SignalStrengthInfo()
    /**
     * JSON key under which both band-mode setters send the mode number, written as a string.
     */
    private val keyCode = "Mode"

    // Message types this manager registers for; must be set before addReceiver() runs
    var mReceiveMsgList = arrayOf<Short>(2048, 2049, 2056, 2053, 2060)

    /**
     * Registration happens during construction; mReceiveMsgList is declared above this block, so
     * it is already initialized. Replacing the array later does not change the registrations.
     */
    init {
        addReceiver()
    }

    private fun addReceiver() {
        mReceiveMsgList.forEach {
            mProtocol.addMsgReceiveListener(it, this)
        }
    }

    override fun getSignalStrengthInfo(): SignalStrengthInfo {
        return mSignalStrengthInfo
    }

    override fun setCurrentRF(
        setFrequencyValue: SetFrequencyValue,
        callback: CallbackWithNoParam?
    ) {
        // No reply type is given, so the callback learns only success or failure.
        val activeTrackMsg =
            BaseMethodMsg(
                2050.toShort(),
                2050.toShort(),
                2048.toShort(),
                "IphoneSetFreq",
                setFrequencyValue
            )
        request(activeTrackMsg, callback)
    }

    override fun setBandModeWidthInfo(
        setBandModeWidthInfo: SetBandModeWidthInfo,
        callback: CallbackWithOneParam<BandModeWidthInfo>
    ) {
        val activeTrackMsg =
            BaseMethodMsg(
                2058.toShort(),
                2060.toShort(),
                1024.toShort(),
                "SetBandModeWidthInfo",
                setBandModeWidthInfo
            )
        // The reply is decoded into BandModeWidthInfo before the callback receives it.
        request(activeTrackMsg, BandModeWidthInfo::class.java, callback)
    }

    override fun getRecordGpsInfo(callback: CallbackWithOneParam<RecordGpsInfo>) {
        val activeTrackMsg =
            BaseMethodMsg(
                72.toShort(),
                72.toShort(),
                1024.toShort(),
                "",
                null
            )
        // Sends no parameters; the reply is decoded into RecordGpsInfo.
        request(activeTrackMsg, RecordGpsInfo::class.java, callback)
    }

    override fun addCmdChangeListener(listener: SignalChangeListener) {
        // A listener already present is not added again, so a repeated add does not cause double
        // notifications.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeCmdChangeListener(listener: SignalChangeListener) {
        // Removing a listener that was never added does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    override fun setCountryCode(countryCode: String, callback: CallbackWithNoParam?) {
        // The country code is turned into an AreaBandMode, whose numeric mode is what gets sent
        // and later compared with the acknowledgement.
        val areaMode = AreaBandMode.getAreaMode(countryCode)
        val json = JsonObject()
        json.addProperty(keyCode, areaMode.mode.toString())
        val activeTrackMsg = BaseMethodMsg(
            2066.toShort(),
            2066.toShort(),
            1024.toShort(),
            "SetBandMode",
            json
        )
        request(activeTrackMsg, LinkedTreeMap::class.java, object : CallbackWithOneParam<LinkedTreeMap<*, *>> {
            override fun onSuccess(data: LinkedTreeMap<*, *>) {
                // The reply is read as a generic Gson map, where numbers come back as doubles,
                // hence the string-to-double-to-int path: an AckValue of 3.0 becomes 3. A missing
                // AckValue yields -1.
                val i: Int = data["AckValue"]?.toString()?.toDouble()?.toInt() ?: -1

                // Success means the device echoed the requested mode. For example, mode 2 sent and
                // AckValue 2.0 received gives NORMAL, while AckValue 1.0 gives COMMAND_FAILED.
                if (areaMode.mode == i) {
                    callback?.onResult(IxtetoError.NORMAL)
                } else {
                    callback?.onResult(IxtetoError.COMMAND_FAILED)
                }
            }

            // The transport error is not passed on; the caller always sees COMMAND_FAILED.
            override fun onFailure(error: IxtetoError) {
                callback?.onResult(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    /**
     * Same exchange as setCountryCode, but the caller supplies the mode number directly and the
     * acknowledgement is logged before the comparison.
     */
    override fun setBandMode(code: Int, callback: CallbackWithNoParam?) {

        val json = JsonObject()
        json.addProperty(keyCode, code.toString())
        val activeTrackMsg = BaseMethodMsg(
            2066.toShort(),
            2066.toShort(),
            1024.toShort(),
            "SetBandMode",
            json
        )
        request(activeTrackMsg, LinkedTreeMap::class.java, object : CallbackWithOneParam<LinkedTreeMap<*, *>> {
            override fun onSuccess(data: LinkedTreeMap<*, *>) {
                val i: Int = data["AckValue"]?.toString()?.toDouble()?.toInt() ?: -1

                IxtetoLog.d("band_mode", "band result mode : $i")

                if (code == i) {
                    callback?.onResult(IxtetoError.NORMAL)
                } else {
                    callback?.onResult(IxtetoError.COMMAND_FAILED)
                }
            }

            override fun onFailure(error: IxtetoError) {
                callback?.onResult(IxtetoError.COMMAND_FAILED)
            }
        })
    }

    override fun onReceive(msg: BaseMsg) {
        // Messages that are not MethodMsg, and params of any type not listed below, are ignored.
        if (msg is MethodMsg<*>) {
            val paramObj = msg.params
            when (paramObj) {
                is SignalStrengthReport -> {
                    // updateSignalStrengthInfo is called once before the loop, so it runs once per
                    // report even when there are no listeners. The loop runs over a snapshot, so
                    // listeners may be added or removed meanwhile.
                    val updatedInfo = mSignalStrengthInfo.updateSignalStrengthInfo(paramObj)
                    listeners.forEach {
                        it.onSignalStrengthChange(updatedInfo)
                    }
                }

                is VideoRateInfo -> {
                    // Unlike the signal report, these payloads go to listeners exactly as
                    // received, and no cached state is updated.
                    listeners.forEach {
                        it.onVideoRateInfoChange(paramObj)
                    }
                }
                is ReportBandwidthInfo -> {
                    listeners.forEach {
                        it.onBandwidthInfoChange(paramObj)
                    }
                }

                is BandModeWidthInfo -> {
                    listeners.forEach {
                        it.onBandModeWidthInfoChange(paramObj)
                    }
                }
            }
        }
    }

}
