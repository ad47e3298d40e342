/*
 * Hosts the flight-feel fragment in a bare activity while a SimDroneLink stands in for the drone.
 * A test clicks or types on one page and then waits until the simulated drone holds the result. A
 * second page built afterwards must show the values read back from the drone. Because the
 * fragment's values arrive asynchronously, every check goes through link.await, which repeats its
 * condition until it holds or gives up.
 */
package com.ixteto.exp

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.exp.fragment.ExpSettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Flight-feel settings: reset writes the default sensitivities to the drone, and a new page reads them back. */
@RunWith(RobolectricTestRunner::class)
class ExpSettingTest {

    /**
     * The smallest host for the fragment: a FrameLayout with the container id, filled with
     * commitNow so the fragment's views exist as soon as setup() returns.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, ExpSettingFragment.newInstance()).commitNow()
        }
    }

    /**
     * A new simulated drone link for each test; each test opens it and tearDown closes it.
     */
    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun resetWritesTheDefaultsAndTheyAreReadBack() {
        link.open()
        val page = Robolectric.buildActivity(Host::class.java).setup().get()
        // Clicking reset writes the default sensitivities to the drone.
        page.findViewById<View>(R.id.reset)!!.performClick()

        // a new page reads the drone's values
        val again = Robolectric.buildActivity(Host::class.java).setup().get()
        // Both rows use the same tv_ratio id, so each field is looked up inside its own row.
        val yaw = again.findViewById<View>(R.id.id_left_right_view)!!.findViewById<TextView>(R.id.tv_ratio)!!
        val gas = again.findViewById<View>(R.id.id_top_bottom_view)!!.findViewById<TextView>(R.id.tv_ratio)!!
        // Each check first runs the main looper so the page's pending UI updates land, then
        // compares both fields.
        link.await("the values read back") {
            shadowOf(Looper.getMainLooper()).idle()
            yaw.text.toString() == "0.25" && gas.text.toString() == "0.40"
        }
        assertEquals("0.25", yaw.text.toString())
    }

    @Test
    fun aYawChangeAndAThrustChangeMadeTogetherBothReachTheDrone() {
        link.open()
        val page = Robolectric.buildActivity(Host::class.java).setup().get()
        val yaw = page.findViewById<View>(R.id.id_left_right_view)!!.findViewById<TextView>(R.id.tv_ratio)!!
        val gas = page.findViewById<View>(R.id.id_top_bottom_view)!!.findViewById<TextView>(R.id.tv_ratio)!!
        // The drone's current values have to be on the page before the test types over them.
        link.await("the drone's values shown") { yaw.text.isNotEmpty() && gas.text.isNotEmpty() }
        // the user types a yaw and, within the same two seconds, a thrust
        yaw.text = "0.3"
        gas.text = "0.5"
        // Passes only when the simulated drone holds both parameters, so neither write may cancel
        // the other.
        link.await("both written", 15) {
            link.sim.get("flight:param:SM_YAW_SEN_NEW") != null && link.sim.get("flight:param:SM_THRUST_SEN") != null
        }

        val again = Robolectric.buildActivity(Host::class.java).setup().get()
        val yawAgain = again.findViewById<View>(R.id.id_left_right_view)!!.findViewById<TextView>(R.id.tv_ratio)!!
        val gasAgain = again.findViewById<View>(R.id.id_top_bottom_view)!!.findViewById<TextView>(R.id.tv_ratio)!!
        // The values typed as "0.3" and "0.5" come back from the drone shown with two decimals.
        link.await("the values read back") { yawAgain.text.toString() == "0.30" && gasAgain.text.toString() == "0.50" }
    }
}
