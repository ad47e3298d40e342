/*
 * Opens and finishes at once, launching this package's named splash activity in a new task along
 * the way. It skips the launch once markStartByUsbDisable has set the shared flag to false, and
 * that setting holds for the rest of the process.
 */
package com.ixteto.drone.sdk.linkage

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class UsbStartActivity : Activity() {
    companion object {
        private var needStartByUsb = true
        fun markStartByUsbDisable(){
            needStartByUsb = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkAndStartMain()
        finish()
    }

    private fun checkAndStartMain(){
        if(!needStartByUsb) return
        val intent = Intent()
        intent.setClassName(packageName, "com.ixteto.autelsky.SplashActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
