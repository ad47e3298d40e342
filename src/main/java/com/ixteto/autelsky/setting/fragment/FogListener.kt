/*
 * Keeps the fragment's dehaze choice: a checked option stores its position, and an unchecked one
 * re-checks the stored position.
 */
package com.ixteto.autelsky.setting.fragment

/**
 * @Description:去雾回调
 */
internal class FogListener(
    private val fragment: TakeFragment,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.currentFog = position
        } else {
            fragment.binding?.civDehaze?.setDefaultChecked(fragment.currentFog)
        }
    }
}
