package com.ixteto.drone.sdk.expose.module.camera.data

/** Video resolutions (VideoResolutionEnum.value) and frame rates at which HDR video is offered. */
enum class HdrVideoRevolutionEnum(val resolution: String, val fpsList: List<Int>) {
    VR_3840_2160("2160", listOf(24, 25, 30)),
    VR_2720_1528("1528", listOf(24, 25, 30)),
    VR_1920_1080("1080", listOf(24, 25, 30))
}
