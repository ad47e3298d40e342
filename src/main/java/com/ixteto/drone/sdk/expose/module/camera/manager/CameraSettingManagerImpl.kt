/*
 * Lazily builds and caches the sub-managers behind CameraSettingManager, each created on first
 * request through ProxyFactory's getProxyManager against its interface. Every sub-manager except
 * StoreDeviceManager receives the same IProtocol and the CameraState passed in here, so they all
 * work on one state object shared with CameraComponent, which creates this object once and reuses
 * it. Later calls return the cached instance, so per-manager values persist for the life of this
 * object.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.CameraState
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraAllManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraChangeManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCommonManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSettingManager
import com.ixteto.drone.sdk.expose.module.camera.infc.ImageConfigManager
import com.ixteto.drone.sdk.expose.module.camera.infc.StoreDeviceManager
import com.ixteto.drone.sdk.expose.module.camera.infc.SystemConfigManager
import com.ixteto.drone.sdk.expose.module.camera.infc.VideoConfigManager
import com.ixteto.drone.sdk.expose.module.util.ProxyFactory

class CameraSettingManagerImpl(
    private val mProtocol: IProtocol,
    private val cameraState: CameraState
) : CameraSettingManager {

    /**
     * CameraComponent sets cameraCurrentDate to null on this manager when the camera type changes;
     * that reset lasts only because each call returns the same cached instance.
     */
    override fun getSystemConfigManager(): SystemConfigManager {
        if (mSystemConfigManager == null) {
            mSystemConfigManager = ProxyFactory.newInstance().getProxyManager(
                SystemConfigManagerImpl(
                    mProtocol,
                    cameraState
                ), SystemConfigManager::class.java
            )
        }
        return mSystemConfigManager!!
    }

    override fun getCameraChangeManager(): CameraChangeManager {
        if (mCameraChangeManager == null) {
            mCameraChangeManager = ProxyFactory.newInstance().getProxyManager(
                CameraChangeManagerImpl(
                    mProtocol,
                    cameraState
                ), CameraChangeManager::class.java
            )
        }
        return mCameraChangeManager!!
    }

    /**
     * Built from the protocol alone, unlike its siblings, so it has no access to cameraState.
     */
    override fun getStoreDeviceManager(): StoreDeviceManager {
        if (mStoreDeviceManager == null) {
            mStoreDeviceManager =
                ProxyFactory.newInstance().getProxyManager(
                    StoreDeviceManagerImpl(mProtocol),
                    StoreDeviceManager::class.java
                )
        }
        return mStoreDeviceManager!!
    }

    override fun getVideoConfigManager(): VideoConfigManager {
        if (mVideoConfigManager == null) {
            mVideoConfigManager = ProxyFactory.newInstance().getProxyManager(
                VideoConfigManagerImpl(
                    mProtocol,
                    cameraState
                ), VideoConfigManager::class.java
            )
        }
        return mVideoConfigManager!!
    }

    override fun getImageConfigManager(): ImageConfigManager {
        if (mImageConfigManager == null) {
            mImageConfigManager = ProxyFactory.newInstance().getProxyManager(
                ImageConfigManagerImpl(
                    mProtocol,
                    cameraState
                ), ImageConfigManager::class.java
            )
        }
        return mImageConfigManager!!
    }


    override fun getCameraCommonManager(): CameraCommonManager {
        if (mCameraCommonManager == null) {
            mCameraCommonManager = ProxyFactory.newInstance().getProxyManager(
                CameraCommonManagerImpl(
                    mProtocol,
                    cameraState
                ), CameraCommonManager::class.java
            )
        }
        return mCameraCommonManager!!
    }

    override fun getCameraAllManager(): CameraAllManager {
        if (mCameraAllManager == null) {
            mCameraAllManager =
                ProxyFactory.newInstance().getProxyManager(CameraAllManagerImpl(mProtocol, cameraState), CameraAllManager::class.java)
        }
        return mCameraAllManager!!
    }


    /**
     * Each field stays null until its getter first runs. Nothing here resets them, so a manager
     * lives as long as this object.
     */
    private var mSystemConfigManager: SystemConfigManager? = null
    private var mCameraChangeManager: CameraChangeManager? = null
    private var mStoreDeviceManager: StoreDeviceManager? = null
    private var mImageConfigManager: ImageConfigManager? = null
    private var mCameraCommonManager: CameraCommonManager? = null
    private var mVideoConfigManager: VideoConfigManager? = null
    private var mCameraAllManager: CameraAllManager? = null
}
