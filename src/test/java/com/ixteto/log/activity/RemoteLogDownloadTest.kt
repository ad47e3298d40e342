package com.ixteto.log.activity

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.SimDroneLink
import com.ixteto.log.R
import com.ixteto.utils.IxtetoDirPathUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The remote controller's logs with the simulated drone linked over USB: the screen lists its
 * power-on sessions, downloads the selected one into the log folder and reopens on the local list.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteLogDownloadTest {
    private val link = SimDroneLink()

    @After
    fun tearDown() = link.close()

    @Test
    fun controllerSessionIsListedDownloadedAndOpenedLocally() {
        val app = RuntimeEnvironment.getApplication()
        link.open()
        link.await("the remote controller") { DroneProxy.get().isConnectRC }

        val screen = Robolectric.buildActivity(RemoteLogActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.log_list)!!
        link.await("the session list") { shadowOf(Looper.getMainLooper()).idle(); (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1200)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.check)!!.performClick()
        screen.findViewById<View>(R.id.download)!!.performClick()

        link.await("the download") { shadowOf(Looper.getMainLooper()).idle(); screen.isFinishing }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(RemoteLogActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("logFrom", 0))
        assertTrue(java.io.File(IxtetoDirPathUtils.getDroneLogCatPath()).walk().any { it.isFile && it.length() > 0 })
    }
}
