/*
 * Stick directions coded 0 to 11: center, then eight directions running counterclockwise from
 * right, then three side-slide states.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

//摇杆方向
enum class RcDirectionEnum(val value: Int) {
    center(0),
    right(1),
    right_top(2),
    top(3),
    left_top(4),
    left(5),
    left_bottom(6),
    bottom(7),
    right_bottom(8),
    /*侧滑*/
    roll_center(9),
    roll_right(10),
    roll_left(11),
    unknow(-1);

    companion object {
        /**
         * Any code outside 0 to 11, e.g. 12, returns unknow; the lowercase entry names must be
         * used exactly as written.
         */
        fun find(value: Int): RcDirectionEnum {
            for (entry in values()) {
                if (entry.value == value) {
                    return entry
                }
            }
            return unknow
        }
    }
}
