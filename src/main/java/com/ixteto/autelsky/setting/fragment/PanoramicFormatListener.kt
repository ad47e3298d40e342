/*
 * Stores the checked panoramic-format position on the fragment, and when an option is unchecked
 * the stored position is checked again.
 */
package com.ixteto.autelsky.setting.fragment

/**
 * @Description:全景拍摄格式
 */
internal class PanoramicFormatListener(
    private val fragment: TakeFragment,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.currentPanoramicFormat = position
        } else {
            fragment.binding?.civPanoramicFormat?.setDefaultChecked(fragment.currentPanoramicFormat)
        }
    }
}
