package com.ixteto.drone.sdk.expose.module.remoter.listener

import com.ixteto.drone.sdk.expose.module.remoter.data.RemoterEvent

/**
 * 遥控器按键状态
 */
interface RemoteKeyListener {

    /**
     * 上报遥控器事件
     */
    fun onRemoterEvent(event: RemoterEvent);
}
