/*
 * Holds mutable image tuning numbers and a style name, which defaults to the string of the
 * standard style.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

data class ImageStyle(
    var Brightness: Int = 0,
    var Contrast: Int = 0,
    var Hue: Int = 0,
    var Saturation: Int = 0,
    var Sharpness: Int = 0,
    var Style: String = ImageStyleEnum.STANDARD.value
) {
    /**
     * Puts quotes around Style in the output.
     */
    override fun toString(): String {
        return "ImageStyle(Brightness=$Brightness, Contrast=$Contrast, Hue=$Hue, Saturation=$Saturation, Sharpness=$Sharpness, Style='$Style')"
    }
}
