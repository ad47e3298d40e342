package com.ixteto.drone.sdk.expose.module.upgrade.data

/** Device that needs a single-device upgrade, from the upgrade status; -1 when none does. */
class SOta(devId: Int) {
    var devId: Int = devId
        private set

    fun update(devId: Int) {
        this.devId = devId
    }
}
