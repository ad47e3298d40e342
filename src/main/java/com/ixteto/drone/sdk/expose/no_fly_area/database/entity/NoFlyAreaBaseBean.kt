package com.ixteto.drone.sdk.expose.no_fly_area.database.entity

/**
 * The zone-file document handed to the native writer: every area with its shape and outline
 * points ([lng, lat] pairs).
 */
class NoFlyAreaBaseBean {
    var areas: List<NoFlyAreaDetailBean>? = null

    class NoFlyAreaDetailBean {
        var area: NoFlyAreaBean? = null
    }

    class NoFlyAreaBean {
        var color: String? = null
        var height: Int = 0
        var level: Int = 0
        var lat: Double = 0.0
        var lng: Double = 0.0
        var radius: Int = 0
        var shape: Int = 0
        var polygon_points: List<Array<Double>>? = null
    }
}
