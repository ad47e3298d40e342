/*
 * Robolectric tests that build each map dialog on a bare FragmentActivity and give it a listener
 * that records every choice in a list. Each test clicks a view in the dialog and then checks the
 * list, whether the dialog is still showing, or what a newly built dialog shows. The zone test and
 * the style test depend on values kept in IxtetoStorageUtil, so that storage is set up before any
 * dialog is made.
 */
package com.ixteto.map.ixtetoMap.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapStyle
import com.ixteto.map.ixtetoMap.widget.IxtetoSlidingSwitch
import com.ixteto.ui.R
import com.ixteto.utils.ApplicationUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The map's zone layer toggles, map style choice and centre-on choice, as the flight map opens them. */
@RunWith(RobolectricTestRunner::class)
class MapDialogsTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Both utilities get the application before any dialog is built, since the style dialog
        // reads its route switch from storage.
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        IxtetoStorageUtil.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun aZoneLayerSwitchedOffIsReportedAndStaysOffWhenTheDialogOpensAgain() {
        // Each click the dialog reports becomes one pair: the layer and its new shown state.
        val chosen = mutableListOf<Pair<NoFlyDialog.MayType, Boolean>>()
        val dialog = NoFlyDialog(activity).apply {
            choiceListener = object : NoFlyDialog.NoFlyShowChoiceListener {
                override fun chooseNoFlyAreaType(mayType: NoFlyDialog.MayType, show: Boolean) {
                    chosen.add(mayType to show)
                }
            }
        }
        dialog.show()
        // The no-fly row starts on, so one click turns it off and reports noFly with false.
        dialog.findViewById<View>(R.id.no_fly_layout)!!.performClick()
        assertEquals(listOf(NoFlyDialog.MayType.noFly to false), chosen)
        dialog.dismiss()

        // This is a new instance, so the off state can only come from what the first dialog
        // stored. The limit layer was never clicked and stays selected.
        val again = NoFlyDialog(activity).apply { show() }
        assertFalse(again.findViewById<View>(R.id.no_fly_img)!!.isSelected)
        assertTrue(again.findViewById<View>(R.id.limit_zone_img)!!.isSelected)
    }

    @Test
    fun choosingSatelliteReportsItAndClosesTheStyleDialogWithTheStoredRouteSwitch() {
        // The value is stored before the dialog is built, so the switch below must show it on when
        // the dialog opens.
        IxtetoStorageUtil.getInstance().setBooleanValue("key_show_fly_route", true)
        val styles = mutableListOf<IxtetoMapStyle>()
        // NORMAL is the current style, so picking satellite is a change the dialog should report.
        val dialog = MapTypeChoiceDialog(activity, IxtetoMapStyle.NORMAL).apply {
            choiceListener = object : MapTypeChoiceDialog.MapTypeChoiceListener {
                override fun choiceDifferentMapType(mayType: IxtetoMapStyle) {
                    styles.add(mayType)
                }
                override fun changeFlyRouteVisibility(visible: Boolean) {}
                override fun clearFlyRoute() {}
            }
        }
        dialog.show()
        assertTrue(dialog.findViewById<IxtetoSlidingSwitch>(R.id.show_flight_route_switch)!!.state)
        // The gps view is the satellite option. One click reports SATELLITE once and dismisses the
        // dialog.
        dialog.findViewById<View>(R.id.gps)!!.performClick()
        assertEquals(listOf(IxtetoMapStyle.SATELLITE), styles)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun findMyDroneModeOffersOnlyMeAndTheDroneToCentreOn() {
        val picked = mutableListOf<MarkPositionDialog.MarkerType>()
        // Passing true gives the mode the test checks: the home option is gone and only me and the
        // drone remain.
        val dialog = MarkPositionDialog(activity, true).apply {
            choiceListener = object : MarkPositionDialog.MarkerTypeChoiceListener {
                override fun choiceMarkerType(markerType: MarkPositionDialog.MarkerType) {
                    picked.add(markerType)
                }
            }
        }
        dialog.show()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.home)!!.visibility)
        dialog.findViewById<View>(R.id.drone)!!.performClick()
        assertEquals(listOf(MarkPositionDialog.MarkerType.drone), picked)
    }
}
