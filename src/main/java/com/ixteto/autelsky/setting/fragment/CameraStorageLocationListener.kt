/*
 * Tracks the checked storage-location option position on the fragment, and unchecking an option
 * checks the stored position again.
 */
package com.ixteto.autelsky.setting.fragment

/**
 * @Description:存储位置回调
 */
internal class CameraStorageLocationListener(
    private val fragment: TakeFragment,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.currentStorageType = position
        } else if (fragment.currentStorageType != -1) {
            // Skipped while the stored position is -1, meaning no location has been chosen yet.
            fragment.binding?.civStorageLocation?.setDefaultChecked(fragment.currentStorageType)
        }
    }
}
