/*
 * Wraps one mutable Enable Int in a data class that compares by value.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrNr(var Enable:Int)
