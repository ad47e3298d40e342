/*
 * Wraps one mutable Color string in a data class that compares by value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrColor(var Color:String)
