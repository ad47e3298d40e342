package com.ixteto.drone.sdk.expose.codec

/** One encoded video frame of the live stream and its timestamp (ms). */
class StreamData(val frameData: ByteArray, val timestamp: Long = System.currentTimeMillis())
