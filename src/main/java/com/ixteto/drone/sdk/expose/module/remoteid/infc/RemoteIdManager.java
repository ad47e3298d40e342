/*
 * Remote ID setup: the UAV id, the operator id and data blocks are written asynchronously, each
 * reporting a Boolean result. RemoteIDHeartbeat updates go to registered listeners, and
 * getDataBlockStatus reads the data-block state as an integer.
 */
package com.ixteto.drone.sdk.expose.module.remoteid.infc;

import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdMarketRegion;
import com.ixteto.drone.sdk.expose.module.flight.common.RemoteIdUAVId;
import com.ixteto.drone.sdk.expose.module.remoteid.data.RemoteIDHeartbeat;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

public interface RemoteIdManager {
    void setupUAVId(RemoteIdMarketRegion marketRegion, RemoteIdUAVId uavId, String idInfo, CallbackWithOneParam<Boolean> callback);

    void setupOpertatorId(int operatorIDType, String operatorIDInfo, CallbackWithOneParam<Boolean> callback);

    void setRidDataBlock(int action, String value, CallbackWithOneParam<Boolean> callback);

    void addRemoteIdListener(OnRemoteIdListener listener);

    /**
     * Counterpart of addRemoteIdListener.
     */
    void remoteRemoteIdListener(OnRemoteIdListener listener);

    void getDataBlockStatus(CallbackWithOneParam<Integer> callback);

    interface OnRemoteIdListener {
        void onRemoteId(RemoteIDHeartbeat heart);
    }
}
