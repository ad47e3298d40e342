/*
 * Float point whose equality compares each coordinate with compareTo, so NaN equals NaN and 0.0f
 * differs from -0.0f; this agrees with Float.hashCode.
 */
package com.ixteto.album.browse.beautify

/**
 * 时间点数据
 */

data class SpeedPoint(val x: Float, val y: Float) {

    override fun toString(): String {
        // For example, x = 1.0f and y = 2.5f give "(1.0,2.5)".
        return "($x,$y)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpeedPoint) return false

        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * x.hashCode() + y.hashCode()
    }


}
