package com.ixteto.drone.sdk.expose.module.flight.data

/** Orbit parameters sent to the vision system: height and radius in metres, speed in m/s. */
class VisualOrbitParams(
    var height: Float = 0f,
    var radius: Float = 0f,
    var speed: Float = 0f,
    var direct: RotateDirect? = null
)
