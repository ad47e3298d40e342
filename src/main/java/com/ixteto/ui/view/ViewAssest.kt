/*
 * Marks an arrow ImageView on or off through its image and a Boolean tag.
 */
package com.ixteto.ui.view

import android.widget.ImageView
import com.ixteto.ui.R

fun ImageView.enable() {
    setImageResource(R.mipmap.icon_arrow_blue)
    tag = true
}

fun ImageView.reset() {
    setImageResource(R.mipmap.icon_arrow_gray)
    tag = false
}
