/*
 * Opens app screens: the albums screen through ARouter, any activity class, or the settings screen
 * with a target position. All three methods share one timestamp, so a call within one second of
 * the last accepted navigation from any of them is dropped.
 */
package com.ixteto.autelsky.util

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.setting.activity.SettingActivity
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum

object JumpUtil {
    private const val INVALID_TIME = 1000
    /**
     * This is the time of the last accepted navigation, and it is stored even when the context is
     * null and nothing starts.
     */
    private var curTime = 0L

    fun toAlbumsActivity(isPanorama: Boolean = false) {
        if (System.currentTimeMillis() - curTime < INVALID_TIME) return
        curTime = System.currentTimeMillis()
        // The storage flag is true only when the connected camera reports EMMC storage, and false
        // when no drone or camera is present.
        ARouter.getInstance().build("/album/AlbumsActivity")
            .withBoolean("bundle_key_show_ixteto", isPanorama)
            .withBoolean("BUNDLE_KEY_STORAGE_TYPE", DroneProxy.get().drone?.camera?.cameraState?.storageType == StorageTypeEnum.EMMC)
            .navigation()
    }


    fun <T> toActivity(context: Context?, clz: Class<out T>) {
        if (System.currentTimeMillis() - curTime < INVALID_TIME) return
        curTime = System.currentTimeMillis()
        context?.startActivity(Intent(context, clz))
    }

    fun toSettingActivity(context: Context?, position: Int = 100) {
        if (System.currentTimeMillis() - curTime < INVALID_TIME) return
        curTime = System.currentTimeMillis()
        context?.let {
            val intent = Intent(context, SettingActivity::class.java)
            intent.putExtra("key_dst", position)
            it.startActivity(intent)
        }
    }
}
