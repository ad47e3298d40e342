/*
 * Records which anti-flicker option position is checked on the fragment, with one listener built
 * per option position.
 */
package com.ixteto.autelsky.setting.fragment

/**
 * @Description:抗闪烁回调
 */
internal class AntiFlickerListener(
    private val fragment: TakeFragment,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.currentAntiFlicker = position
        } else if (fragment.currentAntiFlicker != -1) {
            // Re-checks the stored option only when one is recorded, since -1 means nothing is
            // chosen yet.
            fragment.binding?.civAntiFlicker?.setDefaultChecked(fragment.currentAntiFlicker)
        }
    }
}
