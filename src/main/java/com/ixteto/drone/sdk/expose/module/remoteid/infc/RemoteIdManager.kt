package com.ixteto.drone.sdk.expose.module.remoteid.infc

import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdMarketRegion
import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdUAVId
import com.ixteto.drone.sdk.expose.module.remoteid.data.RemoteIDHeartbeat
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

interface RemoteIdManager {
    /**
     * Takes typed region and ID values, while setupOpertatorId takes its type as a raw int.
     */
    fun setupUAVId(
        marketRegion: RemoteIdMarketRegion,
        uavId: RemoteIdUAVId,
        idInfo: String,
        callback: CallbackWithOneParam<Boolean>
    )

    fun setupOpertatorId(
        operatorIDType: Int,
        operatorIDInfo: String,
        callback: CallbackWithOneParam<Boolean>
    )

    fun setRidDataBlock(action: Int, value: String, callback: CallbackWithOneParam<Boolean>)


    fun addRemoteIdListener(listener: OnRemoteIdListener)

    /**
     * Call this for each listener that was added so it is no longer notified.
     */
    fun remoteRemoteIdListener(listener: OnRemoteIdListener)

    /**
     * Reports a raw Int; see DataBlockStatusAck for its bit layout.
     */
    fun getDataBlockStatus(callback: CallbackWithOneParam<Int>)

    interface OnRemoteIdListener {
        fun onRemoteId(heart: RemoteIDHeartbeat)
    }
}
