/*
 * Holds the byte values of a stick calibration reply and decodes them. Four getters each join four
 * bytes, least significant first, into one 32-bit word: right Rc from bytes 0–3, left Rc from 4–7,
 * right roll from 8–11 and left roll from 12–15. isTimeout checks whether all four words carry the
 * timeout marker, and the small getters pull 2-bit fields out of a word. jsonArray must be set
 * before decoding; while it is null every word reads as 0.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

import org.json.JSONException

class RemoteControllerStickCalibration {

    private val EXIT_STICK_CALIBRATION: Long = 4294967295//校准超时的特殊值
    /**
     * The explicit JvmName on both accessors keeps them from clashing on the JVM with the
     * hand-written getJsonArray and setJsonArray below.
     */
    @get:JvmName("jsonArray") @set:JvmName("jsonArray") var jsonArray: Array<Int>? = null

    fun getJsonArray(): Array<Int>? {
        return jsonArray
    }

    fun setJsonArray(data: Array<Int>) {
        jsonArray = data
    }

    /**
     *解析小端模式
     */
    fun getRightRcCalibrateData(): Int {
        try {
            if (jsonArray != null) {
                // Example: [0x34, 0x12, 0, 0, ...] gives 0x34 + 0x12*256 = 4660; at least four
                // entries are needed.
                return jsonArray!![0] + jsonArray!![1] * 256 + jsonArray!![2] * 256 * 256 + jsonArray!![3] * 256 * 256 * 256
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return 0
    }

    fun getLeftRcCalibrateData(): Int {
        try {
            if (jsonArray != null) {
                return jsonArray!![4] + jsonArray!![5] * 256 + jsonArray!![6] * 256 * 256 + jsonArray!![7] * 256 * 256 * 256
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return 0
    }

    fun getRightRollCalibrateData(): Int {
        try {
            if (jsonArray != null) {
                return jsonArray!![8] + jsonArray!![9] * 256 + jsonArray!![10] * 256 * 256 + jsonArray!![11] * 256 * 256 * 256
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * These properties recompute from jsonArray on every read; none exists for the left roll word.
     */
    val rightRcCalibrateData: Int @JvmName("rightRcCalibrateData") get() = getRightRcCalibrateData()
    val leftRcCalibrateData: Int @JvmName("leftRcCalibrateData") get() = getLeftRcCalibrateData()
    val rightRollCalibrateData: Int @JvmName("rightRollCalibrateData") get() = getRightRollCalibrateData()

    fun getLeftRollCalibrateData(): Int {
        try {
            if (jsonArray != null) {
                return jsonArray!![12] + jsonArray!![13] * 256 + jsonArray!![14] * 256 * 256 + jsonArray!![15] * 256 * 256 * 256
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return 0
    }

    // 每个值是 32 位字，按无符号数比较
    fun isTimeout(): Boolean {
        // Int arithmetic wraps, so 255 in all four bytes gives -1; masking with 0xFFFFFFFF turns
        // that back into 4294967295 before comparing. The result is true only when all four words
        // match.
        return (getLeftRcCalibrateData().toLong() and 0xFFFFFFFFL) == EXIT_STICK_CALIBRATION
                && (getRightRcCalibrateData().toLong() and 0xFFFFFFFFL) == EXIT_STICK_CALIBRATION
                && (getLeftRollCalibrateData().toLong() and 0xFFFFFFFFL) == EXIT_STICK_CALIBRATION
                && (getRightRollCalibrateData().toLong() and 0xFFFFFFFFL) == EXIT_STICK_CALIBRATION
    }

    //根据协议文档计算：
    /***
     * ( Byte0  Byte 3 )  =Rc_Center =Rc_Left Button=Rc_Left=Rc_Left Top=Rc_Top =Rc_Right =Rc_Right Top =Rc_Right Button=Rc_Button
    (Byte 4 Byte 7)  =Rc_Left Button =Rc_Button =Rc_Right Button=Rc_Right Top =Rc_Right =Rc_Left Top =Rc_Left =Rc_Top

    (Byte 8 Byte 11)  =Roll_Center =Roll_Left =Roll_Right

    (Byte 12 Byte 15)  =Roll_Right =Roll_Center =Roll_Left
     */


    fun getRcCenterData(data: Int): Int {
        // Each Rc getter returns a 2-bit field (0 to 3) at its own shift; for example, data = 13
        // (binary 1101) gives center 1 and right (shift 2) 3.
        return (data ushr 0) and 0x00000003
    }

    fun getRcLeftButtomData(data: Int): Int {
        return (data ushr 12) and 0x00000003
    }

    fun getRcLeftData(data: Int): Int {
        return (data ushr 10) and 0x00000003
    }

    fun getRcLeftTopData(data: Int): Int {
        return (data ushr 8) and 0x00000003
    }

    fun getRcTopData(data: Int): Int {
        return (data ushr 6) and 0x00000003
    }

    fun getRcRightData(data: Int): Int {
        return (data ushr 2) and 0x00000003
    }

    fun getRcRightTopData(data: Int): Int {
        return (data ushr 4) and 0x00000003
    }

    fun getRcRightButtomData(data: Int): Int {
        return (data ushr 16) and 0x00000003
    }

    fun getRcButtomData(data: Int): Int {
        return (data ushr 14) and 0x00000003
    }

    /**
     * Roll fields use a separate layout: right at bits 0–1, center at 2–3, left at 4–5.
     */
    fun getRollCenterData(data: Int): Int {
        return (data ushr 2) and 0x00000003
    }

    fun getRollLeftData(data: Int): Int {
        return (data ushr 4) and 0x00000003
    }

    fun getRollRightData(data: Int): Int {
        return (data ushr 0) and 0x00000003
    }
}
