/*
 * Satisfies CheckerCreater for offline use. Every callback is a no-op, and every storage query
 * reports true, so FlyChecker's generation never depends on device storage state.
 */
package com.ixteto.autelsky.userinfo

import com.ixteto.autelsky.warn.CheckInfo
import com.ixteto.autelsky.warn.CheckerCreater
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization

class WarnActivityChecker : CheckerCreater {
    override fun add(info: CheckInfo, status: Int) {

    }

    override fun add(em: EmergencySerialization, isFlying: Boolean, status: Int) {

    }

    override fun setAppendInfo(appendId: Int) {

    }

    override fun checkBegin() {

    }

    override fun checkEnd() {

    }

    /**
     * A fixed true means any check that depends on storage being usable or present passes here.
     */
    override fun isEmmcUseable(): Boolean {
        return true
    }

    override fun hasEmmc(): Boolean {
        return true
    }

    override fun isSdCardUseable(): Boolean {
        return true
    }

}
