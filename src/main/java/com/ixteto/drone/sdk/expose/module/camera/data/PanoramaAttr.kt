/*
 * Holds panorama settings: the keep-original-photos flag (1 keep, 0 discard) and the current
 * panorama type code. Equality needs both to match.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class PanoramaAttr(
    var KeepPhoto: Int,//是否保留原始照片，1：保留原始照片；0：不保留原始照片
    var Type: Int//当前全景模式

) {
    override fun toString(): String {
        return "PanoramaAttr(KeepPhoto=$KeepPhoto, Type=$Type)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PanoramaAttr) return false

        if (KeepPhoto != other.KeepPhoto) return false
        if (Type != other.Type) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: KeepPhoto 1 and Type 2 hash to 31 * 1 + 2 = 33.
        var result = KeepPhoto
        result = 31 * result + Type
        return result
    }
}
