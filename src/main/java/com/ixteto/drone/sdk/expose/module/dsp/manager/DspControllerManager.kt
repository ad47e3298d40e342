package com.ixteto.drone.sdk.expose.module.dsp.manager

import com.ixteto.drone.sdk.expose.module.dsp.data.AirRemoteBindingInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.LivedeckIpInfo
import com.ixteto.drone.sdk.expose.module.dsp.data.LogManageInfo
import com.ixteto.drone.sdk.expose.module.dsp.listener.MatchStatusReportListener
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam

/**
 * Controller-side link commands. Results arrive through the given callback, not as return values.
 * Match status listeners stay registered until passed to unRegisterMatchStatusReportListener;
 * DspControllerManagerImpl ignores a second registration of the same listener.
 */
interface DspControllerManager {
    /**
     * 注册通道
     */
    fun registerChannelCtrl(callback: CallbackWithNoParam)

    /**
     * 发送心跳
     */
    fun sendHeartBeatCtrl(callback: CallbackWithNoParam)

    /**
     * 开启中兴日志
     */
    fun openZteNormalLog(callback: CallbackWithNoParam)

    /**
     * 关闭中兴日志
     */
    fun stopZteNormalLog(callback: CallbackWithNoParam)

    /**
     * 开启普通日志
     */
    fun openNormalLog(logManageInfo: LogManageInfo,callback: CallbackWithNoParam)

    /**
     *  对频命令
     *  返回onSuccess否则是失败
     */
    fun  bingAircraftToRemote(airRemoteBindingInfo: AirRemoteBindingInfo, callback: CallbackWithNoParam)

    /**
     * 控制器上电后SDK设置liveDeck服务器IP地址
     * 返回onSuccess否则是失败
     */
    fun  setLiveDeskIpAddr(livedeckIpInfo: LivedeckIpInfo, callback: CallbackWithNoParam)

    /**
     * 获取SDK的配置的IP地址
     * 返回onSuccess否则是失败
     */
    fun  getLiveDeskIpAddr( callback: CallbackWithOneParam<LivedeckIpInfo>)

    /**
     * 注册对频状态监听
     */
    fun registerMatchStatusReportListener(listener: MatchStatusReportListener)

    /**
     * 注销
     */
    fun unRegisterMatchStatusReportListener(listener: MatchStatusReportListener)

}
