/*
 * Reads, deletes and inserts boundary points, linked to areas by point_id.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaPointEntity

@Dao
interface NoFlyAreaPointDao {
    /**
     * Returns at most 100 points.
     */
    @Query("select * from no_fly_area_point where point_id in (select id from no_fly_area where country_alias = :country) limit 100")
    fun getCountryPoints(country: String): List<NoFlyAreaPointEntity>

    /**
     * Finds points through no_fly_area, so call this before deleteCountry for the same country, or
     * the points will remain.
     */
    @Query("DELETE FROM no_fly_area_point WHERE point_id in (select id from no_fly_area where country_alias = :country) ")
    fun deleteCountryPoints(country: String?)

    /**
     * Matches point_id against the area's id.
     */
    @Query("select * from no_fly_area_point where point_id = :point_id")
    fun getAreaPoints(point_id: Long): List<NoFlyAreaPointEntity>


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun inserts(list: List<NoFlyAreaPointEntity>)
}
