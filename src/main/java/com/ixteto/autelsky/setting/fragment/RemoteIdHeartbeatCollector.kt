/*
 * Updates the remote ID item's right-hand text on each heartbeat. It shows the activated label
 * unless the status is 0, in which case the text is cleared.
 */
package com.ixteto.autelsky.setting.fragment

import com.ixteto.autelsky.R
import com.ixteto.autelsky.util.DroneHeartbeatMonitor
import com.ixteto.drone.sdk.expose.module.remoteid.data.RemoteIDHeartbeat
import kotlinx.coroutines.flow.FlowCollector

/**
 * 远程ID心跳数据返回回调
 * */
class RemoteIdHeartbeatCollector(private val fragment: SafetyFragment) : FlowCollector<RemoteIDHeartbeat> {
    override suspend fun emit(value: RemoteIDHeartbeat) {
        fragment.binding?.civRemoteId?.let {
            //如果航行器激活了远程ID功能，将远程ID状态展示在认证项的右侧
            val remoteIdStatus: RemoteIDHeartbeat = DroneHeartbeatMonitor.remoteIdStatus.value
            val desc = if (remoteIdStatus.remoteIDStatus == 0) {//远程ID未激活
                ""
            } else {
                fragment.getString(R.string.ATActivated)
            }
            it.setRightDesc(desc)
        }
    }
}
