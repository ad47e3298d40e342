/*
 * Pairs a noise-reduction enable value with its level, both as plain integers. Two instances are
 * equal only when both match.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class NoiseReduction(
    var Enable: Int,//降噪使能
    var Level: Int//降噪等级
) {
    override fun toString(): String {
        return "NoiseReduction(Enable=$Enable, Level=$Level)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoiseReduction) return false

        if (Enable != other.Enable) return false
        if (Level != other.Level) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: Enable 1 and Level 3 hash to 31 * 1 + 3 = 34.
        var result = Enable
        result = 31 * result + Level
        return result
    }
}
