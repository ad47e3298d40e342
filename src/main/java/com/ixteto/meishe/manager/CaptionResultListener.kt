/*
 * Appends the fetched materials to its manager's resource, then passes the manager's whole list,
 * with local captions first, to the wrapped listener. A null fetch passes the list unchanged.
 */
package com.ixteto.meishe.manager

import com.ixteto.meishe.manager.api.Material

class CaptionResultListener(
    private val listener: IResourceManager.OnResultListener, private val manager:
    CaptionSelectManager
) : IResourceManager.OnResultListener {
    override fun onResult(data: List<Material>?) {
        data?.let {
            manager.resource?.addAll(data)
        }
        listener.onResult(manager.resource)
    }
}
