/*
 * Holds one file transfer progress report as read-only properties, with an optional repeat_id
 * list.
 */
package com.ixteto.drone.sdk.protocol.translate.udp

import java.util.LinkedList

data class FileProgress(
    val status: Int,
    val acktype: Int,
    val filetype: Int,
    val percent: Int,
    val id: Int,
    val repeat_id: LinkedList<Int>?,
    val speed: Int
)
