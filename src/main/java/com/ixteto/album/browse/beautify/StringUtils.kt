package com.ixteto.album.browse.beautify

import androidx.annotation.StringRes
import com.ixteto.utils.ApplicationUtil

/**
 * Text of a string resource in the app's current language, for callers that hold no context.
 */
object StringUtils {
    @JvmStatic
    fun getString(@StringRes id: Int): String = ApplicationUtil.getContext().getString(id)
}
