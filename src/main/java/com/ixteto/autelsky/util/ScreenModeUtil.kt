/*
 * Builds the current screen-mode flags from the connected camera. If no drone or camera is
 * available, every flag stays false.
 */
package com.ixteto.autelsky.util

import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey

object ScreenModeUtil {
    fun getScreenMode(): ScreenMode {
        val screenMode = ScreenMode()
        DroneProxy.get().drone?.camera?.let {
            screenMode.enableScreenMode = it.cameraType == CameraTypeEnum.XL719
            screenMode.horizontalScreenMode = it.cameraState.liveScreenDir == 1
            // Vertical mode is read from stored settings only for the XL719 camera. For any other
            // camera the stored value is overwritten with false, so a later XL719 connection
            // starts non-vertical.
            screenMode.verticalScreenMode = if (screenMode.enableScreenMode) {
                IxtetoStorageUtil.getInstance().getBooleanValue(
                    StorageKey.KEY_VERTICAL_SCREEN_MODE
                )
            } else {
                IxtetoStorageUtil.getInstance().setBooleanValue(
                    StorageKey.KEY_VERTICAL_SCREEN_MODE,
                    false
                )
                false
            }
        }
        return screenMode
    }
}
