/*
 * Draws a flight-limit circle around the phone's location, with a radius taken from the drone's
 * flight settings. isEnableNewUserMode starts each query: with beginner mode enabled the radius is
 * 100, otherwise queryMaxDistance uses the returned maximum range. addLimitLine then deletes the
 * polyline held in ixtetoFixedRadiusCircle on the UI thread and draws a replacement through
 * addFixedRadiusCircle. Timeouts in either query restart from the beginner-mode query, counted in
 * timeOutRetry, which each successful query resets.
 */
package com.ixteto.map.ixtetoMap.base

import android.content.Context
import androidx.annotation.ColorInt
import androidx.lifecycle.LifecycleOwner
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.module.flight.common.BeginnerMode
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.log.IxtetoLog
import com.ixteto.map.ixtetoMap.map.IIxtetoMap
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType
import com.ixteto.map.ixtetoMap.map.model.IxtetoFixedRadiusCircle
import com.ixteto.map.ixtetoMap.map.model.IxtetoPolylineOptions
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.map.ixtetoMap.map.unit.util.IxtetoMapCalculateUtils
import com.ixteto.ui.R
import com.ixteto.utils.ApplicationUtil
import kotlin.math.roundToInt

class BaseMapPresenter(val view: BaseMapView) :
    IBasePresenter<IView>(view) {


    /**
     * Supplies the map, its type, the phone location used as the circle centre, and the context
     * needed to convert coordinates on GAODE maps.
     */
    interface BaseMapView : IView {

        val baseContext: Context?

        fun getMap(): IIxtetoMap?

        fun getIxtetoMapType(): IxtetoMapType

        fun getPhoneLocation(): IxtetoLatLng


    }

    companion object {
        //m转ft比例
        private const val MULTIPLE = 0.3048

        //绘制限飞圆的最大距离
        private const val MAX_FLY_DISTANCE = 500
    }

    //超时重试
    private var timeOutRetry : Int = 0

    //限飞圆模型
    private val ixtetoFixedRadiusCircle =
        IxtetoFixedRadiusCircle()

    //超时重试上限
    private var maxTimeOut : Int = 5

    //第一次加载地图，查询新手模式
    private var isFirstMapIn : Boolean = true

    /**
     * Re-runs the whole query chain on every resume, redrawing the circle at the phone's current
     * location.
     */
    override fun onResume(owner: LifecycleOwner) {
        isEnableNewUserMode()
    }

    //初始进入，如果飞控已绑定，默认查询一次限飞线
    fun firstAddLimitLine(){
        // isFirstMapIn turns false only once the map returns a polyline in addFixedRadiusCircle,
        // so this keeps querying until a circle has actually been drawn.
        if (isFirstMapIn){
            isEnableNewUserMode()
        }
    }


    private fun addLimitLine(distance: Double) {
        //规划视图更新圆
        runOnUiThread {
            if (ixtetoFixedRadiusCircle.ixtetoPolyLine != null) {
                view.getMap()?.deletePolyline(ixtetoFixedRadiusCircle.ixtetoPolyLine)
            }
            // Ranges above 500 leave no circle: for example, a range of 800 deletes the old one
            // and draws nothing.
            if (distance <= MAX_FLY_DISTANCE) {
                // This local shadows the field, so the assignments below use this. to copy the new
                // polyline, radius and centre into the kept model that the next call deletes from.
                val ixtetoFixedRadiusCircle = addFixedRadiusCircle(
                    view.getPhoneLocation(), distance,
                    ApplicationUtil.getContext().getColor(R.color.color_4BA1FF), 2.0F
                )
                this.ixtetoFixedRadiusCircle.ixtetoPolyLine =
                    ixtetoFixedRadiusCircle.ixtetoPolyLine
                this.ixtetoFixedRadiusCircle.radius = ixtetoFixedRadiusCircle.radius
                this.ixtetoFixedRadiusCircle.latLng =
                    ixtetoFixedRadiusCircle.latLng
            }
        }
    }



    //查询是否开启了新手模式
    private fun isEnableNewUserMode() {
        DroneProxy
            .get().drone?.flightController?.flySetting?.queryNewUserMode(object :
                CallbackWithOneParam<com.ixteto.drone.sdk.expose.module.flight.common.BeginnerMode> {
                override fun onSuccess(data: BeginnerMode) {
                    if (data == BeginnerMode.ENABLED) {
                        timeOutRetry = 0
                        runOnUiThread { addLimitLine(distance = 100.0) }
                    } else {
                        queryMaxDistance()
                    }
                }

                override fun onFailure(error: IxtetoError?) {
                    IxtetoLog.w(
                        TAG,
                        "query is enable new user mode is error  :  ${error?.errorCode}"
                    )
                    //删除之前的圆
                    if (ixtetoFixedRadiusCircle.ixtetoPolyLine != null) {
                        // The old circle is removed on any failure, so the map shows no outdated
                        // limit.
                        view.getMap()?.deletePolyline(ixtetoFixedRadiusCircle.ixtetoPolyLine)
                    }
                    if (error?.errorCode == IxtetoError.COMMON_TIMEOUT.errorCode){
                        // The counter is checked before it is incremented, so with maxTimeOut at 5
                        // at most five timeout retries run before a success resets it; other error
                        // codes are not retried.
                        if (timeOutRetry < maxTimeOut){
                            isEnableNewUserMode()
                            timeOutRetry ++
                        }
                    }
                }
            })
    }

    //查询飞行距离
    private fun queryMaxDistance() {
        DroneProxy
            .get().drone?.flightController?.flySetting?.queryMaxRange(object :
                CallbackWithOneParam<Float> {
                override fun onSuccess(data: Float) {
                    timeOutRetry = 0
                    addLimitLine(distance = data.toDouble())
                }

                override fun onFailure(error: IxtetoError?) {
                    IxtetoLog.w(TAG, "queryMaxRange: onFailure -> ${error?.desc}")
                    //删除之前的圆
                    if (ixtetoFixedRadiusCircle.ixtetoPolyLine != null) {
                        view.getMap()?.deletePolyline(ixtetoFixedRadiusCircle.ixtetoPolyLine)
                    }
                    if (error?.errorCode == IxtetoError.COMMON_TIMEOUT.errorCode){
                        if (timeOutRetry < maxTimeOut){
                            // A range timeout restarts from the beginner-mode query rather than
                            // the range query, and it shares the same retry counter.
                            isEnableNewUserMode()
                            timeOutRetry ++
                        }
                    }
                }
            })
    }

    /**
     * 添加固定半径的圆
     */
    private fun addFixedRadiusCircle(
        circleCentre: IxtetoLatLng, radius: Double,
        @ColorInt color: Int, width: Float
    ): IxtetoFixedRadiusCircle {
        // The radius is divided by 1000 before the circle points are generated, so a radius of 100
        // is passed as 0.1.
        val latLngList = IxtetoMapCalculateUtils.generateCirclePolyline(
            circleCentre,
            radius / 1000.0F,
            100
        )
        val polylineOptions = IxtetoPolylineOptions()
            .withLineJoin("round")
            .withLineColor(color)
            .withDraggable(false)
            .withLineWidth(width)
            .withZIndex(7.0F)
        // On GAODE maps each point is converted through getGDCoord and the line is five times
        // wider, e.g. width 2 becomes 10; without a context, the options are added with no points
        // set.
        if (view.getIxtetoMapType() == IxtetoMapType.GAODE) {
            //高德地图需转换坐标
            val baseContext = view.baseContext
            if (baseContext != null) {
                polylineOptions
                    .withLineWidth(width * 5)
                    .withLatLngs(
                        latLngList.map { it.getGDCoord(baseContext) }.toList()
                    )
            }
        } else {
            polylineOptions.withLatLngs(latLngList)
        }
        // The result is null when the view has no map; the returned model then carries a null
        // polyline, which the null checks before deletePolyline skip.
        val ixtetoPolyLine = view.getMap()?.addPolyline(polylineOptions)
        if (ixtetoPolyLine != null){
            isFirstMapIn = false
        }
        val circle = IxtetoFixedRadiusCircle()
        circle.ixtetoPolyLine = ixtetoPolyLine
        circle.radius = radius
        circle.latLng = circleCentre
        return circle
    }

    //获取当前单位设置
    private fun getCurUnit(): Int {
        val unit = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_SPEED_UNIT)
        // toInt throws NumberFormatException if the stored text is not a whole number.
        return unit.toInt()
    }

    //单位转化,m转化ft
    private fun meterToFt(meters: Int): Int {
        // Divides by the 0.3048 ratio and rounds to the nearest integer, e.g. 100 m gives 328.08,
        // returned as 328.
        return (meters.toDouble() / MULTIPLE).roundToInt()
    }

    //是否在飞行中
    fun isInFlying(): Boolean {
        // Stays false if the drone, flight controller, state or fly mode is missing; otherwise
        // true for every mode except DISARM and MOTOR_SPINNING.
        var isInFlying = false
        val drone = DroneProxy.get().drone
        if (drone != null) {
            val flightController = drone.flightController
            if (flightController != null) {
                val flightControllerState = flightController.state
                if (flightControllerState != null) {
                    val flyMode = flightControllerState.flyMode
                    if (flyMode != null) {
                        if (flyMode != FlyMode.DISARM && flyMode != FlyMode.MOTOR_SPINNING) {
                            isInFlying = true
                        }
                    }
                }
            }
        }
        return isInFlying
    }

}
