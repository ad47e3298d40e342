package com.ixteto.drone.sdk.expose.module

/**
 * All codes are 16-bit signed values. Each one here is at most 0x7FFF, so a code above that would
 * not fit a Short literal without conversion. A reply code is not always the request code + 1
 * (get-angle 0x0143 is answered by 0x0145), so look each pair up rather than deriving it.
 */
object ComponentMsgType {
    const val AU_SIGNAL_QUERY_REP: Short = 0x0800
    const val AU_SIGNAL_QUERY_REP1: Short = 0x0801
    const val AU_TRANS_SET_PARAS_REQ:Short = 0x080A
    const val AU_TRANS_INFO_REP:Short = 0x080C
    const val AU_VIDEO_BANDWIDTH_NOTIFY:Short = 0x0805
    const val AU_VIDEO_RATE_INFO: Short = 0x0808
    //选频指令
    const val AU_PHONE_SET_BAND_MODE_REQ: Short = 0x0812
    //频率匹配回复
    const val AU_MATCH_FREQ_STATUS_REPORT: Short = 0x080D
    const val AU_PHONE_POWER_SAVE_CTRL_REQ:Short = 0x080E
    //选频指令
    const val AU_FREQ_SET_REQ: Short = 0x0802
    const val AU_FREQ_SET_RESP: Short = 0x0803

    //心跳包
    const val AU_CTRL_HEARTBEAT: Short = 0x0002
    const val AU_CTRL_LOG_MANAGE:Short = 0x0004
    const val AU_CTRL_AIR_REMOTE_BIND:Short = 0x000a

    const val AU_MAV_FACTORY_RESET: Short = 0X002A
    const val AU_MAV_FACTORY_RESET_ACK: Short = 0X002B

    const val AU_ZTE_LOG_TO_REQUEST: Short = 0x0035
    const val AU_ZTE_LOG_TO_STOP: Short = 0x0036

    //自定义按钮
    const val AU_BUTTON_PHOTO_RECORD_REQ: Short = 0x0400
    const val AU_BUTTON_PHOTO_RECORD_RESP: Short = 0x0401
    const val AU_BUTTON_SET_PARAS_REQ: Short = 0x0402

    //飞机GPS记录
    const val AU_CTRL_AIRPLANE_GPS_RECORD: Short = 0x0048

    /**
     * Get (0x0407) sits above set (0x0406), the reverse of the set/get order used for the WIFI
     * codes.
     */
    const val AU_CUSTOM_BUTTON_GET_FUNC: Short = 0x0407
    const val AU_CUSTOM_BUTTON_SET_FUNC: Short = 0x0406

    const val AU_CTRL_SET_LIVEDECK_IP: Short = 0x0049
    const val AU_CTRL_GET_LIVEDECK_IP: Short = 0x004a

    //时间同步
    const val AU_CTRL_SYSTEM_TIME_SYNC: Short = 0x004E
    //升级指令
    const val AU_UPGRADE_DEVICE_INFO_REQ: Short = 0x0300
    const val AU_UPGRADE_DEVICE_INFO_RESP: Short = 0x0301
    const val AU_UPGRADE_START_REQ: Short = 0x0302
    /**
     * This has the same value, 0x0302, as AU_UPGRADE_START_REQ, so the two cannot be told apart by
     * type code alone. Used as two branches of one `when`, the second branch is never reached.
     */
    const val AU_UPGRADE_SINGLE_REQ: Short = 0x0302
    const val AU_UPGRADE_DOWNLOAD_DATA: Short = 0x0305
    const val AU_UPGRADE_NOTIFY_PROGRESS: Short = 0x0308
    const val AU_UPGRADE_QUERY_RESULT: Short = 0x0315
    const val AU_MAV_GET_BATTERY_ALL_INFO: Short = 0x0500
    const val AU_MAV_IFLY_COMMAND: Short = 0x0900
    const val AU_MAV_IFLY_COMMAND_ACK: Short = 0x0901
    const val AU_MAV_IFLY_EVENT: Short = 0x0902
    const val AU_MAV_IFLY_RADAR_INFO: Short = 0x0903
    const val AU_MAV_IFLY_REPORT_REALTIME_INFO: Short = 0x0904
    const val AU_MAV_IFLY_HEARTBEAT: Short = 0x0907
    const val AU_MAV_IFLY_REPORT_GOAL_AREA: Short = 0x090C
    const val AU_MAV_IFLY_REPORT_TRACK_AREA: Short = 0x090D
    const val AU_MAV_IFLY_REPORT_ORBIT_AREA: Short = 0x0910
    const val AU_MAV_IFLY_REPORT_ORBIT_STATUS: Short = 0x090F
    const val AU_MAV_FMU_GO_HOME_COUNTDOWN: Short = 0x0192

    //伴飞
    const val AU_MAV_FMU_FOLLOWME_CURRENT: Short = 0x013A
    //环绕
    const val AU_MAV_FMU_HOTPOINT_CURRENT: Short = 0x0138

    const val AU_MAV_FMU_UAV_SYS_REPORT: Short = 0x01a1
    //相册文件列表
    const val ALBUM_GET_FILE_LIST: Short = 0x0610
    const val ALBUM_GET_FILE_RESPONSE: Short = 0x0611

    const val AU_MAV_GIMBAL_CMD: Short = 0x014a
    const val AU_MAV_GIMBAL_CMD_ACK: Short = 0x014b
    const val AU_MAV_GIMBAL_SET_ANGLE_SPEED: Short = 0x0148
    const val AU_MAV_GIMBAL_SET_ANGLE: Short = 0x0146
    const val AU_MAV_GIMBAL_GET_ANGLE: Short = 0x0143
    /**
     * This is two above AU_MAV_GIMBAL_GET_ANGLE, not one. No constant in this object uses 0x0144.
     */
    const val AU_MAV_GIMBAL_GET_ANGLE_ACK: Short = 0x0145
    const val AU_MAV_GIMBAL_4TH_ANGLE_PUSH: Short = 0x014C

    const val AU_MAV_FMU_HEARTBEAT_EVO_2: Short = 0x0140
    const val AU_MAV_FMU_RTK_DATA: Short = 0x018A
    const val AU_MAV_FMU_RTK_REPORT_INFO: Short = 0x018C
    /**
     * Heartbeats use distinct codes (0x0002, 0x0100, 0x0140, 0x0907, 0x1109), so a handler must
     * match the specific one it expects.
     */
    const val AU_MAV_FMU_HEARTBEAT: Short = 0x0100
    const val AU_MAV_FMU_MISSION_CURRENT: Short = 0x0136
    const val AU_MAV_FMU_BAT_DATA: Short = 0x0134
    const val AU_MAV_FMU_ATTITUDE: Short = 0x0124
    const val AU_MAV_FMU_LOCAL_POSITION_NED: Short = 0x0126
    const val AU_MAV_FMU_MISSION_STATUS: Short = 0x018D
    const val AU_MAV_FMU_RAW_GPS: Short = 0x0112
    //相机IMU校准
    const val AU_MAV_FMU_IMU_USER_CALIBRATION: Short = 0x018B
    const val AU_MAV_FMU_HIGHRES_IMU: Short = 0x0110
    const val AU_TRANSFER_FILE_INFO_REQ: Short = 0x0330
    //无人机相机时延补偿时间
    const val AU_MAV_FMU_SET_TIMELAPSE_PHOTO_INFO: Short = 0x016B
    //Remote ID
    const val AU_REMOTEID_HEARTBEAT: Short = 0x1109
    const val AU_REMOTEID_UAV_ID_SETUP: Short = 0x110A
    const val AU_REMOTEID_UAV_ID_ACK: Short = 0x110B
    const val AU_OPERTATOR_ID_SETUP: Short = 0x110C
    const val AU_OPERTATOR_ID_ACK: Short = 0x110D
    const val AU_RID_DATABLOCK_SETTING: Short = 0x110E
    const val AU_RID_DATABLOCK_SETTING_ACK: Short = 0x110F
    const val AU_RID_DATABLOCK_STATUS_QUERY: Short = 0x1110
    const val AU_RID_DATABLOCK_STATUS_QUERY_ACK: Short = 0x1111
    const val AU_ACC_COMMAND: Short = 0x1106
    const val AU_ACC_COMMAND_ACK: Short = 0x1107
    //WIFI
    const val AU_SET_WIFI_ENABLE: Short = 0x2001
    const val AU_SET_WIFI_ENABLE_RESP: Short = 0x2002
    const val AU_GET_WIFI_CFG:Short = 0x2003
    const val AU_GET_WIFI_CFG_RESP:Short = 0x2004


    const val AU_MAV_FMU_PARAM_REQUEST_READ: Short = 0x0108
    const val AU_MAV_FMU_PARAM_VALUE: Short = 0x010b
    const val AU_MAV_FMU_PARAM_SET: Short = 0x010c
    const val AU_MAV_FMU_PARAM_REQUEST_LIST: Short = 0x010a
}
