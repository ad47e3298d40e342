/*
 * Rotates an integer point about the origin by an angle in degrees, then shifts it by a
 * translation, truncating coordinates toward zero. For example, (10, 0) at 90 degrees gives (0,
 * -10) before the translation is added.
 */
package com.ixteto.autelsky.util

object RotationUtil {

    fun rotate(
        origin: Pair<Int, Int>,
        degree: Float,
        translateX: Int,
        translateY: Int
    ): Pair<Int, Int> {
        var point = Pair(0, 0)
        val radians = Math.toRadians(degree.toDouble())
        val x = (
            origin.first * Math.cos(radians) +
                origin.second * Math.sin(radians)
            ).toInt()
        val y = (
            origin.second * Math.cos(radians) -
                origin.first * Math.sin(radians)
            ).toInt()

        point = Pair(x + translateX, y + translateY)
        return point
    }
}
