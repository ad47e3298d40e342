/*
 * Claims local video paths ending in .mp4 or .mov and gives each one an IxtetoVideoFetcher, with
 * the path as its cache key.
 */
package com.ixteto.autelsky.main.plugin

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

class IxtetoVideLoader : ModelLoader<String, ByteBuffer> {
    @Suppress("PrivatePropertyName")
    private val TAG = "IxtetoVideLoader"
    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<ByteBuffer> {
        return ModelLoader.LoadData(ObjectKey(model), IxtetoVideoFetcher(model))
    }

    override fun handles(model: String): Boolean {
        // Case is ignored, so "A.MOV" matches. Paths with any other ending are left to other
        // loaders.
        if (model.endsWith(".mp4", true) || model.endsWith(".mov", true)) {
            return true
        }
        return false
    }
}
