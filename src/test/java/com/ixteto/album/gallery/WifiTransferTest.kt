package com.ixteto.album.gallery

import android.Manifest
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.album.R
import com.ixteto.album.browse.BrowseActivity
import com.ixteto.album.browse.view.BrowseVideoPlayer
import com.ixteto.album.gallery.activities.AlbumsActivity
import com.ixteto.album.gallery.adapter.AlbumAdapter
import com.ixteto.album.utils.AlbumUtils
import com.ixteto.album.utils.AlbumUtilsTest
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IWiFiConnectListener
import com.ixteto.autelsky.proxy.WifiConnector
import com.ixteto.autelsky.proxy.WifiController
import com.ixteto.drone.sim.CameraHandler
import com.ixteto.drone.sim.SimDrone
import com.ixteto.stub.server.StubServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowNetwork
import cn.jzvd.Jzvd
import java.io.File
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue

/**
 * Wi-Fi transfer from the album: the phone asks for the drone's remembered Wi-Fi, and once it has
 * joined it the album lists and downloads the camera's media over its Wi-Fi HTTP, and plays a video before its download. The camera's fixed addresses (192.168.1.11
 * and 192.168.10.10 port 80, chosen by WqpAlbum.reBuild from the phone's subnet) stay as the code
 * names them: the server stand-in's proxy routes them to the simulated camera on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class WifiTransferTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = File("target/stub-server-wifi")

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            // the clock moves too: the connector reports the joined network 200 ms later, the album polls each second
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Before
    fun routeTheCamerasAddresses() {
        StubServer.launch(data)
        StubServer.route(data, "192.168.1.11:80", CameraHandler.HTTP_PORT)
        StubServer.route(data, "192.168.10.10:80", CameraHandler.HTTP_PORT)
    }

    /** The drone's Wi-Fi, remembered from an earlier flight, joined from the album's Wi-Fi button: the album. */
    private fun joinWifi(): AlbumsActivity {
        WifiController.get().addWifi(null, "IXT-XL720", "12345678", "XL720")
        ShadowContentResolver.registerProviderInternal("media", AlbumUtilsTest.EmptyMediaStore())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ARouter.getInstance().build("/album/AlbumsActivity").navigation()
        val album = Robolectric.buildActivity(AlbumsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val before = connectivity.networkCallbacks.toSet()
        album.findViewById<View>(R.id.ib_wifi_pass).performClick()
        val request = (connectivity.networkCallbacks - before).single()
        // the system has joined the requested Wi-Fi
        request.onAvailable(ShadowNetwork.newInstance(7))
        await("the album over Wi-Fi") { DroneProxy.get().isConnectPhotos }
        await("the Wi-Fi button in use") { album.findViewById<View>(R.id.ib_wifi_pass)?.isSelected == true }
        return album
    }

    @Test
    fun albumJoinsTheDronesWifiAndAsksItsCamera() {
        // the drone is on, its camera's Wi-Fi up; the phone remembers that Wi-Fi from an earlier flight
        val drone = SimDrone().start()
        ShadowBitmapFactory.setAllowInvalidImageData(false) // bytes that are no picture decode to none, as on a phone
        try {
            val album = joinWifi()
            // the camera answered its settings: its SD card, no eMMC
            await("the camera's answer") { !DroneProxy.get().hasEmmc() }
            assertTrue(DroneProxy.get().hasSdcard())

            // its SD card is listed over the Wi-Fi, and both its media come down to the phone
            val adapter = album.findViewById<RecyclerView>(R.id.rv_albums)!!.adapter as AlbumAdapter
            await("the SD card's list over Wi-Fi") { adapter.materials.size == 2 }
            // the video's tile shows the camera's thumbnail of it, a frame, the photo's the photo
            await("the video's tile") { DroneAlbumTest.tileShowsAPicture(album.findViewById(R.id.rv_albums), video = true) }
            await("the photo's tile") { DroneAlbumTest.tileShowsAPicture(album.findViewById(R.id.rv_albums), video = false) }
            val media = adapter.materials.toList()
            val done = LinkedBlockingQueue<String>()
            DroneAlbumTest.download(media, done)
            await("the downloads") { done.isNotEmpty() }
            assertEquals("downloaded true", done.poll())
            // each medium comes down as the simulated card holds it
            for (name in listOf("IXT_0001.JPG", "IXT_0002.MP4")) {
                assertArrayEquals(drone.album().file(0, "/DCIM/100MEDIA/$name"),
                        File(AlbumUtils.getRenderFileStorePath(), media.single { it.name.endsWith(name) }.name).readBytes())
            }
        } finally {
            drone.stop()
        }
    }

    @Test
    fun droneVideoPlaysOverWifiBeforeItsDownload() {
        val drone = SimDrone().start()
        try {
            val grid = joinWifi().findViewById<RecyclerView>(R.id.rv_albums)!!
            val adapter = grid.adapter as AlbumAdapter
            await("the SD card's list over Wi-Fi") { adapter.materials.size == 2 }
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 1080, 1920)
            val position = adapter.data.indexOfFirst { it.material?.name?.endsWith("IXT_0002.MP4") == true }
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            val browser = Robolectric.buildActivity(BrowseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

            browser.findViewById<View>(R.id.iv_play).performClick()
            val player = Jzvd.CURRENT_JZVD as BrowseVideoPlayer
            player.textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 320, 180)
            // ExoPlayer reads the video's play copy from the camera over its Wi-Fi and plays it through
            await("the end of the video") { player.state == Jzvd.STATE_AUTO_COMPLETE }
            assertEquals(100, browser.findViewById<SeekBar>(R.id.progress).progress)
        } finally {
            drone.stop()
        }
    }

    @Test
    fun aWifiJoinThatNeverComesUpIsReportedOnPhonesBeforeAndroid10() {
        val heard = mutableListOf<Boolean>()
        WifiConnector(object : IWiFiConnectListener {
            override fun onConnectChanged(connect: Boolean) {
                heard += connect
            }
        }).connect("IXT-XL720", "12345678")
        // the phone never joins it: the connector gives up after its 30 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(listOf(false), heard)
    }
}
