/*
 * Maps teaching-mode codes to constants; find returns the first constant whose value matches, so
 * find(1) gives TEACHER and find(8) gives UNKNOWN.
 */
package com.ixteto.drone.sdk.expose.module.remoter.data

enum class TeachingMode(val value: Int) {
    DISABLED(0x00),
    TEACHER(0x01),
    STUDENT(0x02),
    UNKNOWN(-1);

    companion object {
        fun find(value: Int): TeachingMode {
            TeachingMode.values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
