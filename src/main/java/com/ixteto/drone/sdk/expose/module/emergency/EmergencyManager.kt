/*
 * Contract for swapping in and reading back the aircraft's current emergency states.
 */
package com.ixteto.drone.sdk.expose.module.emergency

interface EmergencyManager {

    fun updateEmergencies(ems: List<EmergencySerialization>)

    /**
     * 获取当前紧急状态
     * @return 当前紧急状态列表的副本
     */
    fun currentEmergencies(): List<EmergencySerialization>
}
