/*
 * Reads the device's Android release and model from Build and joins them with a version string
 * into a user-agent text.
 */
package com.ixteto.drone.sdk.http.util

import android.os.Build

object httpUtil {

    //系统版本
    fun getOsSystemVersion():String{
        return Build.VERSION.RELEASE
    }

    //系统型号
    fun getOsSystemModel():String{
        return Build.MODEL
    }

    fun getVersion():String{
        return ""
    }

    //User Agent
    fun getHttpUserAgent():String{
        // Yields "IxtetoSky/<version> (<model>; Android <release>; Scale/2.00)".
        return  "IxtetoSky/" + getVersion() + " (" +getOsSystemModel()+  "; Android " + getOsSystemVersion() + "; Scale/2.00)"
    }

}
