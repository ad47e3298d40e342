/*
 * Entry point to one camera module. It hands out a separate manager object for each area: album,
 * settings, commands, recording, time-lapse, panorama, thermal imagery, reporting and supported
 * features. It also registers and removes listeners for camera parameter changes and for
 * connection changes, with add and remove methods in matching pairs. A few calls read or push
 * state directly: the overall camera state, working limits, connection, the DSP encoder and the
 * shooting-parameter limit.
 */
package com.ixteto.drone.sdk.expose.module.camera;

import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus;
import com.ixteto.drone.sdk.expose.module.camera.data.VideoEncoderEnum;
import com.ixteto.drone.sdk.expose.module.camera.infc.AlbumManager;
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraCmdManager;
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraConnectListener;
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSettingManager;
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraStateListener;
import com.ixteto.drone.sdk.expose.module.camera.infc.CameraSupportManager;
import com.ixteto.drone.sdk.expose.module.camera.infc.PanoramaManager;
import com.ixteto.drone.sdk.expose.module.camera.infc.RecordManager;
import com.ixteto.drone.sdk.expose.module.camera.infc.ReportedManager;
import com.ixteto.drone.sdk.expose.module.camera.infc.ThermalImageryManager;
import com.ixteto.drone.sdk.expose.module.camera.infc.TimeLapseManager;
import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum;

/**
 * Camera does not extend BaseComponent, and its isConnected returns a boxed Boolean rather than a
 * primitive boolean. Callers that unbox the result should therefore allow for null, as the type
 * permits it.
 */
public interface Camera {
    /**
     * 查询相机类型
     */
    CameraTypeEnum getCameraType();

    /**
     * 获取存储管理
     */
    AlbumManager getAlbumManager();

    /**
     * 获取相机设置
     */
    CameraSettingManager getCameraSettingManager();

    /**
     * 获取相机命令管理器
     */
    CameraCmdManager getCameraCmdManager();

    /**
     * 获取录像管理
     */
    RecordManager getRecordManager();

    /**
     * 获取延时摄影管理
     */
    TimeLapseManager getTimeLapseManager();

    /**
     * 获取全景管理
     */
    PanoramaManager getPanoramaManager();

    /**
     * 获取热红外摄影管理器
     */
    ThermalImageryManager getThermalImageryManager();

    /**
     * 设置相机参数状态监听
     */
    void addCameraStateListener(CameraStateListener listener);

    /**
     * 移除相机参数监听器
     */
    void removeCameraStateListener(CameraStateListener listener);

    /**
     * 设置相机连接状态监听
     */
    void addCameraConnectListener(CameraConnectListener listener);

    /**
     * 移除相机连接监听器
     */
    void removeCameraConnectListener(CameraConnectListener listener);

    /**
     * 获取相机状态
     */
    CameraState getCameraState();

    /**
     * 初始化相机设置
     */
    void initCameraState();

    /**
     * 获取当前相机模块是否连接上
     */
    Boolean isConnected();

    /**
     * 获取相机限制 工作模式/录制态/拍照态...
     */
    CameraStatus getCameraStatus();

    /**
     * 获取上报管理器
     */
    ReportedManager getReportedManager();

    /**
     * 获取相机支持的特性
     */
    CameraSupportManager getCameraSupportManager();

    /**
     * 修改DSP编码的类型
     */
    void updateDspEncoder(VideoEncoderEnum encoding);

    /**
     * 获取拍摄参数限制
     */
    boolean paramLimit();
}
