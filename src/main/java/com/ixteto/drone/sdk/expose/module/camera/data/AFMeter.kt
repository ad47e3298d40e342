package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 自动对焦相关属性
 * @property Mode  AUTO表示为自动对焦点(点测/中心点测光模式)
 *                 SPOT表示为指定对焦点(全局点测)
 * @property SpotArea  对焦点坐标
 */
class AFMeter(
    var Mode: String? = "Spot",
    var SpotArea: ArrayList<SpotArea> = ArrayList()
) {
    /**
     * A null Mode prints as 'null' inside the quotes.
     */
    override fun toString(): String {
        return "AFMeter(Mode='$Mode', SpotArea=$SpotArea)"
    }
}
