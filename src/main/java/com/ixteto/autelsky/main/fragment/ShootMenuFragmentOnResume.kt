/*
 * Resume helpers for ShootMenuFragment: toggle the camera mode switch, and click the orientation
 * view only if it is visible.
 */
package com.ixteto.autelsky.main.fragment

import android.view.View

suspend fun ShootMenuFragment.onResumeModeSwitch() {
    onModeSwitchImpl(!cameraSettingView.getModeSwitch())
}

fun ShootMenuFragment.onResumeOrientationClick() {
    mIvOrientationView?.takeIf {
        it.visibility == View.VISIBLE
    }?.performClick()
}
