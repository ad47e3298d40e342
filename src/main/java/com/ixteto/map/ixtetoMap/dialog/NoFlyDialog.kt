/*
 * Shows a small popup of toggle rows that let the user turn map overlays for several area kinds on
 * or off. Each toggle row's selected state is read from persistent storage when the view is built,
 * flipped on tap, reported to choiceListener and written back under its own key. The warning row
 * has no toggle and only notifies the listener. Window size and offset are set in onCreate and
 * again on each onConfigChange, so the popup's position follows orientation changes.
 */
package com.ixteto.map.ixtetoMap.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import com.ixteto.ui.R

class NoFlyDialog(context: Context) : Dialog(context), OnConfigChangeListener {
    private lateinit var noFlyCheck: CheckBox
    private lateinit var limitCheck: CheckBox
    private lateinit var authCheck: CheckBox
    private lateinit var nofly_area_v: LinearLayout
    private lateinit var limit_zone_v: LinearLayout
    private lateinit var auth_area_v: LinearLayout
    private lateinit var warning_area_v:LinearLayout
    /**
     * Optional; when null, taps still flip and persist the state but nothing else is told.
     */
    var choiceListener: NoFlyShowChoiceListener? = null

    interface NoFlyShowChoiceListener {
        /**
         * show defaults to true, which is the value the warning row always sends because it passes
         * no flag.
         */
        fun chooseNoFlyAreaType(mayType: NoFlyDialog.MayType, show: Boolean = true)
    }

    override fun onConfigChange() {
        setWindowpos()
    }

    companion object {
        const val NO_FLY = 1
        const val LIMIT = 2
        const val AUTH =4
    }

    enum class MayType {
        /* 禁飞区 */
        noFly,

        /** 限高区 */
        limit_zone,

        /** 授权区 */
        auth,

        /**警告区*/
        warn
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowpos()
        setContentView(R.layout.nofly_area_dialog)
        setCanceledOnTouchOutside(true)
        initView()
    }

    /**
     * Computes x as half the space left beside the dialog minus a right margin: with a 1080 px
     * screen, a 400 px dialog width and a 20 px margin, x = (1080 − 400) / 2 − 20 = 320.
     */
    fun setWindowpos() {
        window?.setBackgroundDrawableResource(R.color.transparent)
        // Uses window!!, so this must only run once the dialog has a window, as it does from
        // onCreate and onConfigChange.
        val p = window!!.attributes
        p.width = WindowManager.LayoutParams.WRAP_CONTENT
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        p.x = ((context.resources.displayMetrics.widthPixels - context.resources.getDimension(R.dimen.map_type_choice_dialog_width)) / 2 - context.resources.getDimension(
            R.dimen.map_type_choice_dialog_margin_right
        )).toInt()
        // Same calculation vertically, but the bottom margin resource is chosen by the current
        // orientation, which is why this is re-run on configuration changes.
        p.y = (
                (context.resources.displayMetrics.heightPixels - context.resources.getDimension(R.dimen.map_type_choice_dialog_height)) / 2 - context.resources.getDimension(
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) R.dimen.no_fly_choice_dialog_margin_bottom else R.dimen.map_choice_dialog_margin_bottom_port))
                .toInt()
        // Assigning the attributes back is what applies the new size and offset to the window.
        window!!.attributes = p
    }

    fun initView() {
        nofly_area_v = findViewById(R.id.no_fly_layout)!!
        noFlyCheck = nofly_area_v.findViewById(R.id.no_fly_img)!!
        // Defaults to true, so every toggle row starts selected when nothing has been stored yet.
        noFlyCheck.isSelected =
            IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_CHOOSE_NO_FLY, true)
        nofly_area_v.setOnClickListener {
            // Flips first, then notifies, then persists, so the listener sees the new state before
            // it is saved.
            noFlyCheck.isSelected = !noFlyCheck.isSelected
            choiceListener?.chooseNoFlyAreaType(MayType.noFly, noFlyCheck.isSelected)
            IxtetoStorageUtil.getInstance()
                .setBooleanValue(StorageKey.KEY_CHOOSE_NO_FLY, noFlyCheck.isSelected)
        }

        limit_zone_v = findViewById(R.id.limit_zone_layout)!!
        limitCheck = limit_zone_v.findViewById(R.id.limit_zone_img)!!
        limitCheck.isSelected = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_CHOOSE_LIMIT_HEIGHT, true)
        limit_zone_v.setOnClickListener {
            limitCheck.isSelected = !limitCheck.isSelected
            choiceListener?.chooseNoFlyAreaType(MayType.limit_zone, limitCheck.isSelected)
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_CHOOSE_LIMIT_HEIGHT,  limitCheck.isSelected)
        }

        auth_area_v = findViewById(R.id.auth_zone_layout)!!
        authCheck = auth_area_v.findViewById(R.id.auth_zone_img)!!
        authCheck.isSelected = IxtetoStorageUtil.getInstance().getBooleanValue(StorageKey.KEY_CHOOSE_AUTH, true)
        auth_area_v.setOnClickListener {
            authCheck.isSelected = !authCheck.isSelected
            choiceListener?.chooseNoFlyAreaType(MayType.auth, authCheck.isSelected)
            IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_CHOOSE_AUTH,  authCheck.isSelected)
        }

        warning_area_v = findViewById(R.id.warning_area_layout)!!
        // Has no stored state or check box; each tap reports warn with show left at true.
        warning_area_v.setOnClickListener {
            choiceListener?.chooseNoFlyAreaType(MayType.warn)
        }
    }
}
