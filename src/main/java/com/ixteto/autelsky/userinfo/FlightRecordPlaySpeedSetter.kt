/*
 * Applies a chosen playback speed to FlightRecordDetailActivity's currentPlaySpeed and speed
 * label.
 */
package com.ixteto.autelsky.userinfo

import com.ixteto.autelsky.R

internal class FlightRecordPlaySpeedSetter(
    private val activity: FlightRecordDetailActivity
) : (Int) -> Unit {
    override fun invoke(speed: Int) {
        activity.currentPlaySpeed = speed
        // Speeds 2, 4 and 8 show a multiplier, while 1 and any other value use string resources.
        activity.binding.playSpeed.text = when (speed) {
            1 -> activity.getString(R.string.ATMapMapTypeStander)
            2 -> "2X"
            4 -> "4X"
            8 -> "8X"
            else -> activity.getString(R.string.ATPlayRF)
        }
    }

}
