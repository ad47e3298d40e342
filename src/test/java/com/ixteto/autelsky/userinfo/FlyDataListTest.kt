/*
 * Tests the flight list at three levels: the adapter's ordering rules on plain data, the full
 * FlyDataActivity on a tall screen with a stub server and a logged-in account, and the title bar's
 * layout in landscape. The page test writes two flights, waits for the list, then works through
 * the header sort, a star, the delete dialog, row clicks, the sync dialog and the log button. Each
 * step is checked through DAO rows read off the main thread, files on disk, or the next started
 * activity. The steps depend on their order: sorting by distance reverses the rows, so every later
 * row index refers to the sorted or trimmed list.
 */
package com.ixteto.autelsky.userinfo

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.R
import com.ixteto.autelsky.userinfo.adapter.FlyDataAdapter
import com.ixteto.log.activity.SelectLogActivity
import com.ixteto.personal.AccountJobsTest
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.db.FlightRecordDatabase
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.record.flight.utils.flightLogFile
import com.ixteto.record.flight.utils.writeRecordDataOverWithData
import com.ixteto.stub.server.StubServer
import com.ixteto.utils.IxtetoDirPathUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The flight-record list: its order rules, and the page as the personal centre opens it. */
@RunWith(RobolectricTestRunner::class)
class FlyDataListTest {

    /**
     * Each test gets a fresh folder, which the page test makes the app directory for its flight
     * files.
     */
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun favouritesLeadAndASortCanBeUndone() {
        // The test expects favourites first, then newest createTime first: 2 (starred), 1 (300), 3
        // (100).
        val adapter = FlyDataAdapter()
        adapter.setNewData(listOf(
            FlightRecord(id = 1, createTime = 300, distance = 50f),
            FlightRecord(id = 2, createTime = 200, distance = 900f, isCollect = true),
            FlightRecord(id = 3, createTime = 100, distance = 400f)))
        assertEquals(listOf(2L, 1L, 3L), adapter.data.map { it.id })
        // Sorting by distance puts 3 (400) before 1 (50), while starred 2 stays first despite its
        // 900.
        adapter.sort(1) { it.distance }
        assertEquals(listOf(2L, 3L, 1L), adapter.data.map { it.id })
        // Sort mode 0 is expected to return to the default order shown above.
        adapter.sort(0) { it.distance }
        assertEquals(listOf(2L, 1L, 3L), adapter.data.map { it.id })
    }

    /**
     * Polls a condition for up to 60 s. idleFor moves main-looper time forward 50 ms on each
     * round, so delayed posts also run.
     */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Lets DAO reads run on a thread of their own. If the call throws or takes longer than 60 s,
     * it returns null.
     */
    private fun <T> offMain(call: () -> T): T {
        var result: Any? = null
        Thread { result = call() }.apply { start(); join(60000) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * A tall screen lets the header and both rows be laid out, because RecyclerView creates
     * children only for rows it shows.
     */
    @Test
    @Config(qualifiers = "w480dp-h1600dp")
    fun thePageTotalsSortsMarksDeletesAndSyncsItsFlightsAndOpensTheLogCentre() {
        StubServer.launch(AccountJobsTest.DATA)
        IxtetoDirPathUtils.setAppDirPath(dir.root.absolutePath)
        val account = AccountJobsTest.registerAndLogIn()
        val dao = FlightRecordDatabase.getDatabase().getRecordDao()
        offMain {
            // Each flight lasts 1800 s, so together they total 3600 s, which the header shows as
            // "1.00H". ixteto_near has the later flightAt, so it is listed first.
            for ((name, at, distance) in listOf(Triple("ixteto_near", 2000L, 100f), Triple("ixteto_far", 1000L, 250f))) {
                writeRecordDataOverWithData(name, FlightRecordHeadData().apply {
                    flightAt = at; flightTime = 1800; this.distance = distance; locationName = "Shenzhen"
                }, emptyList())
            }
        }
        // Reads the rows again on every call, so an await on it sees updates made by the page.
        fun near() = offMain { dao.getFlightRecord(account) }.single { it.fileName == "ixteto_near" }
        val page = Robolectric.buildActivity(FlyDataActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_data)
        // Three children are the header plus the two flights.
        await("the two flights") { list.childCount == 3 }
        val header = list.getChildAt(0)
        assertEquals("1.00H", header.findViewById<TextView>(R.id.tv_fly_duration).text.toString())
        assertEquals("2", header.findViewById<TextView>(R.id.tv_fly_times).text.toString())

        // Newest first; the distance column puts the longer flight first.
        fun mileages() = (1..2).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_mileage).text.toString() }
        // The order is taken before sorting, and the sort must produce its exact reverse: far
        // (250) before near (100).
        val newestFirst = mileages()
        header.findViewById<View>(R.id.sort_mileage).performClick()
        await("the sorted rows") { mileages() == newestFirst.reversed() }

        // The star of the shorter flight marks it, then deleting keeps the marked one.
        list.getChildAt(2).findViewById<View>(R.id.iv_collect).performClick()
        await("the mark") { near().isCollect }
        // With cb_check ticked, committing is expected to delete the unstarred flight only. Its
        // file goes, and the starred flight's file stays.
        page.findViewById<View>(R.id.rl_icon_right).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.cb_check).isChecked = true
        dialog.findViewById<View>(R.id.tv_commit).performClick()
        // Two children remain: the header and ixteto_near.
        await("the deletion") { list.childCount == 2 }
        assertFalse(File(flightLogFile, "ixteto_far").exists())
        assertTrue(File(flightLogFile, "ixteto_near").exists())

        // A row opens the flight's replay, its alert icon the flight's warnings.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Row 1 is now the only flight left.
        list.getChildAt(1).performClick()
        assertEquals(FlightRecordDetailActivity::class.java.name, app.nextStartedActivity.component!!.className)
        list.getChildAt(1).findViewById<View>(R.id.iv_alert).performClick()
        assertEquals(WarnActivity::class.java.name, app.nextStartedActivity.component!!.className)

        // Syncing uploads the kept flight to the account's cloud.
        page.findViewById<View>(R.id.rl_icon_right2).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_commit).performClick()
        await("the upload") { near().flightRecordId != null }

        page.findViewById<View>(R.id.rl_icon_right3).performClick()
        assertEquals(SelectLogActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land-mdpi")
    fun theTitleIconsSayWhatTheyDoBesideTheTitle() {
        // visible() attaches the window so the views are measured and laid out before their edges
        // are compared.
        val page = Robolectric.buildActivity(FlyDataActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val words = listOf(R.id.tv_icon_right3, R.id.tv_icon_right2, R.id.tv_icon_right).map { page.findViewById<TextView>(it) }
        assertEquals(listOf("Logs", "Sync", "Delete"), words.map { it.text.toString() })
        // The title's right edge must not pass the left edge of the parent of the first label,
        // "Logs", so the icons do not cover the title.
        assertTrue(page.findViewById<View>(R.id.tv_title).right <= (words[0].parent as View).left)
    }
}
