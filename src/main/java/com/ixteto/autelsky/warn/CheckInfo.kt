/*
 * Holds one warning or reminder entry: a severity Tag, a Tip that picks window, toast or dialog
 * display with a priority and a list flag, string resource ids, and an EmergencySerialization id.
 * content() turns the entry into display text, and compareTo() fixes the order entries sort in.
 * time, markedNew and status are declared in the class body, so the data-class equals, hashCode
 * and copy ignore them, and copy() does not carry them over.
 */
package com.ixteto.autelsky.warn

import android.content.Context
import com.ixteto.autelsky.R
import com.ixteto.drone.sdk.expose.module.emergency.EmergencySerialization

/**
 * 提醒、警告的model
 */
data class CheckInfo(
        val tag: Tag, var tip: Tip = Tip.WINDOW,  //事件类型
        var content: Int = 0,           //内容
        var title: Int = 0,            // 标题
        var voice: Boolean = false,   //是否带语音
        var doneAction: Int = 0,     //Action 文本
        var action: Action? = null, //Action 类型
        var doneCancel: Int = 0,   //是否可关闭
        var warnId: EmergencySerialization = EmergencySerialization.UNINITED //warn id
)  : Comparable<CheckInfo>{
    var markedNew = false //标记 新提示

    var time: Long = System.currentTimeMillis()

    /**
     * Default -1; content() reads any value above 0 as a bitmask of failed stereo sensors and
     * shows all three sensors for anything else.
     */
    var status=-1//标志位，复杂内容的补充信息

    /**
     * value drives sorting, not the enum order: a higher value sorts earlier, so SECURITY (7)
     * comes before CAUTIOUS (6). HIGH_TIP and EMPTY have 0 for both text ids.
     */
    enum class Tag(val textId: Int, val textShortId: Int, val value: Int) {
        SECURITY(R.string.ATFlyRiskSafeLevel, R.string.ATFlyRiskSafeLevel, 7),  //安全
        CAUTIOUS(R.string.ATFlyRiskWarningLevel, R.string.ATFlyRiskWarningLevel, 6),  //警告
        FORBID(R.string.ATFlyRiskForbidFlyingLevel, R.string.ATFlyRiskForbidLevel, 5), //禁飞
        CHECKING(R.string.ATFlyRiskCheckingLevel, R.string.ATFlyRiskCheckingLevel, 4),  //检查中
        HIGH_TIP(0, 0, 3),
        NO_FLY(R.string.ATFlyRiskAircraftDisconnect, R.string.ATFlyRiskAircraftDisconnect, 2),  //飞控未连接
        NO_CONNECT(R.string.ATFlyRiskRCUSBDisconnected, R.string.ATFlyRiskRCUSBDisconnected, 1),  //无信号
        EMPTY(0, 0, 0)
    }

    enum class Action {
        NEW_USER, CARD_SWITCH, CARD_CLEAN, IMU_CALI, COMPASS_CALI, GOLanding, RETURNLANDING, RETURNLAND,LANDING, TOGGLE_ATTI, FIND_PLANE
    }

    /**
     * A null context gives "". For StereoCaliFailed, the text is the failed sensor names joined by
     * commas, followed by the content string.
     */
    fun content(context: Context?): String {
        return when {
            context == null -> ""
            warnId == EmergencySerialization.StereoCaliFailed -> {
                var result=""
                var hasPre=false
                // Example: status 0x0A sets bits 0x02 and 0x08, giving front + "," + bottom. A
                // positive status such as 0x01 sets none of the three bits and yields only the
                // content string.
                if (status>0){
                    if (status and 0x02 == 0x02){
                        result += context.getString(R.string.ATOBstacleCalibrationFailedFront)
                        hasPre = true
                    }
                    if (status and 0x04 == 0x04){
                        if (hasPre) {
                            result += ","
                        } else {
                            hasPre = true
                        }
                        result += context.getString(R.string.ATOBstacleCalibrationFailedRear)
                    }
                    // hasPre is not updated here because no name follows bottom.
                    if (status and 0x08 == 0x08){
                        if (hasPre) {
                            result += ","
                        }
                        result += context.getString(R.string.ATOBstacleCalibrationFailedBottom)
                    }
                }else{
                    result += context.getString(R.string.ATOBstacleCalibrationFailedFront)
                    result += ","
                    result += context.getString(R.string.ATOBstacleCalibrationFailedRear)
                    result += ","
                    result += context.getString(R.string.ATOBstacleCalibrationFailedBottom)
                }
                // The content text is appended with no separator.
                result + context.getString(content)
            }
            content != 0 -> context.getString(content)
            else -> ""
        }
    }

    /**
     * Only type takes part in equals and hashCode, so Tip.WINDOW equals window(5, false).
     */
    data class Tip(val type: Int) {
        var priority = 0 //优先级
        var addInList = true  // 是否加入列表

        companion object {
            const val WINDOW_INT = 0
            const val TOAST_INT = 1
            const val DIALOG_INT = 2
            /**
             * These are shared mutable instances; changing their priority or addInList affects
             * every CheckInfo using them, such as the default tip. The factory methods below
             * return fresh instances.
             */
            val WINDOW = Tip(WINDOW_INT)
            val TOAST = Tip(TOAST_INT)
            val DIALOG = Tip(DIALOG_INT)

            fun window(priority:Int = 0, add : Boolean = true): Tip = Tip(WINDOW_INT).apply {
                this.addInList = add
                this.priority = priority
            }

            fun toast(priority:Int = 0, add : Boolean = true): Tip = Tip(TOAST_INT).apply {
                this.addInList = add
                this.priority = priority
            }

            fun dialog(priority:Int = 0, add : Boolean = true): Tip = Tip(DIALOG_INT).apply {
                this.addInList = add
                this.priority = priority
            }
        }
    }

    /**
     * Entries with addInList true sort first, then higher tag.value, then lower tip.priority. For
     * example, FORBID against CAUTIOUS returns 6 - 5 = 1, so FORBID sorts after CAUTIOUS.
     */
    override fun compareTo(other: CheckInfo): Int {
        if (tip.addInList != other.tip.addInList) {
            return if (tip.addInList) -1 else 1
        }
        if (tag.value != other.tag.value) {
            return other.tag.value - tag.value
        }
        return tip.priority - other.tip.priority
    }
}
