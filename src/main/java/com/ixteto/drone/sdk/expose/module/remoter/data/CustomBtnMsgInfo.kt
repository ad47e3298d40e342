package com.ixteto.drone.sdk.expose.module.remoter.data

/**
 * Description :自定义按钮信息
 */
data class CustomBtnMsgInfo(
    /*按下的按钮*/
    val customBtnKeyEnum: CustomBtnKeyEnum,
    /*按下类型 0x00表示短按，0x01表示长按，0x02表示双按，其他表示未知*/
    val rcButtonClickType: RcButtonClickType
)
