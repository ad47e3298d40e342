/*
 * Writes one flight file with two samples on a background thread: one sample carries the
 * SD-card-error alert byte and the other has no alert. The test then opens the warnings page the
 * way the records page does. toWarn is called with a real FlyDataActivity, the intent it starts is
 * taken from that activity's shadow, and WarnActivity is built from that intent. The list fills
 * asynchronously, so the main looper is pumped until the adapter has items or 60 s pass. Exactly
 * one row must then be counted and laid out.
 */
package com.ixteto.autelsky.userinfo

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.R
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization
import com.ixteto.record.flight.data.FlightRecordHeadData
import com.ixteto.record.flight.data.FlightRecordInSideFullData
import com.ixteto.record.flight.db.entity.FlightRecord
import com.ixteto.record.flight.utils.writeRecordDataOverWithData
import com.ixteto.utils.IxtetoDirPathUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The warnings of one flight record: a record with one alerting sample shows one warning row. */
@RunWith(RobolectricTestRunner::class)
class FlightRecordWarnTest {

    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun theWarningRecordedInAFlightIsListed() {
        IxtetoDirPathUtils.setAppDirPath(dir.root.absolutePath)
        val head = FlightRecordHeadData().apply { aircraftSn = "SN9"; flightAt = 1_700_000_000_000L; flightTime = 60 }
        val alert = FlightRecordInSideFullData().apply {
            flightSpan = 42_000
            alertArry = listOf(EmergencySerialization.SDCardError.value.toByte())
        }
        val calm = FlightRecordInSideFullData().apply { flightSpan = 43_000 }
        // join() waits until the file is fully written, so the page never reads a partial file.
        Thread { writeRecordDataOverWithData("ixteto_warn", head, listOf(alert, calm)) }.apply { start(); join() }

        val recordsPage = Robolectric.buildActivity(FlyDataActivity::class.java).setup().get()
        // Only the file name is filled in, so the warnings page has to locate the flight through
        // that name.
        WarnActivity.toWarn(recordsPage, FlightRecord(0, fileName = "ixteto_warn"))
        val intent = shadowOf(recordsPage).nextStartedActivity
        val page = Robolectric.buildActivity(WarnActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.warnList)
        val end = System.currentTimeMillis() + 60000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, list.adapter!!.itemCount)
        // Running 100 ms of looper time lets the RecyclerView lay out its row, so the next line
        // can assert that one child is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(1, list.childCount)
        assertEquals("Close", page.findViewById<TextView>(R.id.tv_icon_right).text.toString())
    }
}
