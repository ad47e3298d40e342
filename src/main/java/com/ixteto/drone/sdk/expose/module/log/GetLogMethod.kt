/*
 * Chooses how logs are fetched: over Wi-Fi or over a cable.
 */
package com.ixteto.drone.sdk.expose.module.log

enum class GetLogMethod {

    WIFI,          //wifi模式获取日志
    USB            //有线模式获取日志
}
