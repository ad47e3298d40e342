/*
 * Maps numeric emergency codes to named enum constants, each holding its code in value. The
 * companion's find overloads turn a raw Int or Byte into a constant, and any code with no entry
 * becomes UNINITED. EmergencyManager and its implementation store and return lists of these
 * constants, so callers decode codes here before handing them over.
 */
package com.ixteto.drone.sdk.expose.module.emergency

enum class EmergencySerialization(val value: Int) {

        /**
         * UNINITED's -1 is also what find returns on no match, so an explicit code of -1 and an
         * unknown code cannot be told apart.
         */
        UNINITED(-1),
        RCUSBDisconnected(0),
        AircraftDisconnect(1),
        BatteryHighTemperature(2),
        BatteryLowTemperature(3),
        ApproachingFlyLimitArea(4),
        ReachMaxHeightInLimitFlyZone(5),
        SDCardError(6),
        SDCardIsFull(7),
        SDCardLost(8),
        SDCardUnknownFileSystem(9),
        StorageIsFull(10),
        DirectionSetVisionAbnormal(11),
        GPSSignalWeak(12),
        VideoSignalWeek(13),
        GimbalAttiAbnormal(14),
        GimbalHardwareError(15),
        GimbalMotorClose(16),
        GimbalMotorProtection(17),
        VisionAssistedPosition(18),
        LowBattery(20),
        RCCriticalLowBattery(21),
        ATTICaution(22),
        HomeInvalid(23),
        ReachMaxHeight(24),
        ReachMaxFlightRadius(25),
        IMULoss(26),
        CompassError(27),
        CompassCalibration(28),
        VisionCalibrationInvalid(29),
        CompassInterference(30),
        BatteryVoltageDiff(31),
        CriticalHighTemperature(32),
        CriticalLowTemperature(33),
        CriticalLowBattery(34),
        BaroLoss(35),
        ApproachingNoFlyZone(36),
        NoFlyZone(37),
        TitlOverDisarmed(38),
        MultipleSensorsError(39),
        GimbalNoReady(40),
        NoGPSInNoviceMode(41),
        IsInitializingAttitude(42),
        StartLanding(43),
        UnsafeToLanding(44),
        UnknownObstacles(45),
        SafeToLand(46),
        AccurateLanding(47),
        NearLand(48),
        MoveToSafeArea(49),
        CancelLanding(50),
        NoGPS(51),
        IMUWarmingUp(52),
        AIReturnLand(53),
        ATTICautionNoFly(54),
        SDLowSpeed(55),
        EmmcIsFull(56),
        WindTooHigh(57),
        EnvironmentLightDark(58),
        StereoCalibHead(59),
        StereoCalibRear(60),
        StereoCalibBottom(61),
        NoFlyZonForeign(62),
        DroneFullPower(63),
        IMUNeedCali(64),
        HeightOverWarn(65),
        StereoCaliSuc(66),
        StereoCaliFailed(67);

    companion object {

        /**
         * Linear scan; a value with no match, such as 19 or 68, returns UNINITED.
         */
        fun find(value: Int): EmergencySerialization {
            // values() builds a fresh copy of the 68-constant array on each call before the scan.
            for (serialization in values()) {
                if (value == serialization.value) {
                    return serialization
                }
            }
            return UNINITED
        }

        /**
         * toInt sign-extends the byte, so 0xC8 arrives as -56 and yields UNINITED, and 0xFF
         * arrives as -1 and also yields UNINITED; only bytes 0 to 127 can reach a named code.
         */
        fun find(value: Byte): EmergencySerialization = find(value.toInt())
    }
}
