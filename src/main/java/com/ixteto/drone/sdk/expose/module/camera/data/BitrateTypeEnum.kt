package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 码率类型
 */
enum class BitrateTypeEnum(val value: String) {
    /**可变码率*/
    VBR("VBR"),

    /**固定码率*/
    CBR("CBR");
}
