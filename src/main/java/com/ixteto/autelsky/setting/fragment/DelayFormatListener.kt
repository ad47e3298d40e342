/*
 * Stores the chosen delay-photo format position on the fragment and then has the presenter update
 * the delay photo interval.
 */
package com.ixteto.autelsky.setting.fragment

/**
 * @Description:拍照时延间隔
 */
internal class DelayFormatListener(
    private val fragment: TakeFragment,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.currentDelayFormat = position
            // Ordered after the store, so the update runs with currentDelayFormat already set.
            fragment.mPresenter.updateDelayPhotoInterval()
        } else {
            fragment.binding?.civDelayFormat?.setDefaultChecked(fragment.currentDelayFormat)
        }
    }
}
