/*
 * Initialises the streaming SDK with the license file from assets. init only forwards to initSdk,
 * so either entry point does the same work.
 */
package com.ixteto.creation

import android.annotation.SuppressLint
import android.content.Context

import com.meicam.sdk.NvsStreamingContext

object CreationManager {

    fun init(context: Context) {
        initSdk(context)
    }

    @SuppressLint("SdCardPath")
    fun initSdk(context: Context) {
        val licensePath = "assets:/license.lic"
        NvsStreamingContext.init(context, licensePath, 0x00050001)
    }

}
