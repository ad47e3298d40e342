package com.ixteto.stub.server

import android.content.BroadcastReceiver
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixteto.autelsky.userinfo.bean.UserRecordsInfo
import com.ixteto.autelsky.userinfo.model.FlightRecordMode
import com.ixteto.autelsky.userinfo.presenter.UserInfoPresenter
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.personal.AccountJobsTest
import com.ixteto.record.flight.FLIGHT_RECORD_FIELDS
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.data.FlightRecordPhotoData
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.record.flight.manager.FlightRecordManager
import com.ixteto.record.flight.utils.flightLogFile
import com.ixteto.record.flight.utils.getFieldMap
import com.ixteto.record.flight.utils.getRecordTempFile
import com.ixteto.record.flight.utils.writeFlightDataToFile
import com.ixteto.record.flight.utils.writeHeadDataToFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The flight-record cloud through the app's record model: a logged-in pilot's flight is uploaded,
 * counted in the account's space, marked favourite, downloaded again after the local copy is gone,
 * and deleted from the cloud.
 */
@RunWith(RobolectricTestRunner::class)
class FlightRecordGroupTest {
    private val results = LinkedBlockingQueue<String>()
    private val mode = FlightRecordMode(CoroutineScope(Dispatchers.Default))
    private val dao get() = FlightRecordDatabase.getDatabase().getRecordDao()

    private fun <T> offMain(call: () -> T): T {
        var result: T? = null
        thread { result = call() }.join(20_000)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** Waits for the next callback, running the app's main-thread posts meanwhile. */
    private fun next(): String {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            results.poll(50, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no callback")
    }

    private val sync = object : FlightRecordMode.SyncFlightRecordCallback {
        override fun onFail() { results.add("fail") }
        override fun onSuccess() { results.add("ok") }
    }

    private val request = object : FlightRecordMode.OnRequestCallback {
        override fun onFail() { results.add("fail") }
        override fun onSuccess() { results.add("ok") }
    }

    private fun spaceInUse(): Int {
        val infos = LinkedBlockingQueue<UserRecordsInfo>()
        UserInfoPresenter(object : UserInfoPresenter.CenterUserInfoView {
            override fun registerBroadCast(action: String, receiver: BroadcastReceiver) {}
            override fun registerPresenter(presenter: IBasePresenter<*>) {}
            override fun onFailure() { results.add("fail") }
            override fun onUserRecordsInfo(data: UserRecordsInfo): Unit? = infos.add(data).let { null }
        }).getUserRecordsInfo()
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            infos.poll(50, TimeUnit.MILLISECONDS)?.let { return it.spaceInUse }
        }
        throw AssertionError("no records info")
    }

    /** The mark is sent after the model reports; the stand-in's state shows when it has landed. */
    private fun awaitFavourite(id: String) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            val state = File("target/stub-server-test/flight-records.json").takeIf { it.isFile }?.readText()
            val root = state?.let { Gson().fromJson(it, JsonObject::class.java) }
            if (root != null && root.entrySet().any { it.value.asJsonObject.getAsJsonObject(id)?.get("isFavorite")?.asBoolean == true }) return
            Thread.sleep(50)
        }
        throw AssertionError("the favourite mark did not land")
    }

    @Test
    fun flightIsUploadedCountedFavouredDownloadedAgainAndDeleted() {
        StubServer.launch(File("target/stub-server-test"))
        val pilot = AccountJobsTest.registerAndLogIn()
        // A finished flight as the recorder leaves it, settled into its record file and row.
        val fields = getFieldMap(FLIGHT_RECORD_FIELDS)
        val head = FlightRecordHeadData().apply { aircraftSn = "SN7"; flightAt = 1_700_000_000_000L; flightTime = 60; locationName = "Field" }
        RandomAccessFile(File(getRecordTempFile(), "cloud.head"), "rw").use { writeHeadDataToFile(fields, head, it) }
        RandomAccessFile(File(getRecordTempFile(), "cloud.data"), "rw").use {
            writeFlightDataToFile(fields, listOf(FlightRecordPhotoData().apply { name = "a.jpg" }), it)
        }
        FlightRecordManager.getInstance().init(RuntimeEnvironment.getApplication())
        var row: FlightRecord? = null
        val end = System.currentTimeMillis() + 20_000
        while (row == null && System.currentTimeMillis() < end) {
            row = offMain { dao.getFlightRecord().firstOrNull { it.createTime == head.flightAt } }
        }
        offMain { dao.update(row!!.apply { userId = pilot }) }

        mode.syncFlightRecord(false, sync)
        assertEquals("ok", next())
        val uploaded = offMain { dao.getFlightRecord(pilot).single() }
        assertTrue(uploaded.flightRecordId!!.isNotEmpty() && uploaded.uniqFilename.isNotEmpty())
        assertTrue(spaceInUse() > 0)

        mode.collectRecord(uploaded, request)
        assertEquals("ok", next())
        awaitFavourite(uploaded.flightRecordId!!)
        mode.deleteRecord(true, request)
        assertEquals("ok", next())
        assertTrue(offMain { dao.getFlightRecord(pilot) }.isEmpty())

        mode.syncFlightRecord(true, sync)
        assertEquals("ok", next())
        val downloaded = offMain { dao.getFlightRecord(pilot).single() }
        assertEquals(uploaded.flightRecordId, downloaded.flightRecordId)
        assertTrue(downloaded.isCollect)
        assertTrue(File(flightLogFile, downloaded.fileName).isFile)

        runBlocking { mode.deleteAllRecord(downloaded.flightRecordId!!) }
        assertEquals(0, spaceInUse())
    }
}
