/*
 * Holds the latest emergency list behind one lock, so a reader never sees a half-applied update:
 * updateEmergencies replaces it wholesale and currentEmergencies hands back a copy.
 */
package com.ixteto.drone.sdk.expose.module.emergency

import com.ixteto.drone.sdk.expose.device.IProtocol

class EmergencyManagerImpl(private val mProtocol: IProtocol) :
    EmergencyManager {

    private val mLock = Object()

    // 存储当前飞机紧急状态
    private val list: ArrayList<EmergencySerialization> = arrayListOf()

    override fun updateEmergencies(ems: List<EmergencySerialization>) {
        synchronized(mLock) {
            // Clearing first makes each update a full replacement, not a merge; duplicates inside
            // ems are kept as given.
            list.clear()
            list.addAll(ems)
        }
    }

    override fun currentEmergencies(): List<EmergencySerialization> {
        return synchronized(mLock) { list.clone() as List<EmergencySerialization> }
    }

}
