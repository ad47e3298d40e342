package com.ixteto.drone.sdk.expose.module.dsp.manager

import com.ixteto.drone.sdk.expose.module.dsp.data.BandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.RecordGpsInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.SetBandModeWidthInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.SetFrequencyValue
import com.ixteto.drone.sdk.expose.module.dsp.listener.SignalChangeListener
import com.ixteto.drone.sdk.expose.module.dsp.msg.SignalStrengthInfo
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * Link signal settings and reports. getSignalStrengthInfo returns the latest state without a
 * callback. Listeners added with addCmdChangeListener stay until removeCmdChangeListener. The
 * callback for setBandMode and setCountryCode defaults to null, so callers may ignore the result.
 */
interface SignalChangeManager {
    /**
     * 获取最新信号状态
     */
    fun getSignalStrengthInfo(): SignalStrengthInfo


    /**
     * 主动获取GPS信息
     */
    fun getRecordGpsInfo( callback: CallbackWithOneParam<RecordGpsInfo>)


    /**
     * 设置频段带宽
     */
    fun setBandModeWidthInfo(setBandModeWidthInfo: SetBandModeWidthInfo,callback: CallbackWithOneParam<BandModeWidthInfo>)

    /**
     * 设置频段
     */
    fun setBandMode(code: Int,  callback: CallbackWithNoParam? = null )

    /**
     * 添加一个 listener，删除时请手动调用 remove
     */
    fun addCmdChangeListener(listener: SignalChangeListener)

    /**
     *设置当前频点
     */
    fun setCurrentRF(setFrequencyValue: SetFrequencyValue,callback: CallbackWithNoParam)

    /**
     * 移除
     */
    fun removeCmdChangeListener(listener: SignalChangeListener)

    /**
     * 设置国家码
     */
    fun setCountryCode(countryCode: String,  callback: CallbackWithNoParam? = null)

}
