/*
 * Shows battery level, remaining flight time and a battery bar from an inflated layout. The level
 * text and icon turn red, orange or white against two thresholds. Both thresholds start at -1, so
 * every level shows white until setProgress and setOrangeProgress supply them.
 */
package com.ixteto.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.ixteto.ui.R
import com.ixteto.ui.widget.BatteryAndEnduranceBar

/**
 * 电量及续航时间展示view
 */
class BatteryAndEnduranceView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context)
            .inflate(R.layout.view_battery_and_endurance, this, true)
        tvBattery = findViewById<TextView>(R.id.tv_battery)!!
        tvEndurance = findViewById<TextView>(R.id.tv_endurance)!!
        sbBattery = findViewById<BatteryAndEnduranceBar>(R.id.sb_battery)!!
        ivBattery = findViewById<ImageView>(R.id.iv_battery)!!
    }

    /**
     * Levels at or below this show red. Levels above it but at or below orangeProgress show
     * orange.
     */
    private var redProgress = -1F
    private var orangeProgress = -1F
    private val tvBattery: TextView
    private val tvEndurance: TextView
    private val sbBattery: BatteryAndEnduranceBar
    private val ivBattery: ImageView
    /**
     * Any assignment hides the battery icon, whatever the value.
     */
    var orientation: Int = 1
        set(value) {
            field = value
            ivBattery.visibility = View.GONE
        }

    /**
     * A negative level keeps the previous colour and icon and reads N/A. E.g. with red 20 and
     * orange 40, 30 turns orange and 20 turns red.
     */
    fun setBatter(battery: Int) {
        if (battery >= 0) {
            if (battery <= redProgress) {
                tvBattery.setTextColor(Color.parseColor("#FF0000"))
                ivBattery.setImageResource(R.mipmap.ic_battery_full_red)
            } else if (battery <= orangeProgress) {
                tvBattery.setTextColor(Color.parseColor("#FF8900"))
                ivBattery.setImageResource(R.mipmap.ic_battery_full_orgin)
            } else {
                tvBattery.setTextColor(Color.WHITE)
                ivBattery.setImageResource(R.mipmap.ic_battery_full)
            }
        }
        tvBattery.alpha = 1F
        tvBattery.text = when {
            battery < 0 -> {
                "N/A"
            }
            battery == 0 -> {
                "0%"
            }
            else -> {
                battery.toString() + "%"
            }
        }
    }

    /**
     * Shows seconds as two-digit minutes and seconds, e.g. 125 gives 02:05. Minutes are not split
     * into hours, so 6000 gives 100:00.
     */
    fun setEndurance(time: Int) {
        tvEndurance.alpha = 1F
        tvEndurance.text =
            if (time < 0) "N/A" else String.format("%02d:%02d", time / 60, time % 60)
    }

    /**
     * The primary progress also becomes the red threshold. With both values the bar's combined
     * setter runs; otherwise each non-null value is set alone, and a null leaves that part
     * unchanged.
     */
    fun setProgress(progress: Float? = null, secondaryProgress: Float? = null) {
        progress?.let {
            redProgress = it
        }
        if (progress != null && secondaryProgress != null) {
            sbBattery.setProgress(progress, secondaryProgress)
        } else {
            progress?.let { sbBattery.setProgress(it) }
            secondaryProgress?.let { sbBattery.setSecondaryProgress(it) }
        }
    }

    fun setOrangeProgress(progress: Float) {
        orangeProgress = progress
        sbBattery.setOrangeProgress(orangeProgress)
    }

    /**
     * Through setProgress this also sets the red threshold to 0, so a later level of 0 shows red.
     */
    fun dismissConnect() {
        setProgress(0F, 0F)
        tvBattery.setTextColor(Color.WHITE)
        tvBattery.text = "N/A"
        tvBattery.alpha = 0.6F
        tvEndurance.setTextColor(Color.WHITE)
        tvEndurance.text = "N/A"
        tvEndurance.alpha = 0.6F
    }
}
