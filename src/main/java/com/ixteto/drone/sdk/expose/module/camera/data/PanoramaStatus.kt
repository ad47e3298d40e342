/*
 * Reports progress of a panorama capture: photos taken against the total to take, a percentage, a
 * status code and a mode code. The equals and hashCode overrides use all five fields.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class PanoramaStatus(
    var CurrentStep: Int,//当前已拍照张数
    var Proportion: Double,//当前进度百分比
    var Status: Int,//当前全景状态
    var TotalStep: Int,//当前要拍照总张数
    var Type: Int//当前全景的模式
) {
    override fun toString(): String {
        return "PanoramaStatus(CurrentStep=$CurrentStep, Proportion=$Proportion, Status=$Status, TotalStep=$TotalStep, Type=$Type)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PanoramaStatus) return false

        if (CurrentStep != other.CurrentStep) return false
        // Proportion is compared with compareTo rather than !=. This makes NaN equal to NaN and
        // 0.0 differ from -0.0, which matches Double.hashCode below.
        if (Proportion.compareTo(other.Proportion) != 0) return false
        if (Status != other.Status) return false
        if (TotalStep != other.TotalStep) return false
        if (Type != other.Type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = CurrentStep
        // Double.hashCode comes from the value's bit pattern, so it agrees with the
        // compareTo-based equality above.
        result = 31 * result + Proportion.hashCode()
        result = 31 * result + Status
        result = 31 * result + TotalStep
        result = 31 * result + Type
        return result
    }

}
