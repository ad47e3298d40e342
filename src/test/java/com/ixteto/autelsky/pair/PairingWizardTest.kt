package com.ixteto.autelsky.pair

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixteto.autelsky.R
import com.ixteto.drone.sdk.expose.SimDroneLink
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The remote controller pairing wizard: the connect-controller step while no link is up, the
 * connect-drone step once the link comes, "go to pair" when no drone answers, the choice of method
 * and the button pairing sent to the simulated drone.
 */
@RunWith(RobolectricTestRunner::class)
class PairingWizardTest {

    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun wizardLeadsToButtonPairingSentToTheDrone() {
        val app = RuntimeEnvironment.getApplication()
        val pair = Robolectric.buildActivity(RemoteControlPairActivity::class.java,
            Intent(app, RemoteControlPairActivity::class.java).putExtra(TYPE, DroneType.Lite.deviceName)).setup().get()
        val tips = pair.findViewById<TextView>(R.id.tips1)
        link.await("the connect-controller step") { tips.text == pair.getString(R.string.connect_remote_control_tips1) }

        link.open()
        link.await("the connect-drone step") { tips.text == pair.getString(R.string.connect_drone_tips1) }
        // Three seconds without a match report: the wizard offers pairing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        link.await("the go-to-pair entry") { pair.findViewById<View>(R.id.iv_to_pair).visibility == View.VISIBLE }
        pair.findViewById<View>(R.id.ll_go_to_pair).performClick()

        val select = Robolectric.buildActivity(SelectPairActivity::class.java, shadowOf(pair).nextStartedActivity).setup().get()
        select.findViewById<View>(R.id.iv_key_pair).performClick()
        val button = Robolectric.buildActivity(ButtonPairActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        button.findViewById<View>(R.id.btn_connect).performClick()
        link.await("the binding request on the drone") { link.sim.receivedCount(0x000A) > 0 }
    }
}
