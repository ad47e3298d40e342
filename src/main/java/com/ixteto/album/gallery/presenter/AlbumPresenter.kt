/*
 * Loads album media for an AlbumView, either from the connected drone or from local image folders,
 * and reports the outcome through the view callbacks. A remote load runs loadMedia, turns each
 * MediaInfo into a MaterialBean on the IO scope, and matches it against already downloaded local
 * files by name. Local loads read the folder list from AlbumUtils. Each load reports onLoading
 * first, then a result or onAlbumFail, then onLoadComplete. A remote retry skips onLoading.
 * onDestroy cancels the shared scope.
 */
package com.ixteto.album.gallery.presenter

import android.content.ContentResolver
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.ixteto.album.gallery.bean.ImageFolder
import com.ixteto.album.gallery.bean.MaterialBean
import com.ixteto.album.utils.AlbumUtils
import com.ixteto.autelsky.proxy.DroneProxy
import com.ixteto.autelsky.proxy.IDroneProxy
import com.ixteto.autelsky.proxy.MediaInfo
import com.ixteto.autelsky.proxy.WifiController
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.log.IxtetoLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumPresenter(private val view: AlbumView, private val context: Context) :
    IBasePresenter<AlbumPresenter.AlbumView>(view) {

    /**
     * Created on first use, which happens when albumUtils is first built.
     */
    private val resolver: ContentResolver by lazy { context.contentResolver }

    private val albumUtils: AlbumUtils by lazy { AlbumUtils(context, resolver) }

    /**
     * Shared by every background load and cancelled in onDestroy, so coroutines still running at
     * that point stop at their next suspension point.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    interface AlbumView : IView {
        fun onAlbumResult(isReload: Boolean, data: List<MaterialBean>)

        fun onLocalFolderResult(data: List<ImageFolder>)

        fun onAlbumFail()

        fun onLoadComplete()

        fun onLoading()

        fun onWifiConnect(reason: Int)
    }

    /**
     * time counts retries. When a call fails with a non-zero code, the method calls itself again
     * with time + 1. The attempts run with time 0, 1, 2 and 3, so loadMedia runs at most four
     * times before onAlbumFail. onLoading is shown only for the first attempt.
     */
    fun getAlbum(type: Int, start: Int, count: Int, reload: Boolean, time: Int = 0) {
        if (DroneProxy.get().isConnectPhotos()) {
            if (time == 0) mView?.onLoading()
            DroneProxy.get()
                .loadMedia(object : IDroneProxy.Callback<List<MediaInfo>> {
                    override fun onResult(code: Int, data: List<MediaInfo>) {
                        IxtetoLog.i(TAG, "get album code ： $code  $type ")
                        if (code == 0) {
                            // The conversion does a local file lookup for every item, so it runs
                            // on IO. Only the view callbacks switch to Main.
                            scope.launch(Dispatchers.IO) {
                                val list = mediaInfoToMaterialBean(type, data)
                                withContext(Dispatchers.Main) {
                                    mView?.onAlbumResult(reload, list)
                                    mView?.onLoadComplete()
                                }
                            }
                        } else {
                            IxtetoLog.i(TAG, "get album  fail, try times : $time")
                            if (time >= 3) {
                                mView?.onAlbumFail()
                                mView?.onLoadComplete()
                            } else getAlbum(type, start, count, reload, time + 1)
                        }
                    }
                }, type, start, count)
        } else {
            // Without a photo connection the view gets a failure and completion, and loadMedia is
            // never called.
            mView?.onAlbumFail()
            mView?.onLoadComplete()
        }
    }


    /**
     * Each item is deleted one after another on the calling thread.
     */
    fun delete(data: List<MaterialBean>) {
        data.forEach {
            albumUtils.delete(it)
        }
    }

    /**
     * Suspends the caller while AlbumUtils refreshes on the IO dispatcher.
     */
    suspend fun refreshAlbum() = withContext(Dispatchers.IO) {
        albumUtils.refresh()
    }

    /**
     * With a folder, the result is the folder with the same name. Without one, it is the first
     * folder in the list. In both cases reload is passed as true.
     */
    fun getLocalAlbum(folder: ImageFolder? = null) {
        scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { mView?.onLoading() }
            val data = albumUtils.imageFolderList
            if (folder != null) {
                val res = data.firstOrNull { it.name == folder.name }
                if (res != null) mView?.onAlbumResult(true, res.materialBeans)
                else mView?.onAlbumFail()
            } else if (data.isNotEmpty()) {
                mView?.onAlbumResult(true, data.first().materialBeans)
            } else mView?.onAlbumFail()
            withContext(Dispatchers.Main) { mView?.onLoadComplete() }
        }
    }

    /**
     * An empty folder list is reported as a failure, not as an empty result.
     */
    fun getLocalFolder() {
        scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { mView?.onLoading() }
            val data = albumUtils.imageFolderList
            if (data.isEmpty()) {
                mView?.onAlbumFail()
            } else mView?.onLocalFolderResult(data)
            withContext(Dispatchers.Main) { mView?.onLoadComplete() }
        }
    }

    /**
     * When the drone is connected and its wifi config is known, the network is registered, the
     * camera wifi is switched on, and the connect result code goes to the view. When the config is
     * missing, only a wifi info query is sent and the view gets no callback.
     */
    fun switchToWifiPass(open: Boolean) {
        if (DroneProxy.get().isConnect()) {
            val wifiConfig = DroneProxy.get().drone?.camera?.cameraState?.wifiConfig
            if (wifiConfig != null) {
                val cameraType = DroneProxy.get().drone?.camera?.cameraState?.cameraType
                WifiController.get().addWifi(
                    DroneProxy.get().drone?.serialNumber(), wifiConfig.ssid ?: "",
                    wifiConfig.passwd, cameraType?.product
                )
                DroneProxy.get().drone?.camera?.cameraSettingManager?.systemConfigManager?.switchWifi(
                    true,
                    null
                )
                mView?.onWifiConnect(WifiController.get().connect())
            } else {
                IxtetoLog.w(
                    TAG,
                    "switchToWifiPass to open,but not found current drone wifi config!"
                )
                DroneProxy.get().drone?.camera?.cameraSettingManager?.systemConfigManager?.queryWifiInfo()
            }

        } else mView?.onWifiConnect(WifiController.get().connect())
    }

    /**
     * A local file with the same name marks the item as downloaded, and its local path is used as
     * both path and url. Otherwise the remote play url and media path are used. from records the
     * requested type.
     */
    fun mediaInfoToMaterialBean(type: Int, data: List<MediaInfo>): List<MaterialBean> {
        val result = mutableListOf<MaterialBean>()
        data.forEach { info ->
            val item = MaterialBean()
            item.formatDate = AlbumUtils.formatRemoteTime(context, info.fileTimeString)
            item.name = info.fileNameString
            val local = albumUtils.getMaterialBeanByFileName(item.name)
            if (local != null) {
                item.download = true
                item.path = local.path
                item.url = local.path
                item.duration = local.duration
            } else {
                item.download = false
                item.url = info.videoPlayUrl
                item.path = info.mediaPath
            }
            item.fileSize = info.fileSize
            // A media type of -1 maps to 1, and every other value maps to 2.
            item.type = if (info.type == -1) 1 else 2
            item.mediaType = info.type
            item.mediaInfo = info
            item.from = type

            // For short videos, a local rendered copy such as "clip_rendered.mp4" is attached.
            // originMaterialBean is a copy of the item after all its other fields are set.
            if (AlbumUtils.isShortVideo(item.mediaType)) {
                val name = getShortVideoName(item.name)
                if (name.isNotEmpty()) {
                    albumUtils.getLocalFileByName(name)?.let {
                        item.isShowWrapBean = true
                        item.renderedMaterialBean = it
                        item.originMaterialBean = MaterialBean(item)
                    }
                }
            }
            result.add(item)
        }
        return result
    }

    /**
     * Splits at the last dot only, so "a.b.mp4" becomes "a.b_rendered.mp4". A name with no dot
     * gives one part, split[1] throws, and the result is "".
     */
    private fun getShortVideoName(name: String): String {
        return try {
            val split = name.split(Regex("\\.(?=[^.]+$)"))
            "${split[0]}_rendered.${split[1]}"
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * The scope is cancelled after the base class teardown.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        scope.cancel()
    }


}
