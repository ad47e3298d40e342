/*
 * Gives the slide commands END, SHRINK and ENLARGE the Int codes 0, 1 and 2.
 */
package com.ixteto.drone.sdk.expose.module.camera.data

enum class SlideCmdEnum(val value: Int) {
    END(0), SHRINK(1), ENLARGE(2)
}
