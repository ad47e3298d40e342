package com.ixteto.drone.sdk.expose.module.remoter.data

//自定义按钮枚举
enum class CustomBtnKeyEnum(val value: Int) {
    //无
    NULL(0x00),
    //滚轮
    SCROLL_WHEEL(0x01),
    //回放
    REPLAY(0x02),
    //确定
    CONFIRM(0x03),
    //拍照
    PHOTO(0X04),
    //录像
    RECORD(0X05),
    //切换Usb口
    SWITCH_USB_PORT(0X06),
    //FUNA 可自定义  对上报文件获取的值 A2
    FUNA(0X07),
    //FUNB 可自定义 对上报文件获取的值 A3
    FUNB(0X08),
    //放大 对上报文件获取的值 A4
    ZOOM_IN(0X09),
    //缩小  对上报文件获取的值 A5
    ZOOM_OUT(0X0A);


    companion object {
        /**
         * Scans every entry. Any unmatched value, including negatives, returns NULL, so an
         * unrecognised button reads the same as no button.
         */
        fun find(value: Int): CustomBtnKeyEnum {
            for (entry in values()) {
                if (entry.value == value) {
                    return entry
                }
            }
            return NULL
        }
    }
}
