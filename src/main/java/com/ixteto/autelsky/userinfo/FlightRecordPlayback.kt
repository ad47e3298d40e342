/*
 * Plays back a flight record as a suspend extension on FlightRecordDetailActivity. Starting from
 * currentPlayPosition, it steps through currentFlightDatas, moving the progress bar and passing
 * entries to flightRecordData, then clears isPlaying, restores the play icon and rewinds to 0.
 */
package com.ixteto.autelsky.userinfo

import com.ixteto.autelsky.R
import com.ixteto.log.IxtetoLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

 internal suspend fun FlightRecordDetailActivity.playFlightRecord() {
    try {
        isPlaying = true
        binding.play.setImageResource(R.mipmap.icon_stop)
        currentFlightDatas?.also { list ->
            val lastPosition = list.size - 1
            // currentPlayPosition is re-read each step so external seeks take effect
            while (currentPlayPosition <= lastPosition) {
                binding.playProgress.progress = currentPlayPosition
                // With 5 entries, steps 0 to 3 render entries 1 to 4 while the bar shows the step,
                // and step 4 renders none.
                if (list.isNotEmpty() && (currentPlayPosition + 1) <= lastPosition) {
                    flightRecordData(list[currentPlayPosition + 1])
                }
                currentPlayPosition += 1
                // At speed 1 each step waits 200 ms, and at speed 4 it waits 50 ms.
                delay(200L / currentPlaySpeed)
            }
        }
        isPlaying = false
        binding.play.setImageResource(R.mipmap.icon_pair_play)
        currentPlayPosition = 0
    } catch (e: CancellationException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
        IxtetoLog.w(
            TAG,
            "play flight record erro  : ${e.message ?: e.localizedMessage}"
        )
        isPlaying = false
    }

}
