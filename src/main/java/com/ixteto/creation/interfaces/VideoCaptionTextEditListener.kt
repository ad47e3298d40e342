/*
 * Callback interface with one no-argument method, onCaptionTextEdit, returning nothing.
 */
package com.ixteto.creation.interfaces

interface VideoCaptionTextEditListener {
    fun onCaptionTextEdit()
}
