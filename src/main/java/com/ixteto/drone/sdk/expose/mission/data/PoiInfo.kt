/*
 * Mutable point-of-interest record with an integer id, latitude, longitude and altitude.
 */
package com.ixteto.drone.sdk.expose.mission.data

class PoiInfo {

    var id = 0

    //兴趣点的纬度
    var Latitude = 0

    //兴趣点的经度
    var Longitude = 0

    //保持高度
    var Altitude = 0
}
