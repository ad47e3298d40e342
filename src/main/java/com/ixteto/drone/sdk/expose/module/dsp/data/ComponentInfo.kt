package com.ixteto.drone.sdk.expose.module.dsp.data

/**
 * TotalComponet is held separately and is never checked against Version's size.
 */
data class ComponentInfo(
        var TotalComponet: Int,
        val Version: List<VersionBean>)
