/*
 * Shows a tip label with a circle-and-line pointer on either its left or its right side. The
 * layout is inflated and its parts are looked up first. Then, only when XML attributes are given,
 * the direction attribute picks the side and the tips attribute fills the label.
 */
package com.ixteto.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixteto.ui.R

class TeachingTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val leftCircle: View
    private val leftLine: View

    private val rightCircle: View
    private val rightLine: View

    private val tips: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_teaching_tips, this, true)

        leftCircle = findViewById<View>(R.id.left_circle)!!
        leftLine = findViewById<View>(R.id.left_line)!!

        rightCircle = findViewById<View>(R.id.right_circle)!!
        rightLine = findViewById<View>(R.id.right_line)!!

        tips = findViewById<TextView>(R.id.tv_tips)!!
        //初始化
        attrs?.run {
            // The styled values also take defaults from defStyleAttr and defStyleRes, and the
            // TypedArray is recycled once both attributes are read.
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.TeachingTipsView,
                defStyleAttr,
                defStyleRes
            ).run {
                // A missing direction reads as 0 and shows the left pointer; any other value, for
                // example 1, shows the right one, and the unused side is GONE so it takes no
                // space.
                if (getInt(R.styleable.TeachingTipsView_direction, 0) == 0) {
                    leftCircle.visibility = View.VISIBLE
                    leftLine.visibility = View.VISIBLE

                    rightLine.visibility = View.GONE
                    rightCircle.visibility = View.GONE
                } else {
                    rightCircle.visibility = View.VISIBLE
                    rightLine.visibility = View.VISIBLE

                    leftCircle.visibility = View.GONE
                    leftLine.visibility = View.GONE
                }

                // If the tips attribute is absent this yields null, which replaces any text the
                // layout set.
                tips.text = getString(R.styleable.TeachingTipsView_tips)

                recycle()
            }
        }
    }
}
