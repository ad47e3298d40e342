package com.ixteto.drone.sdk.expose.module.remoter;

import com.ixteto.drone.sdk.expose.module.remoter.manager.RemoterManager;

/**
 * @Description : 遥控器模块对外暴露接口
 */
public interface RemoteController {
    /**
     * 获取遥控器状态信息
     */
    RCState getState();

    /**
     * 获取遥控器按键数据
     */
    CustomBtnState getCustomBtnState();

    /**
     * 获取遥控器管理类
     */
    RemoterManager getRemoterManager();
}
