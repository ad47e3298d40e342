package com.ixteto.drone.sdk.expose.mission.infc;

import com.ixteto.drone.sdk.expose.module.flight.data.TrackingTarget;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;

/**
 * Every method requires a callback. A parameter named status means 0 or 1 in setTrackingStatus,
 * but picks one of four modes, 0 to 3, in setTrackingMode. These codes are plain Int, so the
 * compiler does not reject out-of-range values.
 */
public interface TrackingMission extends Mission {
    /**
     * @param target ：
     *
     * 设置跟踪目标:
     * 通过手机端选中的目标区域，这个值由电脑转换后传下来
     * 这个值在陀螺仪跟踪上传源数据时，画在界面上的，它值的初始位置是左上角（0，0），然后往右和底部逐渐增大
     * 图传跟踪时，这个值由图传回传的，它是图像中心点（0.5，0.5）为源头，左右和上下互为负值，到边框时是（-1，-1）
     * 这两者值存在一定的转换关系
     */
    void setTrackingTarget(TrackingTarget target, CallbackWithNoParam callbackWithNoParam);

    /**
     * 切换跟踪模式
     * 成功时：回调结果
     * 失败时：返回错误信息
     */
    void switchTrackingMode(CallbackWithNoParam callbackWithNoParam);

    /**
     * @param status ：0：退出，1：开始
     * @param mode ：低，中，高
     * 开启或关闭跟踪模式
     * 这种跟踪模式就是之前协议里定义的跟踪方式，是由无人机主动图像定位，但是这个方式只有在有地图的情况下会持续发送，如果是陀螺仪和单纯的图像模式，第一次发送后面就不再发了
     * 图传跟踪，根据手机端发送的矩形框（上下左右四点坐标：xMin、yMin、xMax、yMax）由图像算法来定位位置，依靠接收到的矩形框和时长值无人机在跟踪过程中会实时定位发送给手机端
     */
    void setTrackingStatus(int status, int mode, CallbackWithNoParam callbackWithNoParam);

    /**
     * @param status ：0：关闭跟踪，1：目标位置跟踪，2：图像跟踪，3：陀螺仪跟踪
     * 设置跟踪模式
     */
    void setTrackingMode(int status, CallbackWithNoParam callbackWithNoParam);

    /**
     * @param position ：只在陀螺仪模式下生效，手机端画面传过来的目标位置
     * 设置跟踪位置信息
     */
    void setTrackingPosition(int position, CallbackWithNoParam callbackWithNoParam);
}
