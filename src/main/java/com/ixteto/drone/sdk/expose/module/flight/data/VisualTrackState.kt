/*
 * Enumerates tracking states 0 to 3. find checks each code in an if chain and returns UNKNOWN for
 * any unmatched integer, including -1.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

enum class VisualTrackState(val value : Int){
    IDLE(0),DETECTION(1),TRACKING(2),FOLLOW(3),UNKNOWN(-1);

    companion object{
        fun find(value : Int) =
            if (value == DETECTION.value) DETECTION
            else if (value == IDLE.value) IDLE
            else if (value == TRACKING.value) TRACKING
            else if (value == FOLLOW.value) FOLLOW
            else UNKNOWN

    }
}
