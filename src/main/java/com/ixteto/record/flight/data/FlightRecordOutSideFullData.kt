/*
 * Holds one full snapshot of aircraft, battery, remote controller, gimbal, camera and
 * obstacle-sensor state, and turns it into bytes for the flight record. Each property carries a
 * FlightRecordData annotation with a name and a data type, and toByteList passes this object to
 * the shared recordDataToByte encoder together with a FieldMap list. The nested Builder creates
 * one instance and fills it from SDK state objects and plain caller values, in any order, through
 * chained calls. build stamps the elapsed flight span and returns that same instance, so startTime
 * should be set first and the builder should not be reused after build.
 */
package com.ixteto.record.flight.data

import com.ixteto.drone.sdk.expose.module.battery.data.BatteryInfo
import com.ixteto.drone.sdk.expose.module.camera.data.CameraStatus
import com.ixteto.drone.sdk.expose.module.flight.FlyControllerState
import com.ixteto.drone.sdk.expose.module.flight.VisualState
import com.ixteto.drone.sdk.expose.module.gimbal.data.GimbalInfo
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng
import com.ixteto.map.ixtetoMap.map.unit.util.DistanceUtils
import com.ixteto.record.flight.DATA_TYPE_BYTE
import com.ixteto.record.flight.DATA_TYPE_BYTE_ARRAY
import com.ixteto.record.flight.DATA_TYPE_DOUBLE
import com.ixteto.record.flight.DATA_TYPE_FLOAT
import com.ixteto.record.flight.DATA_TYPE_INT
import com.ixteto.record.flight.DATA_TYPE_INT_ARRAY
import com.ixteto.record.flight.DATA_TYPE_LONG
import com.ixteto.record.flight.DATA_TYPE_SHORT
import com.ixteto.record.flight.DATA_TYPE_STRING
import com.ixteto.record.flight.INVALID_COORDINATE
import com.ixteto.record.flight.RECORD_TYPE_OUT_SIDE_FULL
import com.ixteto.record.flight.annotation.FlightRecordData

/**
 * 飞控原始数据类
 */
class FlightRecordOutSideFullData : IFlightRecordData() {
    @FlightRecordData(name = "currentJourney", type = DATA_TYPE_FLOAT) var currentJourney: Float = 0F // 遥控总飞行距离
    @FlightRecordData(name = "flightSpan", type = DATA_TYPE_INT) var flightSpan = 0 // 飞行时间
    @FlightRecordData(name = "altitude", type = DATA_TYPE_FLOAT) var altitude = 0F // 高度
    @FlightRecordData(name = "droneDistance", type = DATA_TYPE_INT) var distance = 0 // 距离
    @FlightRecordData(name = "speed", type = DATA_TYPE_FLOAT) var speed = 0F // 速度
    @FlightRecordData(name = "gpsSignalLevel", type = DATA_TYPE_BYTE) var gpsSignalLevel: Byte = 0 // GPS
    /**
     * Aircraft and home coordinates start at INVALID_COORDINATE and fall back to it when
     * localCoordinate is missing.
     */
    @FlightRecordData(name = "droneLatitude", type = DATA_TYPE_DOUBLE) var droneLatitude = INVALID_COORDINATE // 飞机纬度
    @FlightRecordData(name = "droneLongitude", type = DATA_TYPE_DOUBLE) var droneLongitude = INVALID_COORDINATE // 飞机经度
    /**
     * Remote coordinates start at 0.0, not INVALID_COORDINATE, and only setRemoteLocation changes
     * them.
     */
    @FlightRecordData(name = "remoteLatitude", type = DATA_TYPE_DOUBLE) var remoteLatitude: Double = 0.toDouble() // 遥控数据纬度
    @FlightRecordData(name = "remoteLongitude", type = DATA_TYPE_DOUBLE) var remoteLongitude: Double = 0.toDouble() // 遥控数据经度
    @FlightRecordData(name = "homeLatitude", type = DATA_TYPE_DOUBLE) var homeLatitude = INVALID_COORDINATE // 返航点纬度
    @FlightRecordData(name = "homeLongitude", type = DATA_TYPE_DOUBLE) var homeLongitude = INVALID_COORDINATE // 返航点经度
    /**
     * Only written when both the aircraft and home points are valid, so a fresh record keeps 0
     * when either point is unknown.
     */
    @FlightRecordData(name = "distanceFromHome", type = DATA_TYPE_FLOAT) var distanceFromHome = 0F // 飞机到返航点经纬度距离
    @FlightRecordData(name = "xSpeed", type = DATA_TYPE_FLOAT) var xSpeed = 0F // 北向速度
    @FlightRecordData(name = "ySpeed", type = DATA_TYPE_FLOAT) var ySpeed = 0F // 东向速度
    @FlightRecordData(name = "zSpeed", type = DATA_TYPE_FLOAT) var zSpeed = 0F // 地向速度
    @FlightRecordData(name = "dronePitch", type = DATA_TYPE_FLOAT) var dronePitch = 0F // 俯仰角：飞机姿态角绕飞机Y轴旋转角度
    @FlightRecordData(name = "droneRoll", type = DATA_TYPE_FLOAT) var droneRoll = 0F // 横滚角：飞机姿态角绕飞机X轴旋转角度
    @FlightRecordData(name = "droneYaw", type = DATA_TYPE_FLOAT) var droneYaw = 0F // 偏航角：飞机姿态角绕飞机Z轴旋转角度
    @FlightRecordData(name = "flightMode", type = DATA_TYPE_BYTE) var flightMode: Byte = 0 // 飞行模式
    @FlightRecordData(name = "mMode", type = DATA_TYPE_BYTE) var mode: Byte = 0 // 飞控状态
    @FlightRecordData(name = "dronewarning", type = DATA_TYPE_INT) var droneWarning = 0 // 飞机报警
    @FlightRecordData(name = "droneExtWarning", type = DATA_TYPE_INT) var droneExtWarning = 0 // 飞机报警拓展
    @FlightRecordData(name = "timeLeft", type = DATA_TYPE_INT) var timeLeft = 0 // 理论飞行剩余
    @FlightRecordData(name = "backTime", type = DATA_TYPE_INT) var backTime = 0 // 理论最短返航时间
    @FlightRecordData(name = "offLineDuration", type = DATA_TYPE_INT) var offLineDuration = 0 //断连时长
    @FlightRecordData(name = "designedVolume", type = DATA_TYPE_INT) var designedVolume = 0 // 设计容量
    @FlightRecordData(name = "fullChargeVolume", type = DATA_TYPE_INT) var fullChargeVolume = 0 // 满充容量
    @FlightRecordData(name = "currentElectricity", type = DATA_TYPE_FLOAT) var currentElectricity = 0F // 当前容量
    @FlightRecordData(name = "currentVoltage", type = DATA_TYPE_FLOAT) var currentVoltage = 0F // 当前电压
    @FlightRecordData(name = "currentCurrent", type = DATA_TYPE_FLOAT) var currentCurrent = 0F // 当前电流
    /**
     * flyControllerState fills this with the low 8 bits of the battery's percentage.
     */
    @FlightRecordData(name = "remainPowerPercent", type = DATA_TYPE_BYTE) var remainPowerPercent: Byte = 0 // 剩余容量百分比
    @FlightRecordData(name = "batteryCapacityPercentage", type = DATA_TYPE_BYTE) var batteryCapacityPercentage: Byte = 0 // 遥控电池百分比
    @FlightRecordData(name = "batteryTemperature", type = DATA_TYPE_FLOAT) var batteryTemperature = 0F // 电池温度
    /**
     * After getRadarMin, radar values are the nearest reading in each direction divided by 100, or
     * 0 when there is no data or the minimum reading is 0.
     */
    @FlightRecordData(name = "leftRadarInfo", type = DATA_TYPE_FLOAT) var leftRadarInfo = 0F // 左雷达
    @FlightRecordData(name = "rightRadarInfo", type = DATA_TYPE_FLOAT) var rightRadarInfo = 0F // 右雷达
    @FlightRecordData(name = "frontRadarInfo", type = DATA_TYPE_FLOAT) var frontRadarInfo = 0F // 前雷达
    @FlightRecordData(name = "rearRadarInfo", type = DATA_TYPE_FLOAT) var rearRadarInfo = 0F // 后雷达
    @FlightRecordData(name = "topRadarInfo", type = DATA_TYPE_FLOAT) var topRadarInfo = 0F // 上雷达
    @FlightRecordData(name = "bottomRadarInfo", type = DATA_TYPE_FLOAT) var bottomRadarInfo = 0F // 下雷达
    @FlightRecordData(name = "radarInfoTimeStamp", type = DATA_TYPE_LONG) var radarInfoTimeStamp: Long = 0 // 雷达消息产生时间
    @FlightRecordData(name = "obstacleAvoidanceEnable", type = DATA_TYPE_BYTE) var obstacleAvoidanceEnable: Byte = 0 //障碍物规避状态
    @FlightRecordData(name = "maxError", type = DATA_TYPE_INT) var maxError = 0 // 遥控最大误差
    @FlightRecordData(name = "mLeftVertical", type = DATA_TYPE_SHORT) var leftVertical: Short = 0 // 左端上下
    @FlightRecordData(name = "mLeftHorizontal", type = DATA_TYPE_SHORT) var leftHorizontal: Short = 0  // 左端左右
    @FlightRecordData(name = "mRightVertical", type = DATA_TYPE_SHORT) var rightVertical: Short = 0  // 右端上下
    @FlightRecordData(name = "mRightHorizontal", type = DATA_TYPE_SHORT) var rightHorizontal: Short = 0  // 右端左右
    @FlightRecordData(name = "rcRSSI", type = DATA_TYPE_BYTE) var rcRSSI: Byte = 0  // 遥控信号强度
    @FlightRecordData(name = "rcModeState", type = DATA_TYPE_BYTE) var rcModeState: Byte = 0  // 遥控状态
    @FlightRecordData(name = "rcButtonState", type = DATA_TYPE_BYTE) var rcButtonState: Byte = 0  // 遥控寄存器值
    @FlightRecordData(name = "cellCount", type = DATA_TYPE_BYTE) var cellCount: Byte = 0  // 电池芯数
    /**
     * Stays null when battery info or its cell voltage array is missing; cellCount is filled
     * separately and can be 0 in that case.
     */
    @FlightRecordData(name = "voltageOfCells", type = DATA_TYPE_INT_ARRAY) var voltageOfCells: List<Int>? = null  // 各个电池芯的电压值
    @FlightRecordData(name = "alertCount", type = DATA_TYPE_BYTE) var alertCount: Byte = 0  // 应急告警个数
    /**
     * setEmergencies sets this list and alertCount together, so the count always matches the size
     * of the list it was given, up to byte range.
     */
    @FlightRecordData(name = "alertArry", type = DATA_TYPE_BYTE_ARRAY) var alertArry: List<Byte>? = null  // 应急告警类型列表
    @FlightRecordData(name = "goHomeAltitude", type = DATA_TYPE_FLOAT) var goHomeAltitude = 0F // 返航高度
    @FlightRecordData(name = "visionErrorCode", type = DATA_TYPE_INT) var visionErrorCode = 0  // 视觉模块error
    @FlightRecordData(name = "visionWarning", type = DATA_TYPE_INT) var visionWarning = 0  // 视觉模块warning类型
    @FlightRecordData(name = "visionExtWarning", type = DATA_TYPE_INT) var visionExtWarning = 0   // 视觉模块warning扩展
    @FlightRecordData(name = "maxFlightHorizontalSpeed", type = DATA_TYPE_FLOAT) var maxFlightHorizontalSpeed = 0F    // 最大飞行速度
    @FlightRecordData(name = "maxFlightAltitude", type = DATA_TYPE_FLOAT) var maxFlightAltitude = 0F  // 最大飞行高度
    @FlightRecordData(name = "maxFlightRadius", type = DATA_TYPE_FLOAT) var maxFlightRadius = 0F // 最大飞行半径
    @FlightRecordData(name = "param1", type = DATA_TYPE_FLOAT) var param1 = 0F // 备用参数1
    @FlightRecordData(name = "param2", type = DATA_TYPE_FLOAT) var param2 = 0F // 备用参数2
    @FlightRecordData(name = "param3", type = DATA_TYPE_FLOAT) var param3 = 0F // 备用参数3
    @FlightRecordData(name = "param4", type = DATA_TYPE_FLOAT) var param4 = 0F // 备用参数4
    @FlightRecordData(name = "param5", type = DATA_TYPE_FLOAT) var param5 = 0F // 备用参数5
    @FlightRecordData(name = "phoneHeading", type = DATA_TYPE_DOUBLE) var phoneHeading = 0.toDouble() // 手机罗盘角度
    @FlightRecordData(name = "numberOfDischarge", type = DATA_TYPE_INT) var numberOfDischarge = 0 //放电次数
    @FlightRecordData(name = "gimbalYaw", type = DATA_TYPE_FLOAT) var gimbalYaw = 0F // 云台偏航角
    @FlightRecordData(name = "gimbalRoll", type = DATA_TYPE_FLOAT) var gimbalRoll = 0F // 云台横滚角
    @FlightRecordData(name = "gimbalPitch", type = DATA_TYPE_FLOAT) var gimbalPitch = 0F // 云台俯仰角
    @FlightRecordData(name = "gimbalwarning", type = DATA_TYPE_INT) var gimbalWarning = 0  // 云台错误信息
    @FlightRecordData(name = "cameraMode", type = DATA_TYPE_STRING) var cameraMode: String = ""  // 相机模式
    @FlightRecordData(name = "beginnerModeEnable", type = DATA_TYPE_BYTE) var beginnerModeEnable: Byte = 0 //新手模式状态
    @FlightRecordData(name = "radarEnable", type = DATA_TYPE_BYTE) var radarEnable: Byte = 0 //雷达影藏显示状态
    @FlightRecordData(name = "lowBatteryWarningThreshold", type = DATA_TYPE_FLOAT) var lowBatteryWarningThreshold: Float = 0f //低电量报警阈值
    @FlightRecordData(name = "seriousBatteryWarningThreshold", type = DATA_TYPE_FLOAT) var seriousBatteryWarningThreshold: Float = 0f //严重低电量报警阈值
    /**
     * Starts at 2, unlike the other byte fields, which start at 0; setGearMode overwrites it.
     */
    @FlightRecordData(name = "gearMode", type = DATA_TYPE_BYTE) var gearMode: Byte = 2 // 挡位信息


    /**
     * Tags this record so the reader can tell it apart from other IFlightRecordData kinds.
     */
    override val recordDataType: Byte
        get() = RECORD_TYPE_OUT_SIDE_FULL


    /**
     * Encoding is done entirely by recordDataToByte, which gets this instance and the caller's
     * field list; this class adds no byte layout of its own.
     */
    override fun toByteList(fields: List<FieldMap>): ByteArray {
        return recordDataToByte(this, fields)
    }

    /**
     * Every method except build writes straight into one private instance and returns this for
     * chaining; a later call overwrites fields set by an earlier one.
     */
    class Builder {
        private val data: FlightRecordOutSideFullData = FlightRecordOutSideFullData()
        /**
         * Stays 0 unless startTime is called, and build measures flightSpan against it.
         */
        private var startTime: Long = 0

        fun remoteBatteryPercentage(power: Byte): Builder {
            data.batteryCapacityPercentage = power
            return this
        }

        fun startTime(startTime: Long): Builder {
            this.startTime = startTime
            return this
        }

        /**
         * Copies position, speed, attitude, mode, alarm and battery readings from the controller
         * state; each nullable sub-object falls back to 0, to INVALID_COORDINATE for positions, or
         * to -1 for GPS level.
         */
        fun flyControllerState(state: FlyControllerState): Builder {
            state.run {
                data.altitude = localCoordinate?.altitude_2 ?: 0F // 高度
                data.distance = localCoordinate?.distance ?: 0 // 水平距离
                data.speed = localCoordinate?.speed ?: 0F // 速度
                // A missing gpsInfo is stored as -1, which marks an unknown level apart from a
                // real reading.
                data.gpsSignalLevel = (gpsInfo?.getGpsLevel() ?: -1).toByte() //gps信号强度
                data.droneLatitude = localCoordinate?.latitude ?: INVALID_COORDINATE //飞机纬度
                data.droneLongitude = localCoordinate?.longitude ?: INVALID_COORDINATE //飞机经度
                data.homeLatitude = localCoordinate?.homeLatitude ?: INVALID_COORDINATE //home纬度
                data.homeLongitude = localCoordinate?.homeLongitude ?: INVALID_COORDINATE //home经度

                // These points use 0.0 rather than INVALID_COORDINATE when coordinates are
                // missing; IxtetoLatLng.isInvalid decides whether the distance is computed.
                val locationAircraft = IxtetoLatLng(
                    localCoordinate?.latitude ?: 0.0,
                    localCoordinate?.longitude ?: 0.0
                )
                val locationHome = IxtetoLatLng(
                    localCoordinate?.homeLatitude
                        ?: 0.0, localCoordinate?.homeLongitude ?: 0.0
                )
                // 两点都有效时才更新到返航点的距离
                if (!locationAircraft.isInvalid && !locationHome.isInvalid) {
                    // The straight distance comes from DistanceUtils.distanceBetweenPoints,
                    // narrowed to Float; when either point is invalid, the value already in the
                    // record is left as it is.
                    data.distanceFromHome = DistanceUtils.distanceBetweenPoints(
                        locationAircraft.latitude, locationAircraft.longitude,
                        locationHome.latitude, locationHome.longitude
                    ).toFloat()
                }
                data.xSpeed = localCoordinate?.xSpeed ?: 0F //北向速度
                data.ySpeed = localCoordinate?.ySpeed ?: 0F //东向速度
                data.zSpeed = localCoordinate?.zSpeed ?: 0F //地向速度
                data.dronePitch = attitude?.originalPitch?.toFloat() ?: 0F //俯仰角
                data.droneRoll = attitude?.originalRoll?.toFloat() ?: 0F //横滚角
                data.droneYaw = attitude?.originalYaw?.toFloat() ?: 0F //偏航角
                // flyMode and flySate are read without null checks, and their values are narrowed
                // to a byte, which keeps only the low 8 bits.
                data.flightMode = flyMode.value.toByte()
                data.mode = flySate.value.toByte()
                data.droneWarning = heartBeatInfo?.alarmStatus1 ?: 0  //飞机报警
                data.droneExtWarning = heartBeatInfo?.alarmStatus2 ?: 0  //飞机报警
                data.timeLeft = batteryInfo?.residualTime ?: 0 // 剩余飞行时间
                // Always written as 0 here, whatever the state holds.
                data.backTime = 0 // 返航时间
                // Capacities are Float values truncated toward zero when stored as Int, for
                // example 5870.9 becomes 5870.
                data.designedVolume = (batteryInfo?.designedCapacity ?: 0f).toInt() // 设计容量
                data.fullChargeVolume = (batteryInfo?.fullCapacity ?: 0f).toInt() // 满充容量
                data.currentElectricity = batteryInfo?.capacity ?: 0f // 当前容量
                data.currentVoltage = batteryInfo?.voltage ?: 0f // 当前电压
                data.currentCurrent = batteryInfo?.current ?: 0f // 当前电流
                // Masking with 0xFF keeps the low 8 bits before the byte cast, for example 100
                // stays 100 while 200 is stored as the byte -56.
                data.remainPowerPercent = ((batteryInfo?.rsocRemainPercent ?: 0) and (0xFF)).toByte() //剩余容量百分比
                data.batteryTemperature = batteryInfo?.temperature ?: 0f //电池温度
                data.cellCount = (batteryInfo?.cellNumber ?: 0).toByte() //电池芯数
                data.voltageOfCells = batteryInfo?.voltageCell?.toList() //电池芯电压
                // The home altitude is negated before it is stored, for example a homeAltitude of
                // -30.0 is recorded as 30.0, and a missing value gives -0.0.
                data.goHomeAltitude = -((localCoordinate?.homeAltitude ?: 0.0).toFloat())
                // The controller mode byte comes from the heartbeat's mainFlyState value, or 0
                // when either is missing.
                data.rcModeState = (heartBeatInfo?.mainFlyState?.value ?: 0).toByte()
            }
            return this
        }

        fun currentJourney(value: Float): Builder {
            data.currentJourney = value
            return this
        }

        /**
         * A null info sets all three angles and the warning code to 0, so a missing gimbal clears
         * earlier values.
         */
        fun gimbalInfo(info: GimbalInfo?): Builder {
            data.gimbalPitch = info?.getPitch() ?: 0F
            data.gimbalRoll = info?.getRoll() ?: 0F
            data.gimbalYaw = info?.getYaw() ?: 0F
            data.gimbalWarning = info?.getGimbalState()?.value ?: 0
            return this
        }

        /**
         * A null status or mode is stored as an empty string.
         */
        fun cameraStatus(status: CameraStatus?): Builder {
            data.cameraMode = status?.currentMode ?: ""
            return this
        }

        /**
         * Each of the six directions is reduced to one value by getRadarMin; the two flags become
         * 1 only when the flag is true, so a null state, or a null heart info, gives 0.
         */
        fun visualState(state: VisualState?): Builder {
            data.apply {
                // A missing obstacle-avoidance object leaves a timestamp of 0.
                radarInfoTimeStamp = state?.obstacleAvoidance?.getTimeStamp() ?: 0
                bottomRadarInfo = getRadarMin(state?.obstacleAvoidance?.getBottom())
                topRadarInfo = getRadarMin(state?.obstacleAvoidance?.getTop())
                leftRadarInfo = getRadarMin(state?.obstacleAvoidance?.getLeft())
                rightRadarInfo = getRadarMin(state?.obstacleAvoidance?.getRight())
                frontRadarInfo = getRadarMin(state?.obstacleAvoidance?.getFront())
                rearRadarInfo = getRadarMin(state?.obstacleAvoidance?.getRear())
                obstacleAvoidanceEnable =
                    (if (state?.visualHeartInfo?.isAvoidanceEnable == true) 1 else 0).toByte()
                radarEnable =
                    (if (state?.visualHeartInfo?.isShowRadar == true) 1 else 0).toByte()
            }
            return this

        }

        /**
         * The Int is narrowed to a byte, so values above 127 wrap, for example 200 is stored as
         * -56.
         */
        fun controllerSignalPercentage(signal: Int): Builder {
            data.rcRSSI = signal.toByte()
            return this
        }

        /**
         * Only the discharge count is taken from this battery info; the other battery fields come
         * from flyControllerState.
         */
        fun batteryInfo(info: BatteryInfo?): Builder {
            data.numberOfDischarge = info?.loopTimes ?: 0
            return this
        }

        fun maxFlyHeight(value: Float): Builder {
            data.maxFlightAltitude = value
            return this
        }

        /**
         * The mode is narrowed to a byte with no range check.
         */
        fun beginnerModeEnable(mode: Int): Builder {
            data.beginnerModeEnable = mode.toByte()
            return this
        }

        fun lowBatteryWarningThreshold(value: Float): Builder {
            data.lowBatteryWarningThreshold = value
            return this
        }

        fun seriousBatteryWarningThreshold(value: Float): Builder {
            data.seriousBatteryWarningThreshold = value
            return this
        }

        /**
         * Latitude and longitude are stored exactly as given, with no validity check.
         */
        fun setRemoteLocation(la: Double, lo: Double): Builder {
            data.remoteLatitude = la
            data.remoteLongitude = lo
            return this
        }

        fun build(): FlightRecordOutSideFullData {
            // Elapsed milliseconds since startTime, truncated to Int, for example startTime 1000
            // and a clock of 61000 give 60000; with startTime left at 0, the difference is the
            // full epoch time and the Int conversion wraps it.
            data.flightSpan = (System.currentTimeMillis() - startTime).toInt()
            return data
        }

        /**
         * Stick values are narrowed to Short, so inputs outside the Short range wrap instead of
         * being clamped.
         */
        fun remoteKeyValue(
            lv: Int,
            lh: Int,
            rv: Int,
            rh: Int
        ): Builder {
            data.leftVertical = lv.toShort()
            data.leftHorizontal = lh.toShort()
            data.rightVertical = rv.toShort()
            data.rightHorizontal = rh.toShort()
            return this
        }

        fun setGearMode(mode: Byte): Builder {
            data.gearMode = mode
            return this
        }

        /**
         * A null list sets alertArry to null and alertCount to 0; larger lists wrap in the byte
         * count, for example 300 entries give 44.
         */
        fun setEmergencies(emergencies: List<Byte>?): Builder {
            data.alertArry = emergencies
            data.alertCount = (emergencies?.size ?: 0).toByte()
            return this
        }

        // 取最小的雷达值，非0时由cm换算为m
        private fun getRadarMin(array: FloatArray?): Float {
            // A null or empty array gives 0f, the same as when no obstacle is reported.
            val min = array?.minOrNull() ?: 0f
            // Because the minimum is taken first, one zero reading makes the whole direction 0.
            // For example, [350f, 120f] gives 120 / 100 = 1.2, while [350f, 0f] gives 0.
            return if (min == 0f) min else min / 100
        }
    }
}
