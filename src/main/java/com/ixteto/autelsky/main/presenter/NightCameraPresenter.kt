/*
 * Drives night-vision camera settings for a view: querying and setting the super-night mode, and
 * setting or reading the image style. Each method resolves its manager from the drone proxy at
 * call time and reports to the view through NightView callbacks posted with runOnUiThread. The
 * night-mode query and set retry a failed call by re-issuing it with the same callback object,
 * which shares one captured counter. The image style calls are not retried.
 */
package com.ixteto.autelsky.main.presenter

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.camera.data.CameraNightEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageStyleEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraChangeManager
import com.ixteto.drone.sdk.expose.module.camera.infc.ImageConfigManager
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

class NightCameraPresenter(view: NightView) : BaseCameraPresenter(view) {

    /**
     * Holds the view typed as NightView so its specific callbacks can be reached without a cast;
     * it is set once in init.
     */
    private var mNightView:NightView? = null

    init {
        super.resetView(view)
        mNightView = view
    }

    /**
     * 拉取夜视类型
     */
    fun queryNightType() {
        // If any link from drone to manager is null, the view hears of the failure synchronously
        // and the method returns from inside run.
        val cameraChangeManager: CameraChangeManager =
            DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraChangeManager
                ?: run {
                    mNightView?.queryNightTypeFailed()
                    return
                }
        var retry = 3
        cameraChangeManager.let { manager ->
            manager.getSuperNightSetting(object : CallbackWithOneParam<CameraNightEnum> {
                override fun onSuccess(data: CameraNightEnum) {
                    runOnUiThread {
                        mNightView?.onQueryNightType(data)
                    }
                }

                override fun onFailure(error: IxtetoError?) {
                    // The post-decrement allows three retries after the first call. On failures
                    // one to three, retry goes 3, 2, 1 and the call is re-issued with this same
                    // callback; the fourth failure sees 0 and reports, so there are up to four
                    // attempts in all.
                    if (retry-- > 0) {
                        manager.getSuperNightSetting(this)
                    } else {
                        runOnUiThread {
                            mNightView?.queryNightTypeFailed()
                        }
                    }
                }

            })
        }
    }

    /**
     * 设置夜视类型
     *
     * @param type
     */
    fun setNightType(type: CameraNightEnum) {
        val cameraChangeManager: CameraChangeManager =
            DroneProxy.get().drone?.camera?.cameraSettingManager?.cameraChangeManager
                ?: run {
                    mNightView?.setNightTypeFailed(type)
                    return
                }
        var retry = 3
        cameraChangeManager.setSuperNightSetting(type, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                // Only NORMAL counts as success. Any other code uses the same four-attempt budget
                // as queryNightType before setNightTypeFailed, which receives the requested type.
                if (code != IxtetoError.NORMAL) {
                    if (retry-- > 0) {
                        cameraChangeManager.setSuperNightSetting(type, this)
                    } else {
                        runOnUiThread {
                            mNightView?.setNightTypeFailed(type)
                        }
                    }
                } else {
                    runOnUiThread {
                        mNightView?.setNightType(type)
                    }
                }
            }
        })
    }

    /**
     * 更新相机图片style
     *
     * @param style
     */
    fun updateCamera(style: ImageStyleEnum) {
        val imageConfigManager: ImageConfigManager =
            DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager ?: run {
                mNightView?.onSetStyleFailed()
                // The labelled return exits updateCamera itself, not only the run lambda.
                return@updateCamera
            }
        imageConfigManager.let {
            it.setImageStyle(style, object : CallbackWithNoParam {
                // The result is logged for every code, then a single UI post picks the success or
                // failure callback.
                override fun onResult(code: IxtetoError) {
                    IxtetoLog.d(TAG, "set night style result : $code")
                    runOnUiThread {
                        if (code == IxtetoError.NORMAL) {
                            mNightView?.onSetStyle()
                        } else {
                            mNightView?.onSetStyleFailed()
                        }
                    }
                }
            })
        }
    }

    /**
     * 拉取图像的style
     */
    fun getImageStyle() {
        // Without a manager this returns silently, and SDK failures are also ignored, so
        // onImageStyle is the only outcome the view ever sees.
        val imageConfigManager: ImageConfigManager =
            DroneProxy.get().drone?.camera?.cameraSettingManager?.imageConfigManager
                ?: run { return }
        imageConfigManager.getImageStyle(object : CallbackWithOneParam<ImageStyleEnum> {
            override fun onSuccess(data: ImageStyleEnum) {
                IxtetoLog.d(TAG, "get night image style :$data")
                runOnUiThread {
                    mNightView?.onImageStyle(data)
                }
            }

            override fun onFailure(error: IxtetoError?) {}
        })
    }

    interface NightView : BaseCameraPresenter.CameraPhotoView, BaseCameraPresenter.CameraRecordView {
        fun onQueryNightType(type: CameraNightEnum)

        fun queryNightTypeFailed()
        fun setNightType(type: CameraNightEnum)
        fun setNightTypeFailed(type: CameraNightEnum)
        fun onSetStyle()
        fun onSetStyleFailed()
        fun onImageStyle(style: ImageStyleEnum)
    }

}
