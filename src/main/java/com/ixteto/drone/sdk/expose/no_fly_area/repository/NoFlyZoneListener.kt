/*
 * Callback pair: result receives the success value of type T, and onFail receives any error.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.repository

interface NoFlyZoneListener<T>{
    fun result(data:T)

    fun onFail(e: Throwable)
}
