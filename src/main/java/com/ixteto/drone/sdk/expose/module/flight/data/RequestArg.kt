/*
 * Describes one named parameter for a request: its id, a float or integer value, a type code, an
 * index and a count, all under Gson names. The companion holds the two type codes and the
 * parameter id strings. Builder fills id, index, value and type, and build returns the instance it
 * filled. value picks paramIntValue or paramValue by paramType, and type() returns the id so the
 * object serves as a MethodMsg.IAckType.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

import com.ixteto.drone.sdk.protocol.interaction.msg.MethodMsg
import com.google.gson.annotations.SerializedName

class RequestArg : MethodMsg.IAckType {

    companion object {

        /**
         * paramType codes: TYPE_INT makes value read paramIntValue, and any other code reads
         * paramValue.
         */
        const val TYPE_INT = 6
        const val TYPE_FLOAT = 9

        /**
         * Parameter id strings sent in paramId; several differ from their constant names, e.g.
         * GEAR_SPORT_PROI is VEL_PRIO and LOW_BATTERY_WARNING is SM_THR_TWO.
         */
        const val GEAR = "GEAR"
        const val GEAR_SPORT_PROI = "VEL_PRIO"
        const val LOW_BATTERY_WARNING = "SM_THR_TWO"
        const val CRITICAL_BATTERY_WARNING = "SM_THR_ONE"

        // 摇杆FC软限位
        const val SM_Max_rp = "SM_Max_rp"
        const val ReturnHeight = "SM_RTH_Height"
        const val HorizontalSpeed = "SM_Max_v_xy"
        const val AscendSpeed = "SM_Max_v_z"
        const val DescendSpeed = "SM_Min_v_z"
        const val MaxHeight = "SM_Max_Height"
        const val MaxRange = "SM_Max_Range"

        // 新避障参数：禁止航向切角速度SMSS
        const val NO_YAW_SMSS = "NO_YAW_SMSS"
        const val NO_YAW_RATE = "NO_YAW_RATE"
        // 新避障参数：禁止航向切GP角速度SMSS
        const val NO_GP_SMSS = "NO_GP_SMSS"
        const val NO_GP_RATE = "NO_GP_RATE"
        const val RC_YAW_SEN = "SM_YAW_SEN" //遥控器航向灵敏度
        const val RC_YAW_SEN_NEW = "SM_YAW_SEN_NEW" // 遥控器航向灵敏度

        const val PtzWorkMode = "PTZ_WORK_MODE"
        const val SM_YAW_SCH_SEN = "SM_YAW_SCH_SEN"

        const val IMU_MODULE_ID = "IMU_MODULE_ID"

        // GP速度指令二段平滑角速度SMSS
        const val SM_GP_SMSS = "SM_GP_SMSS"
        const val SM_YAW_SMSS = "SM_YAW_SMSS" // 航向切角速度
        const val SM_GP_RATE = "SM_GP_RATE"
        const val SP_YAW_SMSS = "SP_YAW_SMSS"
        const val SP_YAW_RATE = "SP_YAW_RATE"
        const val SP_GP_SMSS = "SP_GP_SMSS"
        const val SP_GP_RATE = "SP_GP_RATE"

        /** 设备姿态控制失能  */
        const val SM_ATT_SEN = "SM_ATT_SEN"

        /** 方向感知（航向控制）失能  */
        const val SM_YAW_RATE = "SM_YAW_RATE"

        const val AttiModeSwitch = "SM_EN_ATT_MODE"

        /** 新手模式  */
        const val FreshManMode = "SM_Beginner_Mode"

        /** 遥控器丢控时的操作  */
        const val RC_LOST_ACT = "RC_LOST_ACT"

        const val SM_BRAKE_SEN = "SM_BRAKE_SEN"

        /** 俯仰角  */
        const val SM_PITCH_SEN = "SM_PITCH_SEN"

        /** 横滚角  */
        const val SM_ROLL_SEN = "SM_ROLL_SEN"

        /** 俯仰与横滚耦合  */
        const val SM_PIT_ROLL_SEN = "SM_PIT_ROLL_SEN"

        /** 期望的和外界对设备的等效推力（命令成加速度）  */
        const val SM_THRUST_SEN = "SM_THRUST_SEN"

        const val SDLogFrequency = "SM_SDLOG_SEN"

        const val ACTIVATE_STA = "ACTIVATE_STA"

        const val NFZ_NOFLY = "NFZ_NOFLY"

        const val SM_RTK_CO_SYS ="SM_RTK_CO_SYS"
        const val SM_RTK_USED ="SM_RTK_USED"
        const val RECV_RTK_TYPE ="RECV_RTK_TYPE"
    }


    @SerializedName("ParamId")
    var paramId: String? = null

    @SerializedName("ParamValue")
    var paramValue: Float? = null

    @SerializedName("ParamType")
    var paramType: Int? = null

    @SerializedName("ParamIndex")
    var paramIndex: Int? = null

    /**
     * Builder leaves this null; value reads it only when paramType is TYPE_INT.
     */
    @SerializedName("ParamIntValue")
    var paramIntValue: Long? = null

    @SerializedName("ParamCount")
    var paramCount: Int? = null

    /**
     * For TYPE_INT the Long is converted to Float, so large counts lose precision: 16777217
     * becomes 16777216f. For any other type, or a null type, it returns paramValue, which can
     * itself be null.
     */
    val value: Float?
        get() = if (paramType != null && paramType == TYPE_INT)
            paramIntValue?.toFloat()
        else
            paramValue

    /**
     * Returns the parameter id as the ack type, or an empty string when no id is set.
     */
    override fun type(): String {
        return paramId ?: ""
    }

    override fun toString(): String {
        return "paramId:$paramId,paramValue:$paramValue,paramType:$paramType,paramIndex:$paramIndex," +
                "paramIntValue:$paramIntValue,paramCount:$paramCount"
    }

    /**
     * Mutates a single RequestArg created with the builder, so build returns the same instance
     * each call and later setter calls change objects already built.
     */
    class Builder {

        private val mRequest = RequestArg()

        /**
         * Any flyVersion above 0 selects TYPE_FLOAT; null, 0 or negative selects TYPE_INT. E.g.
         * type(2) gives 9, type() gives 6.
         */
        fun type(flyVersion: Int? = null): Builder {
            mRequest.paramType = if ((flyVersion ?: 0) > 0) {
                TYPE_FLOAT
            } else {
                TYPE_INT
            }
            return this
        }

        /**
         * A null index clears any index set before.
         */
        fun index(idx: Int?): Builder {
            mRequest.paramIndex = idx
            return this
        }

        fun paramId(id: String): Builder {
            mRequest.paramId = id
            return this
        }

        /**
         * Writes paramValue only, so value returns it only when the type is not TYPE_INT.
         */
        fun value(v: Float): Builder {
            mRequest.paramValue = v
            return this
        }

        /**
         * Type stays null unless type() was called, and value then returns paramValue.
         */
        fun build(): RequestArg {
            return mRequest
        }

    }
}
