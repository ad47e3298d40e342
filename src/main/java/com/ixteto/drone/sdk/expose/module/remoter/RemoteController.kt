package com.ixteto.drone.sdk.expose.module.remoter

import com.ixteto.drone.sdk.expose.module.remoter.manager.RemoterManager

/**
 * @Description : 遥控器模块对外暴露接口
 */
interface RemoteController {

    /**
     * 获取遥控器状态信息
     */
    val state:RCState

    /**
     * 获取遥控器按键数据
     */
    val customBtnState: CustomBtnState

    /**
     * 获取遥控器管理类
     */
    val remoterManager: RemoterManager

}
