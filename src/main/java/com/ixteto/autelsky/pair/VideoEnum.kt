/*
 * Maps each guide step to the asset video file that ConnectDroneActivity copies and plays.
 */
package com.ixteto.autelsky.pair

enum class VideoEnum(val value: String) {
    OPEN_DRONE_BOX("operation_guide.mp4"),
    OPEN_REMOTER("open_remoter.mp4"),
    CONNECT_REMOTER("connect_remoter.mp4"),
    OPEN_DRONE("open_drone.mp4"),
    CONNECT_DRONE_MANUAL("connect_drone_manual.mp4");
}
