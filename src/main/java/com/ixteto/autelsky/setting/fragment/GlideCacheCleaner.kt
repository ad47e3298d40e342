package com.ixteto.autelsky.setting.fragment

import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.FileUtil
import java.io.File

/**
 * @Description:清理Glide的缓存
 */
internal class GlideCacheCleaner {
    suspend fun clear() {
        // Removes the directory at the path from IxtetoDirPathUtils.getGlideCache().
        FileUtil.deleteFile(File(IxtetoDirPathUtils.getGlideCache()))
    }
}
