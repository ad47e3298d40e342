/*
 * Mutable holder for a named area with an id, centre coordinates, radius, height and integer
 * begin_at/end_at values, all defaulting to null or zero until set.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.bean

class AuthAreaBean {
    var uniqid: String? = null
    var name: String? = null
    var lng = 0f // 经度
    var lat = 0f // 纬度
    var radius = 0f // 半径
    var height = 0f
    var begin_at = 0
    var end_at = 0

    /**
     * Prints every field, so null strings appear as the text null.
     */
    override fun toString(): String {
        return "AuthAreaBean{" +
                "uniqid='" + uniqid + '\'' +
                ", name='" + name + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                ", radius=" + radius +
                ", height=" + height +
                ", begin_at=" + begin_at +
                ", end_at=" + end_at +
                '}'
    }
}
