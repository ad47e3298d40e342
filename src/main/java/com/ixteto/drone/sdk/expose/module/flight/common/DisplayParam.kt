/*
 * Immutable bundle of a command_ack code with display settings; BeginnerMode and Gear stay raw
 * ints, which BeginnerMode.find and GearModeEnum.find can decode.
 */
package com.ixteto.drone.sdk.expose.module.flight.common

data class DisplayParam(
    val command_ack: Int,
    val BeginnerMode: Int,
    val Gear: Int,
    val MaxHeight: Float,
    val MaxRange: Float,
    val RthHeight: Float,
    val BatCrit: Float,
    val BatLow: Float,
    val AttiAllowFly: Int,
    val MagErrorAllowFly: Int
)
