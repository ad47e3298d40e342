/*
 * Handles the confirm button of the camera factory-reset dialog by logging it and asking the
 * presenter to start the reset.
 */
package com.ixteto.autelsky.setting.fragment

import com.ixteto.dialog.CommonDialog
import com.ixteto.log.IxtetoLog

/**
 * @Description:相机恢复出厂设置的弹窗回调
 */
class FactoryResetDialogListener(private val fragment: TakeFragment) :
    CommonDialog.DialogListener() {
    override fun onCommit() {
        IxtetoLog.d(fragment.TAG, "CommonDialog -> onCommit 重置相机")
        fragment.mPresenter.startFactoryReset()
    }
}
