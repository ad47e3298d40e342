package com.ixteto.drone.sdk.expose.mission.infc

import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaModeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * start(mode) overloads the inherited no-argument start, so both can be called. setPanoramaMode
 * and getPanoramaMode require a non-null callback.
 */
interface PanoramaMission :Mission{

    /**
     * 设置球状全景状态
     */
    fun start(mode: PanoramaModeEnum, callback: CallbackWithNoParam? = null)

    /**
     * 设置全景数模式
     */
    fun setPanoramaMode(mode: PanoramaModeEnum, callback: CallbackWithNoParam)

    /**
     * 获取全景数模式
     */
    fun getPanoramaMode(callback: CallbackWithOneParam<PanoramaModeEnum>)

    /**
     * 添加全景相机属性的监听者
     * @param listener PanoramaStatusListener
     */
    fun addPanoramaListener(listener: PanoramaStatusListener)

    /**
     * 移除全景相机属性的监听者
     * @param listener PanoramaStatusListener
     */
    fun removePanoramaListener(listener: PanoramaStatusListener)

}
