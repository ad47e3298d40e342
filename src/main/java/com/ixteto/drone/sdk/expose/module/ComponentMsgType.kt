package com.ixteto.drone.sdk.expose.module

import com.ixteto.drone.sdk.expose.module.camera.data.AlbumListAckMsg
import com.ixteto.drone.sdk.expose.module.camera.data.WifiConfig
import com.ixteto.drone.sdk.expose.module.camera.data.WifiEnableAck
import com.ixteto.drone.sdk.expose.module.dsp.data.BandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.ComponentInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.FactoryResetAckInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.MatchFreqStatusReport
import com.ixteto.drone.sdk.expose.module.dsp.data.MissionFileInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.RecordGpsInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.ReportBandwidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.VideoRateInfo
import com.ixteto.drone.sdk.expose.module.dsp.msg.SignalStrengthReport
import com.ixteto.drone.sdk.expose.module.flight.data.AttitudeInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.BatteryInternal
import com.ixteto.drone.sdk.expose.module.flight.data.CivilVisualHeartInfo
import com.ixteto.drone.sdk.expose.module.flight.data.GoalCheckArea
import com.ixteto.drone.sdk.expose.module.flight.data.CurrentMission
import com.ixteto.drone.sdk.expose.module.flight.data.FlyControlAck
import com.ixteto.drone.sdk.expose.module.flight.data.FollowMeInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.GPSInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.GoHomeCountDown
import com.ixteto.drone.sdk.expose.module.flight.data.GoalTrackArea
import com.ixteto.drone.sdk.expose.module.flight.data.HeartBeatInfo
import com.ixteto.drone.sdk.expose.module.flight.data.HotPointInfoInternal
import com.ixteto.drone.sdk.expose.module.flight.data.ImuCalibrationStateInfo
import com.ixteto.drone.sdk.expose.module.flight.data.ImuStateInfoImpl
import com.ixteto.drone.sdk.expose.module.flight.data.LocalCoordinateInfoImpl
import com.ixteto.drone.sdk.expose.module.flight.data.ObstacleAvoidance
import com.ixteto.drone.sdk.expose.module.flight.data.Report
import com.ixteto.drone.sdk.expose.module.flight.data.ReportOrbitInfo
import com.ixteto.drone.sdk.expose.module.flight.data.RtkIntenal
import com.ixteto.drone.sdk.expose.module.flight.data.TimelapseMissionStatus
import com.ixteto.drone.sdk.expose.module.flight.data.ViewpointInfo
import com.ixteto.drone.sdk.expose.module.flight.data.VisualWarningInfoImpl
import com.ixteto.drone.sdk.expose.module.flight.data.VisualSettingAckInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.Gimbal4thAngle
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalAngle
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalCmdAckInfo
import com.ixteto.drone.sdk.expose.module.gimbal.data.RCButtonInfo
import com.ixteto.drone.sdk.expose.module.remoteid.data.DataBlockStatusAck
import com.ixteto.drone.sdk.expose.module.remoteid.data.RemoteIDHeartbeat
import com.ixteto.drone.sdk.expose.module.remoteid.data.RemoteOpertatorAck
import com.ixteto.drone.sdk.expose.module.remoteid.data.RemoteUAVAck
import com.ixteto.drone.sdk.expose.module.remoteid.data.RidDataBlockAck
import com.ixteto.drone.sdk.expose.module.upgrade.data.UpgradeStatus
import com.ixteto.drone.sdk.protocol.interaction.annotation.MsgSerial
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMethodAckMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMethodMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.BaseMsg
import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg

/**
 * All codes are 16-bit signed values. Each one here is at most 0x7FFF, so a code above that would
 * not fit a Short literal without conversion. A reply code is not always the request code + 1
 * (get-angle 0x0143 is answered by 0x0145), so look each pair up rather than deriving it.
 */
object ComponentMsgType {
    @MsgSerial(serial = MethodMsg::class, second = SignalStrengthReport::class)
    const val AU_SIGNAL_QUERY_REP: Short = 0x0800
    @MsgSerial(serial = MethodMsg::class, second = SignalStrengthReport::class)
    const val AU_SIGNAL_QUERY_REP1: Short = 0x0801
    @MsgSerial(serial = MethodMsg::class)
    const val AU_TRANS_SET_PARAS_REQ:Short = 0x080A
    @MsgSerial(serial = BaseMethodMsg::class, second = BandModeWidthInfo::class)
    const val AU_TRANS_INFO_REP:Short = 0x080C
    @MsgSerial(serial = MethodMsg::class, second = ReportBandwidthInfo::class)
    const val AU_VIDEO_BANDWIDTH_NOTIFY:Short = 0x0805
    @MsgSerial(serial = MethodMsg::class, second = VideoRateInfo::class)
    const val AU_VIDEO_RATE_INFO: Short = 0x0808
    //选频指令
    const val AU_PHONE_SET_BAND_MODE_REQ: Short = 0x0812
    //频率匹配回复
    @MsgSerial(serial = MethodMsg::class, second = MatchFreqStatusReport::class)
    const val AU_MATCH_FREQ_STATUS_REPORT: Short = 0x080D
    @MsgSerial(serial = MethodMsg::class)
    const val AU_PHONE_POWER_SAVE_CTRL_REQ:Short = 0x080E
    //选频指令
    const val AU_FREQ_SET_REQ: Short = 0x0802
    const val AU_FREQ_SET_RESP: Short = 0x0803

    //心跳包
    const val AU_CTRL_HEARTBEAT: Short = 0x0002
    @MsgSerial(serial = BaseMethodAckMsg::class)
    const val AU_CTRL_LOG_MANAGE:Short = 0x0004
    @MsgSerial(serial = MethodMsg::class)
    const val AU_CTRL_AIR_REMOTE_BIND:Short = 0x000a

    @MsgSerial(serial = MethodMsg::class)
    const val AU_MAV_FACTORY_RESET: Short = 0X002A
    @MsgSerial(serial = FactoryResetAckInfo::class)
    const val AU_MAV_FACTORY_RESET_ACK: Short = 0X002B

    @MsgSerial(serial = BaseMethodAckMsg::class)
    const val AU_ZTE_LOG_TO_REQUEST: Short = 0x0035
    @MsgSerial(serial = BaseMethodAckMsg::class)
    const val AU_ZTE_LOG_TO_STOP: Short = 0x0036

    //自定义按钮
    @MsgSerial(serial = MethodMsg::class, second = RCButtonInfo::class)
    const val AU_BUTTON_PHOTO_RECORD_REQ: Short = 0x0400
    const val AU_BUTTON_PHOTO_RECORD_RESP: Short = 0x0401
    @MsgSerial(serial = MethodMsg::class)
    const val AU_BUTTON_SET_PARAS_REQ: Short = 0x0402

    //飞机GPS记录
    @MsgSerial(serial = BaseMethodMsg::class, second = RecordGpsInfo::class)
    const val AU_CTRL_AIRPLANE_GPS_RECORD: Short = 0x0048

    /**
     * Get (0x0407) sits above set (0x0406), the reverse of the set/get order used for the WIFI
     * codes.
     */
    const val AU_CUSTOM_BUTTON_GET_FUNC: Short = 0x0407
    const val AU_CUSTOM_BUTTON_SET_FUNC: Short = 0x0406

    @MsgSerial(serial = MethodMsg::class)
    const val AU_CTRL_SET_LIVEDECK_IP: Short = 0x0049
    @MsgSerial(serial = BaseMethodAckMsg::class)
    const val AU_CTRL_GET_LIVEDECK_IP: Short = 0x004a

    //时间同步
    @MsgSerial(serial = MethodMsg::class)
    const val AU_CTRL_SYSTEM_TIME_SYNC: Short = 0x004E
    //升级指令
    @MsgSerial(serial = MethodMsg::class)
    const val AU_UPGRADE_DEVICE_INFO_REQ: Short = 0x0300
    @MsgSerial(serial = BaseMethodMsg::class, second = ComponentInfo::class)
    const val AU_UPGRADE_DEVICE_INFO_RESP: Short = 0x0301
    @MsgSerial(serial = BaseMsg::class)
    const val AU_UPGRADE_START_REQ: Short = 0x0302
    /**
     * This has the same value, 0x0302, as AU_UPGRADE_START_REQ, so the two cannot be told apart by
     * type code alone. Used as two branches of one `when`, the second branch is never reached.
     */
    const val AU_UPGRADE_SINGLE_REQ: Short = 0x0302
    const val AU_UPGRADE_DOWNLOAD_DATA: Short = 0x0305
    @MsgSerial(serial = MethodMsg::class, second = UpgradeStatus::class)
    const val AU_UPGRADE_NOTIFY_PROGRESS: Short = 0x0308
    const val AU_UPGRADE_QUERY_RESULT: Short = 0x0315
    @MsgSerial(serial = MethodMsg::class)
    const val AU_MAV_GET_BATTERY_ALL_INFO: Short = 0x0500
    @MsgSerial(serial = MethodMsg::class)
    const val AU_MAV_IFLY_COMMAND: Short = 0x0900
    @MsgSerial(serial = MethodMsg::class, second = VisualSettingAckInfo::class)
    const val AU_MAV_IFLY_COMMAND_ACK: Short = 0x0901
    @MsgSerial(serial = MethodMsg::class, second = VisualWarningInfoImpl::class)
    const val AU_MAV_IFLY_EVENT: Short = 0x0902
    @MsgSerial(serial = MethodMsg::class, second = ObstacleAvoidance::class)
    const val AU_MAV_IFLY_RADAR_INFO: Short = 0x0903
    @MsgSerial(serial = MethodMsg::class, second = ViewpointInfo::class)
    const val AU_MAV_IFLY_REPORT_REALTIME_INFO: Short = 0x0904
    @MsgSerial(serial = MethodMsg::class, second = CivilVisualHeartInfo::class)
    const val AU_MAV_IFLY_HEARTBEAT: Short = 0x0907
    @MsgSerial(serial = MethodMsg::class, second = GoalCheckArea::class)
    const val AU_MAV_IFLY_REPORT_GOAL_AREA: Short = 0x090C
    @MsgSerial(serial = MethodMsg::class, second = GoalTrackArea::class)
    const val AU_MAV_IFLY_REPORT_TRACK_AREA: Short = 0x090D
    @MsgSerial(serial = MethodMsg::class, second = GoalTrackArea::class)
    const val AU_MAV_IFLY_REPORT_ORBIT_AREA: Short = 0x0910
    @MsgSerial(serial = MethodMsg::class, second = ReportOrbitInfo::class)
    const val AU_MAV_IFLY_REPORT_ORBIT_STATUS: Short = 0x090F
    @MsgSerial(serial = MethodMsg::class, second = GoHomeCountDown::class)
    const val AU_MAV_FMU_GO_HOME_COUNTDOWN: Short = 0x0192

    //伴飞
    @MsgSerial(serial = MethodMsg::class, second = FollowMeInfoInternal::class)
    const val AU_MAV_FMU_FOLLOWME_CURRENT: Short = 0x013A
    //环绕
    @MsgSerial(serial = MethodMsg::class, second = HotPointInfoInternal::class)
    const val AU_MAV_FMU_HOTPOINT_CURRENT: Short = 0x0138

    @MsgSerial(serial = MethodMsg::class, second = Report::class)
    const val AU_MAV_FMU_UAV_SYS_REPORT: Short = 0x01a1
    //相册文件列表
    @MsgSerial(serial = BaseMsg::class)
    const val ALBUM_GET_FILE_LIST: Short = 0x0610
    @MsgSerial(serial = AlbumListAckMsg::class)
    const val ALBUM_GET_FILE_RESPONSE: Short = 0x0611

    @MsgSerial(serial = MethodMsg::class)
    const val AU_MAV_GIMBAL_CMD: Short = 0x014a
    @MsgSerial(serial = BaseMethodMsg::class, second = GimbalCmdAckInfo::class)
    const val AU_MAV_GIMBAL_CMD_ACK: Short = 0x014b
    @MsgSerial(serial = MethodMsg::class)
    const val AU_MAV_GIMBAL_SET_ANGLE_SPEED: Short = 0x0148
    @MsgSerial(serial = MethodMsg::class)
    const val AU_MAV_GIMBAL_SET_ANGLE: Short = 0x0146
    @MsgSerial(serial = MethodMsg::class, second = GimbalAngle::class)
    const val AU_MAV_GIMBAL_GET_ANGLE: Short = 0x0143
    /**
     * This is two above AU_MAV_GIMBAL_GET_ANGLE, not one. No constant in this object uses 0x0144.
     */
    const val AU_MAV_GIMBAL_GET_ANGLE_ACK: Short = 0x0145
    @MsgSerial(serial = MethodMsg::class, second = Gimbal4thAngle::class)
    const val AU_MAV_GIMBAL_4TH_ANGLE_PUSH: Short = 0x014C

    @MsgSerial(serial = MethodMsg::class, second = HeartBeatInfo::class)
    const val AU_MAV_FMU_HEARTBEAT_EVO_2: Short = 0x0140
    const val AU_MAV_FMU_RTK_DATA: Short = 0x018A
    @MsgSerial(serial = MethodMsg::class, second = RtkIntenal::class)
    const val AU_MAV_FMU_RTK_REPORT_INFO: Short = 0x018C
    /**
     * Heartbeats use distinct codes (0x0002, 0x0100, 0x0140, 0x0907, 0x1109), so a handler must
     * match the specific one it expects.
     */
    @MsgSerial(serial = MethodMsg::class, second = HeartBeatInfo::class)
    const val AU_MAV_FMU_HEARTBEAT: Short = 0x0100
    @MsgSerial(serial = MethodMsg::class, second = CurrentMission::class)
    const val AU_MAV_FMU_MISSION_CURRENT: Short = 0x0136
    @MsgSerial(serial = MethodMsg::class, second = BatteryInternal::class)
    const val AU_MAV_FMU_BAT_DATA: Short = 0x0134
    @MsgSerial(serial = MethodMsg::class, second = AttitudeInfoInternal::class)
    const val AU_MAV_FMU_ATTITUDE: Short = 0x0124
    @MsgSerial(serial = MethodMsg::class, second = LocalCoordinateInfoImpl::class)
    const val AU_MAV_FMU_LOCAL_POSITION_NED: Short = 0x0126
    @MsgSerial(serial = MethodMsg::class, second = TimelapseMissionStatus::class)
    const val AU_MAV_FMU_MISSION_STATUS: Short = 0x018D
    @MsgSerial(serial = MethodMsg::class, second = GPSInfoInternal::class)
    const val AU_MAV_FMU_RAW_GPS: Short = 0x0112
    //相机IMU校准
    @MsgSerial(serial = MethodMsg::class, second = ImuCalibrationStateInfo::class)
    const val AU_MAV_FMU_IMU_USER_CALIBRATION: Short = 0x018B
    @MsgSerial(serial = MethodMsg::class, second = ImuStateInfoImpl::class)
    const val AU_MAV_FMU_HIGHRES_IMU: Short = 0x0110
    @MsgSerial(serial = MethodMsg::class, second = MissionFileInfo::class)
    const val AU_TRANSFER_FILE_INFO_REQ: Short = 0x0330
    //无人机相机时延补偿时间
    @MsgSerial(serial = FlyControlAck::class)
    const val AU_MAV_FMU_SET_TIMELAPSE_PHOTO_INFO: Short = 0x016B
    //Remote ID
    @MsgSerial(serial = MethodMsg::class, second = RemoteIDHeartbeat::class)
    const val AU_REMOTEID_HEARTBEAT: Short = 0x1109
    @MsgSerial(serial = MethodMsg::class)
    const val AU_REMOTEID_UAV_ID_SETUP: Short = 0x110A
    @MsgSerial(serial = RemoteUAVAck::class)
    const val AU_REMOTEID_UAV_ID_ACK: Short = 0x110B
    @MsgSerial(serial = MethodMsg::class)
    const val AU_OPERTATOR_ID_SETUP: Short = 0x110C
    @MsgSerial(serial = RemoteOpertatorAck::class)
    const val AU_OPERTATOR_ID_ACK: Short = 0x110D
    @MsgSerial(serial = MethodMsg::class)
    const val AU_RID_DATABLOCK_SETTING: Short = 0x110E
    @MsgSerial(serial = RidDataBlockAck::class)
    const val AU_RID_DATABLOCK_SETTING_ACK: Short = 0x110F
    @MsgSerial(serial = BaseMsg::class)
    const val AU_RID_DATABLOCK_STATUS_QUERY: Short = 0x1110
    @MsgSerial(serial = DataBlockStatusAck::class)
    const val AU_RID_DATABLOCK_STATUS_QUERY_ACK: Short = 0x1111
    const val AU_ACC_COMMAND: Short = 0x1106
    const val AU_ACC_COMMAND_ACK: Short = 0x1107
    //WIFI
    @MsgSerial(serial = MethodMsg::class)
    const val AU_SET_WIFI_ENABLE: Short = 0x2001
    @MsgSerial(serial = WifiEnableAck::class)
    const val AU_SET_WIFI_ENABLE_RESP: Short = 0x2002
    @MsgSerial(serial = BaseMsg::class)
    const val AU_GET_WIFI_CFG:Short = 0x2003
    @MsgSerial(serial = MethodMsg::class, second = WifiConfig::class)
    const val AU_GET_WIFI_CFG_RESP:Short = 0x2004


    const val AU_MAV_FMU_PARAM_REQUEST_READ: Short = 0x0108
    const val AU_MAV_FMU_PARAM_VALUE: Short = 0x010b
    const val AU_MAV_FMU_PARAM_SET: Short = 0x010c
    const val AU_MAV_FMU_PARAM_REQUEST_LIST: Short = 0x010a
}
