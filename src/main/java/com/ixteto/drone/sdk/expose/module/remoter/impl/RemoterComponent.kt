/*
 * Implements the remote controller module by holding one RCState and one CustomBtnState for the
 * component's lifetime. It exposes a RemoterManager obtained from ProxyFactory for that interface,
 * given a RemoterManagerImpl built on the injected protocol.
 */
package com.ixteto.drone.sdk.expose.module.remoter.impl

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.remoter.CustomBtnState
import com.ixteto.drone.sdk.expose.module.remoter.RCState
import com.ixteto.drone.sdk.expose.module.remoter.RemoteController
import com.ixteto.drone.sdk.expose.module.remoter.manager.RemoterManager
import com.ixteto.drone.sdk.expose.module.util.ProxyFactory

class RemoterComponent(private val mProtocol: IProtocol) : RemoteController{

    private val mState = RCState()
    private val mCustomBtnState = CustomBtnState()

    /**
     * RemoterManagerImpl receives the same mState instance that getState returns. mState must stay
     * declared above this property, because Kotlin initializes properties in order.
     */
    private val mRemoterManager: RemoterManager = ProxyFactory.newInstance().getProxyManager(
        RemoterManagerImpl(mProtocol, mState),
        RemoterManager::class.java
    )

    override fun getRemoterManager(): RemoterManager = mRemoterManager

    override fun getState(): RCState = mState

    override fun getCustomBtnState(): CustomBtnState = mCustomBtnState
}
