/*
 * Contract for a linked device that reports its link Type and whether it is enabled.
 */
package com.ixteto.drone.sdk.linkage.common

interface IDevice {
    fun type(): Type
    fun isEnabled(): Boolean
}
