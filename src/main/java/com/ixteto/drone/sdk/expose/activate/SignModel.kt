package com.ixteto.drone.sdk.expose.activate

import com.ixteto.drone.sdk.http.IxtetoSkyUrl
import com.ixteto.utils.SignUtil

/**
 * URLs and signatures of the account server's Utils API. A signature is the MD5 of the
 * parameters as "k1=v1&k2=v2" in name order, sent as "_sign".
 */
object SignModel {
    private const val UTILS_PATH = "/personal_center/index.php/Utils/"

    @JvmStatic
    fun getSignString(param: String): String = SignUtil.md5(param)

    @JvmStatic
    fun getHttpUrlByActionName(action: String): String = IxtetoSkyUrl.BASE_URL + UTILS_PATH + action

    /** Base URL + path followed by the parameters and their "_sign", e.g. "...?a=1&b=2&_sign=...". */
    @JvmStatic
    fun formatUrl(path: String, params: Map<String, Any?>): String {
        val query = params.entries.joinToString("&") { "${it.key}=${it.value ?: ""}" }
        return IxtetoSkyUrl.BASE_URL + path + query + "&_sign=" + SignUtil.paramSign(params)
    }

    /** GET URL of the country's no-fly switch (fetchCountryNoFlyState). */
    @JvmStatic
    fun getCountryNoFlyState(country: String): String =
        formatUrl(UTILS_PATH + "fetchCountryNoFlyState?", mapOf("country" to country))
}
