/*
 * Maps one-shot mission types to integer codes; codes differ from ordinals, e.g. DRIFT is 4,
 * ROTATE 5, UNKNOWN 255.
 */
package com.ixteto.drone.sdk.expose.module.flight.data

enum class OneShortMissionType(val value:Int) {
    UNKNOWN(255),

    /** 直线一键短任务 */
    FADEAWAY(1),

    /** 直升一键短任务 */
    INTOSKY(2),

    /** 环绕一键短任务 */
    CIRCLE_ROUND(3),

    /** 自旋一键短任务 */
    ROTATE(5),

    /** 画圈一键短任务 */
    DRIFT(4),

    /** 纵升一键短任务 */
    VERTICAL_ROCKERTYPE(6)
}
