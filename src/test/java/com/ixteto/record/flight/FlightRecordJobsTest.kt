package com.ixteto.record.flight

import android.os.Looper
import com.google.gson.JsonPrimitive
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.data.FlightRecordPhotoData
import com.ixteto.record.flight.data.IFlightRecordData
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.record.flight.manager.FlightRecordManager
import com.ixteto.record.flight.utils.analyseRecordFile
import com.ixteto.record.flight.utils.flightLogFile
import com.ixteto.record.flight.utils.getFieldMap
import com.ixteto.record.flight.utils.getRecordTempFile
import com.ixteto.record.flight.utils.writeFlightDataToFile
import com.ixteto.record.flight.utils.writeHeadDataToFile
import com.ixteto.utils.ApplicationUtil
import com.ixteto.utils.IxtetoDirPathUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile

/** Jobs 10-13: a flight of the simulated drone recorded, leftover temp records settled on start, the Room store of records, a record parsed for replay. */
@RunWith(RobolectricTestRunner::class)
class FlightRecordJobsTest {

    @get:Rule
    val dir = TemporaryFolder()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationUtil.init(app)
        IxtetoDirPathUtils.setAppDirPath(dir.root.absolutePath)
        FlightRecordManager.context = app
    }

    private fun head(sn: String, at: Long, seconds: Int, altitude: Float) = FlightRecordHeadData().apply {
        aircraftSn = sn
        flightAt = at
        flightTime = seconds
        maxAltitude = altitude
        locationName = "Shenzhen"
    }

    private fun photo(name: String) = FlightRecordPhotoData().apply {
        this.name = name
        latitude = 22.5431
        longitude = 113.9344
    }

    /** Temp files as the recorder leaves them when the app stops mid-flight. */
    private fun leftover(name: String, head: FlightRecordHeadData, data: List<IFlightRecordData>) {
        val fields = getFieldMap(FLIGHT_RECORD_FIELDS)
        RandomAccessFile(File(getRecordTempFile(), "$name.head"), "rw").use { writeHeadDataToFile(fields, head, it) }
        RandomAccessFile(File(getRecordTempFile(), "$name.data"), "rw").use { writeFlightDataToFile(fields, data, it) }
    }

    private fun <T> offMain(call: () -> T): T {
        var result: T? = null
        val thread = Thread { result = call() }
        thread.start()
        thread.join(10000)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun awaitFiles(): Array<File> {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            val files = flightLogFile.listFiles { f -> f.isFile }!!
            if (files.isNotEmpty() && getRecordTempFile().listFiles()!!.isEmpty()) return files
            idle(50)
        }
        throw AssertionError("no record settled")
    }

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aFlightOfTheSimulatedDroneIsRecordedIntoAFileWithItsRow() {
        val app = RuntimeEnvironment.getApplication()
        IxtetoStorageUtil.init(app)
        DroneProxy.get().init(app, false)
        val link = SimDroneLink()
        try {
            link.open()
            FlightRecordManager.getInstance().init(app)
            idle(500)
            link.sim.put("flight:FlyMode", JsonPrimitive(4))
            idle(3000)
            link.sim.put("flight:FlyMode", JsonPrimitive(0))
            val files = awaitFiles()
            assertEquals(1, files.size)
            assertTrue(offMain { FlightRecordManager.getInstance().getFlightRecord() }.any { it.fileName == files[0].name })
            val records = analyseRecordFile(files[0])!!.second
            assertTrue(records[0] is FlightRecordHeadData)
            assertTrue("${records.size} records", records.size > 5)
        } finally {
            link.close()
        }
    }

    @Test
    fun leftoverFlightsOfOneDroneTenMinutesApartSettleIntoOneRecordWithItsRowAndParseBack() {
        val t0 = 1_700_000_000_000L
        leftover("ixteto_a", head("SN1", t0, 60, 30f), listOf(photo("a.jpg")))
        leftover("ixteto_b", head("SN1", t0 + 10 * 60_000, 90, 45f), listOf(photo("b.jpg"), photo("c.jpg")))

        FlightRecordManager.getInstance().init(RuntimeEnvironment.getApplication())

        val files = awaitFiles()
        assertEquals(1, files.size)
        val row = offMain { FlightRecordManager.getInstance().getFlightRecord() }.single { it.fileName == files[0].name }
        assertEquals(150, row.flightTime)
        assertEquals(45f, row.maxHigh, 0f)
        assertEquals(t0, row.createTime)

        val (version, records) = analyseRecordFile(files[0])!!
        assertEquals(7, version)
        val parsedHead = records[0] as FlightRecordHeadData
        assertEquals("SN1", parsedHead.aircraftSn)
        assertEquals("Shenzhen", parsedHead.locationName)
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg"), records.drop(1).map { (it as FlightRecordPhotoData).name })
        assertEquals(22.5431, (records[1] as FlightRecordPhotoData).latitude, 1e-9)
    }

    @Test
    fun theStoreFindsRowsByFileAndKeepsCollectedOnesWhenUncollectedAreCleared() {
        val dao = FlightRecordDatabase.getDatabase().getRecordDao()
        val kept = offMain {
            dao.insert(com.ixteto.record.flight.db.entity.FlightRecord(0L, "u1", 1L, fileName = "f1", isCollect = true))
            dao.insert(com.ixteto.record.flight.db.entity.FlightRecord(0L, "u1", 2L, fileName = "f2"))
            dao.deleteRecordByNotCollect("u1")
            dao.getFlightRecord("u1")
        }
        assertEquals(listOf("f1"), kept.map { it.fileName })
        assertEquals("f1", offMain { dao.getFlightRecordFromFile("f1") }!!.fileName)
        assertNull(offMain { dao.getFlightRecordFromFile("f2") })
    }

    @Test
    fun aFileThatIsNoFlightRecordParsesToNothing() {
        val file = dir.newFile("notes.txt").apply { writeText("IXTETO_XX and more") }
        assertNull(analyseRecordFile(file))
        assertTrue(file.exists())
    }
}
