package com.ixteto.drone.sdk.protocol.interaction.msg

import com.google.gson.internal.LinkedTreeMap
import com.ixteto.drone.sdk.expose.module.flight.data.RequestArg
import com.ixteto.drone.sdk.expose.module.remoter.data.CustomKeyInfo
import com.ixteto.drone.sdk.protocol.interaction.annotation.MsgSerial
import com.ixteto.drone.sdk.protocol.interaction.data.AppPhonePos
import com.ixteto.drone.sdk.protocol.interaction.serial.MissionCoder
import com.ixteto.drone.sdk.protocol.interaction.serial.NoneDecoder
import com.ixteto.drone.sdk.protocol.interaction.serial.NoneEncoder
import com.ixteto.drone.sdk.protocol.interaction.serial.ProgressCoder
import com.ixteto.drone.sdk.protocol.interaction.serial.RtkCoder

/*************************************************************************************************
 * 功能描述：数据通信类型
 *************************************************************************************************/

object MsgType {

    // 获取相册资源 packet 包
    const val ALBUM_CAMERA_PACKET: Short = 1555

    // 相册资源请求
    @MsgSerial(serial = AlbumMsg::class)
    const val ALBUM_APP_REQUEST: Short = 1556

    //相册相机资源进度消息
    const val ALBUM_CAMERA_RESPONSE: Short = 1557


    //下载进度消息
    @MsgSerial(serial = ProgressMsg::class, decoder = ProgressCoder::class)
    const val DOWNLOAD_PROGRESS: Short = 0


    //app请求GPS数据到FMU
    @MsgSerial(serial = MethodMsg::class, second = AppPhonePos::class)
    const val AU_MAV_FMU_APP_PHONE_POSITION: Short = 401

    //心跳
    @MsgSerial(serial = AppHeartMsg::class, decoder = NoneDecoder::class, encoder = NoneEncoder::class)
    const val AU_CTRL_APP_HEARTBEAT: Short = 20

    //相机当前参数数据
    @MsgSerial(serial = CameraUpMsg::class)
    const val AU_CTRL_CAMERA_PARAM_INFO: Short = 25


    // PD30发送APK请求拉流
    @MsgSerial(serial = RealtimeMsg::class)
    const val AU_VIDEO_PLAY: Short = 512

    // APK发送PD,请求拉流应答
    @MsgSerial(serial = RealtimeAckMsg::class)
    const val AU_VIDEO_PLAY_ACK: Short = 513


    //由APK发送到FCB，请求获得图传配置参数
    @MsgSerial(serial = RealtimeAckMsg::class)
    const val AU_VIDEO_GET_TRANSFER_MODE_REQ : Short = 527
    //图传配置参数数据
    @MsgSerial(serial = RealtimeMsg::class)
    const val AU_VIDEO_GET_TRANSFER_MODE: Short = 526
    //由APK发送到FCB，请求设置图传配置参数
    @MsgSerial(serial = RealtimeAckMsg::class)
    const val AU_VIDEO_SET_TRANSFER_MODE_REQ: Short = 529
    //图传配置参数数据
    @MsgSerial(serial = RealtimeMsg::class)
    const val AU_VIDEO_SET_TRANSFER_MODE: Short = 528

    // PD30发送APK请求关流
    @MsgSerial(serial = RealtimeMsg::class)
    const val AU_VIDEO_STOP: Short = 516
    // APK发送PD,请求关流应答
    @MsgSerial(serial = RealtimeAckMsg::class)
    const val AU_VIDEO_STOP_ACK: Short = 517

    // APP通用方式设置参数
    @MsgSerial(serial = CameraUpMsg::class)
    const val AU_CTRL_CAMERA_PARAM_INFO2: Short = 1550

    // APP对相机的控制消息
    @MsgSerial(serial = CameraMsg::class)
    const val AU_CAMERA_CONTROL_MSG_REQ: Short = 1548

    // APP对相机的控制消息应答
    @MsgSerial(serial = CameraAckMsg::class)
    const val AU_CAMERA_CONTROL_MSG_RESP: Short = 1549

    // 获取APP控制器参数
    @MsgSerial(serial = RemoteControllerAckMsg::class)
    const val AU_BUTTON_SET_PARAS_RESP: Short = 1027

    // 航线数据
    @MsgSerial(serial = MissionMsg::class, encoder = MissionCoder::class)
    const val AU_MAV_FMU_ALL_MISSION_DATA: Short = 350

    // 航线ack
    @MsgSerial(serial = MissionAckMsg::class)
    const val AU_MAV_FMU_ALL_MISSION_DATA_ACK: Short = 351

    //获取指令
    @MsgSerial(serial = CommandRequestMsg::class)
    const val AU_MAV_FMU_COMMAND: Short = 262

    // 获取指令ACK
    @MsgSerial(serial = CommandAckMsg::class)
    const val AU_MAV_FMU_COMMAND_ACK: Short = 263

    // 请求读取参数
    @MsgSerial(serial = MethodMsg::class, second = RequestArg::class)
    const val AU_MAV_FMU_PARAM_REQUEST_READ: Short = 264

    // 读参数的ACK/设置参数的ACK
    @MsgSerial(serial = MethodMsg::class, second = RequestArg::class)
    const val AU_MAV_FMU_PARAM_VALUE: Short = 267

    // 设置参数
    @MsgSerial(serial = MethodMsg::class, second = RequestArg::class)
    const val AU_MAV_FMU_PARAM_SET: Short = 268

    // RTK 数据
    @MsgSerial(serial = RtkDataMsg::class, decoder = RtkCoder::class, encoder = RtkCoder::class)
    const val AU_MAV_FMU_RTK_DATA: Short = 394

    //竖拍相关参数
    @MsgSerial(serial = PortraitPhotoSettingMsg::class)
    const val AU_MAV_FMU_SET_PORTRAIT_PHOTO_INFO: Short = 399

    //云台4th 电机模式设置
    @MsgSerial(serial = Gim4thManualMsg::class)
    const val AU_MAV_FMU_SET_GIM4TH_BY_MANUAL: Short = 418

    // Types the components send or await by number; listed so that the registry binds them too.

    // 遥控器参数设置
    @MsgSerial(serial = MethodMsg::class)
    const val AU_RC_SET_PARAS_REQ: Short = 1026

    // 设置自定义按键
    @MsgSerial(serial = BaseMethodAckMsg::class)
    const val AU_RC_SET_CUSTOM_KEY: Short = 1030

    // 获取自定义按键
    @MsgSerial(serial = CustomKeyInfo::class)
    const val AU_RC_GET_CUSTOM_KEY: Short = 1031

    // 遥控器时间同步
    @MsgSerial(serial = MethodMsg::class)
    const val AU_RC_SET_SYSTEM_TIME: Short = 78

    // 设置频点
    @MsgSerial(serial = BaseMethodAckMsg::class)
    const val AU_SIGNAL_SET_FREQ: Short = 2050

    // 设置带宽模式
    @MsgSerial(serial = MethodMsg::class)
    const val AU_TRANS_SET_BAND_MODE_WIDTH: Short = 2058

    // 照片传输速度
    @MsgSerial(serial = MethodMsg::class)
    const val AU_PHOTO_SPEED: Short = 2062

    // 设置频段
    @MsgSerial(serial = BaseMethodMsg::class, second = LinkedTreeMap::class)
    const val AU_SET_BAND_MODE: Short = 2066
}
