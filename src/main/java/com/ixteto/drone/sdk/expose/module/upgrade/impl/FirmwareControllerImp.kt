/*
 * Implements the firmware controller for one drone connection: it relays upgrade progress messages
 * to a single listener, checks a server for firmware and app updates, and starts upgrades. An
 * update check first asks the device for its component versions through getFirmware. serverCheck
 * then posts those versions, the product type and the app info as JSON, and hands the response
 * text to a caller-supplied parser. Every failure along that path reaches the caller as
 * COMMAND_FAILED. The parser in checkFirmwareUpdate stores its result in mCacheUpgrade, which
 * checkCacheFirmware returns until clearCacheFirmware empties it.
 */
package com.ixteto.drone.sdk.expose.module.upgrade.impl

import com.ixteto.drone.sdk.expose.device.DroneDevice
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.ComponentMsgType
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.expose.module.flight.data.ProductType
import com.ixteto.drone.sdk.expose.module.upgrade.FirmwareController
import com.ixteto.drone.sdk.expose.module.upgrade.data.AppInfoBean
import com.ixteto.drone.sdk.expose.module.upgrade.data.AppVerBeanInfo
import com.ixteto.drone.sdk.expose.module.upgrade.data.DownloadBeanInfo
import com.ixteto.drone.sdk.expose.module.upgrade.data.ModelBean
import com.ixteto.drone.sdk.expose.module.upgrade.data.SOta
import com.ixteto.drone.sdk.expose.module.upgrade.data.SingleOta
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeBean
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeBeanInfo
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeStatus
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam
import com.ixteto.drone.sdk.libbase.error.IxtetoError
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.OnMsgReceiveListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.ixteto.drone.sdk.protocol.translate.http.MyCallBack
import com.ixteto.drone.sdk.protocol.translate.http.OkHttpUtils
import com.ixteto.video.NetWorkProxyJni
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Subscribes itself to progress notifications at construction, so progress is tracked from then
 * on, even before any listener is set.
 */
internal class FirmwareControllerImp(
    private val mProtocol: IProtocol,
    private val mDevice: DroneDevice
) : FirmwareController, OnMsgReceiveListener {
    /**
     * Single-OTA state, starting at -1, the same value startSingleUpgrade resets it to. Progress
     * messages overwrite it.
     */
    private var mSingleOta: SOta = SOta(-1)
    private var mCacheComponentInfo: ComponentInfo? = null
    /**
     * Holds the last response parsed by checkFirmwareUpdate. It stays null until a parse succeeds.
     */
    private var mCacheUpgrade: UpgradeBean? = null

    private var mUpgradeListener: FirmwareController.UpgradeListener? = null

    init {
        mProtocol.addMsgReceiveListener(ComponentMsgType.AU_UPGRADE_NOTIFY_PROGRESS, this)
    }

    /**
     * Messages that are not MethodMsg are ignored. For a MethodMsg, params are read as
     * UpgradeStatus.
     */
    override fun onReceive(msg: BaseMsg) {
        val methodMsg = msg as? MethodMsg<*>
        methodMsg?.let {
            val status = it.params as UpgradeStatus
            // The OTA state is updated before the listener runs, so a listener calling
            // needSingleOta sees the new value.
            mSingleOta.update(status.singleOta())
            mUpgradeListener?.onProgress(status)
        }
    }

    override fun addProgressListener(listener: FirmwareController.UpgradeListener?) {
        // Keeps only one listener: a new one replaces the old, and null stops progress callbacks.
        mUpgradeListener = listener
    }

    companion object {
        var TAG = FirmwareControllerImp::class.java.simpleName
        private const val SERVRE_OTA_VERSION="https://upgrade.example/personal_center/index.php/Utils/fetchNewestUavFirmwareDetails"
        private const val SERVER_URL =
            "https://upgrade.example/personal_center/index.php/Utils/checkUpgrade"
        const val APP_TYPE = "Android"
        const val DEV_CAMERA = "DEV_CAMERA"
        const val DEV_DSP = "DEV_DSP"
        const val ACTION_OTA = "checkUpgrade"
        const val ACTION_DETAIL = "fetchNewestUavFirmwareDetails"
        private val mGson = Gson()
    }

    /**
     * Shared first step of both server checks. T only lets the caller's callback report a device
     * failure.
     */
    private fun <T> getFirmware(
        callback: CallbackWithOneParam<T>,
        block: (data: ComponentInfo) -> Unit
    ) {
        mDevice.dspController.upgradeManager.getDeviceFirmwareInfo(
            object : CallbackWithOneParam<ComponentInfo> {
                override fun onSuccess(data: ComponentInfo) {
                    // The block is responsible for eventually completing the caller's callback on
                    // success.
                    block(data)
                }

                override fun onFailure(error: IxtetoError) {
                    // The device's own error is not passed on. Every failure to read component
                    // info becomes COMMAND_FAILED.
                    callback.onFailure(IxtetoError.COMMAND_FAILED)
                }
            })
    }

    private fun <T> serverCheck(
        url: String,
        data: ComponentInfo,
        appInfo: AppInfoBean,
        language: String,
        action: String,
        callback: CallbackWithOneParam<T>,
        function: (dataString: String) -> T
    ) {
        // Builds one ModelBean per component version entry, with magicCode fixed to "none" and
        // bootCode taken from the serial number.
        val list = ArrayList<ModelBean>()
        data.version.forEach { dsp ->
            list.add(
                ModelBean(
                    devices = dsp.componetName,
                    magicCode = "none",
                    hwVersion = dsp.hardware,
                    loaderCode = dsp.bootloader,
                    bootCode = dsp.serialNumber,
                    appCode = dsp.software
                )
            )
        }

        // If the flight controller reports no product or UNKNOWN, the camera type decides. A Lite
        // camera maps to EVO_LITE and any other camera maps to EVO_NANO.
        var productType = mDevice.flightController.state.productType ?: ProductType.UNKNOWN
        if(productType == ProductType.UNKNOWN){
            val cameraType = mDevice.camera.cameraType
            productType = if (CameraTypeEnum.isLite(cameraType)) {
                ProductType.EVO_LITE
            } else {
                ProductType.EVO_NANO
            }

            IxtetoLog.i(TAG,"get product from camera $cameraType ,product:$productType")
        }
        val upgradeBean = UpgradeBeanInfo(
            action = action,
            product = productType.description,
            langs = language,
            list,
            app = appInfo,
        )
        val json = mGson.toJson(upgradeBean)
        IxtetoLog.i(TAG, "PostWithJson request $json")
        OkHttpUtils.getInstance().PostWithJson(url, json, object : MyCallBack {
                override fun onSuccess(string: String?) {
                    // A null or empty body fails here instead of reaching the parser.
                    if(string.isNullOrEmpty()){
                        callback.onFailure(IxtetoError.COMMAND_FAILED)
                        return
                    }
                    try {
                        IxtetoLog.d(TAG, "PostWithJson result $string")
                        // The parser runs inside the try block, so JSON errors such as a missing
                        // required key become COMMAND_FAILED rather than escaping.
                        val result = function(string)
                        callback.onSuccess(result)
                        IxtetoLog.i(TAG, "PostWithJson onSuccess $result")
                    } catch (e: Exception) {
                        IxtetoLog.w(TAG, "PostWithJson parse error $e")
                        callback.onFailure(IxtetoError.COMMAND_FAILED)
                    }
                }

                override fun onFailure(request: Request, e: Exception) {
                    IxtetoLog.i(TAG, "PostWithJson onFailure $request")
                    callback.onFailure(IxtetoError.COMMAND_FAILED)
                }

                override fun onError(response: Response) {
                    IxtetoLog.i(TAG, "PostWithJson onError $response")
                    callback.onFailure(IxtetoError.COMMAND_FAILED)
                }

                // Nothing needs to happen before the request is sent.
                override fun onLoadingBefore(request: Request) {
                }
            }
        )
    }

    override fun clearCacheFirmware() {
        mCacheUpgrade = null
    }

    /**
     * Returns whatever the last successful update check stored, or null before any check succeeds
     * or after clearCacheFirmware.
     */
    override fun checkCacheFirmware(
        cacheTime: Long,
        appVersion: String,
        language: String
    ): UpgradeBean? {
        return mCacheUpgrade
    }

    override fun checkFirmwareUpdate(
        appVersion: String,
        language: String,
        callback: CallbackWithOneParam<UpgradeBean>
    ) {
        val check: (dataString: String) -> UpgradeBean = { dataString ->
            val json = JSONObject(dataString)
            val def = ArrayList<AppVerBeanInfo>()
            val item = ArrayList<DownloadBeanInfo>()
            val action = json.getInt("code")
            val tipsLevel = json.getJSONObject("data").optInt("tips_level")
            var array: JSONArray? = null
            when (action) {
                // Code 100 reads app downloads. Codes 1, 2 and 3 pick the firmware item array, and
                // any other code leaves both lists empty. In that case the bean carries only code
                // and tipsLevel.
                100 -> {
                    val appArray = json.getJSONObject("data").getJSONArray("app_download")
                    val count = appArray.length()
                    for (i in 0 until count) {
                        val jsonItem = appArray.getJSONObject(i)
                        val version = jsonItem.getString("package_version")
                        val packSize = jsonItem.getLong("package_size")
                        val release = jsonItem.optString("release_notes")
                        def.add(
                            AppVerBeanInfo(
                                ItemSize = packSize,
                                ItemVersion = version,
                                Release_notes = release
                            )
                        )
                    }
                }

                1 -> {
                    array = json.getJSONObject("data").getJSONArray("downloadItems")
                }

                2 -> {
                    array = json.getJSONObject("data").getJSONArray("gobackItems")
                }

                3 -> {
                    array = json.getJSONObject("data").getJSONArray("uptodateItems")
                }
            }
            if(array!=null){
                val count = array.length()
                for (i in 0 until count) {
                    val jsonItem = array.getJSONObject(i)
                    val endpoint = jsonItem.getInt("endpoint")
                    val packSize = jsonItem.getLong("itemsize")
                    val packUrl = jsonItem.getString("itemurl")
                    val packMd5 = jsonItem.getString("itemmd5")
                    val releaseNotes = jsonItem.getString("release_notes")
                    val localFileName = jsonItem.getString("header_info")
                    val packVersion = jsonItem.getString("package_version")
                    item.add(
                        DownloadBeanInfo(
                            action,
                            endpoint,
                            packSize,
                            packUrl,
                            packMd5,
                            releaseNotes,
                            localFileName,
                            packVersion
                        )
                    )
                }
            }
            val upgradeBean = UpgradeBean(code = action, upgradeType = tipsLevel)
            if(def.isNotEmpty()){
                // Only the first entry of each list is kept. For example, code 2 with two
                // gobackItems gives an otaInfo built from the first item.
                upgradeBean.appInfo = def[0]
            }
            if(item.isNotEmpty()){
                upgradeBean.otaInfo = item[0]
            }
            mCacheUpgrade = upgradeBean
            upgradeBean
        }
        // Each check counts its own retries, so overlapping checks each get the full six.
        retryGetFirmWare(callback,appVersion, language, check)
    }

    /**
     * Maximum number of delayed retries while camera status is unavailable.
     */
    val totalRetryCount = 6

    // Waits for the camera status to be available, retrying every 6 s up to totalRetryCount times
    private fun retryGetFirmWare(
        callback: CallbackWithOneParam<UpgradeBean>,
        appVersion: String,
        language: String,
        function: (dataString: String) -> UpgradeBean,
        currentTryCount: Int = 0
    ) {
        if(mDevice.camera.cameraStatus == null) {
            IxtetoLog.d(TAG,"retryGetFirmWare getCameraStatus currentTryCount:$currentTryCount ")
            if(currentTryCount<totalRetryCount){
                // With totalRetryCount 6, the first attempt runs at once and the last retry
                // starts about 36 s later (6 × 6 s). After that, an error is logged and the
                // callback fails.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(6000)
                    retryGetFirmWare(callback,appVersion, language, function, currentTryCount + 1)
                }
            }else{
                IxtetoLog.e(TAG, "retryGetFirmWare getCameraStatus is null ")
                callback.onFailure(IxtetoError.COMMAND_FAILED)
            }
        }else{
            // Once camera status is present, the device is queried and the result posted to the
            // upgrade-check endpoint.
            getFirmware(callback) { data ->
                mCacheComponentInfo = data
                serverCheck(
                    SERVER_URL,
                    data,
                    AppInfoBean(APP_TYPE, appVersion),
                    language,
                    ACTION_OTA,
                    callback,
                    function
                )
            }
        }
    }

    override fun checkHasNewVersion(
        appVersion: String,
        language: String,
        callback: CallbackWithOneParam<HashMap<String, String>>
    ) {
        // Unlike checkFirmwareUpdate, this parser uses opt lookups, so a missing data, details or
        // sub_firmwares field yields an empty map instead of a failure.
        val check: (dataString: String) -> HashMap<String, String> = {
            val json = JSONObject(it)
            val data = json.optJSONObject("data")
            val details = data?.optJSONObject("details")
            val array =  details?.optJSONArray("sub_firmwares")
            val map = HashMap<String, String>()
            if(array!=null && array.length()>0){
                val count = array.length()
                for(i in 0 until count){
                    val jsonItem = array.getJSONObject(i)
                    // A missing "match" reads as false, so the entry counts as needing an update.
                    val match = jsonItem.optBoolean("match")
                    if(match)continue
                    val item = jsonItem.optString("Item")
                    val software = jsonItem.optString("SoftwareVersion")
                    // Maps component name to server version, and a repeated name keeps the last
                    // value. For example, entries A with match true and B with version 1.2 give
                    // {B=1.2}.
                    map[item] = software
                }
            }
            map
        }
        // Unlike checkFirmwareUpdate, this check neither waits for camera status nor touches the
        // cache.
        getFirmware(callback) { data ->
            serverCheck(
                SERVRE_OTA_VERSION,
                data,
                AppInfoBean(APP_TYPE, appVersion),
                language,
                ACTION_DETAIL,
                callback,
                check
            )
        }
    }

    /**
     * Only sends the query and does not wait for a reply.
     */
    override fun queryUpgradeResult() {
        val msg = BaseMsg(ComponentMsgType.AU_UPGRADE_QUERY_RESULT)
        msg.msgDst = 0x400.toShort()
        mProtocol.send(msg)
    }

    override fun needSingleOta(): SOta {
        return mSingleOta
    }

    override fun startSingleUpgrade(cancel: Boolean) {
        // Resets the single-OTA state before sending, so the previous value is gone until a
        // progress message arrives.
        mSingleOta.update(-1)
        mProtocol.send(SingleOta(cancel))
    }

    override fun startUpgrade(path: String, foreUpgrade: Int): Int {
        // A positive result aborts the upgrade and is returned to the caller. With
        // checkUpdateEnvironment returning 0, startUpgrade always reaches the native send and
        // returns 0.
        val check = checkUpdateEnvironment()
        if (check > 0) return check
        // encodeToByteArray produces UTF-8, so the length passed is the byte count, which exceeds
        // the character count for non-ASCII paths.
        val pathByte = path.encodeToByteArray()
        NetWorkProxyJni.UpgradeFileSend(pathByte, pathByte.size, foreUpgrade)
        return 0
    }

    private fun checkUpdateEnvironment(): Int {
        return 0
    }
}
