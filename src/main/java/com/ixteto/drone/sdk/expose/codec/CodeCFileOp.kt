/*
 * Dumps raw codec bytes into a timestamped file, but only when the shared RECORDE flag is on at
 * open(); write() does nothing until open() succeeds and again after close().
 */
package com.ixteto.drone.sdk.expose.codec

import com.ixteto.drone.sdk.expose.IxtetoDroneManager
import java.io.RandomAccessFile

class CodeCFileOp {

    private var mOutput: RandomAccessFile? = null

    companion object {
        var RECORDE: Boolean = false;
    }

    private fun safeOpen() {
        try {
            // Any null in the drone-camera chain gives the fixed fallback name; any failure to
            // open is swallowed and leaves mOutput null.
            val codecName = IxtetoDroneManager.deviceManager.defaultDrone?.camera?.cameraState?.dspDecoderType?.value ?: "hh"
            mOutput = RandomAccessFile("/sdcard/Android/data/com.ixteto.autelsky/files/LogCat/" + System.currentTimeMillis() + "_" + codecName + ".mp4", "rw")
        } catch (e: Throwable) {
        }
    }

    fun open() {
        if (RECORDE) {
            safeOpen()
        }
    }

    fun close() {
        try {
            mOutput?.close()
        } catch (e: Throwable) {
        }
        mOutput = null
    }

    fun write(array: ByteArray, len: Int) {
        mOutput?.write(array, 0, len)
    }

}
