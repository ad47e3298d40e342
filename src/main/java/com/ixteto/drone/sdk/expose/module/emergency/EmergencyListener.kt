package com.ixteto.drone.sdk.expose.module.emergency

/**
 * The bean's codes come from EmergencyAction, EmergencyState and EmergencyEvent.
 */
interface EmergencyListener {

    /**
     * 收到紧急状态时回调
     * @param bean 紧急状态
     */
    fun onEmergencyReceived(bean: EmergencyBean)
}
