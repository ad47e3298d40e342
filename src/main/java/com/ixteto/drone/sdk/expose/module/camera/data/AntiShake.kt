package com.ixteto.drone.sdk.expose.module.camera.data

/**
 *
 * 防抖设置
 * @property Enable  是否开启视频防抖
 * @property Level  是否开启低空防抖 取值范围(1-5):1-5数字越高防抖越强
 */
data class AntiShake(
    var Enable: Int,
    var Level: Int
) {
    /**
     * Level is documented as 1-5 but is not range-checked here.
     */
    override fun toString(): String {
        return "AntiShake(Enable=$Enable, Level=$Level)"
    }
}
