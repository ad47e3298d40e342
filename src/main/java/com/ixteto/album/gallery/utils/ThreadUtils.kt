/*
 * Declares a JVM-static LifecycleOwner extension named run whose body does nothing when called.
 */
package com.ixteto.album.gallery.utils

import androidx.lifecycle.LifecycleOwner

object ThreadUtils {

    @JvmStatic
    fun LifecycleOwner.run() {
    }
}
