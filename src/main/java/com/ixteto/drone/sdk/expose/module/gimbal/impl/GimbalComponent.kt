/*
 * Hands out one GimbalManager per component: on the first call it wraps a GimbalManagerImpl for
 * this protocol in a ProxyFactory proxy, and it returns that same proxy on every later call.
 */
package com.ixteto.drone.sdk.expose.module.gimbal.impl

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.gimbal.GimbalController
import com.ixteto.drone.sdk.expose.module.gimbal.manager.GimbalManager
import com.ixteto.drone.sdk.expose.module.util.ProxyFactory

/**
 * Description :   负责与产品的交互
 */
internal class GimbalComponent(private val mProtocol: IProtocol) : GimbalController {
    private var mGimbalManager: GimbalManager? = null

    override fun getGimbalManager(): GimbalManager {
        if (mGimbalManager == null) {
            mGimbalManager = ProxyFactory.newInstance().getProxyManager(GimbalManagerImpl(mProtocol), GimbalManager::class.java)
        }
        // The cast cannot fail, because the field was assigned just above whenever it was null.
        return mGimbalManager as GimbalManager
    }

}
