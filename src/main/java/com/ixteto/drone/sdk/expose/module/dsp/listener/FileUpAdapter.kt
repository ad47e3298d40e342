/*
 * Supplies a file's bytes to an upload by filling the caller's buffer on each onUpdateProgress
 * call. The stream opens lazily on the first call and is closed when a read returns no data, on a
 * read error, or on success or failure, and mCancel records errors so isCancel reports them.
 */
package com.ixteto.drone.sdk.expose.module.dsp.listener

import com.ixteto.drone.sdk.libbase.error.IxtetoError

import java.io.FileInputStream

/**
 * 示例的适配器
 */
abstract class FileUpAdapter(private val mFile: String) : UpFileListener{

    protected var mCancel: Boolean = false

    private var mInputStream: FileInputStream? = null

    private fun safeClose() {
        try {
            mInputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mInputStream = null
    }

    override fun isCancel(): Boolean = mCancel

    override fun onSuccess() {
        safeClose()
    }

    override fun onFailed(error: IxtetoError) {
        safeClose()
    }

    override fun onUpdateProgress(bytes: ByteArray, offset: Int, len: Int): Int {
        if (mInputStream == null) {
            try {
                mInputStream = FileInputStream(mFile)
            } catch (e: Exception) {
                e.printStackTrace()
                safeClose()
                // If the file cannot be opened, the upload is flagged as cancelled and 0 bytes are
                // returned.
                mCancel = true
                return 0
            }
        }
        var result = -1
        try {
            result = mInputStream!!.read(bytes, offset, len)
        } catch (e: Exception) {
            e.printStackTrace()
            mCancel = true
        }
        // Zero or -1 means end of data or an error; closing also nulls the stream, so a later call
        // would reopen the file from its start.
        if (result <= 0) {
            safeClose()
        }
        return result
    }
}
