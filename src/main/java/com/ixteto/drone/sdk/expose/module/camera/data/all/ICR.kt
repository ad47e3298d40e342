/*
 * Holds one mutable integer Mode; equality and hashing use only that field.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class ICR(var Mode: Int)
