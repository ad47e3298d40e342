/*
 * Runs a drone panorama shot from the app side and then stitches it locally. Start, stop and mode
 * commands go through PanoramaModel. Camera status reports drive shootingStatus through four
 * states: 0 idle, 1 shooting, 2 last step taken, 3 splicing. The first photo-taken event starts a
 * path lookup, which fills temList with one entry per expected photo. Those photos are then
 * downloaded one at a time, each passed to SMoreSDKLib.preProcessSingle, and once all are done
 * postProcessAll stitches them and the result is copied to the album. Every view update is posted
 * through runOnUiThread, and temList accesses are wrapped in synchronized(temList).
 */
package com.ixteto.autelsky.main.presenter

import android.app.Activity
import android.os.SystemClock
import android.util.SparseArray
import com.ixteto.autelsky.R
import com.ixteto.autelsky.main.model.PanoramaModel
import com.ixteto.component.mvp.IBasePresenter
import com.ixteto.component.mvp.IView
import com.ixteto.drone.sdk.expose.mission.infc.PanoramaStatusListener
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaStatus
import com.ixteto.drone.sdk.expose.module.camera.data.PanoramaStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.PhotoTakenSuccess
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.data.FlyMode
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomBtnMsgInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.libbase.error.IxtetoErrorCode
import com.ixteto.drone.sdk.libbase.utils.FileUtil
import com.ixteto.log.IxtetoLog
import com.ixteto.utils.ApplicationUtil
import com.ixteto.utils.IxtetoToastUtil
import com.ixteto.utils.SystemAlbum
import com.smartmore.sdk.lib.SMoreSDKLib
import java.io.File

class PanoramaPresenter(view: PanoramaPresenter.PanoramaView) :
    IBasePresenter<PanoramaPresenter.PanoramaView>(view), MissionTrackHelper.MissionTracker {

    companion object {
        /**
         * Failures are counted in retryTime, but the give-up check applies only once
         * shootingStatus is above 1. So during shooting retries are unbounded, and afterwards the
         * first failure with retryTime at 11 or more ends the run.
         */
        const val RETRY_TIMES_LIMIT = 10
    }

    /**
     * Holds the last CurrentStep reported while shooting. getNeedPair uses it to decide which
     * photos may be fetched before shooting ends.
     */
    private var currentStep = 0
    private val model = PanoramaModel()

    /**
     * Written by the status listener, by resetGlobalStatus and by splicingPanorama, and read by
     * getNeedPair and the download callbacks.
     */
    @Volatile
    private var shootingStatus = 0
    /**
     * Set when the path lookup is started, and cleared again on reset or when the lookup fails, so
     * the next photo event can retry.
     */
    private var isInitList = false

    /**
     * Each GlobalLoad moves through status 0 pending, 1 downloading and 2 done. Entries are only
     * ever added by getPanoramaStartPath and removed all at once by resetGlobalStatus.
     */
    private val temList = ArrayList<GlobalLoad>()

    /**
     * Refreshed from every status report. Its num gives how many photos the series has and how
     * many entries are scanned.
     */
    var currentType = PanoramaModeEnum.ORIENTATION
        private set

    private var retryTime = 0
    init {
        // Makes sure the stitch output directory exists before splicingPanorama writes PANOR_
        // files into it.
        FileUtil.createDirectory(PanoramaModel.PANORAMA_PATH_OUT)
    }

    private val missionTrackHelper = MissionTrackHelper()

    init {
        // Keys each mode's value to its event name for success, failure and parameter clicks, for
        // MissionTrackHelper to look up.
        missionTrackHelper.initData(object : MissionTrackHelper.TrackInitial {
            override fun initData(finishOkTrack: SparseArray<String>, finishFailTrack: SparseArray<String>, subClickTrack: SparseArray<String>) {
                finishOkTrack.put(PanoramaModeEnum.GLOBAL.value, "fly_camera_pano_runSuccess_spherical")
                finishOkTrack.put(PanoramaModeEnum.WIDE_ANGLE.value, "fly_camera_pano_runSuccess_wideAngle")
                finishOkTrack.put(PanoramaModeEnum.ORIENTATION.value, "fly_camera_pano_runSuccess_landscape")
                finishOkTrack.put(PanoramaModeEnum.VERTICAL.value, "fly_camera_pano_runSuccess_vertical")

                finishFailTrack.put(PanoramaModeEnum.GLOBAL.value, "fly_camera_pano_runFailure_spherical")
                finishFailTrack.put(PanoramaModeEnum.WIDE_ANGLE.value, "fly_camera_pano_runFailure_wideAngle")
                finishFailTrack.put(PanoramaModeEnum.ORIENTATION.value, "fly_camera_pano_runFailure_landscape")
                finishFailTrack.put(PanoramaModeEnum.VERTICAL.value, "fly_camera_pano_runFailure_vertical")

                subClickTrack.put(PanoramaModeEnum.GLOBAL.value, "fly_camera_pano_param_spherical")
                subClickTrack.put(PanoramaModeEnum.WIDE_ANGLE.value, "fly_camera_pano_param_wideAngle")
                subClickTrack.put(PanoramaModeEnum.ORIENTATION.value, "fly_camera_pano_param_landscape")
                subClickTrack.put(PanoramaModeEnum.VERTICAL.value, "fly_camera_pano_param_portrait")
            }

        })
    }

    private val listener = object : PanoramaStatusListener {
        override fun onPanoramaStatus(status: PanoramaStatus) {
            currentType = PanoramaModeEnum.find(status.Type)
            // isSplicing is true only in state 3. The view is posted before this report changes
            // the state, so the flag reflects the state before the report.
            runOnUiThread { mView?.onPanoramaStatus(status, shootingStatus == 3) }
            if (status.Status == PanoramaStatusEnum.SHOOTING.value) {
                currentStep = status.CurrentStep
                if (shootingStatus == 0) {
                    shootingStatus = 1
                }
                // With TotalStep 6, a report of CurrentStep 6 while in state 1 moves to state 2
                // and unlocks the splicing path on STOP.
                if (status.CurrentStep == status.TotalStep && shootingStatus == 1) {
                    //全景模式拍摄结束
                    shootingStatus = 2
                }
            }
            // STOP while shooting cancels and resets. STOP after the last step switches to state
            // 3, where getNeedPair releases every pending photo. With an empty temList there is
            // nothing to fetch, so the state returns to 0.
            if (status.Status == PanoramaStatusEnum.STOP.value) {
                if (temList.size > 0) {
                    if (shootingStatus == 1) {
                        shootingStatus = 0
                        resetGlobalStatus()
                        IxtetoLog.d(TAG, "onPanoramaStatus -> stop")
                        runOnUiThread { mView?.onSplicingCancel() }
                    } else if (shootingStatus == 2) {
                        shootingStatus = 3
                        runOnUiThread { mView?.onSplicingStart() }
                    }
                } else {
                    shootingStatus = 0
                }
            }
        }

        override fun onTakingSuccess(token: PhotoTakenSuccess) {
            // The first photo taken in a run triggers the path lookup. isInitList keeps it to once
            // per run until resetGlobalStatus, or until the lookup fails.
            if (!isInitList && shootingStatus == 1) {
                isInitList = true
                getPanoramaStartPath()
            }
        }
    }

    private val flyStateListener = object : FlyControllerState.StateUpdateListener {
        override fun onUpdate(state: FlyControllerState) {
            // Counts as taken off only for fly modes whose value is above MOTOR_SPINNING.
            runOnUiThread { mView?.onDroneTakeOff(state.flyMode.value > FlyMode.MOTOR_SPINNING.value) }
        }
    }

    private val btnListener = object : CallbackWithOneParam<CustomBtnMsgInfo> {
        override fun onSuccess(data: CustomBtnMsgInfo) {
            runOnUiThread { mView?.onCustomKeyClick(data) }
        }

        // Key-listener failures are ignored; the view is not told.
        override fun onFailure(error: IxtetoError?) {
        }

    }

    private fun getPanoramaStartPath() {
        IxtetoLog.d(TAG, "getPanoramaStartPath: ->  start")
        model.getPanoramaStartPath(object : CallbackWithOneParam<String> {
            override fun onSuccess(data: String) {
                IxtetoLog.d(TAG, "getPanoramaStartPath: ->  onSuccess=$data")

                // The first photo's path ends in <prefix>_<index>.<ext>; the paths of the
                // following photos of the series are built by counting the index up
                val list = data.split("/")
                // Example "a/b/IMG_0005.JPG": date is "b" and start is 5. With num 3, the list
                // gets a/b/IMG_0005.JPG, a/b/IMG_0006.JPG and a/b/IMG_0007.JPG. The prefix is the
                // text before the first underscore, and the extension comes from the last dot.
                val date = list[list.size - 2]
                val tempList = data.split("_")
                val temList2 = tempList.get(tempList.size - 1).split(".")
                val start = temList2.get(0).toInt()
                val end = currentType.num + start
                for (i in start until end) {
                    val path = "${tempList.get(0)}_${getIndexStr(i)}.${temList2.get(temList2.size - 1)}"
                    val pathList = path.split("/")
                    val load = GlobalLoad(path, date, pathList[pathList.size - 1])
                    synchronized(temList) { temList.add(load) }
                }
                // Entered from the listener callback, so the polling in startDownload runs on that
                // thread.
                startDownload()
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "getPanoramaStartPath: ->  onFailure=${error?.desc}")
                isInitList = false
                runOnUiThread { mView?.onDownloadTips("获取路径失败 -> ${error?.desc}") }
            }

        })
    }

    /**
     * While no entry is ready, startDownload sleeps 100 ms and calls itself again. It stops only
     * when an entry is handed out or temList is emptied by a reset.
     */
    private fun startDownload() {

        if (temList.isEmpty()) {
            return
        }
        val ready = getNeedPair()
        if (ready == null) {
            SystemClock.sleep(100)
            startDownload()
        } else {
            downloadPanoramaPic(ready)
        }
    }

    private fun getIndexStr(index: Int): String {
        // Pads to four digits: 7 becomes "0007" and 42 becomes "0042". Numbers from 1000 up are
        // left as they are, so 12345 stays "12345".
        return if (index < 10) {
            "000$index"
        } else if (index < 100) {
            "00$index"
        } else if (index < 1000) {
            "0$index"
        } else {
            "$index"
        }
    }

    /**
     * Scans the first num entries in order. Any entry in progress yields null, so at most one
     * download runs at a time, and done entries are skipped. While shooting, only index 0 or
     * indices below currentStep-1 are released: at step 4 that is 0, 1 and 2. In state 3 any
     * pending entry is released. The chosen index is stored for the progress text.
     */
    private fun getNeedPair(): GlobalLoad? {
        synchronized(temList) {
            if (temList.size == 0) return null
            val num = currentType.num
            for (i in 0 until num) {
                when {
                    temList[i].status == 1 -> return null
                    temList[i].status == 0 -> {
                        if (shootingStatus == 1) {
                            if (i == 0 || i < currentStep - 1) {
                                temList[i].index = i
                                return temList[i]
                            }
                        } else if (shootingStatus == 3) {
                            temList[i].index = i
                            return temList[i]
                        }
                    }
                }
            }
            return null
        }
    }

    fun getPanoramaMode() {
        IxtetoLog.d(TAG, "getPanoramaMode: ->  ")
        model.getPanoramaMode(object : CallbackWithOneParam<PanoramaModeEnum> {
            override fun onSuccess(data: PanoramaModeEnum) {
                IxtetoLog.d(TAG, "getPanoramaMode: ->  onSuccess $data")
                runOnUiThread { mView?.onGetPanoramaMode(data) }
            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "getPanoramaMode: ->  onFailure ${error?.desc}")
                // On failure the view is shown GLOBAL rather than left without a mode.
                runOnUiThread { mView?.onGetPanoramaMode(PanoramaModeEnum.GLOBAL) }
            }
        })
    }

    val isDroneMotorSpinning get() = model.isDroneMotorSpinning()

    fun setPanoramaMode(mode: PanoramaModeEnum) {
        IxtetoLog.d(TAG, "setPanoramaMode: -> $mode ")
        model.setPanoramaMode(mode, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "setPanoramaMode: ->  onResult ${code.desc}")
                // On failure the mode is queried again so the view shows what the drone actually
                // holds. An active run is then stopped on the UI thread with a toast.
                if (code.errorCode != IxtetoErrorCode.NORMAL) {
                    getPanoramaMode()
                    if (shootingStatus != 0) {
                        runOnUiThread {
                            stop()
                            IxtetoToastUtil.showShortToast(R.string.setting_failed)
                        }
                    }
                }
            }
        })
    }

    fun start(mode: PanoramaModeEnum) {
        IxtetoLog.d(TAG, "start: -> ")
        // Clearing the old run first stops any polling download loop and empties temList before
        // new status reports arrive.
        resetGlobalStatus()
        model.start(mode, object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                // Reports true only when the result equals IxtetoError.NORMAL.
                runOnUiThread { mView?.onStartSuccess(code == IxtetoError.NORMAL) }
                IxtetoLog.d(TAG, "start: -> onResult ${code.desc}")
            }
        })
        // The stitching library is torn down and re-initialised with the photo count of the mode
        // being started.
        SMoreSDKLib.release()
        // Sized by the mode being started: currentType still holds the previous run's type.
        SMoreSDKLib.init(mode.num)
    }

    private fun resetGlobalStatus() {
        currentStep = 0
        isInitList = false
        shootingStatus = 0
        // Emptying temList is also what ends startDownload's polling and makes getNeedPair return
        // null.
        synchronized(temList) { temList.clear() }
        retryTime = 0
    }


    fun stop() {
        // Resetting before sending stop leaves temList empty, so the STOP status that follows
        // drops straight to state 0.
        resetGlobalStatus()
        IxtetoLog.d(TAG, "stop: -> ")
        model.stop(object : CallbackWithNoParam {
            override fun onResult(code: IxtetoError) {
                IxtetoLog.d(TAG, "stop: -> onResult ${code.desc}")
            }
        })
    }

    fun addListener() {
        // The same listener instance is stored in a field so removeListener can unregister exactly
        // what was added; the same holds for the other listener pairs.
        model.addListener(listener)
    }

    fun removeListener() {
        model.removeListener(listener)
    }

    fun addFlyStateListener() {
        model.addFlyStateListener(flyStateListener)
    }

    fun removeFlyStateListener() {
        model.removeFlyStateListener(flyStateListener)
    }

    private fun downloadPanoramaPic(load: GlobalLoad) {
        val path = load.path
        // Marking the entry in progress before the request stops getNeedPair from handing out a
        // second download.
        load.status = 1
        IxtetoLog.d(TAG, "downloadPanoramaPic -> start $path")
        model.downloadPanoramaPic(load, object : CallbackWithOneParam<String> {
            override fun onSuccess(data: String) {
                IxtetoLog.d(TAG, "downloadPanoramaPic -> onSuccess load and write complete $path")
                // data is the local path of the written file, and it is passed on for per-image
                // preprocessing before the entry counts as done.
                val result = SMoreSDKLib.preProcessSingle(data)
                load.status = 2

                IxtetoLog.d(TAG, "downloadPanoramaPic -> onSuccess add to SDK $path result=$result shootingStatus=$shootingStatus")
                runOnUiThread { mView?.onDownloadTips("下载成功 ${load.index + 1}/${currentType.num} -> ${load.path}") }
                if (isDownloadAll()) {
                    splicingPanorama(currentType)
                } else {
                    startDownload()
                }

            }

            override fun onFailure(error: IxtetoError?) {
                IxtetoLog.d(TAG, "downloadPanoramaPic -> onFailure $path ${error?.desc}")
                // A disconnect cancels the splicing without any retry.
                if (error == IxtetoError.COMMON_DISCONNECTED) {
                    IxtetoLog.d(TAG, "downloadPanoramaPic -> Disconnected")
                    runOnUiThread { mView?.onSplicingCancel() }
                } else {
                    runOnUiThread { mView?.onDownloadTips("下载失败 ${load.index + 1}/${currentType.num} -> ${load.path}") }

                    // Only an entry still marked in progress goes back to pending, so
                    // startDownload can hand it out again.
                    if (load.status == 1) {
                        load.status = 0
                    }
                    if (shootingStatus > 1 && retryTime > RETRY_TIMES_LIMIT) {
                        runOnUiThread { mView?.onSplicingSuccess(-1, "下载失败超过10次！！！") }
                        return
                    } else {
                        startDownload()
                        retryTime++
                    }
                }
            }

        })

    }

    private fun isDownloadAll(): Boolean {
        synchronized(temList) {
            // Returns false whenever fewer than six entries exist, and also while any entry is
            // pending or in progress.
            if (temList.size < 6) return false
            temList.forEach {
                if (it.status == 1 || it.status == 0) {
                    return false
                }
            }
            return true
        }
    }

    private fun splicingPanorama(mode: PanoramaModeEnum) {
        IxtetoLog.d(TAG, "splicingPanorama -> start")
        // The name is built from the mode name plus a millisecond timestamp, so repeated runs
        // write separate files.
        val path = "${PanoramaModel.PANORAMA_PATH_OUT}PANOR_${mode.name}_${System.currentTimeMillis()}.JPG"

        //PANOR_GLOBAL_timestamp.JPG
        val result = SMoreSDKLib.postProcessAll(path)
        IxtetoLog.d(TAG, "splicingPanorama -> result=$result")
        // The run ends here whatever the result, and only a result of 0 is copied to the album.
        // The view receives the result code in every case.
        shootingStatus = 0
        if (result == 0) {
            saveToAlbum(path)
        }
        runOnUiThread { mView?.onSplicingSuccess(result, path) }

    }

    private fun saveToAlbum(path: String) {
        // Any exception from the album copy is printed and swallowed, so onSplicingSuccess is
        // still posted.
        try {
            val file = File(path)
            SystemAlbum.copyToAlbum(file, ApplicationUtil.getContext(), file.name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun trackMissionResult(finishType: Int, activity: Activity, currentMissionType: Int) {
        missionTrackHelper.trackMissionResult(finishType, activity, currentMissionType)
    }

    override fun trackSubClick(activity: Activity, currentMissionType: Int) {
        missionTrackHelper.trackSubClick(activity, currentMissionType)
    }

    fun isFlying(): Boolean {
        return FlyMode.isFlying(model.getFlyMode())
    }

    fun checkStorageStatus(): Pair<Boolean, Int> {
        return model.checkStorageStatus()
    }

    fun addCustomKeyListener() {
        model.addCustomKeyListener(btnListener)
    }

    fun removeCustomKeyListener() {
        model.removeCustomKeyListener(btnListener)
    }


    /**
     * The presenter calls each of these callbacks through runOnUiThread.
     */
    interface PanoramaView : IView {
        fun onGetPanoramaMode(data: PanoramaModeEnum)
        fun onSplicingSuccess(result: Int, fileName: String)
        fun onDownloadTips(tips: String)
        fun onSplicingStart()
        fun onSplicingCancel()
        fun onPanoramaStatus(status: PanoramaStatus, isSplicing: Boolean)
        fun onStartSuccess(b: Boolean)
        fun onDroneTakeOff(takeOff: Boolean)
        fun onCustomKeyClick(data: CustomBtnMsgInfo)
    }
}
