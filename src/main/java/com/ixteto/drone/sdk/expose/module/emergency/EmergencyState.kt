/*
 * Integer codes for EmergencyBean.state: 1 low, 2 middle, 3 high.
 */
package com.ixteto.drone.sdk.expose.module.emergency

object EmergencyState {

    const val LOWER = 1

    const val MIDDLE = 2

    const val HIGH = 3
}
