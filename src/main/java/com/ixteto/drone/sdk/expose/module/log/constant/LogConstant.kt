/*
 * Host, port and path pieces for log URLs. Each port carries its leading colon, so it appends
 * directly to a host, and each path starts with a slash.
 */
package com.ixteto.drone.sdk.expose.module.log.constant

object LogConstant {

    const val LOG_WIFI_IP = "http://192.168.1.1"

    const val LOG_USB_IP = "http://127.0.0.1"

    const val DRONE_PORT = ":8085"

    const val CAMERA_PORT = ":8082"

    const val RC_PORT = ":8088"

    const val LOAD_LOG_RECORD_URL = "/log/"

    const val GET_LOG_FILE_URL = "/log/poweron/"

}
