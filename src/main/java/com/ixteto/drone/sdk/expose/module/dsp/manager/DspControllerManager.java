/*
 * Sends DSP controller commands: channel registration, heartbeats, log switches,
 * aircraft-to-remote pairing, and setting or reading the server IP. Each command reports its
 * outcome through the callback it is given. Pairing status reports take a separate path, going to
 * the MatchStatusReportListener instances added and removed here.
 */
package com.ixteto.drone.sdk.expose.module.dsp.manager;

import com.ixteto.drone.sdk.expose.module.dsp.data.AirRemoteBindingInfo;
import com.ixteto.drone.sdk.expose.module.dsp.data.LivedeckIpInfo;
import com.ixteto.drone.sdk.expose.module.dsp.data.LogManageInfo;
import com.ixteto.drone.sdk.expose.module.dsp.listener.MatchStatusReportListener;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithNoParam;
import com.ixteto.drone.sdk.libbase.callback.CallbackWithOneParam;

/**
 * Every method except the listener pair takes a callback. getLiveDeskIpAddr is the only one that
 * hands back a value, the LivedeckIpInfo read back; the rest only report completion.
 */
public interface DspControllerManager {
    /**
     * 注册通道
     */
    void registerChannelCtrl(CallbackWithNoParam callback);

    /**
     * 发送心跳
     */
    void sendHeartBeatCtrl(CallbackWithNoParam callback);

    /**
     * 开启中兴日志
     */
    void openZteNormalLog(CallbackWithNoParam callback);

    /**
     * 关闭中兴日志
     */
    void stopZteNormalLog(CallbackWithNoParam callback);

    /**
     * 开启普通日志
     */
    void openNormalLog(LogManageInfo logManageInfo, CallbackWithNoParam callback);

    /**
     *  对频命令
     *  返回onSuccess否则是失败
     */
    void bingAircraftToRemote(AirRemoteBindingInfo airRemoteBindingInfo, CallbackWithNoParam callback);

    /**
     * 控制器上电后SDK设置liveDeck服务器IP地址
     * 返回onSuccess否则是失败
     */
    void setLiveDeskIpAddr(LivedeckIpInfo livedeckIpInfo, CallbackWithNoParam callback);

    /**
     * 获取SDK的配置的IP地址
     * 返回onSuccess否则是失败
     */
    void getLiveDeskIpAddr(CallbackWithOneParam<LivedeckIpInfo> callback);

    /**
     * 注册对频状态监听
     */
    void registerMatchStatusReportListener(MatchStatusReportListener listener);

    /**
     * 注销
     */
    void unRegisterMatchStatusReportListener(MatchStatusReportListener listener);
}
