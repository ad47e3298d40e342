/*
 * Callbacks an implementer uses to react to an orientation switch.
 */
package com.ixteto.autelsky.main

interface OrientationChangeView {
    fun onSwitchLandscape()

    fun onSwitchPortal()
}
