/*
 * Exercises the flight recorder against files in a per-test temporary folder. setUp points the app
 * directory and the manager's context at that folder. The leftover helper writes head and data
 * temp files with the recorder's own writers. FlightRecordManager.init settles those files into
 * flightLogFile, and awaitFiles polls for the result. Settling happens asynchronously, so idle
 * pumps the main looper in real time, and offMain runs Room queries on a worker thread.
 * analyseRecordFile reads a settled file back as a version and a list of records with the head
 * first. One test records a live flight of the simulated drone and replays it in the detail
 * screen.
 */
package com.ixteto.record.flight

import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.google.gson.JsonPrimitive
import com.ixteto.autelsky.R
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.userinfo.FlightRecordDetailActivity
import com.ixteto.autelsky.userinfo.FlyDataActivity
import com.ixteto.autelsky.util.timeToMinute
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.data.FlightRecordOutSideFullData
import com.ixteto.record.flight.data.FlightRecordPhotoData
import com.ixteto.record.flight.data.IFlightRecordData
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.record.flight.manager.FlightRecordManager
import com.ixteto.record.flight.utils.analyseRecordFile
import com.ixteto.record.flight.utils.flightLogFile
import com.ixteto.record.flight.utils.getFieldMap
import com.ixteto.record.flight.utils.getRecordTempFile
import com.ixteto.record.flight.utils.writeFlightDataToFile
import com.ixteto.record.flight.utils.writeHeadDataToFile
import com.ixteto.utils.IxtetoDirPathUtils
import com.mapbox.mapboxsdk.plugins.annotation.AnnotationManager
import com.mapbox.mapboxsdk.plugins.annotation.Line
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/** A flight of the simulated drone recorded and replayed, leftover temp records settled on start (kept beside a photo folder or a lone head), the Room store of records, a record parsed for replay. */
@RunWith(RobolectricTestRunner::class)
class FlightRecordJobsTest {

    /**
     * A fresh folder for each test, so temp and settled records of one test never reach another.
     */
    @get:Rule
    val dir = TemporaryFolder()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Points the app directory at the test folder before the manager gets its context.
        IxtetoDirPathUtils.setAppDirPath(dir.root.absolutePath)
        FlightRecordManager.context = app
    }

    /**
     * The head fields the settled row is checked against: flightTime in seconds, maxAltitude, and
     * flightAt, which becomes createTime.
     */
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
        // One field map from FLIGHT_RECORD_FIELDS serves both writers, so the head and data files
        // of a pair share a layout.
        val fields = getFieldMap(FLIGHT_RECORD_FIELDS)
        // The head and data files share the base name given as name.
        RandomAccessFile(File(getRecordTempFile(), "$name.head"), "rw").use { writeHeadDataToFile(fields, head, it) }
        RandomAccessFile(File(getRecordTempFile(), "$name.data"), "rw").use { writeFlightDataToFile(fields, data, it) }
    }

    /**
     * Runs call on a new thread and waits up to 10 s, because Room refuses queries on the main
     * thread by default. If the call has not finished by then, result is still null and the
     * unchecked cast returns null.
     */
    private fun <T> offMain(call: () -> T): T {
        var result: T? = null
        val thread = Thread { result = call() }
        thread.start()
        thread.join(10000)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Polls for up to 60 s. It returns only once at least one settled file exists and the temp
     * folder is empty, so a half-settled state is never read. On timeout it throws AssertionError.
     */
    private fun awaitFiles(): Array<File> {
        val end = System.currentTimeMillis() + 60000
        while (System.currentTimeMillis() < end) {
            val files = flightLogFile.listFiles { f -> f.isFile }!!
            if (files.isNotEmpty() && getRecordTempFile().listFiles()!!.isEmpty()) return files
            idle(50)
        }
        throw AssertionError("no record settled")
    }

    /**
     * Drains the main looper every 20 ms for ms of wall-clock time, so results posted from
     * background threads are handled while the test waits.
     */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aFlightOfTheSimulatedDroneIsRecordedIntoAFileWithItsRowAndReplays() {
        val app = RuntimeEnvironment.getApplication()
        val link = SimDroneLink()
        try {
            link.open()
            FlightRecordManager.getInstance().init(app)
            // Gives the freshly started recorder half a second of looper time before the flight
            // begins.
            idle(500)
            link.sim.put("flight:yaw", JsonPrimitive(90))
            // A yaw of 90 and FlyMode 4 put the sim in flight. The await below makes sure the app
            // has seen both before the recording is relied on.
            link.sim.put("flight:FlyMode", JsonPrimitive(4))
            DroneProxy.get().drone!!.flightController.state.let { state ->
                link.await("the flight and its heading seen") { FlyMode.isFlying(state.flyMode) && (state.attitude?.originalYaw ?: 0.0) > 1.5 }
            }
            // The warning checker of the flight screen reports a card error for a while.
            DroneProxy.get().drone!!.emergencyManager.updateEmergencies(listOf(EmergencySerialization.SDCardError))
            // About 1.5 s of flight with the card warning active, so recorded samples carry it.
            idle(1500)
            // FlyMode 0 ends the flight, which closes the record.
            link.sim.put("flight:FlyMode", JsonPrimitive(0))
            val files = awaitFiles()
            // One flight must settle into exactly one file.
            assertEquals(1, files.size)
            val row = offMain { FlightRecordManager.getInstance().getFlightRecord() }.single { it.fileName == files[0].name }
            val records = analyseRecordFile(files[0])!!.second
            assertTrue(records[0] is FlightRecordHeadData)
            // A head plus more than five further records.
            assertTrue("${records.size} records", records.size > 5)

            // The record list opens the flight for replay: track, time and one step per record.
            val list = Robolectric.buildActivity(FlyDataActivity::class.java).setup().get()
            // Opens the detail screen for index 0 of a one-row list. The intent the list started
            // is then built into the replay activity.
            FlightRecordDetailActivity.toDetail(list, 0, arrayListOf(row))
            val replay = Robolectric.buildActivity(FlightRecordDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
            val steps = replay.findViewById<SeekBar>(R.id.play_progress)
            // One seekbar step per record, head included, so max is size - 1.
            link.await("the replay", 60) { steps.max == records.size - 1 }
            assertEquals((records[0] as FlightRecordHeadData).flightTime.timeToMinute(), replay.findViewById<TextView>(R.id.total_time).text.toString())
            @Suppress("UNCHECKED_CAST")
            val lines = AnnotationManager::class.java.getDeclaredMethod("list").apply { isAccessible = true }
                .invoke(replay.ixtetoMap!!.getLineManagerMapbox()) as List<Line>
            assertEquals(records.count { it is FlightRecordOutSideFullData }, lines.single().latLngs.size)

            // Scrubbing to the first sample with the warning shows its attitude and the warning.
            val warned = records.indexOfFirst { it is FlightRecordOutSideFullData && !it.alertArry.isNullOrEmpty() }
            steps.progress = warned
            // Play time is the step index divided by 5, so five steps make one shown second. For
            // example, step 12 gives 12 / 5 = 2, formatted by timeToMinute.
            assertEquals((warned / 5).timeToMinute(), replay.findViewById<TextView>(R.id.play_time).text.toString())
            // The replayed attitude shows the sim's yaw of 90 to within half a degree.
            assertEquals(90f, replay.binding.stanceBall.yaw, 0.5f)
            assertEquals(replay.getString(R.string.ATFlyRiskSDCardError), replay.binding.tvBarStatus.text.toString())
            // ...and the drone's battery, its time left and the GPS level at that moment.
            assertEquals("87%", replay.binding.battery.findViewById<TextView>(R.id.tv_battery).text.toString())
            assertEquals("25:00", replay.binding.battery.findViewById<TextView>(R.id.tv_endurance).text.toString())
            assertEquals(replay.getString(R.string.ATFlyGPSTagStrong), replay.binding.signal.findViewById<TextView>(R.id.gps_level).text.toString())
            assertTrue(replay.binding.flySpeed.text.isNotEmpty())

            // Played at double speed from there, the replay shows the stop icon and runs to the last record.
            replay.binding.playSpeed.performClick()
            // The speed choices come in a popup window; multiple2 selects 2X.
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.multiple2).performClick()
            assertEquals("2X", replay.binding.playSpeed.text.toString())
            replay.binding.play.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // createdFromResId tells which mipmap the button's drawable was loaded from.
            assertEquals(R.mipmap.icon_stop, shadowOf(replay.binding.play.drawable).createdFromResId)
            // Ten seconds of looper time at 2X is expected to reach the last step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            assertEquals(steps.max, steps.progress)
            // At the end the button shows play again, and a tap replays the flight from its start.
            assertEquals(R.mipmap.icon_pair_play, shadowOf(replay.binding.play.drawable).createdFromResId)
            replay.binding.play.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Right after the restart, progress is already below max, showing playback began again
            // from the start.
            assertTrue("${steps.progress} of ${steps.max}", steps.progress < steps.max)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            assertEquals(steps.max, steps.progress)

            replay.binding.collect.performClick()
            // Collecting writes isCollect on the row for this file; it is polled off the main
            // thread because it is a Room query.
            link.await("the favourite") { offMain { FlightRecordDatabase.getDatabase().getRecordDao().getFlightRecordFromFile(row.fileName) }!!.isCollect }
        } finally {
            link.close()
        }
    }

    @Test
    fun leftoverFlightsOfOneDroneTenMinutesApartSettleIntoOneRecordWithItsRowAndParseBack() {
        // A fixed start time in epoch milliseconds; ten minutes later is t0 + 600000.
        val t0 = 1_700_000_000_000L
        leftover("ixteto_a", head("SN1", t0, 60, 30f), listOf(photo("a.jpg")))
        leftover("ixteto_b", head("SN1", t0 + 10 * 60_000, 90, 45f), listOf(photo("b.jpg"), photo("c.jpg")))

        FlightRecordManager.getInstance().init(RuntimeEnvironment.getApplication())

        val files = awaitFiles()
        assertEquals(1, files.size)
        val row = offMain { FlightRecordManager.getInstance().getFlightRecord() }.single { it.fileName == files[0].name }
        // Flight times add up: 60 + 90 = 150 seconds.
        assertEquals(150, row.flightTime)
        // The highest altitude wins: max(30, 45) = 45.
        assertEquals(45f, row.maxHigh, 0f)
        // The merged row keeps the earlier flight's start time.
        assertEquals(t0, row.createTime)

        val (version, records) = analyseRecordFile(files[0])!!
        assertEquals(7, version)
        val parsedHead = records[0] as FlightRecordHeadData
        assertEquals("SN1", parsedHead.aircraftSn)
        assertEquals("Shenzhen", parsedHead.locationName)
        // Photos of both flights follow the head in the order of their flights.
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg"), records.drop(1).map { (it as FlightRecordPhotoData).name })
        assertEquals(22.5431, (records[1] as FlightRecordPhotoData).latitude, 1e-9)
    }

    @Test
    fun mergedLeftoverFlightsKeepEachSamplesTimeFromTheFirstStart() {
        val t0 = 1_700_000_000_000L
        fun sample(span: Int) = FlightRecordOutSideFullData().apply { flightSpan = span }
        leftover("ixteto_a", head("SN1", t0, 60, 30f), listOf(sample(1000), sample(2000)))
        leftover("ixteto_b", head("SN1", t0 + 10 * 60_000, 90, 45f), listOf(sample(1000)))

        FlightRecordManager.getInstance().init(RuntimeEnvironment.getApplication())

        val records = analyseRecordFile(awaitFiles().single())!!.second
        // flightSpan counts milliseconds from the first start. The second flight began 600000 ms
        // after t0, so its 1000 ms sample becomes 600000 + 1000 = 601000, while the first flight's
        // 1000 and 2000 stay as they are.
        assertEquals(listOf(1000, 2000, 601_000), records.filterIsInstance<FlightRecordOutSideFullData>().map { it.flightSpan })
    }

    @Test
    fun leftoverFlightsBesideTheirPhotoFolderOrALoneHeadAreEachKept() {
        val t0 = 1_700_000_000_000L
        // p is drone SN1 at t0, q is drone SN2 an hour later, and r is a lone head of SN2 ninety
        // minutes after t0.
        leftover("ixteto_p", head("SN1", t0, 60, 30f), listOf(photo("a.jpg")))
        // A photo folder named after p's start time, holding a one-byte a.jpg.
        File(getRecordTempFile(), "$t0").mkdirs()
        File(getRecordTempFile(), "$t0/a.jpg").writeBytes(byteArrayOf(1))
        leftover("ixteto_q", head("SN2", t0 + 60 * 60_000, 90, 45f), listOf(photo("b.jpg")))
        RandomAccessFile(File(getRecordTempFile(), "ixteto_r.head"), "rw").use {
            writeHeadDataToFile(getFieldMap(FLIGHT_RECORD_FIELDS), head("SN2", t0 + 90 * 60_000, 10, 5f), it)
        }
        // Settled in the order they were written: p's pair, p's photo folder, q's pair, r's lone head.
        listOf("ixteto_p.head", "ixteto_p.data", "$t0", "ixteto_q.head", "ixteto_q.data", "ixteto_r.head")
            .forEachIndexed { i, name -> File(getRecordTempFile(), name).setLastModified(t0 + i * 1000L) }

        FlightRecordManager.getInstance().init(RuntimeEnvironment.getApplication())

        val end = System.currentTimeMillis() + 60000
        // Waits until no plain files remain in the temp folder; the photo folder is a directory
        // and does not count. The loop just stops after 60 s and leaves the failure to the
        // assertions.
        while (getRecordTempFile().listFiles()!!.any { it.isFile } && System.currentTimeMillis() < end) idle(50)
        val files = flightLogFile.listFiles { f -> f.isFile }!!.map { it.name }
        val rows = offMain { FlightRecordManager.getInstance().getFlightRecord() }.filter { it.fileName in files }
        assertEquals(2, files.size)
        // Sorted, because the order of the rows is not part of the check; r does not add a third
        // start time.
        assertEquals(listOf(t0, t0 + 60 * 60_000), rows.map { it.createTime }.sorted())
    }

    @Test
    fun theStoreFindsRowsByFileAndKeepsCollectedOnesWhenUncollectedAreCleared() {
        // This test bypasses the files and writes rows straight into the store.
        val dao = FlightRecordDatabase.getDatabase().getRecordDao()
        val kept = offMain {
            dao.insert(com.ixteto.record.flight.db.entity.FlightRecord(0L, "u1", 1L, fileName = "f1", isCollect = true))
            dao.insert(com.ixteto.record.flight.db.entity.FlightRecord(0L, "u1", 2L, fileName = "f2"))
            // Removes the uncollected rows of u1, which here is only f2.
            dao.deleteRecordByNotCollect("u1")
            dao.getFlightRecord("u1")
        }
        assertEquals(listOf("f1"), kept.map { it.fileName })
        assertEquals("f1", offMain { dao.getFlightRecordFromFile("f1") }!!.fileName)
        // The lookup for a deleted row returns null.
        assertNull(offMain { dao.getFlightRecordFromFile("f2") })
    }

    @Test
    fun aFileThatIsNoFlightRecordParsesToNothing() {
        val file = dir.newFile("notes.txt").apply { writeText("IXTETO_XX and more") }
        // The text does not parse as a record, so the parser returns null and the file is left
        // where it is.
        assertNull(analyseRecordFile(file))
        assertTrue(file.exists())
    }
}
