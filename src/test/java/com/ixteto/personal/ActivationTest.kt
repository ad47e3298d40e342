/*
 * Drives activation end to end under Robolectric, against a stub server and, for the second half,
 * a simulated drone. The activate helper walks from the warranty page to the rules screen, ticks
 * the rules, presses activate and returns the rules activity. The test calls it twice. With no
 * drone linked it expects the failure page and a retry that reopens the rules. With a SimDroneLink
 * it waits for the state text, the server row for the drone's serial and the drone's ACTIVATE_STA
 * parameter, then follows the insurance page to its shop link. Each step takes the intent the
 * previous one started and opens it as the next activity.
 */
package com.ixteto.personal

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixteto.autelsky.started
import com.ixteto.autelsky.userinfo.InsuranceActivity
import com.ixteto.autelsky.userinfo.communityRow
import com.ixteto.autelsky.userinfo.linkWithOwnSerial
import com.ixteto.autelsky.userinfo.open
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.personal.userinfo.ActivateFailedActivity
import com.ixteto.personal.userinfo.AviationRulesActivity
import com.ixteto.stub.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Activation as home sends the pilot to it: warranty page, aviation rules ticked, "activate"; the
 * community server registers the drone's IMU, the drone is set active and the insurance offer
 * follows, whose shop link is the connected drone's. Without a drone it ends on the failure page, whose
 * retry goes back to the rules.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationTest {
    /**
     * Application context used to build the first intent.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Each test starts the stub server with the data set shared with AccountJobsTest, so both
        // activation attempts below talk to the same stubbed data.
        StubServer.launch(AccountJobsTest.DATA)
    }

    private fun activate(): Activity {
        val warranty = open(Intent(app, WarrantyPageActivity::class.java))
        warranty.findViewById<View>(R.id.tv_next).performClick()
        // Pressing next finishes the warranty page, and the rules screen is taken from the intent
        // it started.
        assertTrue(warranty.isFinishing)
        val rules = open(started(10)!!)
        assertTrue(rules is AviationRulesActivity)
        rules.findViewById<View>(R.id.fl_rules_select_layout).performClick()
        // Runs any work the tick posted to the main looper before activate is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        rules.findViewById<View>(R.id.tv_activate).performClick()
        // The rules activity is returned because the caller reads its state text and later checks
        // that it finishes.
        return rules
    }

    @Test
    fun theDroneIsActivatedThenInsuranceIsOfferedAndWithoutADroneActivationFails() {
        activate()
        // No drone is linked yet, so activation must end on the failure page.
        val failed = open(started(60)!!)
        assertTrue(failed is ActivateFailedActivity)
        failed.findViewById<View>(R.id.retry_tv).performClick()
        // Retry must start the rules screen again; only the target class name is compared.
        assertEquals(AviationRulesActivity::class.java.name, started(10)!!.component!!.className)

        val link = SimDroneLink()
        try {
            // The returned serial is the key used below to find the server's activation row.
            val sn = linkWithOwnSerial(link)
            val rules = activate()
            val state = rules.findViewById<TextView>(R.id.tv_activate_state)
            link.await("the activation", 60) { state.text.toString() == rules.getString(R.string.ATLoginToastAwakeSuccess) }
            link.await("the server's record", 60) { communityRow("activations", sn) != null }
            // The simulated drone's ACTIVATE_STA parameter reads 1 once the app has set the drone
            // active.
            assertEquals(1, link.sim.get("flight:param:ACTIVATE_STA").asJsonObject.get("ParamIntValue").asInt)

            // Advances the main looper three seconds so the delayed move to the insurance page
            // fires before its intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val insurance = open(started(60)!!)
            assertTrue(insurance is InsuranceActivity)
            assertTrue(rules.isFinishing)
            val buy = insurance.findViewById<TextView>(R.id.btn_buy)
            assertEquals(insurance.getString(R.string.ATToBuy), buy.text.toString())
            // The buy button stays disabled until the drone's shop link is known, and each poll
            // advances the looper one second so posted work can run.
            link.await("the shop link of the drone", 60) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                buy.isEnabled
            }
            buy.performClick()
            val shop = started(10)!!
            assertEquals(Intent.ACTION_VIEW, shop.action)
            // Buying opens a VIEW intent whose data is LITE_PLUS_URI.
            assertEquals(InsuranceActivity.LITE_PLUS_URI, shop.dataString)
        } finally {
            // The link is closed even when an assertion fails, so no connected drone outlives the
            // test.
            link.close()
        }
    }
}
