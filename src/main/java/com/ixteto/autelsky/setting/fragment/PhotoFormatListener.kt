/*
 * Stores the checked photo-format position on the fragment, then asks the presenter to update the
 * photo interval.
 */
package com.ixteto.autelsky.setting.fragment

/**
 * @Description:照片格式回调
 */
internal class PhotoFormatListener(
    private val fragment: TakeFragment,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.currentPhotoFormat = position
            fragment.mPresenter.updatePhotoInterval()
        } else {
            // Unchecking only restores the stored position in the view and leaves the presenter
            // alone.
            fragment.binding?.civPhotoFormat?.setDefaultChecked(fragment.currentPhotoFormat)
        }
    }
}
