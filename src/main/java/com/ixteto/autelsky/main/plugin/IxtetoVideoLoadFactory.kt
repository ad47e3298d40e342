package com.ixteto.autelsky.main.plugin

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.nio.ByteBuffer

/**
 * Gives Glide a stateless IxtetoVideLoader for video paths. Nothing is kept, so teardown has
 * nothing to release.
 */
class IxtetoVideoLoadFactory : ModelLoaderFactory<String, ByteBuffer> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, ByteBuffer> {
        return IxtetoVideLoader()
    }

    override fun teardown() {
    }

}
