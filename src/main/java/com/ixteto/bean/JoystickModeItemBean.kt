/*
 * Holds one joystick mode entry: an image resource id plus up, down, left, right and title labels,
 * all mutable after construction.
 */
package com.ixteto.bean

import com.ixteto.common.R

class JoystickModeItemBean(imgId: Int, upStr: String, downStr: String, leftStr: String, rightStr: String, titleStr: String) {
    var imgId = R.id.shape_id
    var upStr = ""
    var downStr = ""
    var leftStr = ""
    var rightStr = ""
    var titleStr = ""

    init {
        this.imgId = imgId
        this.upStr = upStr
        this.downStr = downStr
        this.leftStr = leftStr
        this.rightStr = rightStr
        this.titleStr = titleStr
    }
}
