/*
 * Turns the material service's ending data into trailer assets when the object is first used, and
 * registers each asset with the stream manager as it is added.
 */
package com.ixteto.creation.edit.trailer

import com.ixteto.creation.edit.manager.StreamManager
import com.ixteto.creation.utils.NvAsset
import com.ixteto.meishe.service.CreativeMaterialManager

object TrailerManager {
    /**
     * Filled only by the init block, and left empty when getEndingData returns null.
     */
    var trailerData = ArrayList<NvAsset>()

    init {
        CreativeMaterialManager.getInstance().getEndingData()?.let { data ->
            trailerData.clear()
            data.forEach {
                val asset = NvAsset()
                asset.name = it.name
                asset.uuid = it.uuid
                asset.coverUrl = it.thumbnail_url
                asset.materialPath = it.materialPath
                asset.licPath = it.licPath
                trailerData.add(asset)

                StreamManager.installTrailerRec(asset)
            }
        }
    }

}
