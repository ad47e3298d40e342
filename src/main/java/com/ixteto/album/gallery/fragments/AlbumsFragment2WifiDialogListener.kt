/*
 * Stores Wi-Fi transfer flags from dialog events. Dismissing marks the tip as seen. Committing
 * stores the transmit status and asks the fragment's presenter to switch to Wi-Fi transfer, after
 * the base class handlers run.
 */
package com.ixteto.album.gallery.fragments

import com.ixteto.dialog.CommonDialog
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey

private class AlbumsFragment2WifiDialogListener(private val fragment: AlbumsFragment2) : CommonDialog.DialogListener() {
    override fun onDismiss() {
        super.onDismiss()
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_WIFI_TRANSMIT_TIP, true)
    }

    override fun onCommit() {
        super.onCommit()
        IxtetoStorageUtil.getInstance().setBooleanValue(StorageKey.KEY_WIFI_TRANSMIT_STATUS, true)
        fragment.presenter.switchToWifiPass(true)
    }
}
