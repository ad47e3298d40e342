package com.ixteto.drone.sdk.expose.module.flight.data.visual

import com.ixteto.drone.sdk.expose.module.flight.data.AuxiliaryLedState
import com.ixteto.drone.sdk.expose.module.flight.data.VisualTrackState

/**
 * Exposes only read-only properties describing visual system state.
 */
interface IVisualHeart {

    val isAvoidanceEnable: Boolean
    val isShowRadar: Boolean
    /**
     * These calibration results are StereoCaliSate values, not booleans, despite the is prefix.
     */
    val isStereoCalibBottomError: StereoCaliSate
    val isStereoCalibHeadError: StereoCaliSate
    val isStereoCalibRearError: StereoCaliSate
    val wifiKeyEnabled: Boolean
    val wifiStatusEnabled: Boolean
    /**
     * Raw integer work mode, left undecoded.
     */
    val workModeInt: Int
    val environmentLight: EnvironmentLight
    val stereoCalib: StereoCaliSate
    val trackState: VisualTrackState
    val visualLedState: AuxiliaryLedState
}
