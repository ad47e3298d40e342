/*
 * Holds one mutable Double IrisValue, which the data class compares by value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IRIS(var IrisValue: Double)
