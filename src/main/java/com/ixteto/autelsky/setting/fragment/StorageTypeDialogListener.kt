/*
 * Confirming the storage-type dialog opens the albums activity through JumpUtil, and no other
 * dialog action is overridden.
 */
package com.ixteto.autelsky.setting.fragment

import com.ixteto.autelsky.util.JumpUtil
import com.ixteto.dialog.CommonDialog

/**
 * @Description:存储位置弹窗回调，确认后跳转到相册
 */
class StorageTypeDialogListener : CommonDialog.DialogListener() {
    override fun onCommit() {
        JumpUtil.toAlbumsActivity()
    }
}
