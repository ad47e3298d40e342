/*
 * Pairs each action taken after lost control with an integer code, with UN_KWNOWN at 0.
 */
package com.ixteto.drone.sdk.expose.mission.model

enum class LostControlAction(val value:Int){
    UN_KWNOWN(0),
    GO_HONE(1),
    CONTINUE(2)
}
