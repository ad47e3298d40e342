/*
 * A data class that holds one integer, ComponentID, and compares by value.
 */
package com.ixteto.drone.sdk.expose.module.dsp.data

data class FactoryResetInfo(
        val ComponentID: Int
)
