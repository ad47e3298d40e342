/*
 * Models an album transfer message in which every field is optional; type() classifies it by which
 * fields are present, and the small helpers read values with fallbacks so callers need not check
 * for null.
 */
package com.ixteto.drone.sdk.protocol.translate.udp

import java.util.ArrayList

class AlbumData {
    var id: Int? = null
    var method: String? = null
    var status: Int? = null
    var size: Long? = null
    var packsize: Int? = null
    var fileno: Int? = null
    var window: Int? = null
    var checknums: Int? = null
    var result: Result? = null
    var params: Param? = null

    var packageNum = 0

    fun fileNo(): Int {
        // The top-level fileno wins, then result.fileno, then 0.
        return fileno ?: result?.fileno ?: 0
    }

    fun fileSize(): Long {
        return size ?: 0L
    }

    fun window(def: Int): Int {
        return window ?: def
    }

    /**
     * 0: 文件信息, 1/2: 带 complete 的结果（有/无 packageid）, 3: 仅有 packageid, -1: 未知
     */
    fun type(): Int {
        // The file-information test runs first, so a message with size and status is type 0 even
        // when result is also set; result.complete without packageid gives 2.
        if (size != null && status != null) {
            return 0
        }

        if (result?.complete != null) {
            return if (result?.packageid != null) {
                1
            } else {
                2
            }
        }

        return if (result?.packageid != null) {
            3
        } else {
            -1
        }
    }

    class Result {
        var fileno: Int? = null
        var packageid: IntArray? = null
        var complete: Int? = null
    }

    class Param {
        var id: Int? = null
        var fileno: Int? = null
        var packageid: ArrayList<Int>? = null
        var complete: Int? = null
    }
}
