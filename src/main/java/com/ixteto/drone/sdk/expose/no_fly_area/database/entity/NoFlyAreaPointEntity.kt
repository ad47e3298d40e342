/*
 * Room row in table no_fly_area_point holding one latitude/longitude point; a null id lets Room
 * generate the key on insert.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "no_fly_area_point")
data class NoFlyAreaPointEntity(
        @PrimaryKey(autoGenerate = true) var id: Long? = null,
        var point_id: Long? = null,
        var country: String? = null,
        var lat: Double = 0.0,
        var lng: Double = 0.0)
