/*
 * Holds infrared temperature measurement settings: alarm temperature limits, a point, a selected
 * region, a touch point and a mode string.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class IrTempAttr(
    var LimitTempH:Float,//报警最高温度
    var LimitTempW:Double,//报警最低温度
    var LimitTempX:Float,//坐标x
    var LimitTempY:Float,//坐标y
    var RegionH:Float,//框选测温区域宽高比
    var RegionW:Float,//框选测温区域宽高比
    var RegionX:Float,
    var RegionY:Float,//框选测温区域 y 坐标 0~1
    var TempMode:String,//点测温,框选测温
    var TouchX:Float,
    var TouchY:Float//触摸测温坐标 0~1
) {
    /**
     * Lists all eleven fields by name, with TempMode in single quotes.
     */
    override fun toString(): String {
        return "IrTempAttr(LimitTempH=$LimitTempH, LimitTempW=$LimitTempW, LimitTempX=$LimitTempX, LimitTempY=$LimitTempY, RegionH=$RegionH, RegionW=$RegionW, RegionX=$RegionX, RegionY=$RegionY, TempMode='$TempMode', TouchX=$TouchX, TouchY=$TouchY)"
    }
}
