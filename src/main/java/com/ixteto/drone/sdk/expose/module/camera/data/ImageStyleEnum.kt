package com.ixteto.drone.sdk.expose.module.camera.data

/**
 * 影像风格
 */
enum class ImageStyleEnum(val value: String) {

    /**标准*/
    STANDARD("Standard"),

    /**风景*/
    LANDSCAPE("Landscape"),

    /**柔和*/
    SOFT("Soft"),

    /**人像，或者怡人*/
    FAIR("Fair"),

    /**鲜明*/
    CONTRAST("Contrast"),

    /**日系*/
    JAPAN("Japan"),

    /**湿地*/
    MOISTURE("Moisture"),

    /**鲜艳*/
    FRESH("Fresh"),

    /**金丝绒*/
    GOLD_VIBES("GoldVibes"),

    /**金丝绒－3*/
    GOLD_VIBES_03("GoldVibes03"),

    /**金丝绒－4*/
    GOLD_VIBES_04("GoldVibes04"),

    /**金丝绒－5*/
    GOLD_VIBES_05("GoldVibes05"),

    /**黑白*/
    B_AND_W("B&W"),

    /**怀旧*/
    NOSTALGIC("Nostalgic"),

    /**日系－J*/
    NATURE_J("NatureJ"),

    /**日系－I*/
    NATURE_I("NatureI"),

    /**港风－1*/
    HK_MOVIE_01("HKMovie01"),

    /**古典－1*/
    ANTIQUITY_01("Antiquity01"),

    /**明亮*/
    BRIGHT("Bright"),

    /**经典*/
    CLASSIC_LUT("ClassicLut"),

    /**自定义*/
    CUSTOM("Custom");

    companion object {

        /**
         * Matches value exactly and case-sensitively, not the constant name: "B&W" finds B_AND_W,
         * but "B_AND_W" or "standard" falls back.
         */
        fun find(value: String): ImageStyleEnum {
            values().forEach { ise ->
                if (value == ise.value) return ise
            }
            // An unknown string cannot be told apart from a real STANDARD.
            return STANDARD
        }

    }

}
