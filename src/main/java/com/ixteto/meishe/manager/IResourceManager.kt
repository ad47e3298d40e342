/*
 * Base for the material managers. It fetches a material list for a numeric type, caches it on disk
 * per type and app language, and downloads material and lic files into the same per-type folder.
 * getResource(type, listener) runs the suspend getResource on the IO dispatcher and answers on
 * Main. That suspend version tries the HTTP API with a 3-second limit when online, fills local
 * file paths and rewrites the cache; otherwise it reads the cache. downloadResource uses
 * downloadTask to refuse a repeat start for the same URL and writes files through AtomicFile. All
 * work runs in one Main-dispatcher scope, whose children clear() cancels.
 */
package com.ixteto.meishe.manager

import androidx.core.util.AtomicFile
import com.ixteto.component.LanguageUtils
import com.ixteto.drone.sdk.http.OkHttpManager
import com.ixteto.drone.sdk.http.retrofit.RetrofitManager
import com.ixteto.log.IxtetoLog
import com.ixteto.meishe.manager.api.Material
import com.ixteto.meishe.manager.api.ResourceApi
import com.ixteto.meishe.manager.api.ResourceResponse
import com.ixteto.utils.ApplicationUtil
import com.ixteto.utils.IxtetoDirPathUtils
import com.ixteto.utils.NetWorkUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * 滤镜
 */
const val FILTER_TYPE = 0

/**
 * 转场
 */
const val TRANSITION_TYPE = 1

/**
 * 字幕
 */
const val CAPTION_TYPE = 2

/**
 * 贴纸
 */
const val STICKER_TYPE = 3

/**
 * 模型
 */
const val MODEL_TYPE = 4

/**
 * 片尾
 */
const val ENDING_TYPE = 5

/**
 * 音乐
 */
const val MUSIC_TYPE = 6

/**
 * 素材资源管理类-抽象类
 */
abstract class IResourceManager {

    val TAG = "ResourceManager"

    /**
     * Created on first use; each manager instance owns its own scope.
     */
    val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * Root of the per-type folders, such as <appDir>/Creation/Caption for CAPTION_TYPE. The
     * language cache files and the downloaded files share that folder.
     */
    private val FILE_DIR = IxtetoDirPathUtils.getAppDir().plus("/Creation/")

    /**
     * Keys are the URLs of downloads in flight. An entry makes a second downloadResource for the
     * same key return until the coroutine removes it.
     */
    private val downloadTask: HashMap<String, Boolean> = hashMapOf()


    /**
     * 获取资源素材列表-接口回调
     */
    open fun getResource(type: Int, listener: OnResultListener) {
        // Runs in the shared scope, so if clear() is called before the result arrives, the
        // listener is never called.
        scope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) {
                getResource(type)
            }
            // The listener gets null when the response or its material list is null.
            listener.onResult(response?.result?.materials)
        }
    }


    /**
     * 从接口获取资源素材列表
     */
    private suspend fun getFromHttp(type: Int): ResourceResponse? {
        val api = RetrofitManager.instance.retrofit.create(
            ResourceApi::class.java
        )
        // The second argument is 0 when the app language equals Locale.CHINA.language ("zh") and 1
        // for any other language.
        return api.getCreateResource(
            type,
            if (LanguageUtils.getAppLanguageCfg() == Locale.CHINA.language) 0 else 1
        )
    }

    /**
     * 从本地文件获取素材列表
     */
    private suspend fun getFromLocal(type: Int): ResourceResponse? {
        val file = File(FILE_DIR, getNameFromType(type))
        if (!file.exists()) {
            return null
        }
        // The cache file name carries the language, for example Cache_en.tmp when the configured
        // language is en, so each language keeps its own list.
        val cache = File(file, "Cache_${LanguageUtils.getAppLanguageCfg()}.tmp")
        if (!cache.exists()) {
            return null
        }
        try {
            FileInputStream(cache).use { input ->
                val buffer = ByteArray(input.available())
                if (input.read(buffer) == -1) {
                    return null
                }
                val json = String(buffer, StandardCharsets.UTF_8)
                val token = object : TypeToken<ResourceResponse>() {}.type
                val response: ResourceResponse = Gson().fromJson(json, token)
                // Paths in the cached JSON are refreshed from the files on disk before the
                // response is returned.
                loadLocalFile(response, type)
                return response
            }
        } catch (exc: Exception) {
            IxtetoLog.e(TAG, "get resource from local error ,", exc)
        }
        return null
    }


    /**
     * 将本地素材文件全路径赋值到对应资源列表中
     */
    private fun loadLocalFile(data: ResourceResponse, type: Int) {
        // Scans the type folder once per material and matches files by the part of the name before
        // the first dot. For uuid X, X.lic becomes licPath and any other X.* file becomes
        // materialPath; for example X.2.captionrenderer splits to X and sets materialPath.
        for (material in data.result.materials) {
            val uuid = material.uuid
            val target = File(FILE_DIR, getNameFromType(type))
            // The folder is the same for every material, so when it is missing the loop ends and
            // no path is set.
            if (!target.exists() || !target.isDirectory) {
                break
            }
            target.listFiles()?.let {
                for (file in it) {
                    val fileName = file.name.split(".")[0]
                    if (fileName == uuid) {
                        if (file.extension == "lic") {
                            material.licPath = file.absolutePath
                        } else {
                            material.materialPath = file.absolutePath
                        }
                    }
                    // Stops scanning once both paths are non-empty, which also counts paths
                    // already carried in from the cached JSON.
                    if (!material.licPath.isNullOrEmpty() && !material.materialPath.isNullOrEmpty()) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Replaces this language's cache file with the response, keeping null fields. getResource
     * calls loadLocalFile first, so the local paths are stored too. Only IOException is caught.
     */
    private fun saveResultToFile(response: ResourceResponse?, type: Int) {

        if (response == null) {
            return
        }
        val file = File(FILE_DIR, getNameFromType(type))
        if (!file.exists() || !file.isDirectory) {
            file.mkdirs()
        }
        val cache = File(file, "Cache_${LanguageUtils.getAppLanguageCfg()}.tmp")
        if (cache.exists()) {
            cache.delete()
        }
        try {
            cache.createNewFile()
            FileOutputStream(cache).use { output ->
                val json = GsonBuilder().serializeNulls().create().toJson(response)
                val bytes = json.toByteArray(StandardCharsets.UTF_8)
                output.write(bytes)
                output.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * 资源素材下载任务，包括素材文件和lic授权文件
     * 下载过程不可取消
     * @param any 绑定任务标识，建议未每一个下载任务添加一个标识的id，方便任务完成后对UI进行刷新
     * @param listener OnDownloadListener
     */
    fun downloadResource(
        material: Material?,
        type: Int,
        any: Any?,
        listener: OnDownloadListener
    ) {

        if (material == null) {
            return
        }

        // With no network, and also for a null material, the method returns without calling the
        // listener.
        if (!NetWorkUtil.isNetworkConnected(ApplicationUtil.getContext())) {
            return
        }

        // The duplicate check uses materialUrl, or licUrl when there is no material URL. When both
        // are empty nothing is recorded and the download still runs.
        if (material.materialUrl.isNotEmpty()) {
            if (downloadTask[material.materialUrl] != null) {
                return
            }
            downloadTask[material.materialUrl] = true
        } else if (material.licUrl.isNotEmpty()) {
            if (downloadTask[material.licUrl] != null) {
                return
            }
            downloadTask[material.licUrl] = true
        }

        IxtetoLog.d(TAG, "start download resource : $material")

        scope.launch(Dispatchers.Main) {

            val materialUrl = material.materialUrl
            val licUrl = material.licUrl

            // Files go to the per-type folder. The material is fetched before the lic, and any
            // failure makes the whole result null.
            val result = withContext(Dispatchers.IO) {
                val file = File(FILE_DIR, getNameFromType(type))
                if (!file.exists() || !file.isDirectory) {
                    file.mkdirs()
                }
                var result: Pair<String?, String?>? = null
                try {
                    var materialPath: String? = null
                    var licPath: String? = null

                    if (materialUrl.isNotEmpty()) {
                        materialPath = downloadFile(materialUrl, file)
                        IxtetoLog.d(TAG, "download material complete : $materialPath")
                    }
                    if (licUrl.isNotEmpty()) {
                        licPath = downloadFile(licUrl, file)
                        IxtetoLog.d(TAG, "download lic complete : $licPath")
                    }

                    result = Pair(materialPath, licPath)

                } catch (e: Exception) {
                    IxtetoLog.e(TAG, "download error :$material ", e)
                }
                result
            }

            // The material's paths change only on success. A null path in the pair means that URL
            // was empty.
            if (result == null) {
                listener.onError()
            } else {
                material.materialPath = result.first
                material.licPath = result.second
                listener.onComplete(result.first, result.second, any)
            }
            // Both keys are cleared whatever the outcome, so the same material can be downloaded
            // again.
            downloadTask.remove(materialUrl)
            downloadTask.remove(licUrl)
        }
    }

    /**
     * 下载资源文件，包括素材文件和lic授权文件
     * 下载过程不可取消
     * @param path String 文件下载地址
     * @param dir File 文件保存父路径
     * @return String 文件最终下载全路径
     */
    internal fun downloadFile(path: String, dir: File): String {
        val request = Request.Builder().url(path).get().build()
        val response = OkHttpManager.get().okHttpClient.newCall(request).execute()
        if (response.isSuccessful && response.body != null) {
            // The file name is the URL text after the last slash; for example .../files/X.lic is
            // saved as X.lic, replacing an earlier file of that name.
            val name = path.substring(path.lastIndexOf("/") + 1)
            val file = File(dir, name)
            writeFile(response.body!!.byteStream(), file)
            return file.absolutePath
        }
        // A non-success response is closed here and raised as IllegalArgumentException with the
        // HTTP code, which downloadResource turns into onError. On success, the body stream is
        // closed by writeFile.
        response.close()
        throw IllegalArgumentException("download error : ${response.code}")
    }


    /**
     * 文件下载过程
     * @param stream  InputStream 网络返回输入流
     * @param file  File
     */
    private fun writeFile(stream: InputStream, file: File) {
        // AtomicFile writes to a side file and replaces the target only in finishWrite. failWrite
        // discards the partial data, so an existing file survives a broken download.
        val atomicFile = AtomicFile(file)
        var fileOutputStream = atomicFile.startWrite()
        try {
            stream.use { inputStream ->
                val buf = ByteArray(4096)
                var len: Int
                while (inputStream.read(buf).also { len = it } != -1) {
                    fileOutputStream.write(buf, 0, len)
                }
                atomicFile.finishWrite(fileOutputStream)
            }
        } catch (e: Exception) {
            IxtetoLog.e(TAG, "download error : ", e)
            atomicFile.failWrite(fileOutputStream)
            // Rethrown so that downloadFile, and then downloadResource, see the failure.
            throw e
        }
    }

    /**
     * 素材下载监听回调
     */
    interface OnDownloadListener {
        /**
         * 资源下载完成
         */
        fun onComplete(materialPath: String?, licPath: String?, any: Any?)

        /**
         * 资源下载异常
         */
        fun onError()
    }

    /**
     * 资源列表下载回调监听
     */
    interface OnResultListener {
        /**
         * 资源列表请求完成
         * @param data 资源列表
         */
        fun onResult(data: List<Material>?)
    }


    /**
     * 清除协程任务
     */
    open fun clear() {
        // Only the running launches are cancelled; the scope stays open, so a later getResource or
        // downloadResource on this manager runs and answers its listener.
        scope.coroutineContext.cancelChildren()
    }


    /**
     * 获取资源类型名称，对应缓存文件目录名称
     * @param type Int 资源类型
     */
    fun getNameFromType(type: Int) = when (type) {
        // These names are the folder names under FILE_DIR; any unknown type shares the UNKNOWN
        // folder.
        0 -> "Filter"
        1 -> "Transition"
        2 -> "Caption"
        3 -> "Sticker"
        4 -> "Model"
        5 -> "Ending"
        6 -> "Music"
        else -> "UNKNOWN"
    }


    /**
     * 获取资源列表：有网络时先请求接口（3秒超时），失败则读取本地缓存
     */
    open suspend fun getResource(type: Int): ResourceResponse? {
        // When offline, the cache is the only source.
        if (NetWorkUtil.isNetworkConnected(ApplicationUtil.getContext())) {
            // Null here means the request failed, timed out after 3 seconds or returned no body;
            // either way the local cache for the current language is read instead.
            val response = withTimeoutOrNull(3000L) {
                runCatching { getFromHttp(type) }.onFailure { IxtetoLog.e(TAG, "get resource from http error ,", it) }.getOrNull()
            }
            // A fresh response gets its local paths first, so the cache written next carries them.
            if (response != null) {
                loadLocalFile(response, type)
                saveResultToFile(response, type)
                return response
            }
        }
        // Gives null when the type folder or the language cache file is missing.
        return getFromLocal(type)
    }

}
