/*
 * Declares two callbacks, gotoMap and gotoVideo, with no arguments or result.
 */
package com.ixteto.map.ixtetoMap.mapView

interface VideoMapDispatchListener {
    fun gotoMap()

    fun gotoVideo()
}
