/*
 * Help overlay whose direct child tips are shown or hidden according to a show type. Type 0 shows
 * the general flight tips, and any other type shows the map tips, whose set depends on the
 * find-plane mode in the activity's MapViewModel. onCreateView also fills two summary lines from
 * string resources, joined by two spaces. Tapping the overlay, or switching to portrait, asks the
 * HelpView callback to hide it. setHelpCallback must be called first, or those actions do nothing.
 */
package com.ixteto.autelsky.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.HelpView
import com.ixteto.map.ixtetoMap.viewmodel.MapViewModel

class HelpFragment : AdjustFragment() {

    private var mCallback: HelpView? = null

    private val mTipIds = intArrayOf(
        R.id.help_tip_take_photo,
        R.id.help_tip_fly,
        R.id.help_tip_battery,
        R.id.help_tip_status,
        R.id.help_tip_level,
        R.id.help_tip_video_home,
    )

    /**
     * Uses the activity-scoped MapViewModel, so it reads the same findPlaneMode as other fragments
     * of this activity, and the activity must be a FragmentActivity. A null mode value counts as
     * not being in find mode, so the find tip is included.
     */
    private fun getMapTipIds() = with(ViewModelProviders.of(activity as FragmentActivity).get(MapViewModel::class.java)) {
        if(findPlaneMode.value == true) {
            // Already in find-plane mode: no find tip
            intArrayOf(
                R.id.help_tip_map_tip,
                R.id.help_tip_map_compass,
                R.id.help_tip_map_mode,
                R.id.help_tip_map_location
            )
        } else {
            intArrayOf(
                R.id.help_tip_map_find,
                R.id.help_tip_map_tip,
                R.id.help_tip_map_compass,
                R.id.help_tip_map_mode,
                R.id.help_tip_map_location
            )
        }
    }

    /**
     * 0 selects mTipIds, and any other value selects getMapTipIds().
     */
    private var mShowType = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        val tvStatusInfo = view.findViewById<TextView>(R.id.tv_hardware_info)
        var signal = getString(R.string.ATFlyHelpSignal)
        var batteryPower = getString(R.string.ATFlyHelpBatteryPower)
        var remainFlyTime = getString(R.string.ATFlyHelpRemainFlyTime)
        var visualAvoidance = getString(R.string.ATFlyHelpVisualAvoidance)
        tvStatusInfo!!.text = "$signal  $batteryPower  $remainFlyTime  $visualAvoidance"

        val tvSpeedInfo = view.findViewById<TextView>(R.id.tv_speed_info)
        var horizontalSpeed = getString(R.string.ATFlyHelpHorizontalSpeed)
        var verticalSpeed = getString(R.string.ATFlyHelpVerticalSpeed)
        var distance = getString(R.string.ATFlyHelpDistance)
        var height = getString(R.string.ATFlyHelpHeight)
        tvSpeedInfo!!.text = "$horizontalSpeed  $verticalSpeed  $distance  $height"

        // The fragment's view is not yet set inside onCreateView, so the new view is passed
        // explicitly.
        hideViews(view)
        view.setOnClickListener {
            mCallback?.onHideHelpView()
        }
        return view
    }

    override fun onSwitchPortal() {
        super.onSwitchPortal()
        mCallback?.onHideHelpView()
    }

    fun changeShowType(type: Int) {
        mShowType = type
        // Re-filters at once if the view exists. Otherwise hideViews returns early, and
        // onCreateView applies mShowType later.
        hideViews()
    }

    fun setHelpCallback(callback: HelpView) {
        this.mCallback = callback
    }

    private fun hideViews(v: View? = null) {
        // Returns when there is no view yet or when it has already been destroyed.
        val vg = (v ?: view) as ViewGroup? ?: return
        val tips = if (mShowType == 0) mTipIds else getMapTipIds()
        // Only direct children are checked. Any child whose id is not in the list becomes GONE
        // rather than INVISIBLE, so it takes no space.
        for (i in 0 until vg.childCount) {
            val cv = vg.getChildAt(i)
            cv.visibility = if (tips.contains(cv.id)) View.VISIBLE else View.GONE
        }
    }
}
