/*
 * Shows a transparent, undimmed popup where the user picks the map style, toggles the flight route
 * and clears it, and reports each choice through MapTypeChoiceListener. onCreate sets the layout
 * and wires the controls in initView, and only then positions the window with setWindowPos, which
 * needs the window attributes. onConfigChange runs the positioning again. In findPlaneMode the
 * tip, both dividers and the clear-route item are hidden. The route switch shares its state with
 * storage under KEY_SHOW_FLY_ROUTE.
 */
package com.ixteto.map.ixtetoMap.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RadioGroup
import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapStyle
import com.ixteto.map.ixtetoMap.widget.IxtetoSlidingSwitch
import com.ixteto.map.ixtetoMap.widget.IxtetoTextView
import com.ixteto.ui.R
import com.ixteto.utils.ScreenUtil

class MapTypeChoiceDialog(context: Context, private val type: IxtetoMapStyle, private val findPlaneMode:Boolean = false) : Dialog(context),
    OnConfigChangeListener {
    var choiceListener: MapTypeChoiceListener? = null

    private lateinit var changeMapType: RadioGroup
    private lateinit var clean_tv: IxtetoTextView
    private lateinit var show_flight_route_switch: IxtetoSlidingSwitch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.map_type_choice_dialog)
        setCanceledOnTouchOutside(true)
        initView()
        setWindowPos()
    }

    /**
     * Sizes the window to its content and offsets it from the centred default position so it sits
     * near the right and bottom screen edges. The window must be non-null, so call this only after
     * setContentView.
     */
    fun setWindowPos() {
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setDimAmount(0.0F)
        val window = window!!.attributes
        window.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWH = ScreenUtil.getScreenWH(context)
        val screenHeight = screenWH.y
        val realScreenWidth: Float =
            screenWH.x - context.resources.getDimension(R.dimen.map_type_choice_dialog_width)
        val marginRight = context.resources.getDimension(R.dimen.map_type_choice_dialog_margin_right)
        // Offset from the centred position, which puts the right edge marginRight from the screen
        // edge. For example, 2000 - 400 = 1600, then 1600 / 2 - 20 = 780.
        window.x = (realScreenWidth / 2 - marginRight).toInt()

        // A separate copy of the layout, inflated only to be measured. Its findPlaneMode
        // visibilities must match those set in initView, or the computed height will be off.
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.map_type_choice_dialog,null)
        val dialog_tip_layout = dialogView.findViewById<View>(R.id.tip_layout)!!
        dialog_tip_layout.visibility = if(findPlaneMode)View.GONE else View.VISIBLE
        dialogView.findViewById<View>(R.id.divider_end)!!.visibility = if(findPlaneMode)View.GONE else View.VISIBLE
        dialogView.findViewById<View>(R.id.divider)!!.visibility = if(findPlaneMode)View.GONE else View.VISIBLE
        dialogView.findViewById<View>(R.id.clear_fly_path_v)!!.visibility = if(findPlaneMode) View.GONE else View.VISIBLE
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        //先为这个子布局测量操作
        dialogView.measure(w, h)
        val heightOffset:Float = context.resources.getDimension(
            if(context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)R.dimen.map_choice_dialog_margin_bottom_land else R.dimen.map_choice_dialog_margin_bottom_port)
        // Centred offset minus an orientation-dependent margin puts the bottom edge heightOffset
        // above the screen bottom. For example, with screen height 1200, measured height 400 and
        // offset 50: (1200 - 400) / 2 - 50 = 350.
        window.y = ((screenHeight - dialogView.measuredHeight )/ 2 - heightOffset).toInt()

        this.window?.attributes = window
    }

    fun initView() {
        changeMapType = findViewById(R.id.rg_change_map_type)!!
        // Preselects the current style before the listener is attached, so this first check fires
        // no callback. UNKNOWN leaves no button checked.
        when (type) {
            IxtetoMapStyle.NORMAL ->
                changeMapType.check(R.id.normal)
            IxtetoMapStyle.HYBRID -> changeMapType.check(R.id.mix)
            IxtetoMapStyle.SATELLITE ->changeMapType.check(R.id.gps)
            IxtetoMapStyle.UNKNOWN -> {}
        }
        // Any change of the checked button closes the dialog. One of the three styles is reported
        // first only when the id matches it.
        changeMapType.setOnCheckedChangeListener { _, i ->
            if (i == R.id.normal) {
                choiceListener?.choiceDifferentMapType(IxtetoMapStyle.NORMAL)
            } else if (i == R.id.mix) {
                choiceListener?.choiceDifferentMapType(IxtetoMapStyle.HYBRID)
            } else if (i == R.id.gps) {
                choiceListener?.choiceDifferentMapType(IxtetoMapStyle.SATELLITE)
            }
            dismiss() // 放外面，统一收折
        }

        clean_tv = findViewById(R.id.clear_fly_path_v)!!
        // Asks for confirmation first. Only onCommit forwards clearFlyRoute, and this dialog stays
        // open.
        clean_tv.setOnClickListener {
           CommonDialog.Builder(context)
               .setContentText(context.getString(R.string.ATMapAlertClearFlightRoute))
               .setOnDialogListener(object: CommonDialog.DialogListener(){
                   override fun onCommit() {
                       choiceListener?.clearFlyRoute()
                   }
               }).build().show()

        }

        show_flight_route_switch = findViewById(R.id.show_flight_route_switch)!!

        // Restores the saved state before the listener is set, so restoring triggers no callback
        // and no write. Each later change is forwarded and saved back under the same key.
        show_flight_route_switch.state = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_SHOW_FLY_ROUTE)
        show_flight_route_switch.setListener { stateResId, state, isByUser ->
            choiceListener?.changeFlyRouteVisibility(state)
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_SHOW_FLY_ROUTE, state)
        }

        // These are the same visibilities applied to the measuring copy in setWindowPos, so change
        // both together.
        findViewById<View>(R.id.tip_layout)!!.visibility = if(findPlaneMode)View.GONE else View.VISIBLE
        findViewById<View>(R.id.divider_end)!!.visibility = if(findPlaneMode)View.GONE else View.VISIBLE
        findViewById<View>(R.id.divider)!!.visibility = if(findPlaneMode)View.GONE else View.VISIBLE
        clean_tv.visibility = if(findPlaneMode) View.GONE else View.VISIBLE
    }

    override fun onConfigChange() {
        setWindowPos()
    }

    interface MapTypeChoiceListener {
        fun choiceDifferentMapType(mayType: IxtetoMapStyle)

        fun changeFlyRouteVisibility(visible: Boolean)

        fun clearFlyRoute()
    }
}
