package com.ixteto.autelsky.main.plugin

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.nio.ByteBuffer

/**
 * The app's Glide module (Glide's processor makes GlideApp from it): drone media ("ixteto" URIs)
 * and first frames of local videos load through the app's own loaders.
 */
@GlideModule
class IxtetoGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(String::class.java, ByteBuffer::class.java, IxtetoVideoLoadFactory())
        registry.prepend(String::class.java, ByteBuffer::class.java, IxtetoDataLoadFactory())
    }

    override fun isManifestParsingEnabled(): Boolean = false
}
