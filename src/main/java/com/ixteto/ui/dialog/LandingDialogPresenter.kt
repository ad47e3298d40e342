/*
 * Gives the landing dialog the drone's straight-line distance to its home point, from its
 * horizontal distance to home and its absolute altitude.
 */
package com.ixteto.ui.dialog

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.map.ixtetoMap.map.unit.util.DistanceUtils
import kotlin.math.abs
import kotlin.math.sqrt

class LandingDialogPresenter(val view: LandingDialogPresenter.LandingDialogView) :
    IBasePresenter<LandingDialogPresenter.LandingDialogView>(view) {

    interface LandingDialogView : IView

    /**
     * Rounds the hypotenuse down, e.g. altitude 30 and horizontal distance 40 give 50. Returns 0
     * when the drone, flight controller, state or local coordinate is null.
     */
    fun getDistance(): Int {
        DroneProxy.get().drone?.apply {
            flightController?.state?.localCoordinate?.apply {
                val currentLati = this.latitude
                val currentLong = this.longitude
                //飞行高度
                val altitude = abs(this.altitude_2)
                //距离家的水平距离
                val homeDistance = DistanceUtils.distanceBetweenPointsAsFloat(
                    this.homeLatitude, this.homeLongitude,
                    currentLati, currentLong
                )
                //由水平距离和飞行高度得出到家的直线距离
                val d = altitude.toDouble()
                return sqrt(
                    d * d + homeDistance * homeDistance
                ).toInt()
            }
        }
        return 0
    }

}
