/*
 * Carries Enable and Strength as separate Ints; nothing here checks their range.
 */
package com.ixteto.drone.sdk.expose.module.camera.data.all

data class IrEnhance(var Enable:Int,var Strength:Int)
