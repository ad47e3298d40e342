/*
 * Shows LandingDialog over a bare activity and reads its top tip for the default choice and then
 * for vertical landing. It then drags the slider with touch events dispatched by hand and expects
 * exactly one trigger, carrying the chosen status.
 */
package com.ixteto.ui.dialog

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixteto.ui.R
import com.ixteto.ui.widget.TakeOffAndLandingView
import com.ixteto.ui.widget.TakeOffAndLandingView.FlyStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The return-home dialog: near home it offers the current altitude; a choice slid to the end is handed on. */
@RunWith(RobolectricTestRunner::class)
class LandingDialogTest {

    /**
     * Builds a MotionEvent at the given x and at half the view's height, with no meta state, and
     * dispatches it straight to the view.
     */
    private fun touch(view: View, action: Int, x: Float) =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.height / 2f, 0).also {
            view.dispatchTouchEvent(it)
        }

    @Test
    fun chosenLandingIsTriggeredBySlidingToTheEnd() {
        val app = RuntimeEnvironment.getApplication()
        val triggered = mutableListOf<FlyStatus>()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LandingDialog(activity, 60, object : TakeOffAndLandingView.OnDragListener {
            override fun onTrigger(status: FlyStatus) {
                triggered.add(status)
            }

            override fun onLandingClick() {}
            override fun onCancelClick() {}
        })
        dialog.show()
        // no drone: distance 0, so the return keeps the current altitude
        assertEquals(app.getString(R.string.ATFlyGoHomeOnCurrentAltitudeTitle), dialog.findViewById<TextView>(R.id.tv_tips_top)!!.text.toString())

        // Choosing vertical landing replaces the top tip with the vertical-landing detail.
        dialog.findViewById<View>(R.id.tv_vertical_landing)!!.performClick()
        assertEquals(app.getString(R.string.ATFlyLandingVerticleDetail), dialog.findViewById<TextView>(R.id.tv_tips_top)!!.text.toString())
        val slider = dialog.findViewById<TakeOffAndLandingView>(R.id.landing)!!
        // Gives the slider a 600 by 100 box so the x values have a track to cross; touch() then
        // uses y = 50.
        slider.layout(0, 0, 600, 100)
        // Down near the left end, a move to the middle, then a move to 599 (the last pixel inside
        // the width of 600), and up at the same place.
        touch(slider, MotionEvent.ACTION_DOWN, 5f)
        touch(slider, MotionEvent.ACTION_MOVE, 300f)
        touch(slider, MotionEvent.ACTION_MOVE, 599f)
        touch(slider, MotionEvent.ACTION_UP, 599f)
        // Exactly one trigger, and it is the chosen vertical landing, not the default.
        assertEquals(listOf(FlyStatus.VerticalLanding), triggered)
    }
}
