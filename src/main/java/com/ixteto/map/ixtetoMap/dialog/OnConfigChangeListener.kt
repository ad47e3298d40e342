/*
 * Lets a dialog reposition itself when the host reports a configuration change.
 */
package com.ixteto.map.ixtetoMap.dialog

interface OnConfigChangeListener {
    fun onConfigChange()
}
