package com.ixteto.drone.sdk.expose.module.remoter

import com.ixteto.drone.sdk.expose.module.flight.common.GearModeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.GimbalWorkMode

/**
 * Description :遥控器自定义按键状态
 */
class CustomBtnState(){

    /*C1  自动曝光锁*/
    var aeLock: Int =-1

    /*C3映射 */
    var gimbalWorkMode: GimbalWorkMode = GimbalWorkMode.UNKNOWN

    /*A2|A3 换挡开关*/
    var gearModeEnum: GearModeEnum= GearModeEnum.UNKNOWN
}
