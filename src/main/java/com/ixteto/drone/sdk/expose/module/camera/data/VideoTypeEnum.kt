/*
 * Lists video container formats by their string labels.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class VideoTypeEnum(val value: String) {
    /**
     * MOV
     */
    MOV("MOV"),

    /**
     * MP4
     */
    MP4("MP4");

    companion object {
        /**
         * Exact, case-sensitive match on value, so "mp4" matches nothing and returns MOV.
         */
        fun find(value: String): VideoTypeEnum {
            for (vte in values()) {
                if (vte.value == value) {
                    return vte
                }
            }
            return MOV
        }
    }
}
