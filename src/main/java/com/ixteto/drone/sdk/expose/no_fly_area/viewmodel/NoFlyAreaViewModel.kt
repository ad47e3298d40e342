/*
 * Fetches no-fly zone, temporary zone and authorization area data for a position from the
 * repository and publishes it through LiveData, and keeps the drone's zone files in step with the
 * local copies. checkNoFlyAreaEnable must deliver the enabled-country list before refresh does any
 * lookup, since refresh only queries countries found in that list. Repository results come back
 * through listener fields that are passed as weak references; the ViewModel's own fields keep them
 * reachable. checkNFZFile compares the local file's MD5 with the drone and posts needUpload, after
 * which uploadFile sends the file and reports uploadPercent and uploadFinish. refresh stores the
 * country it used so that updateCountryFlyState can later apply that country's fly state to the
 * flight controller.
 */
package com.ixteto.drone.sdk.expose.no_fly_area.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixteto.drone.sdk.expose.IxtetoDroneManager
import com.ixteto.drone.sdk.expose.activate.utils.IxtetoMD5Util
import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.module.dsp.data.FileDataType
import com.ixteto.drone.sdk.expose.module.dsp.data.MissionFileInfo
import com.ixteto.drone.sdk.expose.module.dsp.listener.FileUpAdapter
import com.ixteto.drone.sdk.expose.no_fly_area.NFZFileUtil
import com.ixteto.drone.sdk.expose.no_fly_area.bean.AuthAreaBean
import com.ixteto.drone.sdk.expose.no_fly_area.bean.CheckNfzMd5ACK
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaEntity
import com.ixteto.drone.sdk.expose.no_fly_area.database.entity.NoFlyAreaPointEntity
import com.ixteto.drone.sdk.expose.no_fly_area.repository.NoFlyAreaRepository
import com.ixteto.drone.sdk.expose.no_fly_area.repository.NoFlyZoneListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.store.IxtetoStorageUtil
import com.ixteto.drone.sdk.store.StorageKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

class NoFlyAreaViewModel : ViewModel() {
    /**
     * Set by refresh to the application context, so checkAndUpload in authAreaListener never holds
     * the caller's context.
     */
    private var application: Context? = null
    val logTag = "NoFlyAreaViewModel"
    val fixedNoFlyArea = MutableLiveData<Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>>()
    val tmpNoFlyArea = MutableLiveData<Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>>()
    val authArea = MutableLiveData<List<AuthAreaBean>>()
    val needUpload = MutableLiveData<Boolean>()
    val uploadPercent = MutableLiveData<Int>();
    val uploadFinish = MutableLiveData<Boolean>()
    /**
     * Uppercase country codes with no-fly data enabled. The list is empty until
     * noFlyAreaEnableListener delivers, and while it is empty refresh only logs.
     */
    private var countrys: List<String> = emptyList()
    /**
     * LiveData.setValue must run on the main thread, so the zone listeners post their assignments
     * through this handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val noFlyAreaListener = object : NoFlyZoneListener<Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>> {
        override fun result(noFlyAreaInfo: Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>) {
            handler.post {
                fixedNoFlyArea.value = noFlyAreaInfo
            }

        }

        override fun onFail(e: Throwable) {
            IxtetoLog.e(logTag, "getNoFlyArea fail :$e")
        }

    }
    private val tmpNoFlyAreaListener = object : NoFlyZoneListener<Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>> {
        override fun result(noFlyAreaInfo: Map<NoFlyAreaEntity, List<NoFlyAreaPointEntity>>) {

            handler.post {
                tmpNoFlyArea.value = noFlyAreaInfo
            }

        }

        override fun onFail(e: Throwable) {
            IxtetoLog.e(logTag, "getTmpNoFlyArea fail :$e")
        }

    }

    /**
     * This listener assigns authArea.value directly, without the handler, so result must be called
     * on the main thread or setValue throws.
     */
    private val authAreaListener = object : NoFlyZoneListener<List<AuthAreaBean>> {
        override fun result(data: List<AuthAreaBean>) {
            application?.let {
                // "AUTH" is the file name inside the zone directory; uploadNfzFile gives it the
                // AUTH file type because its path ends with that suffix.
                checkAndUpload(it, "AUTH")
            }
            authArea.value = data
        }

        override fun onFail(e: Throwable) {
            IxtetoLog.e(logTag, "getAuthArea fail :$e")
        }

    }

    private val noFlyAreaEnableListener = object : NoFlyZoneListener<List<String>> {
        override fun result(data: List<String>) {
            // The list is assigned on the main dispatcher, so the write happens on the main
            // thread.
            CoroutineScope(Dispatchers.Main).launch {
                countrys = data;
            }
        }

        override fun onFail(e: Throwable) {
            IxtetoLog.e(logTag, "getNoFlyAreaEnable fail :$e")
        }

    }
    private val countryFlyStateListener = object : NoFlyZoneListener<Boolean> {
        override fun result(data: Boolean) {
            // If there is no default drone, flight controller or fly setting, the fetched state is
            // dropped and only the outcome of enableNFZState is logged.
            var drone = IxtetoDroneManager.getDeviceManager().getDefaultDrone()
            drone?.getFlightController()?.getFlySetting()?.run {
                enableNFZState(data, object : CallbackWithOneParam<Boolean> {
                    override fun onSuccess(data: Boolean) {
                        IxtetoLog.i(logTag, "enableNFZState ok " + data)
                    }

                    override fun onFailure(error: IxtetoError) {
                        IxtetoLog.e(logTag, "enableNFZState " + error)
                    }

                })
            }
        }

        override fun onFail(e: Throwable) {
            IxtetoLog.e(logTag, "getCountryFly State fail :$e")
        }

    }

    fun checkNoFlyAreaEnable(co: Context) {
        val noFlyAreaRepository = NoFlyAreaRepository.getNoFlyAreaRepository(co)
        noFlyAreaRepository.getNfzEnabledCountrys(WeakReference(noFlyAreaEnableListener))
    }

    /**
     * Queries fixed and temporary zones for the position, plus authorization areas when a serial
     * number is given. Each result arrives later through its listener.
     */
    fun refresh(co: Context, lat: Double, lng: Double, sn: String? = null, country: String?) {
        application = co.applicationContext

        IxtetoLog.i(logTag, "refresh $country countrys.empty:${countrys.isEmpty()}")
        // With a null country only the application context is recorded.
        if (country == null) {
            return
        }
        val upperCountry = country.uppercase();
        // For example, "de" becomes "DE" and is queried only if the enabled list contains "DE";
        // otherwise nothing is fetched or stored.
        if (upperCountry != null && countrys.contains(upperCountry)) {
            val noFlyAreaRepository = NoFlyAreaRepository.getNoFlyAreaRepository(co)
            noFlyAreaRepository.getNoFlyArea(lat, lng, upperCountry, WeakReference(noFlyAreaListener))
            noFlyAreaRepository.getTmpFlyArea(lat, lng, WeakReference(tmpNoFlyAreaListener))
            sn?.let {
                noFlyAreaRepository.getAuthFlyArea(lat, lng, sn, WeakReference(authAreaListener))
            }
            // Stored so that updateCountryFlyState can use the last country that was queried.
            IxtetoStorageUtil.getInstance().setStringValue(StorageKey.KEY_NFZ_COUNTRY, upperCountry)

        }
    }

    /**
     * Posts needUpload: true only when the drone acknowledges with command_ack == 1. A failure or
     * a missing local file posts false, and with no drone or flight controller nothing is posted.
     */
    fun checkNFZFile(co: Context, country: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val zoneFile = NFZFileUtil.getZoneFile(co)
            if (!zoneFile.exists()) {
                zoneFile.mkdir()
            }
            // Each country's zone file sits directly in the zone directory, named by the country
            // code.
            val file = File("${zoneFile.absoluteFile}${File.separator}${country}")
            if (file.exists()) {
                val md5 = IxtetoMD5Util.getFileMD5(file)
                IxtetoLog.d(logTag, "checkNFZ filePath:${file.absolutePath} md5:${md5}");
                var drone = IxtetoDroneManager.getDeviceManager().getDefaultDrone()
                drone?.getFlightController()?.checkNFZ(object :
                    CallbackWithOneParam<CheckNfzMd5ACK> {
                    override fun onSuccess(data: CheckNfzMd5ACK) {
                        IxtetoLog.d(logTag, "checkNFZ ${data}")
                        this@NoFlyAreaViewModel.needUpload.postValue(data.command_ack == 1)

                    }

                    override fun onFailure(error: IxtetoError) {
                        IxtetoLog.e(logTag, "checkNFZ error:$error country:$country")
                        this@NoFlyAreaViewModel.needUpload.postValue(false)
                    }

                }, country, md5)
            } else {
                this@NoFlyAreaViewModel.needUpload.postValue(false)
            }
        }

    }

    /**
     * Runs on the IO dispatcher. A missing local file posts uploadFinish true, and no default
     * drone posts false; otherwise the result comes from the upload callbacks.
     */
    fun uploadFile(co: Context, country: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val zoneFile = NFZFileUtil.getZoneFile(co)
            if (!zoneFile.exists()) {
                zoneFile.mkdir()
            }
            val file = File("${zoneFile.absolutePath}${File.separator}${country}")
            if (file.exists()) {
                val md5 = IxtetoMD5Util.getFileMD5(file)
                IxtetoLog.d(logTag, "checkNFZ filePath:${file.absolutePath} md5:${md5}");
                val drone = IxtetoDroneManager.getDeviceManager().getDefaultDrone()
                drone?.run {
                    // Not silent, so progress and the final result are published to the LiveData
                    // fields.
                    uploadNfzFile(file.absolutePath, md5, drone, false)
                } ?: this@NoFlyAreaViewModel.uploadFinish.postValue(false)
            } else {
                IxtetoLog.e(logTag, "error nfz file not exist ${file.absolutePath}")
                this@NoFlyAreaViewModel.uploadFinish.postValue(true)
            }
        }
    }

    /**
     * Runs synchronously on the calling thread, including the MD5 hash. It uploads silently,
     * without touching LiveData, and only when the drone acknowledges with command_ack == 1. A
     * missing file or drone does nothing.
     */
    fun checkAndUpload(co: Context, country: String) {
        val zoneFile = NFZFileUtil.getZoneFile(co)
        if (!zoneFile.exists()) {
            zoneFile.mkdir()
        }
        val file = File("${zoneFile.absolutePath}${File.separator}${country}")
        if (file.exists()) {
            val md5 = IxtetoMD5Util.getFileMD5(file)
            IxtetoLog.d(logTag, "checkAndUpload filePath:${file.absolutePath} md5:${md5}");
            val drone = IxtetoDroneManager.getDeviceManager().getDefaultDrone()
            if (drone != null) {
                drone.getFlightController()?.checkNFZ(object : CallbackWithOneParam<CheckNfzMd5ACK> {
                    override fun onSuccess(data: CheckNfzMd5ACK) {
                        IxtetoLog.d(logTag, "checkAndUpload $data")
                        if (data.command_ack == 1) {
                            uploadNfzFile(file.absolutePath, md5, drone, true)
                        }
                    }

                    override fun onFailure(error: IxtetoError) {
                        IxtetoLog.e(logTag, "checkTMPFile error:$error")
                    }

                }, country, md5)
            }
        }
    }

    /**
     * Builds the file metadata (name, size, type, MD5) and hands it to the DSP upgrade manager.
     * When silent is true, no callback posts any LiveData value.
     */
    private fun uploadNfzFile(filePath: String, md5: String, drone: DroneDevice, silent: Boolean) {
        IxtetoLog.d(logTag, "uploadNfzFile $filePath")

        val missionFileInfo = MissionFileInfo()
        val file = File(filePath)
        missionFileInfo.filename = file.name
        missionFileInfo.filesize = file.length()
        // Paths ending in "AUTH" are sent as authorization files, and any other path is sent as an
        // NFZ file.
        if (filePath.endsWith("AUTH")) {
            missionFileInfo.filetype = FileDataType.AUTH.value
        } else {
            missionFileInfo.filetype = FileDataType.NFZ.value
        }
        missionFileInfo.md5sum = md5
        // Bytes sent so far, captured by the adapter and increased on each progress callback.
        var uploadSize = 0
        drone.getDspController().getUpgradeManager()
            .updateNFZFile(missionFileInfo, object : FileUpAdapter(filePath) {

                override fun onFailed(error: IxtetoError) {
                    IxtetoLog.e(logTag, "uploadNfzFile error:${error} ")
                    if (!silent) {
                        this@NoFlyAreaViewModel.uploadFinish.postValue(false)
                    }
                }

                override fun onSuccess() {
                    IxtetoLog.d(logTag, "uploadNfzFile ok ")
                    if (!silent) {
                        this@NoFlyAreaViewModel.uploadFinish.postValue(true)
                    }
                }

                override fun onUpdateProgress(bytes: ByteArray, offset: Int, len: Int): Int {
                    if (!silent) {
                        uploadSize += len;
                        // The percentage of bytes sent. For example, 512 bytes of a 2048-byte file
                        // give 51200 / 2048 = 25. A value above 100 is clamped to 100 and logged.
                        val percent = ((uploadSize * 100).toFloat() / file.length()).toInt();
                        var realPercent = percent;
                        if (percent > 100) {
                            realPercent = 100;
                        }
                        if (percent > 100) {
                            IxtetoLog.e(
                                logTag,
                                "onUpdateProgress error percent > 100 uploadSize:${uploadSize} file.length:${file.length()}"
                            )
                        }
                        this@NoFlyAreaViewModel.uploadPercent.postValue(realPercent)
                    }
                    // The return value comes from FileUpAdapter, so progress reporting does not
                    // change how much is read.
                    return super.onUpdateProgress(bytes, offset, len)
                }

            })

    }

    /**
     * Uses the country saved by refresh; if none is stored or it is empty, nothing is fetched. The
     * result is applied in countryFlyStateListener.
     */
    fun updateCountryFlyState(co: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val tmpCountry = IxtetoStorageUtil.getInstance().getStringValue(StorageKey.KEY_NFZ_COUNTRY)
            if (tmpCountry != null && tmpCountry.isNotEmpty()) {
                val noFlyAreaRepository = NoFlyAreaRepository.getNoFlyAreaRepository(co)
                noFlyAreaRepository.doFetchCountryNoFlyState(
                    tmpCountry,
                    WeakReference(countryFlyStateListener)
                )
            }
        }
    }
}
