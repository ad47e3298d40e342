/*
 * Lists f-number steps from F2.8 to F11, each pairing a float with its display tag, and maps a
 * float back to its entry.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class LrisEnum(val value: Float, val tag: String) {
    LRIS_2_8(2.8f,"F2.8"),
    LRIS_3_2(3.2f,"F3.2"),
    LRIS_3_5(3.5f,"F3.5"),
    LRIS_4_0(4.0f,"F4.0"),
    LRIS_4_5(4.5f,"F4.5"),
    LRIS_5_0(5.0f,"F5.0"),
    LRIS_5_6(5.6f,"F5.6"),
    LRIS_6_3(6.3f,"F6.3"),
    LRIS_7_1(7.1f,"F7.1"),
    LRIS_8_0(8.0f,"F8.0"),
    LRIS_9_0(9.0f,"F9.0"),
    LRIS_10(10.0f,"F10"),
    LRIS_11(11.0f,"F11");

    override fun toString(): String {
        return tag
    }

    companion object {
        fun find(value: Float): LrisEnum {
            values().forEach {
                if (it.value == value)
                    return it
            }
            // Any float without an exact match, such as 3.0f, falls back to F2.8.
            return LRIS_2_8
        }
    }

}
