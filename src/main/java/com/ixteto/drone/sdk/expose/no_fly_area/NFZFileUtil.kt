package com.ixteto.drone.sdk.expose.no_fly_area

import android.content.Context
import com.ixteto.drone.sdk.log.IxtetoLog
import java.io.File

object NFZFileUtil {
    private const val tag = "NFZFileUtil"

    private fun getRootDirPath(co: Context): String? {
        val rootPath = co.getExternalFilesDir(null)?.absolutePath
        return rootPath
    }

    /**
     * Returns the "zone" file under the app's external files dir. A missing dir is logged and the internal files dir is used.
     */
    fun getZoneFile(co: Context): File {
        val rootPath = getRootDirPath(co)
        rootPath ?: run {
            IxtetoLog.e(tag, "getZoneFile rootPath is null")
        }
        return File((rootPath ?: co.filesDir.absolutePath) + File.separator + "zone")
    }
}
