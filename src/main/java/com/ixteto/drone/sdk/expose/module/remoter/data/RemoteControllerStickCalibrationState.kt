/*
 * Maps calibration-state codes to constants; find scans the values in declaration order and
 * returns the first match, so find(3) gives COMPLETE and an unlisted code such as 9 gives UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

enum class RemoteControllerStickCalibrationState(val value: Int) {
    NO_CALIBRATE(0x00),
    CALIBRATING(0x01),
    START(0x02),
    COMPLETE(0x03),
    UNKNOWN(-1);

    companion object {
        fun find(value: Int): RemoteControllerStickCalibrationState {
            RemoteControllerStickCalibrationState.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
