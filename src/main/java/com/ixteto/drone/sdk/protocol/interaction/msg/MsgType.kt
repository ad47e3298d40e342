package com.ixteto.drone.sdk.protocol.interaction.msg

/*************************************************************************************************
 * 功能描述：数据通信类型
 *************************************************************************************************/

object MsgType {

    // 获取相册资源 packet 包
    const val ALBUM_CAMERA_PACKET: Short = 1555

    // 相册资源请求
    const val ALBUM_APP_REQUEST: Short = 1556

    //相册相机资源进度消息
    const val ALBUM_CAMERA_RESPONSE: Short = 1557


    //下载进度消息
    const val DOWNLOAD_PROGRESS: Short = 0


    //app请求GPS数据到FMU
    const val AU_MAV_FMU_APP_PHONE_POSITION: Short = 401

    //心跳
    const val AU_CTRL_APP_HEARTBEAT: Short = 20

    //相机当前参数数据
    const val AU_CTRL_CAMERA_PARAM_INFO: Short = 25


    // PD30发送APK请求拉流
    const val AU_VIDEO_PLAY: Short = 512

    // APK发送PD,请求拉流应答
    const val AU_VIDEO_PLAY_ACK: Short = 513


    //由APK发送到FCB，请求获得图传配置参数
    const val AU_VIDEO_GET_TRANSFER_MODE_REQ : Short = 527
    //图传配置参数数据
    const val AU_VIDEO_GET_TRANSFER_MODE: Short = 526
    //由APK发送到FCB，请求设置图传配置参数
    const val AU_VIDEO_SET_TRANSFER_MODE_REQ: Short = 529
    //图传配置参数数据
    const val AU_VIDEO_SET_TRANSFER_MODE: Short = 528

    // PD30发送APK请求关流
    const val AU_VIDEO_STOP: Short = 516
    // APK发送PD,请求关流应答
    const val AU_VIDEO_STOP_ACK: Short = 517

    // APP通用方式设置参数
    const val AU_CTRL_CAMERA_PARAM_INFO2: Short = 1550

    // APP对相机的控制消息
    const val AU_CAMERA_CONTROL_MSG_REQ: Short = 1548

    // APP对相机的控制消息应答
    const val AU_CAMERA_CONTROL_MSG_RESP: Short = 1549

    // 获取APP控制器参数
    const val AU_BUTTON_SET_PARAS_RESP: Short = 1027

    // 航线数据
    const val AU_MAV_FMU_ALL_MISSION_DATA: Short = 350

    // 航线ack
    const val AU_MAV_FMU_ALL_MISSION_DATA_ACK: Short = 351

    //获取指令
    const val AU_MAV_FMU_COMMAND: Short = 262

    // 获取指令ACK
    const val AU_MAV_FMU_COMMAND_ACK: Short = 263

    // 请求读取参数
    const val AU_MAV_FMU_PARAM_REQUEST_READ: Short = 264

    // 读参数的ACK/设置参数的ACK
    const val AU_MAV_FMU_PARAM_VALUE: Short = 267

    // 设置参数
    const val AU_MAV_FMU_PARAM_SET: Short = 268

    // RTK 数据
    const val AU_MAV_FMU_RTK_DATA: Short = 394

    //竖拍相关参数
    const val AU_MAV_FMU_SET_PORTRAIT_PHOTO_INFO: Short = 399

    //云台4th 电机模式设置
    const val AU_MAV_FMU_SET_GIM4TH_BY_MANUAL: Short = 418
}
