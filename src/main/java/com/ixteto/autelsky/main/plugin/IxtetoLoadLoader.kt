/*
 * Routes strings that carry the IxtetoSchema prefix to an IxtetoDataFetcher, so Glide can load
 * drone media from those strings.
 */
package com.ixteto.autelsky.main.plugin

import com.ixteto.drone.sdk.expose.module.camera.manager.IxtetoSchema
import com.ixteto.log.IxtetoLog
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

class IxtetoLoadLoader : ModelLoader<String, ByteBuffer> {
    private val TAG = "IxtetoLoadLoader"
    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<ByteBuffer> {
        // The model string itself is the cache key, so loading the same string again can reuse
        // Glide's cached result. Width, height and options are not used.
        return ModelLoader.LoadData(ObjectKey(model), IxtetoDataFetcher(model))
    }

    override fun handles(model: String): Boolean {
        IxtetoLog.d(TAG,"handles $model" )
        // Claims only strings starting with IxtetoSchema.IXTETO_SCHEMA and leaves all others to
        // other loaders.
        if (model.startsWith(IxtetoSchema.IXTETO_SCHEMA)) {
            return true
        }
        return false
    }
}
