/*
 * Callback that tells an implementer whether full-view mode is now on or off.
 */
package com.ixteto.autelsky.main

interface SwitchFullView {
     fun onSwitchFullView(fullMode : Boolean)
}
