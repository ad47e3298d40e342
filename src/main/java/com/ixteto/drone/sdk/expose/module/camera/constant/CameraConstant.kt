package com.ixteto.drone.sdk.expose.module.camera.constant

object CameraConstant {
    private const val CAMERA_IP = "http://127.0.0.1:"
    private const val UDP_PORT = "8081/"
    private const val HTTP_PORT = "8080/"
    /**
     * Already ends in a slash, so the thumbnail path names are appended without one.
     */
    private const val CAMERA_IP_PORT = "$CAMERA_IP$UDP_PORT"

    const val CAMERA_REQUEST_URL = "${CAMERA_IP}8081/camera"
    const val CAMERA_WIFI_DOMAIN_NEW = "192.168.1.11"
    const val CAMERA_WIFI_DOMAIN_OLD = "192.168.10.10"
    const val CAMERA_WIFI_PORT = 80

    private var isMmc: Boolean = false

    var CAMERA_WIFI_DOMAIN = CAMERA_WIFI_DOMAIN_NEW
    /**
     * Evaluated once when the object is first used, so assigning CAMERA_WIFI_DOMAIN later does not
     * change it, while getWifiPlayUrlHead reads the domain on every call.
     */
    var CAMERA_WIFI_URL = "http://${CAMERA_WIFI_DOMAIN}:$CAMERA_WIFI_PORT"

    fun getSmallThumbnailUrl(path: String): String {
        return CAMERA_IP_PORT + CameraConstant.getThumbnailFile(isMmc) + "?path=$path&type=0"// 小尺寸图
    }

    /**
     * 获取大尺寸图（缩略图）
     */
    fun getLargeThumbnailUrl(path: String): String {
        return CAMERA_IP_PORT + CameraConstant.getThumbnailFile(isMmc) + "?path=$path&type=1"// 大尺寸图
    }

    fun getThumbnailFile(isMmc: Boolean): String {
        return (if (isMmc) "mmc" else "") + "thumbnail"
    }

    /**
     * 设置是否为MMC
     */
    fun setIsMmc(isMmc: Boolean) {
        this.isMmc = isMmc
    }

    fun getPlayUrlHead(isFMC: Boolean, isHttp: Boolean = false): String {
        return "$CAMERA_IP${getPort(isHttp)}${if (isFMC) "emmc/" else ""}"
    }

    fun getWifiPlayUrlHead(isFMC: Boolean): String {
        return "http://$CAMERA_WIFI_DOMAIN:$CAMERA_WIFI_PORT/${if (isFMC) "emmc/" else ""}"
    }

    private fun getPort(isHttp: Boolean = false): String {
        return if (isHttp) HTTP_PORT else UDP_PORT
    }

}
