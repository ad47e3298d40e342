/*
 * Declares the detection, attach/detach, work and per-device stop operations of a device detector.
 */
package com.ixteto.drone.sdk.linkage.common

interface IDevicesDetector {

    fun detect()

    fun type(): Int

    fun attach()

    fun detach()

    fun doWork()

    fun stopDevice(device: IDevice)
}
