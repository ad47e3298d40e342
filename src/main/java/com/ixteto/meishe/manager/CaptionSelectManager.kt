/*
 * Puts the twelve CaptionLocal captions in front of the list fetched by IResourceManager and keeps
 * the combined list in resource until clear(). When resource is null or empty, a call builds the
 * local part and hands the fetch to CaptionResultListener. Other calls answer at once from
 * resource.
 */
package com.ixteto.meishe.manager

import com.ixteto.meishe.manager.api.Material

class CaptionSelectManager : IResourceManager() {
    var resource: MutableList<Material>? = null

    override fun getResource(type: Int, listener: OnResultListener) {
        // A second call made before the fetch returns finds the local entries already present and
        // gets only them.
        if (resource.isNullOrEmpty()) {
            resource = ArrayList<Material>().apply {
                CaptionLocal.values().forEach {
                    add(
                        Material(
                            0, it.licPath,
                            "", it.filePath, 0,
                            "", it.captionName, it.picPath,
                            "", it.groupName, it.picPath, 2, it.packageId
                        )
                    )
                }
            }
            super.getResource(type, CaptionResultListener(listener, this))
        } else {
            listener.onResult(resource)
        }

    }

    override fun clear() {
        super.clear()
        resource?.clear()
        resource = null
    }
}
