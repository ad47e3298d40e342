/*
 * Callback interface whose single method, onChange, receives a ratio as Int.
 */
package com.ixteto.creation.interfaces

interface OnRatioChangeListener {
    fun onChange(ratio: Int)
}
