package com.ixteto.autelsky.userinfo

import com.ixteto.autelsky.userinfo.adapter.FlyDataAdapter
import com.ixteto.record.flight.db.entity.FlightRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The flight-record list's order: favourites first, a chosen column largest first, and back. */
@RunWith(RobolectricTestRunner::class)
class FlyDataListTest {

    @Test
    fun favouritesLeadAndASortCanBeUndone() {
        val adapter = FlyDataAdapter()
        adapter.setNewData(listOf(
            FlightRecord(id = 1, createTime = 300, distance = 50f),
            FlightRecord(id = 2, createTime = 200, distance = 900f, isCollect = true),
            FlightRecord(id = 3, createTime = 100, distance = 400f)))
        assertEquals(listOf(2L, 1L, 3L), adapter.data.map { it.id })
        adapter.sort(1) { it.distance }
        assertEquals(listOf(2L, 3L, 1L), adapter.data.map { it.id })
        adapter.sort(0) { it.distance }
        assertEquals(listOf(2L, 1L, 3L), adapter.data.map { it.id })
    }
}
