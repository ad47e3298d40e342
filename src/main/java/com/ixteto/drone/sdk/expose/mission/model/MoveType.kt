/*
 * Codes a fade move as 1 for far or 0 for close.
 */
package com.ixteto.drone.sdk.expose.mission.model

enum class MoveType(val value: Int){
    FADE_FAR(1), FADE_CLOSE(0)
}
