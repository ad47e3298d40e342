package com.ixteto.drone.sdk.expose.no_fly_area.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One no-fly area as stored in the "no_fly_area" table: centre in degrees, radius and height in
 * metres, level, shape (0 circle) and colour. The country is stored as country_alias and the
 * height as area_height, the columns the DAO queries by, beside the attribute, end and box that
 * its zone query reads.
 */
@Entity(tableName = "no_fly_area")
class NoFlyAreaEntity {
    @PrimaryKey
    var id: Long = 0
    var name: String? = null
    @ColumnInfo(name = "country_alias")
    var country: String? = null
    var lat: Double = 0.0
    var lng: Double = 0.0
    var radius: Int = 0
    @ColumnInfo(name = "area_height")
    var height: Int = 0
    var level: Int = 0
    var shape: Int = 0
    var color: String? = null
    // What the DAO's zone query reads, from what the repository sets: a country's area is a
    // sanction area with no end, and its box is the centre widened by the radius (metres).
    var area_attr: String? = "sanction"
    var end_time: Long = 0
    var area_lat_major_min: Double = 0.0
        get() = lat - radius / 111_320.0
    var area_lat_major_max: Double = 0.0
        get() = lat + radius / 111_320.0
    var area_lng_major_min: Double = 0.0
        get() = lng - radius / (111_320.0 * Math.cos(Math.toRadians(lat)))
    var area_lng_major_max: Double = 0.0
        get() = lng + radius / (111_320.0 * Math.cos(Math.toRadians(lat)))
}
