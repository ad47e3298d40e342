package com.ixteto.drone.sdk.expose.module.realtime

// Property names match the JSON keys of the device response parsed with Gson.
data class TransfMode(
        var TransfMode: Int
        , var SmoothEnable: Int
        , var FullHdEnable: Int
        , var SuperHdEnable: Int
        , var SmoothEnable_60FPS: Int
        , var FullHdEnable_60FPS: Int
        , var SuperHdEnable_60FPS: Int
) {
    /**
     * Compares only the six enable flags and ignores the TransfMode field. A different current
     * mode with identical flags returns false.
     */
    fun isChanged(mode: TransfMode): Boolean {
        return this.SuperHdEnable != mode.SuperHdEnable ||
                this.FullHdEnable != mode.FullHdEnable ||
                this.SmoothEnable != mode.SmoothEnable ||
                this.SuperHdEnable_60FPS != mode.SuperHdEnable_60FPS ||
                this.FullHdEnable_60FPS != mode.FullHdEnable_60FPS ||
                this.SmoothEnable_60FPS != mode.SmoothEnable_60FPS
    }
}
