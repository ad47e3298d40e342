/*
 * Holds one mutable integer ISO value, with data class equality and copy.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class ImageISO(var ISO: Int)
