/*
 * Integer codes for EmergencyBean.action: 1 is toast, 2 is dialog.
 */
package com.ixteto.drone.sdk.expose.module.emergency

object EmergencyAction {

    const val TOAST = 1

    const val DIALOG = 2
}
