/*
 * Holds one shared instance of each of the four resource managers. clear() resets all four, so the
 * next read of any of them builds a new one.
 */
package com.ixteto.meishe.manager

object ResourceManager {
    // Each manager is created lazily on first read
    @JvmStatic
    var filterManager: FilterManager? = null
    get() {
        if (field == null) {
            field = FilterManager()
        }
        return field
    }
    @JvmStatic
    var stickerManager: StickerManager ?= null
    get() {
        if (field == null) {
            field = StickerManager()
        }
        return field
    }

    @JvmStatic
    var captionSelectManager: CaptionSelectManager ?= null
    get() {
        if (field == null) {
            field = CaptionSelectManager()
        }
        return field
    }
    @JvmStatic
    var musicManager: MusicManager ?= null
    get() {
        if (field == null) {
            field = MusicManager()
        }
        return field
    }

    /**
     * Every getter builds a manager when its field is null, so each ?.clear() runs, sometimes on a
     * fresh instance. Setting the field to null makes the next read start with an empty cache.
     */
    @JvmStatic
    fun clear() {
        filterManager?.clear()
        filterManager = null

        stickerManager?.clear()
        stickerManager = null

        captionSelectManager?.clear()
        captionSelectManager = null

        musicManager?.clear()
        musicManager = null
    }
}
