/*
 * Shows a transparent, undimmed popup offering three marker targets (me, home, drone), reports the
 * tapped one through MarkerTypeChoiceListener and then closes. onCreate wires the views in
 * initView before calling setWindowPos, because positioning reads the home item's visibility,
 * which findPlaneMode sets to GONE. onConfigChange repositions the window.
 */
package com.ixteto.map.ixtetoMap.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.ixteto.ui.R
import com.ixteto.utils.ScreenUtil

class MarkPositionDialog(context: Context, private val findPlaneMode:Boolean = false):Dialog(context), OnConfigChangeListener {

    enum class MarkerType{
        me,home,drone
    }

    var choiceListener: MarkerTypeChoiceListener? = null

    lateinit var me_marker_v:TextView
    lateinit var home_marker_v:TextView
    lateinit var drone_marker_img:TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.marker_type_choice_dialog)
        setCanceledOnTouchOutside(true)
        initView()
        setWindowPos()
    }

    fun setWindowPos() {
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setDimAmount(0.0F)

        val window = window!!.attributes
        window.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.height = WindowManager.LayoutParams.WRAP_CONTENT
        val screenWH = ScreenUtil.getScreenWH(context)
        val screenHeight = screenWH.y
        val realScreenWidth = screenWH.x
        // A copy of the layout used only for measuring. The home item's visibility is copied over
        // so the measured width matches the dialog as shown.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.marker_type_choice_dialog,null)
        var homeVisibility = home_marker_v.visibility
        dialogView.findViewById<View>(R.id.home)!!.visibility = homeVisibility

        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        //先为这个子布局测量操作
        dialogView.measure(w, h)
        val marginRight = context.resources.getDimension(R.dimen.map_type_choice_dialog_margin_right)
        // Centred offset minus the margin puts the right edge marginRight from the screen edge.
        // For example, width 2000, measured width 300 and margin 20 give (2000 - 300) / 2 - 20 =
        // 830.
        window.x= ((realScreenWidth - dialogView.measuredWidth)/ 2 - marginRight).toInt()

        // The vertical offset uses the fixed height dimension rather than the measured height,
        // minus an orientation-dependent bottom margin, so hiding the home item leaves y
        // unchanged.
        window.y = ((screenHeight - context.resources.getDimension(R.dimen.marker_type_choice_dialog_height) )/ 2 - context.resources.getDimension(
            if(context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)R.dimen.map_choice_dialog_margin_bottom_land else R.dimen.map_choice_dialog_margin_bottom_port)
                    ).toInt()

        this.window?.attributes = window
    }

    fun initView() {
        me_marker_v = findViewById(R.id.me)!!
        // Each of the three items reports its MarkerType, which is skipped while choiceListener is
        // null, and then dismisses the dialog.
        me_marker_v.setOnClickListener {
            choiceListener?.choiceMarkerType(MarkerType.me)
            dismiss()
        }

        home_marker_v = findViewById(R.id.home)!!
        home_marker_v.setOnClickListener {
            choiceListener?.choiceMarkerType(MarkerType.home)
            dismiss()
        }
        home_marker_v.visibility = if(findPlaneMode)View.GONE else View.VISIBLE

        drone_marker_img = findViewById(R.id.drone)!!
        drone_marker_img.setOnClickListener {
            choiceListener?.choiceMarkerType(MarkerType.drone)
            dismiss()
        }

    }

    override fun onConfigChange() {
        setWindowPos()
    }

    interface MarkerTypeChoiceListener {
        fun choiceMarkerType(markerType: MarkerType)
    }
}
