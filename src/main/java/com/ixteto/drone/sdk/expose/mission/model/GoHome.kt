/*
 * Holds the integer codes 0, 1 and 2 as shared constants for return-home states.
 */
package com.ixteto.drone.sdk.expose.mission.model

class GoHome {
    companion object{
        val idle :Int= 0

        val not_return_home :Int= 1

        val return_home :Int= 2
    }
}
