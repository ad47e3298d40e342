/*
 * Declares drone SN lookup plus import-status request and callback hooks.
 */
package com.ixteto.remoteid

interface RemoteIdLink {
    /**
     * 获取无人机SN码
     */
    fun getDroneSn(): String

    fun getImportStatus()

    fun onGetImportStatus()
}
