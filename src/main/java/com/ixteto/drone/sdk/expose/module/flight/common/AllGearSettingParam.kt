/*
 * Enumerates every combination of the three flight gears and four gear parameters. Each entry
 * carries its name string, the numeric gear from GearModeEnum and its GearParamEnum. Each value
 * string is the gear prefix (SM_, NO_, SP_) followed by the parameter name, and find maps a gear
 * number and parameter back to their entry.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

/**
 * 飞控参数命令参数获取，例如获取平滑档参数，那么command直接写SM_GP_RATE
 */
enum class AllGearSettingParam(val value: String, val gear: Int, val param: GearParamEnum) {
    /**
     * 平滑档参数
     */
    SM_GP_RATE("SM_GP_RATE", GearModeEnum.SMOOTH_GEAR.value, GearParamEnum.GP_RATE),
    SM_GP_SMSS("SM_GP_SMSS", GearModeEnum.SMOOTH_GEAR.value, GearParamEnum.GP_SMSS),
    SM_YAW_RATE("SM_YAW_RATE", GearModeEnum.SMOOTH_GEAR.value, GearParamEnum.YAW_RATE),
    SM_YAW_SMSS("SM_YAW_SMSS", GearModeEnum.SMOOTH_GEAR.value, GearParamEnum.YAW_SMSS),

    /**
     * 正常档
     */
    NO_GP_RATE("NO_GP_RATE", GearModeEnum.NORMAL_GEAR.value, GearParamEnum.GP_RATE),
    NO_GP_SMSS("NO_GP_SMSS", GearModeEnum.NORMAL_GEAR.value, GearParamEnum.GP_SMSS),
    NO_YAW_RATE("NO_YAW_RATE", GearModeEnum.NORMAL_GEAR.value, GearParamEnum.YAW_RATE),
    NO_YAW_SMSS("NO_YAW_SMSS", GearModeEnum.NORMAL_GEAR.value, GearParamEnum.YAW_SMSS),

    /**
     * 运动档
     */
    SP_GP_RATE("SP_GP_RATE", GearModeEnum.SPORT_GEAR.value, GearParamEnum.GP_RATE),
    SP_GP_SMSS("SP_GP_SMSS", GearModeEnum.SPORT_GEAR.value, GearParamEnum.GP_SMSS),
    SP_YAW_RATE("SP_YAW_RATE", GearModeEnum.SPORT_GEAR.value, GearParamEnum.YAW_RATE),
    SP_YAW_SMSS("SP_YAW_SMSS", GearModeEnum.SPORT_GEAR.value, GearParamEnum.YAW_SMSS);

    companion object {

        /**
         * Does a linear scan and returns the first entry that matches both gear and param; since
         * each pair appears once, the match is unique. Unmatched input falls back to SP_YAW_SMSS,
         * so find(-1, GP_RATE) returns SP_YAW_SMSS.
         */
        fun find(gear: Int, param: GearParamEnum): AllGearSettingParam {
            values().forEach {
                if (it.gear == gear && it.param == param) {
                    return it
                }
            }
            return SP_YAW_SMSS
        }
    }
}
