/*
 * Records the checked video-encoding option position on the fragment and re-checks that stored
 * position if an option is unchecked.
 */
package com.ixteto.autelsky.setting.fragment

/**
 * @Description:视频编码回调
 */
internal class VideoEncodeListener(
    private val fragment: TakeFragment,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.currentVideoEncode = position
        } else {
            fragment.binding?.civVideoEncode?.setDefaultChecked(fragment.currentVideoEncode)
        }
    }
}
