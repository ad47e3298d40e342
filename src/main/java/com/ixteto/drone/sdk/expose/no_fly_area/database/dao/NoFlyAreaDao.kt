/*
 * Reads, filters, deletes and inserts no-fly area rows.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaEntity

@Dao
interface NoFlyAreaDao {
    @Query("SELECT * FROM no_fly_area")
    fun getNoFlyArea(): List<NoFlyAreaEntity>

    /**
     * Keeps sanction areas that are high, unset (-1) or 0 in height and still active by
     * epoch-millisecond end_time or open-ended. Areas whose lat or lng span lies wholly outside
     * the box are dropped. For example, with latMin 30 and latMax 31, a row spanning 29 to 29.5 is
     * excluded.
     */
    @Query("select * from no_fly_area where area_attr in ('sanction','sanction-timing') " +
            "and (area_height > 150 or area_height == -1 or area_height == 0)" +
            "and (end_time > strftime('%s', 'now') * 1000 or end_time == 0)" +
            "and ((area_lat_major_min < :latMin and area_lat_major_max < :latMin) or (area_lat_major_min > :latMax and area_lat_major_max > :latMax)) = 0 " +
            "and (area_lng_major_max < :lngMin or area_lng_major_min > :lngMax ) = 0")
    fun queryNoFlyArea(latMin: Double, latMax: Double, lngMin: Double, lngMax: Double): List<NoFlyAreaEntity>

    @Query("SELECT * FROM no_fly_area order by id desc limit 20")
    fun getLastNoFlyArea(): List<NoFlyAreaEntity>

    /**
     * With a null country the comparison is never true, so no rows are deleted.
     */
    @Query("DELETE FROM no_fly_area WHERE country_alias = :country")
    fun deleteCountry(country: String?)

    /**
     * Rows whose key already exists are skipped, not replaced.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun inserts(list: List<NoFlyAreaEntity>)
}
