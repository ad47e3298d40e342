/*
 * Hands out the three DSP sub-managers for one protocol and device pair. The controller and signal
 * managers are built on first request, each wrapped by ProxyFactory behind its interface, and then
 * reused. The upgrade manager is built with the component and handed out unwrapped.
 */
package com.ixteto.drone.sdk.expose.module.dsp.impl

import com.ixteto.drone.sdk.expose.device.Evo2DroneDevice
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.dsp.DspController
import com.ixteto.drone.sdk.expose.module.dsp.manager.DspControllerManager
import com.ixteto.drone.sdk.expose.module.dsp.manager.DspControllerManagerImpl
import com.ixteto.drone.sdk.expose.module.dsp.manager.SignalChangeManager
import com.ixteto.drone.sdk.expose.module.dsp.manager.UpgradeManager
import com.ixteto.drone.sdk.expose.module.util.ProxyFactory

class DspComponent(private val mProtocol: IProtocol, private val mDevice: Evo2DroneDevice) : DspController {
    private var mDspControllerManager: DspControllerManager? = null
    private var mSignalChangeManager: SignalChangeManager? = null
    /**
     * Created with the component rather than on demand, and returned directly without going
     * through ProxyFactory.
     */
    private val mUpgradeManager: UpgradeManagerImpl = UpgradeManagerImpl(mProtocol, mDevice)

    override fun getDspControllerManager(): DspControllerManager {
        if (null == mDspControllerManager) {
            mDspControllerManager =
                ProxyFactory.newInstance().getProxyManager(DspControllerManagerImpl(mProtocol), DspControllerManager::class.java)
        }
        // When the field was null, the branch above has just assigned it, and nothing ever sets it
        // back to null, so the assertion holds.
        return mDspControllerManager!!
    }

    override fun getSignalChangeManager(): SignalChangeManager {
        if (null == mSignalChangeManager) {
            mSignalChangeManager =
                ProxyFactory.newInstance().getProxyManager(SignalChangeManagerImpl(mProtocol), SignalChangeManager::class.java)
        }
        return mSignalChangeManager!!
    }

    override fun getUpgradeManager(): UpgradeManager {
        return mUpgradeManager
    }

}
