/*
 * Gives an integer code to each kind of media, from small thumbnail up to source video. find turns
 * a raw code back into a constant.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * 媒体类型
 * **/
enum class MediaTypeEnum(val value: Int) {
    UNKNOWN(-1),
    SMALL_THUMBNAIL(0),//小缩略图
    PRE_THUMBNAIL(1),//预览图
    ORIGINAL_MEDIA(2),//原始图片
    SOURCE_MEDIA(3),//原始视频

    ;

    companion object {
        /**
         * Scans the constants in declaration order. Any code not listed, such as 4, gives UNKNOWN
         * rather than null or an exception.
         */
        fun find(value: Int): MediaTypeEnum {
            MediaTypeEnum.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
