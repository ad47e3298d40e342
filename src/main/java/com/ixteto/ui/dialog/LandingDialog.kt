/*
 * Lets the user pick one of three modes: return home, vertical landing or my location. Each mode
 * is a label with an underline view. A click bolds that label in blue, resets the other two to
 * black, swaps the tip texts and sets the matching FlyStatus on the TakeOffAndLandingView, which
 * also receives the caller's drag listener. The return-home title depends on the presenter's
 * distance and the given return height. Showing the dialog, cancel and two of the mode clicks are
 * reported to IxtetoTracker.
 */
package com.ixteto.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixteto.atracker.IxtetoTracker
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.ui.R
import com.ixteto.ui.widget.TakeOffAndLandingView

/**
 * The Context passed as activity must be an Activity: show, cancel and the tracked clicks cast it,
 * and the cast throws ClassCastException otherwise.
 */
@SuppressLint("SetTextI18n")
class LandingDialog constructor(
    private val activity: Context,
    private val returnHeight: Int,
    private val onDragListener: TakeOffAndLandingView.OnDragListener
) : Dialog(activity, R.style.dialog), LandingDialogPresenter.LandingDialogView {

    private lateinit var tvReturnHome: TextView
    private lateinit var vReturnHome: View
    private lateinit var tvVerticalLanding: TextView
    private lateinit var vVerticalLanding: View
    private lateinit var tvMyLocation: TextView
    private lateinit var vMyLocation: View
    private lateinit var tvTips: TextView
    private lateinit var tvTipTop: TextView
    private lateinit var landing: TakeOffAndLandingView
    /**
     * Built in onCreate before initView runs, because initView ends in setReturnHomeTip, which
     * asks it for the distance; reordering would touch an uninitialised lateinit.
     */
    private lateinit var presenter: LandingDialogPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because every findViewById there searches it,
        // and the !! calls throw if an id is missing.
        setContentView(R.layout.dialog_landing)
        presenter = LandingDialogPresenter(this)
        initView()
        initClickListener()
        landing.setOnDragListener(onDragListener)
        // Stops the landing view's animation whenever the dialog goes away, whether by cancel or
        // by dismiss().
        setOnDismissListener {
            landing.stopAnimation()
        }
        // Return home is the starting mode, matching the tip that initView sets up.
        landing.flyStatus = TakeOffAndLandingView.FlyStatus.ReturnHome
    }

    private fun initView() {
        tvReturnHome = findViewById<TextView>(R.id.tv_return_home)!!
        vReturnHome = findViewById<View>(R.id.v_return_home)!!
        tvVerticalLanding = findViewById<TextView>(R.id.tv_vertical_landing)!!
        vVerticalLanding = findViewById<View>(R.id.v_vertical_landing)!!
        tvMyLocation = findViewById<TextView>(R.id.tv_my_location)!!
        vMyLocation = findViewById<View>(R.id.v_my_location)!!
        tvTips = findViewById<TextView>(R.id.tv_tips)!!
        landing = findViewById<TakeOffAndLandingView>(R.id.landing)!!
        tvTipTop = findViewById<TextView>(R.id.tv_tips_top)!!
        // Cancel uses ?. so a layout without this button skips the listener instead of failing; a
        // click is tracked first and then closes the dialog.
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            IxtetoTracker.get().trackClick(activity as Activity, "sky_fly_event", "fly_goHome_pop_cancel")
        dismiss()
        }
        setReturnHomeTip()
    }

    private fun initClickListener() {
        // Vertical landing's underline becomes INVISIBLE and keeps its space, while my location's
        // becomes GONE and gives its space up.
        tvReturnHome.setOnClickListener {
            tvReturnHome.setTextColor(ContextCompat.getColor(context, R.color.color_007AFF))
            tvReturnHome.typeface = Typeface.DEFAULT_BOLD
            vReturnHome.visibility = View.VISIBLE
            tvVerticalLanding.setTextColor(ContextCompat.getColor(context, R.color.black))
            tvVerticalLanding.typeface = Typeface.DEFAULT
            vVerticalLanding.visibility = View.INVISIBLE
            tvMyLocation.setTextColor(ContextCompat.getColor(context, R.color.black))
            tvMyLocation.typeface = Typeface.DEFAULT
            vMyLocation.visibility = View.GONE
            // Restores the distance-based title and shows tvTips again, which the other two modes
            // hide.
            setReturnHomeTip()
            landing.flyStatus = TakeOffAndLandingView.FlyStatus.ReturnHome
            IxtetoTracker.get().trackClick(activity as Activity, "sky_fly_event", "fly_goHome_RTH")
        }
        tvVerticalLanding.setOnClickListener {
            tvReturnHome.setTextColor(ContextCompat.getColor(context, R.color.black))
            tvReturnHome.typeface = Typeface.DEFAULT
            vReturnHome.visibility = View.INVISIBLE
            tvVerticalLanding.setTextColor(ContextCompat.getColor(context, R.color.color_007AFF))
            tvVerticalLanding.typeface = Typeface.DEFAULT_BOLD
            vVerticalLanding.visibility = View.VISIBLE
            tvMyLocation.setTextColor(ContextCompat.getColor(context, R.color.black))
            tvMyLocation.typeface = Typeface.DEFAULT
            vMyLocation.visibility = View.GONE
            // The top tip goes back to normal weight because setReturnHomeTip made it bold, and
            // the detail line is hidden.
            tvTipTop.setText(R.string.ATFlyLandingVerticleDetail)
            tvTipTop.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTips.visibility = View.INVISIBLE
            landing.flyStatus = TakeOffAndLandingView.FlyStatus.VerticalLanding
            IxtetoTracker.get().trackClick(activity as Activity, "sky_fly_event", "fly_goHome_landing")
        }
        // Here both other underlines become GONE; unlike the other two mode listeners, this click
        // is not sent to the tracker.
        tvMyLocation.setOnClickListener {
            tvReturnHome.setTextColor(ContextCompat.getColor(context, R.color.black))
            tvReturnHome.typeface = Typeface.DEFAULT
            vReturnHome.visibility = View.GONE
            tvVerticalLanding.setTextColor(ContextCompat.getColor(context, R.color.black))
            tvVerticalLanding.typeface = Typeface.DEFAULT
            vVerticalLanding.visibility = View.GONE
            tvMyLocation.setTextColor(ContextCompat.getColor(context, R.color.color_007AFF))
            tvMyLocation.typeface = Typeface.DEFAULT_BOLD
            vMyLocation.visibility = View.VISIBLE
            tvTipTop.setText(R.string.ATFlyGoHomeMeDetail)
            tvTipTop.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTips.visibility = View.INVISIBLE
            landing.flyStatus = TakeOffAndLandingView.FlyStatus.MyLocation
        }
    }

    /**
     * Height shown in the title when returnHeight is zero or negative.
     */
    private val defaultHeight = 25

    /**
     * Chooses the title and detail by distance. Above 20, the title is the setting-altitude string
     * with the height plus m filled in; otherwise the current-altitude strings are used. Example:
     * distance 35 with returnHeight 0 gives 25m, and with returnHeight 120 it gives 120m. Distance
     * exactly 20 takes the current-altitude branch.
     */
    private fun setReturnHomeTip() {
        val distance = presenter.getDistance()
        val tip = if (distance > 20) {
            val format = context.getString(R.string.ATFlyGoHomeOnSettingAltitudeTitle)
            val height = if (returnHeight <= 0) defaultHeight else returnHeight
            String.format(format, "${height}m")
        }else{
            context.getString(R.string.ATFlyGoHomeOnCurrentAltitudeTitle)
        }

        val tips = if (distance > 20) R.string.ATFlyGoHomeOnSettingAltitudeDetail else R.string.ATFlyGoHomeOnCurrentAltitudeDetail

        tvTipTop.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tvTipTop.text = tip
        tvTips.setText(tips)
        tvTips.visibility = View.VISIBLE
    }

    override fun show() {
        // The screen event is logged only after super.show() returns.
        super.show()
        IxtetoTracker.get().trackScreen(activity as Activity, "sky_fly_event", "fly_goHome")
    }

    override fun registerBroadCast(action: String, receiver: BroadcastReceiver) {
    }

    override fun registerPresenter(p: IBasePresenter<*>) {
    }


}
