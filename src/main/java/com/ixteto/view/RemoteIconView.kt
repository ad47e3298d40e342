/*
 * Holds an icon, two labels and two CommonSpinnerView dropdowns inflated from one layout, and
 * moves them around depending on screen orientation. Callers set each spinner's placeholder text,
 * items and listener through the setters, which pass them straight to that spinner. Whenever the
 * view is attached or the configuration changes, check reads the current orientation and rewrites
 * the constraints. Landscape puts each label to the left of its spinner beside the icon, and
 * portrait stacks label, spinner, label, spinner from top to bottom.
 */
package com.ixteto.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.ixteto.common.R
import com.ixteto.utils.Constraint
import com.ixteto.utils.Margin
import com.ixteto.utils.updateConstraintLayoutParams

class RemoteIconView @JvmOverloads constructor(
    context : Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mSingleSpinner : CommonSpinnerView
    private val mDoubleSpinner : CommonSpinnerView

    private val label1 : TextView
    private val label2 : TextView
    private val icon : ImageView

    /**
     * Each lookup uses !!, so the layout must contain all five ids or construction throws a
     * NullPointerException.
     */
    init {
        val rootView = inflate(context, R.layout.view_remote_icon, this)
        mSingleSpinner = rootView.findViewById<CommonSpinnerView>(R.id.csv_single)!!
        mDoubleSpinner = rootView.findViewById<CommonSpinnerView>(R.id.csv_double)!!

        label1 = rootView.findViewById<TextView>(R.id.label1)!!
        label2 = rootView.findViewById<TextView>(R.id.label2)!!
        icon = rootView.findViewById<ImageView>(R.id.icon)!!

    }

    /**
     * Either argument may be null and is passed unchanged to its own spinner.
     */
    fun setDefaultSpinnerStr(singleStr: String?, doubleStr : String?){
        mSingleSpinner.setDefaultText(singleStr)
        mDoubleSpinner.setDefaultText(doubleStr)
    }

    fun setSingleDataAndListener(list : List<String>?, tag : String?, listener: CommonSpinnerView.SpinnerViewListener?){
        mSingleSpinner.let {
            it.setDataList(list)
            it.setSpinnerViewListener(tag, listener)
        }
    }

    fun setDoubleDataAndListener(list : List<String>?, tag : String?, listener: CommonSpinnerView.SpinnerViewListener?){
        mDoubleSpinner.let {
            it.setDataList(list)
            it.setSpinnerViewListener(tag, listener)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        check()
    }

    /**
     * Runs the layout pass on first attach, so the arrangement matches the orientation before any
     * configuration change arrives.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        check()
    }


    /**
     * Reads the orientation from the view's own resources rather than from a passed configuration,
     * so both callers share one path.
     */
    private fun check() {
        val orientation = this.resources.configuration.orientation
        // In landscape each label is centred vertically on its spinner with an end margin of 40,
        // the single spinner's top lines up with the icon's top and the double spinner's bottom
        // with the icon's bottom, both pinned to the parent end.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            label1.updateConstraintLayoutParams(
                constraint = Constraint(topToTop = R.id.csv_single, bottomToBottom = R.id.csv_single, endToStart = R.id.csv_single),
                margin = Margin(end = 40)
            )
            mSingleSpinner.updateConstraintLayoutParams( constraint = Constraint(topToTop = R.id.icon, endToEnd = PARENT_ID))

            label2.updateConstraintLayoutParams(
                constraint = Constraint(topToTop = R.id.csv_double, bottomToBottom = R.id.csv_double , endToStart = R.id.csv_double),
                margin = Margin(end = 40)
            )

            mDoubleSpinner.updateConstraintLayoutParams( constraint = Constraint(endToEnd = PARENT_ID, bottomToBottom = R.id.icon))
        }else{
            label1.updateConstraintLayoutParams(constraint = Constraint(startToStart = mSingleSpinner.id, topToTop = PARENT_ID))
            mSingleSpinner.updateConstraintLayoutParams(constraint = Constraint(endToEnd = PARENT_ID, topToBottom = label1.id), margin = Margin(top = 10))

            label2.updateConstraintLayoutParams(constraint = Constraint(startToStart = label1.id, topToBottom = mSingleSpinner.id), margin = Margin(top = 10))
            mDoubleSpinner.updateConstraintLayoutParams(constraint = Constraint(endToEnd = PARENT_ID, topToBottom = label2.id), margin = Margin(top = 10))
        }
    }
}
