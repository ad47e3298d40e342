/*
 * Holds a single string key, kept as a plain val rather than a const.
 */
package com.ixteto.component.localbroardcast

object LocalBroadCastParams {

    //安全
    val KEY_MAX_DISTANCE = "KEY_MAX_DISTANCE"
}
