package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * <pre>
 * The all types of pic is{@linkplain PicTypeEnum}
 * <ul>
 * <li>{@linkplain PicTypeEnum#JPG JPG}</li>
 * <li>{@linkplain PicTypeEnum#RAW RAW}</li>
 * <li>{@linkplain PicTypeEnum#JPG_RAW JPG_RAW}</li>
 * </ul>
 * </pre>
 */
enum class PicTypeEnum(val value: String) {
    JPG("JPG"),
    RAW("DNG"),
    JPG_RAW("JPG+DNG"),

    NONE("NONE");

    companion object {
        /**
         * RAW is matched by the text "DNG". Unmatched strings return JPG, so NONE comes back only
         * for "NONE".
         */
        fun find(value: String): PicTypeEnum {
            values().forEach {
                if (it.value == value)
                    return it
            }
            return JPG
        }
    }
}
