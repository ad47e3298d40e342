/*
 * Holds the route paths for the remote ID pages and the extra keys that carry the drone serial and
 * the import flag.
 */
package com.ixteto.remoteid

object Constant {
    /**
     * 路由地址
     * */
    const val ROUTE_REMOTE_ID: String = "/remoteId/RemoteIdActivity"

    const val ROUTE_JAPAN_REMOTE_ID: String = "/remoteId/JapanRemoteIdActivity"

    /**
     * 路由传值key
     * */
    const val KEY_DRONE_SN = "KEY_DRONE_SN"
    const val KEY_RID_IMPORT = "KEY_RID_IMPORT"
}
