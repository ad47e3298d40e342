/*
 * Chooses the log-upload server and the request headers from the system locale's country. Mainland
 * China, Hong Kong and Taiwan get the China endpoint and zh_CN, and all other countries get the
 * international endpoint and en_US.
 */
package com.ixteto.log

import com.ixteto.component.LanguageUtils
import com.ixteto.drone.sdk.http.Headers
import java.util.Locale

private const val UPLOAD_LOG_CHINA_URL = "https://logs-cn.example"
private const val UPLOAD_LOG_INTERNATIONALITY_URL = "https://logs-intl.example"

const val UPLOAD_PATH = "/uav/log/upload"

fun getLogServiceUrl(): String =
    when (LanguageUtils.getSystemLocal(false).country) {
        Locale.CHINA.country, "HK", "TW" -> {
            UPLOAD_LOG_CHINA_URL
        }
        else -> {
            UPLOAD_LOG_INTERNATIONALITY_URL
        }
    }

fun uploadHeader() = Headers().apply {
    put("Authorization", "Authorization")
    put("apiVersion", "1.0")
    put("appInfo", "")
    when (LanguageUtils.getSystemLocal(false).country) {
        Locale.CHINA.country, "HK", "TW" -> {
            put("Accept-Language", "zh_CN")
        }
        else -> {
            put("Accept-Language", "en_US")
        }
    }
}
