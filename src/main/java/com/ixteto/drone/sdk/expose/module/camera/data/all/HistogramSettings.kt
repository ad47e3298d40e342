/*
 * Holds one mutable integer Enable field; copy, equality and hashing cover only it.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class HistogramSettings(var Enable: Int)
