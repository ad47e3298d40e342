/*
 * Mirrors the video-format option checks into the fragment's currentVideoFormat, and an uncheck
 * restores the view to the stored position.
 */
package com.ixteto.autelsky.setting.fragment

/**
 * @Description:视频格式
 */
internal class VideoFormatListener(
    private val fragment: TakeFragment,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.currentVideoFormat = position
        } else {
            fragment.binding?.civVideoFormat?.setDefaultChecked(fragment.currentVideoFormat)
        }
    }
}
