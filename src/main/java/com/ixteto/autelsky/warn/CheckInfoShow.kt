/*
 * Pairs a Tag with display text and a count.
 */
package com.ixteto.autelsky.warn

data class CheckInfoShow(
    var tag: CheckInfo.Tag,
    var text: String,
    val num: Int = 0
) {}
