/*
 * Confirms a raised maximum flight height from a dialog. On commit it sends flyHeight to the
 * presenter. On success it stores progress as the current value, rebuilds the return slider and,
 * if asked, sets the return height to match. Failure or cancelling puts the slider back to the
 * stored value.
 */
package com.ixteto.autelsky.setting.fragment

import com.ixteto.dialog.CommonDialog
import kotlin.jvm.internal.Ref

class LimitHighDialogListener(
    private val commit: Ref.BooleanRef,
    private val fragment: SafetyFragment,
    private val flyHeight: Int,
    private val progress: Int,
    private val needSetReturn: Boolean
) : CommonDialog.DialogListener() {
    override fun onCommit() {
        // Set before the request so the dismiss that may follow does not roll the slider back.
        commit.element = true
        fragment.presenter.setMaxHeight(flyHeight.toFloat()) {
            if (it) {
                fragment.currentMaxHeight = progress
                fragment.initReturnSeekBar()
                if (needSetReturn) {
                    fragment.setReturnHeight(
                        fragment.currentMaxHeight,
                        false
                    )//提高最大飞行高度后，需要同时设置返航高度
                }
            } else {
                fragment.binding?.civFlyingHeight?.setProgress(fragment.currentMaxHeight)//失败 恢复之前的数据
            }
        }
    }

    override fun onDismiss() {
        if (!commit.element) {
            //如果是取消设置，　则还原设置的数据
            fragment.binding?.civFlyingHeight?.setProgress(fragment.currentMaxHeight)
        }
    }
}
