/*
 * Holds one mutable integer Exposure value, with data class equality and copy.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class ImageExposure(var Exposure: Int)
