/*
 * Connects a warning view to the drone's flight controller and to WarnModel. Flight reports reach
 * the view through one listener object, which addListener registers and removeListener
 * unregisters, and each report is passed to the view on the UI thread. The landing, return and
 * low-battery commands go through the model with a callback that sends the same command again on
 * any result other than NORMAL, until its retry count runs out. The other methods pass straight
 * through to the model or the controller.
 */
package com.ixteto.autelsky.warn

import android.location.Location
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.common.IReportListener
import com.ixteto.drone.sdk.expose.module.flight.common.SpecialModeEnum
import com.ixteto.drone.sdk.expose.module.flight.data.Report
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.log.IxtetoLog

class WarnPresenter constructor(v: WarnPresenter.IWarn):IBasePresenter<WarnPresenter.IWarn>(v){

    /**
     * Keeping a single instance lets removeListener detach exactly the object that addListener
     * attached; if mView is null when a report arrives, the report is dropped.
     */
    private val mReportListener = object : IReportListener {
        override fun onReport(report: Report) {
            runOnUiThread {
                mView?.onDisarmReport(report)
            }
        }
    }

    val model = WarnModel()

    fun addListener() {
        DroneProxy.get().drone?.flightController?.addReportListener(mReportListener)
    }

    fun removeListener() {
        DroneProxy.get().drone?.flightController?.removeReportListener(mReportListener)
    }

    fun magForceFly() {
        DroneProxy.get().drone?.flightController?.setSpecialMode(SpecialModeEnum.MAGNETIC,true,null)
    }

    fun needCheckVolume() = model.needCheckVolume()

    fun switchStoreType() {
        model.setMmcStorage(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.i(TAG, "switchStoreType onResult $code")
            }
        })
    }

    fun safeLanding() {
        // The callback checks count-- > 0 with count at 5, 4, 3, 2, 1 and then 0, so the command
        // is sent at most 6 times: the first call plus 5 retries.
        var count = 5
        val cb = object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code != IxtetoError.NORMAL) {
                    // Passing this reuses the same callback, so every retry shares and lowers the
                    // one captured count; every result, including failures, is logged below.
                    if (count-- > 0) model.safeLanding(this)
                }
                IxtetoLog.i(TAG, "cancelReturn onResult $code")
            }
        }
        model.safeLanding(cb)
    }

    fun returnLanding(cancel: Boolean) {
        var count = 5
        val cb = object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code != IxtetoError.NORMAL) {
                    if (count-- > 0) model.returnLanding(this, cancel)
                }
                IxtetoLog.i(TAG, "returnLanding cancel:$cancel onResult $code")
            }
        }
        model.returnLanding(cb, cancel)
    }

    fun cancelLowBatteryLand() {
        // With 3, the cancel is sent at most 4 times: the first call plus 3 retries.
        var count = 3
        val cb = object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code != IxtetoError.NORMAL) {
                    if (count-- > 0) model.cancelLowBatteryLand(this)
                }
                IxtetoLog.i(TAG, "cancelLowBatteryLand onResult $code")
            }
        }
        model.cancelLowBatteryLand(cb)
    }

    fun forceLand() {
        var count = 5
        val cb = object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                if (code != IxtetoError.NORMAL) {
                    if (count-- > 0) model.land(this)
                }
                IxtetoLog.i(TAG, "land onResult $code")
            }
        }
        model.land(cb)
    }

    fun loadWarnMsg(volumeReachThresh: Boolean = true)  = model.check(volumeReachThresh)

    /**
     * Returns the distance in metres from the given (latitude, longitude) pair to the drone's
     * local coordinate, or -1f when the pair, the drone, its controller, its state or its
     * coordinate is null.
     */
    fun checkPlaneDistance(value:Pair<Double, Double>?): Float {
        value?.run {
            DroneProxy.get().drone?.flightController?.state?.localCoordinate?.run{
                val droneLat = latitude
                val droneLon = longitude
                val distance = FloatArray(3)
                // distanceBetween fills distance[0] with the distance and, when the array has
                // room, fills the next slots with the initial and final bearings.
                Location.distanceBetween(value.first, value.second, droneLat, droneLon,distance)
                // Because run is inline, this return leaves checkPlaneDistance itself and skips
                // the -1f below.
                return distance[0]
            }
        }
        return -1f
    }

    interface IWarn: IView {

        fun onDisarmReport(report: Report)

    }

    companion object {

        const val LOST_TIME_THRESH = 5_000L

    }
}
