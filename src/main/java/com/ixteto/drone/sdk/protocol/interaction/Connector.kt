/*
 * Runs the link side of a protocol by opening a translate layer built from the config and driving
 * it from background loop threads. One loop reads messages and passes them to the pipeline
 * handler. The other sends from both the translate layer's send queue and the handler. open
 * activates the link and handler before starting the threads. close deactivates the handler, stops
 * the loops, closes the link, then interrupts and joins every thread.
 */
package com.ixteto.drone.sdk.protocol.interaction

import android.util.Log

import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.protocol.interaction.common.Config
import com.ixteto.drone.sdk.protocol.interaction.handler.MsgPipelineHandler
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgTracker
import com.ixteto.drone.sdk.protocol.translate.Msg
import com.ixteto.drone.sdk.protocol.translate.udp.IxtetoTranslate

import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue

class Connector(private val mMsgHandler: MsgPipelineHandler, private val mConfig: Config,
                private val mTracker: MsgTracker? = null) {
    private val mIxtetoTranslate: IxtetoTranslate
    /**
     * Two slots, one fewer than mThreadNames, so open starts the index 0 and index 1 loops; each
     * slot's index is also passed as that thread's type.
     */
    private val mThreads: Array<IOThread?>
    private val mThreadNames: Array<String> = arrayOf("ConnectorReceiveThread", "ConnectorSendThread", "ConnectorDispatchThread")

    inner class IOThread(
            tag: String,
            private val mType: Int,
            @Volatile private var mRunning: Boolean = true
    ) : Thread(tag) {

        // Only clears the flag, so the loop stops after its current iteration finishes; close
        // therefore also interrupts and joins the thread.
        fun cancel() {
            mRunning = false
        }

        override fun run() {
            val threadDesc = "$name[$id]"
            IxtetoLog.i(TAG, "$threadDesc begin to run")
            while (mRunning) {
                // 0: receive from the link, 1: send to the link, otherwise: dispatch queued messages
                when (mType) {
                    0 -> {
                        try {
                            // A null result means nothing was read on this pass, and the loop
                            // simply tries again.
                            mIxtetoTranslate.receiveMsg()?.let {
                                mMsgHandler.handleRead(it)
                            }
                        } catch (e: Exception) {
                            // IOExceptions are dropped without logging and the loop keeps running
                            // while mRunning is true; any other error is logged with its stack
                            // trace.
                            if (e !is IOException) {
                                IxtetoLog.w(TAG, "IOThread read msg error," + Log.getStackTraceString(e))
                            }
                        }
                    }
                    1 -> {
                        try {
                            // Each pass sends at most one message from the translate layer's queue
                            // and then at most one message from the handler.
                            mIxtetoTranslate.popFromSendQueue()?.let {
                                mIxtetoTranslate.sendMsg(it)
                            }
                            mMsgHandler.handleWrite()?.let {
                                mIxtetoTranslate.sendMsg(it)
                            }
                        } catch (e: Exception) {
                            // An interruption from close is not logged; the mRunning check alone
                            // decides whether the loop goes on.
                            if (e !is InterruptedException) {
                                IxtetoLog.w(TAG, "IOThread write msg error," + Log.getStackTraceString(e))
                            }
                        }
                    }
                    else -> {
                        mMsgHandler.handleRead(mReceiveQueue.take())
                    }
                }
            }
            IxtetoLog.i(TAG, "$threadDesc finish to end")
        }
    }

    init {
        mThreads = arrayOfNulls(mThreadNames.size - 1)
        // The tracker, possibly null, is passed to the translate layer together with the address,
        // ports and packet size from the config.
        mIxtetoTranslate = IxtetoTranslate(mConfig.ip, mConfig.port, mConfig.sendPort, mConfig.packetSize, mTracker)
    }

    fun open() {
        IxtetoLog.i(TAG, "Connector to start work")
        // The link is opened and the handler marked active before any thread starts, so the loops
        // never run against an unopened link.
        mIxtetoTranslate.open()
        mMsgHandler.handleActive()
        for (index in mThreads.indices) {
            IxtetoLog.i(TAG, "Connector thread start index $index")
            mThreads[index] = IOThread(mThreadNames[index], index).apply {
                start()
            }
        }
    }

    fun close() {
        IxtetoLog.i(TAG, "Connector to stop work")
        // The handler is marked inactive first, then every loop flag is cleared, and only after
        // the pause is the link closed.
        mMsgHandler.handleInactive()
        for (thread in mThreads) {
            thread?.cancel()
        }
        //等待发送线程走完，这里会有一点点时间耗时
        try {
            // Any exception from the sleep is ignored, so shutdown always continues.
            Thread.sleep(100)
        } catch (e: Exception) {
        }
        mIxtetoTranslate.close()
        for (thread in mThreads) {
            thread?.let {
                stopThread(it)
            }
        }
    }

    /**
     * Interrupts and then joins, logging either failure instead of throwing so close moves on to
     * the next thread; join has no time limit.
     */
    private fun stopThread(thread: IOThread) {
        try {
            thread.interrupt()
        } catch (e: Exception) {
            IxtetoLog.w(TAG, "interrupt thread exception ${e.message}")
        }
        try {
            thread.join()
        } catch (e: Exception) {
            IxtetoLog.w(TAG, "stop thread exception ${e.message}")
        }
    }

    private val mReceiveQueue: LinkedBlockingQueue<Msg> = LinkedBlockingQueue()

    companion object {
        var TAG: String = "Connector"
    }
}
