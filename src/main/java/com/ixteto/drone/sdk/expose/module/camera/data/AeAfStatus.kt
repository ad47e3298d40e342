package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 拍照模式AE AF参数
 * @property AEStatus  自动曝光状态
 * @property AFStatus  自动对焦状态
 */
data class AeAfStatus(
    var AEStatus: String,
    var AFStatus: String
) {
    /**
     * Prints both fields with the same labels the data class uses.
     */
    override fun toString(): String {
        return "AeAfStatus(AEStatus=$AEStatus, AFStatus=$AFStatus)"
    }
}
