/*
 * Builds a log-selection screen at font scale 1.3 and checks its orientation and font scale, and
 * that a local receiver and a presenter it holds are let go on destroy. It then builds a second
 * screen and finishes all screens through the application.
 */
package com.ixteto.component.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import com.ixteto.component.localbroardcast.BroadcastManager
import com.ixteto.log.activity.AppLogActivity
import com.ixteto.log.activity.SelectLogActivity
import com.ixteto.log.presenter.SelectLogPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The base screen as the app's screens use it: landscape with no Lite camera, font scale held at 1,
 * the app's list of open screens, and presenters and local receivers released with the screen.
 */
@RunWith(RobolectricTestRunner::class)
class BaseScreenTest {

    @Test
    fun screenIsLandscapeListedAndReleasesItsPresentersAndReceivers() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // Set before the screen is built, so the forced scale of 1 is visible in the check.
        RuntimeEnvironment.setFontScale(1.3f)
        val controller = Robolectric.buildActivity(SelectLogActivity::class.java).setup()
        val screen = controller.get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.requestedOrientation)
        assertEquals(1f, screen.resources.configuration.fontScale)

        // The presenter is tied to this screen and is expected to lose its view and report itself
        // destroyed when the screen is destroyed.
        val presenter = SelectLogPresenter(screen)
        var received = 0
        screen.registerBroadCast("ping", object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received++
            }
        })
        // One ping before destroy and one after: received stays 1 only if the receiver was removed
        // with the screen.
        BroadcastManager.sendBroadcast(app, "ping")
        ShadowLooper.idleMainLooper()
        controller.pause().stop().destroy()
        BroadcastManager.sendBroadcast(app, "ping")
        ShadowLooper.idleMainLooper()
        assertEquals(1, received)
        assertNull(presenter.mView)
        assertTrue(presenter.isDestroyed())

        val other = Robolectric.buildActivity(AppLogActivity::class.java).setup().get()
        // finishAll works through the application's list of open screens, so this screen must have
        // been added to it when it was created.
        app.finishAll()
        assertTrue(other.isFinishing)
    }
}
