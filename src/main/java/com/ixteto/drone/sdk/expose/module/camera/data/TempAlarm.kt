package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * The hot and cold points each carry a temperature entry and a percentage position.
 */
data class TempAlarm(
        var ColdTemp: Int, // 最低温博色温条目
        var ColdX: Float, // 最低温X 百分比坐标
        var ColdY: Float, // 最低温Y
        var HotTemp: Int, // 最高温博色温条目
        var HotX: Float, // 最高温X 百分比坐标
        var HotY: Float, // 最高温Y 百分比坐标
        var Status: String // unknown, TempAlarm, TempNormal
) {
    override fun toString(): String {
        return "TempAlarm(ColdTemp=$ColdTemp, ColdX=$ColdX, ColdY=$ColdY, HotTemp=$HotTemp, HotX=$HotX, " +
                "HotY=$HotY, Status='$Status')"
    }
}
