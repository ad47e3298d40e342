package com.ixteto.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.ixteto.Constant
import java.io.File

/**
 * content:// Uris for the app's files, through the FileProvider at "<package>.fileProvider".
 */
object UriUtil {
    @JvmStatic
    fun toProviderUri(file: File, context: Context): Uri? = try {
        FileProvider.getUriForFile(context, context.packageName + Constant.FILE_PROVIDER_AUTHORITY, file)
    } catch (e: IllegalArgumentException) {
        null
    }
}
