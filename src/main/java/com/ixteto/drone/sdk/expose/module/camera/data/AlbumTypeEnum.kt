package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 移动端预览文件类型
 */
enum class AlbumTypeEnum(val value: Int) {
    /**全部*/
    ALL(0),

    /**视频*/
    VIDEO(1),

    /**图片*/
    PHOTO(2)
}
