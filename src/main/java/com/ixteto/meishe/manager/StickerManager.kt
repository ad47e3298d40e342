/*
 * Stores the list from the first successful base-manager fetch and returns it to later callers, so
 * repeated requests skip the network.
 */
package com.ixteto.meishe.manager

import com.ixteto.meishe.manager.api.Material

class StickerManager : IResourceManager() {

    private var resource: List<Material>? = null

    override fun getResource(type: Int, listener: OnResultListener) {
        // An empty list is treated as missing and fetched again; a non-empty cache is reused even
        // when a different type is asked for.
        if (resource.isNullOrEmpty()){
            super.getResource(type, object : OnResultListener{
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
