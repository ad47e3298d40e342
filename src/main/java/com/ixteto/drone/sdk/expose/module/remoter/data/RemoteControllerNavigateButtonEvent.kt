package com.ixteto.drone.sdk.expose.module.remoter.data

//按钮对应关系:端里定义的按钮（从0到C）对应到遥控器的具体字节（N/C/下/中间/上），然后到这个数据结构，
enum class RemoteControllerNavigateButtonEvent {
    /**
     * Unlike the sibling enums, these entries carry no numeric code and have no find() lookup;
     * UNKNOWN is the catch-all.
     */
    START_VIDEO,//遥控N按键点击
    START_VIDEO_WITH_FOCUS,//C按键点击
    TAKEN_PHOTO,//N按键点击
    TAKEN_PHOTO_WITH_FOCUS, //C按键点击
    CUSTOM_BUTTON_CLICK, //中间按键点击
    CUSTOM_WHEEL_LEFT_SLIDE,//上滑轮（向左滑动）
    CUSTOM_WHEEL_RIGHT_SLIDE,//上滑轮（向右滑动）
    CUSTOM_WHEEL_CLICK,//上滑轮按键
    CUSTOM_BUTTON_SHORT_A,//下方短按
    CUSTOM_BUTTON_LONG_A,//下方长按
    CUSTOM_BUTTON_SHORT_B,//上方短按
    CUSTOM_BUTTON_LONG_B,//上方长按
    //组合键
    ZOOM_IN,                        // 放大
    ZOOM_OUT,                       // 缩小
    UNKNOWN,                 // 未知
}
