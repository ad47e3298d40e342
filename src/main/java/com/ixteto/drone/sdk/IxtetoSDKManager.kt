/*
 * Holds the SDK's single process-wide manager, which sets the SDK up once and forwards debug and
 * scan switches to other components. initSdk must run before the rest. It starts logging, probes
 * the device codec list for an HEVC decoder, hands the context to IxtetoDroneManager and passes
 * the distance unit to TransformUtils. It then binds and initializes the codec manager and enables
 * dispatch and translate message logging. The debug methods and ddlDebug forward to MsgTracker,
 * and scan forwards to LinkageManager.
 */
package com.ixteto.drone.sdk

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import com.ixteto.drone.sdk.expose.IxtetoDroneManager
import com.ixteto.drone.sdk.expose.codec.CodecManager
import com.ixteto.drone.sdk.expose.module.util.TransformUtils
import com.ixteto.drone.sdk.linkage.LinkageManager
import com.ixteto.drone.sdk.linkage.UsbStartActivity
import com.ixteto.drone.sdk.log.IxtetoLog
import com.ixteto.drone.sdk.log.ILog
import com.ixteto.drone.sdk.protocol.interaction.msg.MsgTracker
import java.util.Arrays

class IxtetoSDKManager private constructor() {

    companion object {

        const val TAG: String = "IxtetoSDKManager"

        /**
         * The getter builds the instance on first read and returns that same one afterwards, so
         * the !! in get() never meets null.
         */
        private var instance: IxtetoSDKManager? = null
            get() {
                if (field == null) {
                    field = IxtetoSDKManager()
                }
                return field
            }

        @JvmStatic
        fun get(): IxtetoSDKManager {
            return instance!!
        }

    }


    /**
     * Set before any setup step runs, so a second initSdk call returns at once even if the first
     * one threw partway.
     */
    private var mInited: Boolean = false

    /**
     * Written by initH265DecoderSupport, and false until initSdk has run.
     */
    var supportH265Decoder = false

    var cameraSwitchHttp = false

    /**
     * 初始化，只执行一次
     * @param ctx 上下文对象
     * @param unit app距离单位
     * @param debug 是否调试模式
     * @param log log输出实现，可不传
     */
    fun initSdk(ctx: Context, unit: Int, debug: Boolean = false, log: ILog? = null) {
        if (mInited) {
            return
        }
        mInited = true

        IxtetoLog.init(debug, log)

        // Runs after IxtetoLog.init because the probe logs what it finds.
        initH265DecoderSupport()

        IxtetoDroneManager.init(ctx)
        TransformUtils.updateFlag(unit)
        CodecManager.getInstance().bindContext(ctx)
        CodecManager.getInstance().initCodec()

        // 打开消息交互log
        debug(true, true, false)
    }

    /**
     * sdk调试模式
     * @param dispatchDebug 是否输出交互消息指令log
     * @param translateDebug 是否输出翻译类消息指令log
     * @param linkageDebug 是否输出链路调试log
     */
    fun debug(dispatchDebug: Boolean, translateDebug: Boolean, linkageDebug: Boolean) {
        MsgTracker.get().enable(dispatchDebug, translateDebug, linkageDebug)
    }

    /**
     *  消息指定过滤，只输出配置的消息类型指定log
     *  @param args 消息指令类型
     */
    fun debug(vararg args: Short) {
        // With no arguments an empty array is passed on.
        MsgTracker.get().setMsgTypes(args)
    }

    /**
     * 是否打印DDL部分ByteArray数据
     * @param debugable  是否输出
     */
    fun ddlDebug(debugable: Boolean) {
        MsgTracker.get().ddlEnable(debugable)
    }

    fun isDDLDebug(): Boolean {
        return MsgTracker.get().isDDLEnable()
    }

    /**
     * 切换相机命令
     * @param cameraSwitchHttp  是否通过HTTP切换相机
     */
    fun changeCameraHttp(cameraSwitchHttp: Boolean = false) {
        // Calling with no argument resets the flag to false.
        this.cameraSwitchHttp = cameraSwitchHttp
    }

    fun scan() {
        LinkageManager.get().scan()
    }

    /**
     * 禁用通过USB启动应用
     */
    fun disableStartByUsb() {
        UsbStartActivity.markStartByUsbDisable()
    }

    private fun initH265DecoderSupport() {
        // The static MediaCodecList accessors are deprecated, hence the suppression.
        @Suppress("DEPRECATION") val codecCount = MediaCodecList.getCodecCount()
        // Reset first so a scan that finds no HEVC decoder leaves the flag false.
        supportH265Decoder = false
        for (index in 0 until codecCount) {
            val codecInfoAt = MediaCodecList.getCodecInfoAt(index)
            // Only decoders whose name contains "hevc" in any letter case count; encoders are skipped and
            // the first match ends the scan.
            if (!codecInfoAt.isEncoder && codecInfoAt.name.contains("hevc", ignoreCase = true)) {
                IxtetoLog.i(TAG, "found phone h265 support code:" + codecInfoAt.name + "-" + codecInfoAt.isEncoder + "-" + Arrays.toString(codecInfoAt.supportedTypes))
                supportH265Decoder = true
                break
            }
        }
        @Suppress("DEPRECATION")
        IxtetoLog.d(TAG, "support code size ${MediaCodecList.getCodecCount()},all size:${1}")
    }

    /**
     * 获取SDK版本号
     */
    fun getSDKVersion(): String {
        return "1.0"
    }

}
