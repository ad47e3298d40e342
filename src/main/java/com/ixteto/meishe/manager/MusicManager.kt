/*
 * Keeps the first non-empty material list from the base manager's fetch and returns it to later
 * callers until clear() drops it.
 */
package com.ixteto.meishe.manager

import com.ixteto.meishe.manager.api.Material

class MusicManager : IResourceManager() {

    private var resource: List<Material>? = null

    override fun getResource(type: Int, listener: OnResultListener) {
        // Null and empty both count as uncached, so an empty result is fetched again; a cached
        // list is returned whatever type is passed.
        if (resource.isNullOrEmpty()){
            super.getResource(type, object : OnResultListener {
                override fun onResult(data: List<Material>?) {
                    resource = data
                    listener.onResult(resource)
                }
            })
        }else{
            listener.onResult(resource)
        }
    }

    override fun clear() {
        super.clear()
        resource = null
    }
}
