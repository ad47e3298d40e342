/*
 * Shows remote-link and GPS status through icons, labels and flashing, using a view binding
 * inflated into this FrameLayout. Callers pass raw levels, or the NO_SIGNAL sentinel, to
 * setRemoteSignal() and setGpsSignal(). Those methods map each level to a drawable, a text colour,
 * an alpha and a flashing state. setGpsCount() and hideGpsCount() control the satellite count
 * text, and the GPS methods flash that text only while it is visible.
 */
package com.ixteto.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ixteto.ui.R
import com.ixteto.ui.databinding.ViewSignalBinding

class SignalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: ViewSignalBinding = ViewSignalBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Levels 1 to 5 pick their own icon, and anything else, including 0 and NO_SIGNAL, shows the
     * level-0 icon.
     */
    fun setRemoteSignal(signal: Int) {
        binding.remoteSignal.setImageResource(
            when (signal) {
                1 -> R.mipmap.icon_remote_signal_1
                2 -> R.mipmap.icon_remote_signal_2
                3 -> R.mipmap.icon_remote_signal_3
                4 -> R.mipmap.icon_remote_signal_4
                5 -> R.mipmap.icon_remote_signal_5
                else -> R.mipmap.icon_remote_signal_0
            }
        )
        // Traced: -100 gives icon 0 with no flashing; 0 or 1 flash; 7 gives icon 0 and does not
        // flash because it is above 1.
        if (signal == NO_SIGNAL) {
            binding.remoteSignal.stopFlashing()
        } else if (signal <= 1) {
            binding.remoteSignal.startFlashing()
        } else {
            binding.remoteSignal.stopFlashing()
        }
    }

    /**
     * Stops only the remote and GPS icons; the GPS level and count texts keep whatever flashing
     * state they had.
     */
    fun stopFlashing() {
        binding.remoteSignal.stopFlashing()
        binding.gpsSignal.stopFlashing()
    }

    fun setGpsCount(count: Int) {
        // Every value at or below zero, NO_SIGNAL included, is shown as "0".
        binding.gpsCount.text = if (count == NO_SIGNAL || count <= 0) {
            0
        } else {
            count
        }.toString()
    }

    fun hideGpsCount() {
        binding.gpsCount.visibility = View.GONE
    }

    fun setGpsSignal(signal: Int) {
        // 0 无信号 1-2 弱信号 >2 强信号
        val gpsStatus = when {
            signal <= 0 -> 0
            signal <= 2 -> 1
            else -> 2
        }
        binding.gpsLevel.text = context.getString(
            when (gpsStatus) {
                0 -> R.string.ATFlyGPSTagNone
                1 -> R.string.ATFlyGPSTagWeak
                else -> R.string.ATFlyGPSTagStrong
            }
        )
        // Text is white for a strong signal or NO_SIGNAL, and red otherwise; a plain 0 or any
        // other negative is therefore red.
        binding.gpsLevel.setTextColor(
            ContextCompat.getColor(
                context,
                if (gpsStatus == 2 || signal == NO_SIGNAL) R.color.white
                else R.color.remind_red
            )
        )
        binding.gpsCount.setTextColor(
            ContextCompat.getColor(
                context,
                if (gpsStatus == 2 || signal == NO_SIGNAL) R.color.white
                else R.color.remind_red
            )
        )
        // A plain 0 gets the weak icon; only NO_SIGNAL gets the none icon.
        binding.gpsSignal.setImageResource(
            if (signal == NO_SIGNAL) {
                R.mipmap.icon_gps_none
            } else {
                if (gpsStatus == 2) {
                    R.mipmap.icon_gps_normal
                } else {
                    R.mipmap.icon_gps_weak
                }
            }
        )
        // Resets alpha on every call so that dimming left by an earlier NO_SIGNAL call does not
        // carry over to a real reading.
        binding.gpsLevel.alpha = 1f
        binding.gpsCount.alpha = 1f
        if (gpsStatus == 0) {
            // 无信号
            binding.gpsSignal.stopFlashing()
            binding.gpsLevel.stopFlashing()
            // Once hideGpsCount() has made the count GONE, its flashing is neither started nor
            // stopped here.
            if (binding.gpsCount.visibility == View.VISIBLE) {
                binding.gpsCount.stopFlashing()
            }
            // Traced: -100 gives alpha 0.5 and white text; 0 gives alpha 1 and red text. Neither
            // value flashes.
            if (signal == NO_SIGNAL) {
                // Only NO_SIGNAL dims level and count to half.
                binding.gpsLevel.alpha = 0.5f
                binding.gpsCount.alpha = 0.5f
            }
        } else if (gpsStatus <= 1) {
            // 弱信号
            binding.gpsSignal.startFlashing()
            binding.gpsLevel.startFlashing()
            if (binding.gpsCount.visibility == View.VISIBLE) {
                binding.gpsCount.startFlashing()
            }
        } else {
            // 强信号
            binding.gpsLevel.stopFlashing()
            binding.gpsSignal.stopFlashing()
            if (binding.gpsCount.visibility == View.VISIBLE) {
                binding.gpsCount.stopFlashing()
            }
        }
    }

    companion object {
        /**
         * A sentinel that is below zero, so it also falls into the "no signal" bucket of the level
         * checks.
         */
        const val NO_SIGNAL = -100
    }
}
