/*
 * Caches the fetched list in resource. A null or empty result leaves the cache empty, so the next
 * call fetches again; a non-empty list is answered directly until clear().
 */
package com.ixteto.meishe.manager

import com.ixteto.meishe.manager.api.Material

class FilterManager : IResourceManager() {
    private var resource: MutableList<Material>? = null

    override fun getResource(type: Int, listener: OnResultListener) {
        if (resource.isNullOrEmpty()) {
            super.getResource(type, object : OnResultListener {
                override fun onResult(data: List<Material>?) {
                    resource = data?.toMutableList()
                    listener.onResult(resource)
                }
            })
        } else {
            listener.onResult(resource)
        }
    }

    override fun clear() {
        super.clear()
        resource = null
    }
}
