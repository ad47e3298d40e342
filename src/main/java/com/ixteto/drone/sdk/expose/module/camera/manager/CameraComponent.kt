/*
 * Aggregates the camera's managers over one IProtocol and keeps a shared CameraState current from
 * the device's reports. On construction it registers itself as a connect listener on the protocol
 * and hooks a ReportedListener into the reported manager. Each CameraStatus report then stores the
 * status, updates the camera type, copies storage and card status into cameraState, and
 * re-requests settings when the type changes or key settings are still missing. Connection changes
 * reset the type to UNKNOWN and fan out to CameraConnectListeners, while managers are built lazily
 * through ProxyFactory and cached in nullable fields.
 */
package com.ixteto.drone.sdk.expose.module.camera.manager

import android.util.Log
import com.ixteto.drone.sdk.expose.device.IProtocol
import com.ixteto.drone.sdk.expose.module.camera.Camera
import com.ixteto.drone.sdk.expose.module.camera.CameraState
import com.ixteto.drone.sdk.expose.module.camera.constant.CameraConstant
import com.ixteto.drone.sdk.expose.module.camera.data.CameraModeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraNightEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraPatternEnum
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.camera.data.CardStatusEnum
import com.ixteto.drone.sdk.expose.module.camera.data.HDRStateEnum
import com.ixteto.drone.sdk.expose.module.camera.data.ImageColorEnum
import com.ixteto.drone.sdk.expose.module.camera.data.StorageTypeEnum
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum
import com.ixteto.drone.sdk.expose.module.camera.infc.AlbumManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCmdManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCommonManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraConnectListener
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSettingManager
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraStateListener
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSupportManager
import com.ixteto.drone.sdk.expose.module.camera.infc.ImageConfigManager
import com.ixteto.drone.sdk.expose.module.camera.infc.PanoramaManager
import com.ixteto.drone.sdk.expose.module.camera.infc.RecordManager
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedListener
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedManager
import com.ixteto.drone.sdk.expose.module.camera.infc.SystemConfigManager
import com.ixteto.drone.sdk.expose.module.camera.infc.ThermalImageryManager
import com.ixteto.drone.sdk.expose.module.camera.infc.TimeLapseManager
import com.ixteto.drone.sdk.expose.module.camera.infc.VideoConfigManager
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum
import com.ixteto.drone.sdk.expose.module.util.ProxyFactory
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.Protocol
import com.ixteto.drone.sdk.protocol.interaction.ConnectionUtil
import com.ixteto.drone.sdk.protocol.interaction.IConnectListener
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.google.gson.Gson
import java.util.concurrent.CopyOnWriteArrayList

internal class CameraComponent(private val mProtocol: IProtocol) : Camera, IConnectListener {

    private val TAG = "Camera"
    private val gson = Gson()
    /**
     * 当前type,
     */
    private var defaultType: CameraTypeEnum = CameraTypeEnum.UNKNOWN
    /**
     * 连接状态监听器
     */
    private val connectListener = CopyOnWriteArrayList<CameraConnectListener>()
    /**
     * The same list instance is handed to CameraState in init, so listeners added later through
     * addCameraStateListener are in that list without re-wiring; copy-on-write allows iteration
     * while listeners are added or removed.
     */
    private val stateListenerList = CopyOnWriteArrayList<CameraStateListener>()
    private val reportedListener = object : ReportedListener() {
        // The steps run in this order because the type refresh may clear and re-query settings,
        // the card fields need the new status, and reCheckState re-queries only if the three
        // settings are still null afterwards.
        override fun onCameraStatus(cameraStatus: CameraStatus) {
            mCameraStatus = cameraStatus
            // A report overwrites mConnectedState with this value, and isConnected reads the
            // result through ConnectionUtil, even without an onConnectChanged call.
            mConnectedState = 2
            // Storage type is compared as an exact string, so any other value, including null,
            // clears the flag.
            CameraConstant.setIsMmc(cameraStatus.storageType == "EMMC")
            refreshDefaultType(CameraTypeEnum.find(cameraStatus.cameraType))
            refreshCameraState()
            reCheckState()
        }
    }

    /**
     * When any of the photo-taking, video-encoder or recording settings is absent from
     * cameraState, every setting is requested again, not just the missing one; with all three
     * present nothing is sent.
     */
    private fun reCheckState() {
        if (cameraState.getPhotoTakingSettings() == null ||
            cameraState.getVideoEncoderConfiguration() == null || cameraState.getRecordingSettings() == null) {
            initCameraState()
        }
    }

    private val cameraState: CameraState

    /**
     * Neither registration needs cameraState, which is assigned last; getReportedManager builds
     * its manager from mProtocol alone.
     */
    init {
        addReceiver()
        getReportedManager().addReportedListener(reportedListener)
        cameraState = CameraState(stateListenerList)
    }

    private fun addReceiver() {
        mProtocol.addComponentConnectListener(this, 1550.toShort())
    }

    /**
     * Created on the first call and cached. It receives the shared cameraState, so its
     * sub-managers work on the same state object that this component refreshes.
     */
    override fun getCameraSettingManager(): CameraSettingManager {
        if (mCameraSettingManager == null) {
            mCameraSettingManager = ProxyFactory.newInstance().getProxyManager(
                CameraSettingManagerImpl(mProtocol, cameraState),
                CameraSettingManager::class.java
            )
        }
        return mCameraSettingManager!!
    }

    override fun getCameraCmdManager(): CameraCmdManager {
        if (mCameraCmdManager == null) {
            mCameraCmdManager = ProxyFactory.newInstance().getProxyManager(
                CameraCmdManagerImpl(mProtocol, cameraState),
                CameraCmdManager::class.java
            )
        }
        return mCameraCmdManager!!
    }

    override fun getPanoramaManager(): PanoramaManager {
        if (mPanoramaManager == null) {
            mPanoramaManager = ProxyFactory.newInstance().getProxyManager(
                PanoramaManagerImpl(mProtocol),
                PanoramaManager::class.java
            )
        }
        return mPanoramaManager!!
    }

    override fun getThermalImageryManager(): ThermalImageryManager {
        if (mThermalImageryManager == null) {
            mThermalImageryManager = ProxyFactory.newInstance().getProxyManager(
                ThermalImageryManagerImpl(mProtocol),
                ThermalImageryManager::class.java
            )
        }
        return mThermalImageryManager!!
    }

    override fun getTimeLapseManager(): TimeLapseManager {
        if (mTimeLapseManager == null) {
            mTimeLapseManager =
                ProxyFactory.newInstance().getProxyManager(TimeLapseManagerImpl(mProtocol), TimeLapseManager::class.java)
        }
        return mTimeLapseManager!!
    }

    override fun getAlbumManager(): AlbumManager {
        if (mAlbumManager == null) {
            mAlbumManager = ProxyFactory.newInstance()
                .getProxyManager(AlbumManagerImpl(mProtocol, cameraState), AlbumManager::class.java)
        }

        return mAlbumManager!!
    }


    override fun getReportedManager(): ReportedManager {
        if (mReportedManager == null) {
            mReportedManager =
                ProxyFactory.newInstance().getProxyManager(ReportedManagerImpl(mProtocol), ReportedManager::class.java)
        }
        return mReportedManager!!
    }

    /**
     * When isConnected is false, the type drops to UNKNOWN, so the next status report is treated
     * as a new camera and re-runs initCameraState. Listeners get the Boolean after that reset, in
     * registration order.
     */
    override fun onConnectChanged(status: Int, deviceId: String, msg: BaseMsg?, p: Protocol) {
        IxtetoLog.i("CameraComponent", "$this onConnectChanged: status=$status msgType=${msg?.msgType}")

        mConnectedState = status
        isConnected().let {
            if (!it!!) {
                defaultType = CameraTypeEnum.UNKNOWN
            }
            for (cameraConnectListener in connectListener) {
                cameraConnectListener.onConnectChanged(it)
            }
        }
    }

    /**
     * 刷新 defaultType
     */
    private fun refreshDefaultType(updateType: CameraTypeEnum) {
        // Both branches do the same work: if no type is known yet, or a report names a different
        // type, the cached camera date is cleared and settings are re-queried before the new type
        // is adopted. Example: a first XL719 report re-queries and sets XL719, a second XL719
        // report does neither, and an XL723 report re-queries again. While reports keep saying
        // UNKNOWN, every report re-queries.
        if (defaultType == CameraTypeEnum.UNKNOWN) {
            getCameraSettingManager().getSystemConfigManager().cameraCurrentDate = null
            initCameraState()
            defaultType = updateType
        } else if (defaultType != updateType) {
            getCameraSettingManager().getSystemConfigManager().cameraCurrentDate = null
            initCameraState()
            defaultType = updateType
        }
        cameraState.setCameraType(defaultType)
    }

    override fun isConnected(): Boolean? = ConnectionUtil.isConnected(mConnectedState)

    override fun getCameraType(): CameraTypeEnum {
        return defaultType
    }

    /**
     * Not cached: a new support object is built on each call from the current type, so calls made
     * before the first status report, or after a disconnect, get CameraSupport_Default.
     */
    override fun getCameraSupportManager(): CameraSupportManager {
        Log.d("Camera", "CameraSupportManager ->$defaultType")
        return when (defaultType) {
            CameraTypeEnum.XL719 -> CameraSupport_XL719(mProtocol)
            CameraTypeEnum.XL723 -> CameraSupport_XL723(mProtocol)
            CameraTypeEnum.XL724 -> CameraSupport_XL724(mProtocol)
            CameraTypeEnum.XT701 -> CameraSupport_XT701(mProtocol)
            CameraTypeEnum.XT705 -> CameraSupport_XT705(mProtocol)
            CameraTypeEnum.XL720 -> CameraSupport_XL720(mProtocol)
            else -> CameraSupport_Default(mProtocol)
        }
    }

    override fun getCameraStatus(): CameraStatus? = mCameraStatus

    /**
     * There is no duplicate check here, unlike addCameraStateListener, so a listener added twice
     * is notified twice.
     */
    override fun addCameraConnectListener(listener: CameraConnectListener) {
        connectListener.add(listener)
    }

    override fun removeCameraConnectListener(listener: CameraConnectListener) {
        connectListener.remove(listener)
    }

    /**
     * Set from onConnectChanged's status and from each status report; its meaning is read only
     * through ConnectionUtil.
     */
    private var mConnectedState: Int = 0

    /**
     * Holds the last CameraStatus report. It stays null until the first report, and while it is
     * null paramLimit returns true.
     */
    private var mCameraStatus: CameraStatus? = null
    private var mCameraSettingManager: CameraSettingManager? = null
    private var mCameraCmdManager: CameraCmdManager? = null
    private var mPanoramaManager: PanoramaManager? = null
    private var mThermalImageryManager: ThermalImageryManager? = null
    private var mTimeLapseManager: TimeLapseManager? = null
    private var mAlbumManager: AlbumManager? = null
    private var mReportedManager: ReportedManager? = null
    private var mRecordManager: RecordManager? = null

    override fun getCameraState(): CameraState {
        return cameraState
    }

    override fun getRecordManager(): RecordManager {
        if (mRecordManager == null) {
            mRecordManager = RecordManagerImpl()
        }
        return mRecordManager!!
    }

    override fun addCameraStateListener(listener: CameraStateListener) {
        if (!stateListenerList.contains(listener)) {
            stateListenerList.add(listener)
        }
    }

    override fun removeCameraStateListener(listener: CameraStateListener) {
        stateListenerList.remove(listener)
    }

    /**
     * Sends queries through both managers and creates them on first use. Return values are ignored
     * here; reCheckState later checks cameraState for the three settings it needs.
     */
    override fun initCameraState() {
        val cameraCmdManager = getCameraCmdManager()
        cameraCmdManager.getPhotoTakingSettings()
        cameraCmdManager.getRecordingSettings()
        cameraCmdManager.getMotionDelayPhotoFormat()

        val cameraSettingManager = getCameraSettingManager()
        cameraSettingManager.getVideoConfigManager().getVideoEncoderConfiguration()
        cameraSettingManager.getSystemConfigManager().queryWifiInfo()
        cameraSettingManager.getCameraCommonManager().getHDRSetting()
        cameraSettingManager.getImageConfigManager().getImageColor()
    }

    /**
     * Maps the raw storage type and SD/EMMC status codes through each enum's find, and does
     * nothing while no status has arrived.
     */
    private fun refreshCameraState() {
        mCameraStatus?.let {
            cameraState.setStorageType(StorageTypeEnum.find(it.storageType))
            cameraState.setSdCardStatus(CardStatusEnum.find(it.getSDCardStatus()))
            cameraState.setEmmcStatus(CardStatusEnum.find(it.getMMCStatus()))
        }
    }

    /**
     * A switch can happen only while cameraState holds no decoder type: if the protocol reports
     * H.265 decoder support and the camera encodes anything else, H265 is requested. Example: a
     * first call with H264 and support true sends the request and caches H264, and later calls see
     * the cache and send nothing. The request goes through the mCameraCmdManager field, so it is
     * skipped if getCameraCmdManager has never been called.
     */
    override fun updateDspEncoder(encoding: VideoEncoderEnum) {
        IxtetoLog.i(TAG,"updateDspEncoder current:$encoding,cache:${cameraState.getDspDecoderType()},support:${mProtocol.dspSupportH265Decoder()}")
        if (cameraState.getDspDecoderType() == null && mProtocol.dspSupportH265Decoder()) { //首次解码器
            if (encoding != VideoEncoderEnum.H265) {
                mCameraCmdManager?.setDspVideoEncoding(VideoEncoderEnum.H265,null)
            }
        }
        // Cached on every path, so the switch is attempted only until a decoder type is stored.
        cameraState.setDspDecoderType(encoding)
    }

    /**
     * Returns true when the current pattern and mode restrict parameters. In manual flight it is
     * true with HDR enabled, in AEB mode, or when recording with an image colour other than NONE;
     * for example, HDR off with RECORD and NONE gives false. In night pattern it is true in
     * single-shot mode or with any night mode but FEEL. Any other reported pattern gives false.
     */
    override fun paramLimit(): Boolean {
        val pattern = mCameraStatus?.getPattern()
        if (pattern == CameraPatternEnum.MANUAL_FLIGHT.value) {
            var hdrUnsupport = cameraState.getHdrStateEnum() == HDRStateEnum.ENABLE
                    || mCameraStatus?.getCurrentMode() == CameraModeEnum.AEB.value
            if (!hdrUnsupport) {
                hdrUnsupport = mCameraStatus?.getCurrentMode() == CameraModeEnum.RECORD.value
                        && cameraState.getImageColorEnum() != ImageColorEnum.NONE
            }
            return hdrUnsupport
        } else if (pattern == CameraPatternEnum.NIGHT.value) {
            return mCameraStatus?.getCurrentMode() == CameraModeEnum.SINGLE.value //拍照
                    || cameraState.getNightMode() != CameraNightEnum.FEEL
        }
        // no pattern reported yet
        return pattern == null
    }
}
