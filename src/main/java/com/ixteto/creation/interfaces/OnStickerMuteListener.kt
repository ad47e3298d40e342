/*
 * Callback interface with one no-argument method, onStickerMute, returning nothing.
 */
package com.ixteto.creation.interfaces

interface OnStickerMuteListener {
    fun onStickerMute()
}
