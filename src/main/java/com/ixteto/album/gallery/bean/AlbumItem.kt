package com.ixteto.album.gallery.bean

class AlbumItem(val type: Int) {
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_DATE = 1//tag日期
        const val TYPE_CONTENT = 2//图片
        const val TYPE_IXTETO_FOLDER = 3//文件夹
        const val TYPE_FOLDER = 4//文件夹
    }

    var date: String? = null
    var folder: ImageFolder? = null
    var material: MaterialBean? = null

    /**
     * Both folder types count; TYPE_IXTETO_FOLDER spans a full grid row, TYPE_FOLDER a single
     * column.
     */
    val isFolderItem: Boolean get() {
        return type == TYPE_FOLDER || type == TYPE_IXTETO_FOLDER
    }
}
