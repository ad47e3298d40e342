/*
 * Controls the DSP radio link. It reads the latest signal strength, requests recorded GPS info,
 * and changes the band, band width, current frequency and country code. getSignalStrengthInfo
 * returns its value directly, while every other query or change answers through its callback.
 * setBandModeWidthInfo is the one setter whose callback carries a result, the BandModeWidthInfo
 * that was applied.
 */
package com.ixteto.drone.sdk.expose.module.dsp.manager;

import com.ixteto.drone.sdk.expose.module.dsp.data.BandModeWidthInfo;
import com.ixteto.drone.sdk.expose.module.dsp.data.RecordGpsInfo;
import com.ixteto.drone.sdk.expose.module.dsp.data.SetBandModeWidthInfo;
import com.ixteto.drone.sdk.expose.module.dsp.data.SetFrequencyValue;
import com.ixteto.drone.sdk.expose.module.dsp.listener.SignalChangeListener;
import com.ixteto.drone.sdk.expose.module.dsp.msg.SignalStrengthInfo;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * Band mode is set two ways: setBandMode sends a bare int code, while setBandModeWidthInfo sends a
 * structured request that also carries a width.
 */
public interface SignalChangeManager {
    /**
     * 获取最新信号状态
     */
    SignalStrengthInfo getSignalStrengthInfo();

    /**
     * 主动获取GPS信息
     */
    void getRecordGpsInfo(CallbackWithOneParam<RecordGpsInfo> callback);

    /**
     * 设置频段带宽
     */
    void setBandModeWidthInfo(SetBandModeWidthInfo setBandModeWidthInfo, CallbackWithOneParam<BandModeWidthInfo> callback);

    /**
     * 设置频段
     */
    void setBandMode(int code, CallbackWithNoParam callback);

    /**
     * 添加一个 listener，删除时请手动调用 remove
     */
    void addCmdChangeListener(SignalChangeListener listener);

    /**
     *设置当前频点
     */
    void setCurrentRF(SetFrequencyValue setFrequencyValue, CallbackWithNoParam callback);

    /**
     * 移除
     */
    void removeCmdChangeListener(SignalChangeListener listener);

    /**
     * 设置国家码
     */
    void setCountryCode(String countryCode, CallbackWithNoParam callback);

    /**
     * Shortcut that sends the band code with null in place of the callback.
     */
    default void setBandMode(int code) {
        setBandMode(code, null);
    }

    /**
     * Same shortcut for the country code, passing null as the callback.
     */
    default void setCountryCode(String countryCode) {
        setCountryCode(countryCode, null);
    }
}
