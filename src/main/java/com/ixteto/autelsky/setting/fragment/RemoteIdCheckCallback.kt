/*
 * Shows on the remote ID item whether data has been imported, switching its right-hand text once
 * the check reports back. A failed check leaves the text unchanged.
 */
package com.ixteto.autelsky.setting.fragment

import androidx.lifecycle.lifecycleScope
import com.ixteto.autelsky.R
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 远程认证返回回调
 * */
class RemoteIdCheckCallback(private val fragment: SafetyFragment) : CallbackWithOneParam<Boolean> {
    override fun onSuccess(isImported: Boolean) {
        // Launched in the fragment's lifecycle scope on the main thread, so the view is touched on
        // the UI thread and the update stops once that lifecycle ends.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            if (!isImported) {//未导入
                fragment.binding?.civRemoteId?.setRightDesc(fragment.getString(R.string.ATRemoteIdImport))
            } else {//已导入
                fragment.binding?.civRemoteId?.setRightDesc(fragment.getString(R.string.ATRemoteIdImported))
            }
        }
    }

    override fun onFailure(error: IxtetoError?) {

    }
}
