/*
 * Callback interface with one no-argument method, onLiveWindowClick, returning nothing.
 */
package com.ixteto.creation.interfaces

interface OnLiveWindowClickListener {
    fun onLiveWindowClick()
}
