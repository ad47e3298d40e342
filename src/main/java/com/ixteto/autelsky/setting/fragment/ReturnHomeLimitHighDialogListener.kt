/*
 * Confirms a raised return height from a dialog. Commit sends returnHeight to the presenter and
 * stores progress as the current value on success. Failure or cancelling restores the slider to
 * the stored value.
 */
package com.ixteto.autelsky.setting.fragment

import com.ixteto.dialog.CommonDialog
import kotlin.jvm.internal.Ref

//提高返航高度上限二次确认 回调
class ReturnHomeLimitHighDialogListener(
    private val commit: Ref.BooleanRef,
    private val fragment: SafetyFragment,
    private val returnHeight: Int,
    private val progress: Int
) : CommonDialog.DialogListener() {
    override fun onCommit() {
        // Set before the request so a following dismiss does not restore the old value.
        commit.element = true
        fragment.presenter.setReturnBackHeight(returnHeight.toFloat()) {
            if (it) {
                fragment.currentReturnHeight = progress
            } else {
                fragment.binding?.civReturnAlt?.setProgress(fragment.currentReturnHeight)//失败 恢复之前的数据
            }
        }
    }

    override fun onDismiss() {
        if (!commit.element) {
            //如果是取消设置，　则还原设置的数据
            fragment.binding?.civReturnAlt?.setProgress(fragment.currentReturnHeight)
        }
    }
}
