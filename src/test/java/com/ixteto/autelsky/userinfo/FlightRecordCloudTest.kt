/*
 * Drives FlightRecordPresenter against a stub server that is relaunched before each test, through
 * a fake view that turns each callback it cares about into a word in a queue. A test writes a
 * flight file on a background thread, calls the presenter, then waits for the expected word while
 * pumping the main looper so posted callbacks can run. The cloud test checks results in three
 * places: the account's DAO rows, read off the main thread; the server's stored JSON state, polled
 * for the favourite flag; and the flight file on disk. The failure test points the HTTP proxy port
 * at a closed port and restores the old value afterwards. The queue and the last shown list are
 * the only state shared between the view and the test body.
 */
package com.ixteto.autelsky.userinfo

import android.content.BroadcastReceiver
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixteto.autelsky.userinfo.presenter.FlightRecordPresenter
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.personal.AccountJobsTest
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.record.flight.utils.flightLogFile
import com.ixteto.record.flight.utils.writeRecordDataOverWithData
import com.ixteto.stub.server.StubServer
import com.ixteto.utils.IxtetoDirPathUtils
import org.junit.Assert.assertEquals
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
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue

/**
 * The flight-record cloud sync of the logged-in account (a local flight uploaded, marked
 * favourite, and restored on a new phone) against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FlightRecordCloudTest {

    /**
     * A fresh folder for each test; setUp makes it the app directory, so flight files from one
     * test never reach another.
     */
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * A getter, so each use fetches the DAO from getDatabase() again instead of keeping one in the
     * field.
     */
    private val dao get() = FlightRecordDatabase.getDatabase().getRecordDao()
    /**
     * The words the view's callbacks add, in arrival order. It is a thread-safe queue, so a
     * callback on any thread can add while the test thread polls.
     */
    private val calls = LinkedBlockingQueue<String>()
    /**
     * The latest list given to onFlightRecordResult. It is read only after await("list") has seen
     * that callback.
     */
    private var shown: List<FlightRecord> = emptyList()

    /** The list page as the presenter sees it. */
    private val page = object : FlightRecordPresenter.FlightRecordView {
        override fun onRecord(time: Int, distance: Float, number: Int) = Unit
        // The list is stored before the word is queued, so once await sees "list", shown already
        // holds it.
        override fun onFlightRecordResult(result: List<FlightRecord>) { shown = result; calls.add("list") }
        override fun onSyncSuccess() { calls.add("synced") }
        override fun onSyncFail() { calls.add("sync failed") }
        override fun onSyncSuccess(position: Int) = Unit
        override fun onCollectRecord(position: Int) { calls.add("collected") }
        override fun showLoading() = Unit
        override fun dismissLoading(isFail: Boolean) = Unit
        override fun registerBroadCast(action: String, receiver: BroadcastReceiver) = Unit
        override fun registerPresenter(presenter: IBasePresenter<*>) = Unit
    }
    /**
     * JUnit builds a new test instance for each test, so each test gets its own presenter, queue
     * and shown list.
     */
    private val presenter = FlightRecordPresenter(page)

    @Before
    fun setUp() {
        // The server keeps its state under AccountJobsTest.DATA, and favouriteInTheCloud reads
        // that state from the same folder.
        StubServer.launch(AccountJobsTest.DATA)
        IxtetoDirPathUtils.setAppDirPath(dir.root.absolutePath)
    }

    /**
     * Polls for up to 60 s until the word call arrives, idling the main looper on every round.
     * "collected" and "list" are skipped as noise; any other unexpected word fails at once. For
     * example, waiting for "synced" with the queue holding "list" then "sync failed" skips "list"
     * and then throws "expected synced, got sync failed".
     */
    private fun await(call: String) {
        val end = System.currentTimeMillis() + 60000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            when (val next = calls.poll()) {
                // With nothing queued, it sleeps 20 ms so background work can move on before the
                // looper is idled again.
                null -> Thread.sleep(20)
                call -> return
                else -> if (next != "collected" && next != "list") throw AssertionError("expected $call, got $next")
            }
        }
        throw AssertionError("no $call")
    }

    /**
     * Runs call on a new thread and waits up to 60 s, which keeps database and file work off the
     * thread the test runs on. If call throws or takes longer, result stays null and the unchecked
     * cast returns that null.
     */
    private fun <T> offMain(call: () -> T): T {
        var result: Any? = null
        Thread { result = call() }.apply { start(); join(60000) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** A flight recorded while the account is logged in: its file, and its row the writer inserts. */
    private fun flight(name: String, seconds: Int, distance: Float) = offMain {
        // flightAt is offset by the flight's seconds. flightTime, distance and locationName are
        // the values the restore test reads back.
        val head = FlightRecordHeadData().apply {
            aircraftSn = "SN9"; flightAt = 1_700_000_000_000L + seconds; flightTime = seconds
            this.distance = distance; maxAltitude = 60f; locationName = "Shenzhen"
        }
        writeRecordDataOverWithData(name, head, emptyList())
    }

    @Test
    fun aFlightIsUploadedMarkedFavouriteAndRestoredOnANewPhone() {
        // The returned account id is the key used to fetch this account's rows from the DAO.
        val account = AccountJobsTest.registerAndLogIn()
        val name = "ixteto_cloud"
        flight(name, 95, 420f)
        // After this sync, the test expects the account to have exactly one row, carrying a cloud
        // id and a non-empty unique file name.
        presenter.downloadFlightRecord(false)
        await("synced")
        val uploaded = offMain { dao.getFlightRecord(account) }.single()
        // The cloud id is the key the server state is searched by, and it must match again after
        // the restore.
        val cloudId = uploaded.flightRecordId!!
        assertTrue(uploaded.uniqFilename.isNotEmpty())

        presenter.collectRecord(uploaded, 0)
        await("collected")
        // The view's "collected" callback alone does not show that the server stored the flag, so
        // the server's state file is polled every 50 ms for up to 60 s.
        val end = System.currentTimeMillis() + 60000
        while (!favouriteInTheCloud(cloudId)) {
            if (System.currentTimeMillis() > end) throw AssertionError("the favourite did not reach the cloud")
            Thread.sleep(50)
        }

        // A new phone of the same account: no rows, no files; only favourites are synced.
        offMain { dao.delete(dao.getFlightRecord(account)) }
        // The file is deleted as well as the row, so the last assertion proves the restore
        // downloaded the file again.
        File(flightLogFile, name).delete()
        presenter.downloadFlightRecord(true)
        await("synced")
        // Reading the rows delivers them through onFlightRecordResult, which fills shown.
        presenter.getFlightRecord()
        await("list")
        // single() fails if the restore produced no row or more than one.
        val restored = shown.single()
        assertEquals(cloudId, restored.flightRecordId)
        assertTrue(restored.isCollect)
        assertEquals(95, restored.flightTime)
        assertEquals("Shenzhen", restored.location)
        assertTrue(File(flightLogFile, name).isFile)
    }

    @Test
    fun aSyncThatCannotReachTheServerFails() {
        AccountJobsTest.registerAndLogIn()
        // The server out of reach (a closed proxy port, no connection kept): the list cannot be fetched.
        OkHttpManager.get().okHttpClient.connectionPool.evictAll()
        // The previous value is kept so finally can put it back for later tests.
        val port = System.getProperty("http.proxyPort")
        // Port 0 binds any free port; use{} closes it again, so nothing listens there and
        // connections to it are refused.
        System.setProperty("http.proxyPort", ServerSocket(0).use { it.localPort }.toString())
        try {
            presenter.downloadFlightRecord(false)
            await("sync failed")
        } finally {
            System.setProperty("http.proxyPort", port)
        }
    }

    /** The stand-in's stored state, written just after it answers (empty while it is being written). */
    private fun favouriteInTheCloud(cloudId: String): Boolean {
        val file = File(AccountJobsTest.DATA, "flight-records.json")
        // Gson returns null for empty text, so a state file that is caught mid-write yields false
        // and the caller polls again.
        val root = Gson().fromJson(file.readText(), JsonObject::class.java) ?: return false
        // Each top-level entry maps cloud ids to records. The result is true when any entry holds
        // this id with isFavorite set to true.
        return root.entrySet().any { (_, records) ->
            (records as JsonObject).getAsJsonObject(cloudId)?.get("isFavorite")?.asBoolean == true
        }
    }
}
