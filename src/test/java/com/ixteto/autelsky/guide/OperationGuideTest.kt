/*
 * Walks the first-use guide. The test opens the guide activity directly and waits for its first
 * page fragment in the container, then checks that the guide flag is stored as true. Next moves to
 * the second page. The title bar's right-hand text skips the rest, starts the flight screen and
 * finishes the guide.
 */
package com.ixteto.autelsky.guide

import android.view.View
import com.ixteto.autelsky.R
import com.ixteto.autelsky.guide.fragment.OgOpenDroneBoxFragment
import com.ixteto.autelsky.guide.fragment.OgOpenDroneFragment
import com.ixteto.autelsky.main.DroneActivity
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first-use operation guide: its video pages in turn, and skip leading to the flight screen. */
@RunWith(RobolectricTestRunner::class)
class OperationGuideTest {

    @Test
    fun guidePagesAndSkipLeadToTheFlightScreen() {
        val guide = Robolectric.buildActivity(OperationGuideActivity::class.java).setup().get()
        // The container is read again on every call, because each page replaces the fragment
        // there.
        fun page() = guide.supportFragmentManager.findFragmentById(R.id.container)
        // No drone here: the link helper only waits for the copied videos and the page.
        val wait = SimDroneLink()
        wait.await("the first page, once its video is copied") { page() is OgOpenDroneBoxFragment }
        // The flag is true by the time the first page shows; StartTest sets it false to send the
        // start button to the guide.
        assertTrue(IxtetoStorageUtil.getInstance().getBooleanValue("key_operation_guide"))

        page()!!.requireView().findViewById<View>(R.id.tv_next).performClick()
        wait.await("the next page") { page() is OgOpenDroneFragment }
        // The skip text is looked up inside the title view rather than the whole activity.
        val skip = guide.findViewById<View>(R.id.title).findViewById<View>(R.id.tv_right_text)
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()
        // If skipping started nothing, nextStartedActivity is null and the test fails here.
        assertEquals(DroneActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }
}
