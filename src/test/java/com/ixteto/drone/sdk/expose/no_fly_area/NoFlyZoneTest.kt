/*
 * Holds two tests of no-fly zones. The first writes a CN zone file through the native helper and
 * lets NoFlyAreaViewModel compare it with the drone and upload it. A second comparison must then
 * report no upload needed, and zones are enabled on the drone. The second test stores a CN zone
 * and point in the Room database and deletes them by country. View-model results arrive as
 * MutableLiveData values, read with the next helper.
 */
package com.ixteto.drone.sdk.expose.no_fly_area

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.expose.SimDroneLink.Companion.result
import com.ixteto.drone.sdk.expose.no_fly_area.database.NoFlyAreaDatabase
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaEntity
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaPointEntity
import com.ixteto.drone.sdk.expose.no_fly_area.viewmodel.NoFlyAreaViewModel
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.modelblib.lib.domain.core.database.newMission.jniHelper.NativeHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Executors

/**
 * No-fly zones: the zone file the native library writes is checked against the drone by its MD5
 * and uploaded; zones are stored per country in the Room database.
 */
@RunWith(RobolectricTestRunner::class)
class NoFlyZoneTest {

    private val ctx = RuntimeEnvironment.getApplication()
    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    /**
     * Clears the value first so a result left from an earlier call is not taken as the new one.
     * Each poll idles the main looper so posted LiveData updates are delivered under Robolectric.
     */
    private fun <T> MutableLiveData<T>.next(): T {
        value = null
        link.await("a result") {
            shadowOf(Looper.getMainLooper()).idle()
            value != null
        }
        return value!!
    }

    @Test
    fun zoneFileIsCheckedAndUploaded() {
        val flight = link.open().flightController
        val file = File(NFZFileUtil.getZoneFile(ctx).apply { mkdirs() }, "CN")
        NativeHelper.writeNfzFile(file.path, """{"areas":[{"area":{"lat":22.5,"lng":113.9,"radius":500}}]}""", "CN")
        // The written file must begin with an "NFZ CN" line followed by the JSON passed in.
        assertTrue(file.readText().startsWith("NFZ CN\n{\"areas\""))

        val model = NoFlyAreaViewModel()
        model.checkNFZFile(ctx, "CN")
        // The new file is not yet on the drone, so upload is needed. After the upload, the same
        // check must return false.
        assertTrue(model.needUpload.next())
        model.uploadFile(ctx, "CN")
        assertTrue(model.uploadFinish.next())
        model.checkNFZFile(ctx, "CN")
        assertEquals(false, model.needUpload.next())
        assertEquals(IxtetoError.NORMAL, result { flight.setNFZEnable(it, true) })
        // Enabling must reach the simulator as data0 equal to 1.
        assertEquals(1, link.sim.get("flight:MAV_CMD_SET_NFZ_ENABLE")!!.asJsonObject.get("data0").asInt)
    }

    @Test
    fun zonesAreStoredPerCountry() {
        val db = NoFlyAreaDatabase.getDataBase(ctx)
        val area = NoFlyAreaEntity().apply {
            id = 1
            country = "CN"
            lat = 22.5
            lng = 113.9
            height = 120
        }
        // The DAO calls run on a separate single-thread executor, and get() blocks the test until
        // they finish and return the counts.
        val stored = Executors.newSingleThreadExecutor().submit<List<Int>> {
            db.noFlyAreaDao.inserts(listOf(area))
            db.noFlyAreaPointDao.inserts(listOf(NoFlyAreaPointEntity(point_id = 1, country = "CN", lat = 22.5, lng = 113.9)))
            val before = listOf(db.noFlyAreaDao.getNoFlyArea().size, db.noFlyAreaPointDao.getCountryPoints("CN").size)
            db.noFlyAreaPointDao.deleteCountryPoints("CN")
            db.noFlyAreaDao.deleteCountry("CN")
            // Before deletion there is one area and one point. After deleting CN no area remains,
            // giving 1, 1 and 0.
            before + db.noFlyAreaDao.getNoFlyArea().size
        }.get()
        assertEquals(listOf(1, 1, 0), stored)
    }
}
